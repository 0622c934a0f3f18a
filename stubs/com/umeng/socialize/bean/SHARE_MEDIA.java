// Stand-in for Umeng share com.umeng.socialize.bean.SHARE_MEDIA: the share platforms, with their apps' package names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN("com.tencent.mm"), WEIXIN_CIRCLE("com.tencent.mm"), QQ("com.tencent.mobileqq"), QZONE("com.tencent.mobileqq"),
    SINA("com.sina.weibo"), FACEBOOK("com.facebook.katana");

    private final String packageName;

    SHARE_MEDIA(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }
}
