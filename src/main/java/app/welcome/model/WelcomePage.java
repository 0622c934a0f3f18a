/*
 * Wraps one image resource id that the pager adapter shows as a welcome page.
 */
package app.welcome.model;

public class WelcomePage {

    private int imageRes;

    public WelcomePage(int imageRes) {
        this.imageRes = imageRes;
    }

    public int getImageRes() {
        return imageRes;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }
}
