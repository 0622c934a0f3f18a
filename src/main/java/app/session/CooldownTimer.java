/*
 * Keeps per-key start timestamps in a lazily created singleton and reports how many whole seconds
 * remain of a 60-second cooldown counted from each one.
 */
package app.session;

import java.util.HashMap;

public class CooldownTimer {
    private static volatile CooldownTimer instance;

    private HashMap<String, Long> timestamps = new HashMap<>();

    private CooldownTimer() {

    }

    public static CooldownTimer getInstance() {
        if (instance == null) {
            synchronized (CooldownTimer.class) {
                if (instance == null) {
                    instance = new CooldownTimer();
                }
            }
        }
        return instance;
    }

    public void putTimestamp(String key, Long time) {
        timestamps.put(key, time);
    }

    public long getRemainingSeconds(String key) {
        Long timestamp = timestamps.get(key);
        if (timestamp == null) return 0;

        // Integer division drops the fraction, so 15.9 s passed counts as 15 and 45 remain. An
        // absent key reports 0, and a timestamp in the future clamps to 60.
        long secondsPassed = (System.currentTimeMillis() - timestamp) / 1000;
        long remainingTime = 60 - secondsPassed;

        if (remainingTime < 0) {
            remainingTime = 0;
        } else if (remainingTime > 60) {
            remainingTime = 60;
        }

        return remainingTime;
    }
}
