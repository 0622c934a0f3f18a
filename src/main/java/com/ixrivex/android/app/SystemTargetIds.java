/*
 * Tells whether a conversation target id is one of the eight fixed ids in
 * AppConstants.ConversationIds; the comparison is exact and case-sensitive, and null gives false.
 */
package com.ixrivex.android.app;

public final class SystemTargetIds {
    
    public static boolean isSystemTargetId(java.lang.String targetId) {
        return "aowu_system".equals(targetId) || "aowu_manger".equals(targetId) || "aowu_talkInvitation".equals(targetId)
                || "aowu_talkAutomaticMatch".equals(targetId) || "aowu_group".equals(targetId) || "aowu_room".equals(targetId)
                || "aowu_friendsArticle".equals(targetId) || "aowu_chatRequest".equals(targetId);
    }
}
