package app.config.module.share.bean;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * One target of the share sheet: its icon, its name and the platform it shares to.
 */
public class ShareItem {
    public final int icon;
    public final int name;
    public final SHARE_MEDIA shareMedia;

    public ShareItem(int icon, int name, SHARE_MEDIA shareMedia) {
        this.icon = icon;
        this.name = name;
        this.shareMedia = shareMedia;
    }
}
