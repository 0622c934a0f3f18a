// Stand-in for RongCloud Push io.rong.push.PushType: which push channel delivered a notification.
package io.rong.push;

public enum PushType {
    RONG, HUAWEI, XIAOMI, GOOGLE_FCM, MEIZU, VIVO, OPPO
}
