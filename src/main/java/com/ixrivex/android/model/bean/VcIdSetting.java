package com.ixrivex.android.model.bean;

import com.ixrivex.android.module.common.adapter.select.SelectableItem;

import java.io.Serializable;

/**
 * A voice-card reward option of the server (v1/voiceIdentify/voiceSetting), shown by its name.
 */
public class VcIdSetting extends SelectableItem implements Serializable {
    private int id;
    private String name;

    public String getDisplayName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
