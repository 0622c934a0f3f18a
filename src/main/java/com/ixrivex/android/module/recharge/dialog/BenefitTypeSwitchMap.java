/*
 * Holds two lookup tables with identical content, indexed by SubscribePrivilege ordinal, that map
 * UnlimitedChat to 1 and UnlimitedVoiceCall to 2.
 */
package com.ixrivex.android.module.recharge.dialog;

import app.core.base.module.subscribe.type.SubscribePrivilege;

// Maps BenefitType ordinals to switch case indexes.
public final class BenefitTypeSwitchMap {
    public static final int[] $SwitchMap$BenefitType = new int[SubscribePrivilege.values().length];
    public static final int[] $SwitchMap$BenefitType$2;

    static {
        // Every other privilege keeps the default 0 entry; each array's length follows the number
        // of enum constants.
        $SwitchMap$BenefitType[SubscribePrivilege.UnlimitedChat.ordinal()] = 1;
        $SwitchMap$BenefitType[SubscribePrivilege.UnlimitedVoiceCall.ordinal()] = 2;
        $SwitchMap$BenefitType$2 = new int[SubscribePrivilege.values().length];
        $SwitchMap$BenefitType$2[SubscribePrivilege.UnlimitedChat.ordinal()] = 1;
        $SwitchMap$BenefitType$2[SubscribePrivilege.UnlimitedVoiceCall.ordinal()] = 2;
    }
}
