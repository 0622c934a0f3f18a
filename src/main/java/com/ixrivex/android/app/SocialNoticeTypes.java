/*
 * Tells whether a notice type is one of seven social kinds; null or any other string, including
 * NotSend and ChatRequest, gives false.
 */
package com.ixrivex.android.app;

public final class SocialNoticeTypes {
    
    public static boolean isSocialNoticeType(java.lang.String kind) {
        return "Invitation".equals(kind) || "Article".equals(kind) || "InvitationPraise".equals(kind) || "Comment".equals(kind)
                || "Group".equals(kind) || "Search".equals(kind) || "PersonalPage".equals(kind);
    }
}
