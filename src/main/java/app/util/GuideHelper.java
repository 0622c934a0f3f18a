package app.util;

import android.app.Activity;
import android.view.View;

import com.ixrivex.awoo.R;

import app.session.AppPrefs;
import app.ui.guide.GuideTip;
import app.util2.DimensionUtils;
import e.d.a.a.g.a;
import e.d.a.a.g.b_2;
import e.d.a.a.g.e_2;

import org.jetbrains.annotations.NotNull;

public final class GuideHelper
{
    public static final GuideHelper INSTANCE = new GuideHelper();
    
    public final void showNoGoldGuide(@NotNull
    Activity activity, @NotNull
    View view)
    {
        boolean changed = AppPrefs.setBoolIfChanged(AppPrefs.getUserPrefs(), "guideCallNoGold", true);
        if(!changed)
            return;
        e.d.a.a.b_2.a(activity).a("guideCallNoGold").a(true).a(a.k().a(new e_2(view, b_2.a.ROUND_RECTANGLE, 0, 0).a(new GuideTip(R.layout.layout_guide_call_no_gold, 80, DimensionUtils.dpToPx(-28.0f))))
            .a(false))
            .b();
    }
    
    public final void showChatGiftGuide(@NotNull
    Activity activity, @NotNull
    View view)
    {
        boolean changed = AppPrefs.setBoolIfChanged(AppPrefs.getUserPrefs(), "guideChatGiveGift", true);
        if(!changed)
            return;
        e.d.a.a.b_2.a(activity).a("guideChatGiveGift").a(true).a(a.k().a(new WideRectHighlight(view, view, b_2.a.ROUND_RECTANGLE, DimensionUtils.dpToPx(8.0f), 0).a(new GuideTip(R.layout.layout_guide_chat_give_gift, 48, -DimensionUtils.dpToPx(32.0f))))
            .a(false))
            .b();
    }
    
    public final void showVoiceCallGuide(@NotNull
    Activity activity, @NotNull
    View view)
    {
        boolean changed = AppPrefs.setBoolIfChanged(AppPrefs.getUserPrefs(), "guideStartVoiceCall", true);
        if(!changed)
            return;
        e.d.a.a.b_2.a(activity).a("guideStartVoiceCall").a(true).a(a.k().a(new ShiftedRectHighlight(view, view, b_2.a.ROUND_RECTANGLE, DimensionUtils.dpToPx(32.0f), 0).a(new GuideTip(R.layout.layout_guide_start_voice_call, 48, -DimensionUtils.dpToPx(35.0f))))
            .a(false))
            .b();
    }
    
    private GuideHelper()
    {
    }
}
