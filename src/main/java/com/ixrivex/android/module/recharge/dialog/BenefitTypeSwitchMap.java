package com.ixrivex.android.module.recharge.dialog;

import app.lib.main.module.subscribe.type.BenefitType;

// Maps BenefitType ordinals to switch case indexes.
public final class BenefitTypeSwitchMap {
    /**
     * Indexed by BenefitType ordinal. Types not listed stay 0, which matches no case.
     */
    public static final int[] $SwitchMap$BenefitType = new int[BenefitType.values().length];
    public static final int[] $SwitchMap$BenefitType$2;

    static {
        $SwitchMap$BenefitType[BenefitType.UnlimitedChat.ordinal()] = 1;
        $SwitchMap$BenefitType[BenefitType.UnlimitedVoiceCall.ordinal()] = 2;
        // This table holds the same two mappings as the first one, stored separately.
        $SwitchMap$BenefitType$2 = new int[BenefitType.values().length];
        $SwitchMap$BenefitType$2[BenefitType.UnlimitedChat.ordinal()] = 1;
        $SwitchMap$BenefitType$2[BenefitType.UnlimitedVoiceCall.ordinal()] = 2;
    }
}
