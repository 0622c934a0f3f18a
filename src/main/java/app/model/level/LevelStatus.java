/*
 * Pairs a level number with an enabled flag, which is either derived from a numeric status or
 * given directly.
 */
package app.model.level;

public class LevelStatus {
    public int level;
    public boolean enabled;
    public int status;

    public LevelStatus(int level, int status) {
        this.level = level;
        this.status = status;
        // Only status 1 enables.
        enabled = (status == 1);
    }

    public LevelStatus(int level, boolean enabled) {
        this.level = level;
        this.enabled = enabled;
    }
}
