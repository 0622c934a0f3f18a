/*
 * Freeze details: duration in seconds, expireTime in milliseconds, and remain. getSpanText turns
 * the first two into a tip with a red countdown.
 */
package com.ixrivex.android.model.bean.base.extra;

import android.os.SystemClock;

import com.ixrivex.awoo.R;
import com.ixrivex.common.widget.span.SpanBuilder;

import app.session.TextFormatter;
import app.util2.ResourceUtils;

public class FreezeExtra {

    public long duration = -1; // 单位 秒
    public long expireTime; // 单位 毫秒
    public long remain;

    /**
     * Prints duration in whole days using integer division, so 172800 gives 2 and the default -1
     * gives 0. The countdown is expireTime minus SystemClock.uptimeMillis(), clamped at 0 and
     * turned into seconds, so expireTime must be on the uptime clock.
     */
    public CharSequence getSpanText(){
        return new SpanBuilder(ResourceUtils.formatString(R.string.user_temporary_freeze_tips, duration / (24 * 3600)))
                .appendWithSpan(TextFormatter.INSTANCE.formatSecondsCompact((int) (Math.max(0, expireTime - SystemClock.uptimeMillis()) / 1000)),
                        ResourceUtils.getForegroundColorSpan(R.color.color_red))
                .append(ResourceUtils.getString2(R.string.user_temporary_freeze_tips_end));
    }
}
