/*
 * Five subscription privilege kinds; declaration order fixes ordinals zero to four.
 */
package app.core.base.module.subscribe.type;

public enum SubscribePrivilege {
    UnlimitedChat,
    UnlimitedVoiceCall,
    VipBadge,
    UserProfile,
    FreeCoin
}
