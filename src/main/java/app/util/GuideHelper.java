/*
 * Shows one-time newbie guide overlays that highlight a view and attach a tip layout. Each method
 * writes a per-user preference flag and shows its guide only when setBoolIfChanged reports a
 * change. alwaysShow(true) leaves the once-only decision to that flag rather than to the guide
 * library's own label record. setEverywhereCancelable(false) stops a tap anywhere from dismissing
 * the guide.
 */
package app.util;

import android.app.Activity;
import android.view.View;

import com.ixrivex.awoo.R;

import app.session.AppPrefs;
import app.ui.guide.GuideTip;
import app.util2.DimensionUtils;
import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.HighlightView;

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
        // 80 equals Gravity.BOTTOM, and -28dp is passed as the tip's offset. The highlight keeps
        // the view's own bounds.
        NewbieGuide.with(activity).setLabel("guideCallNoGold").alwaysShow(true).addGuidePage(GuidePage.newInstance().addHighLight(new HighlightView(view, HighLight.Shape.ROUND_RECTANGLE, 0, 0).setRelativeGuide(new GuideTip(R.layout.layout_guide_call_no_gold, 80, DimensionUtils.dpToPx(-28.0f))))
            .setEverywhereCancelable(false))
            .show();
    }
    
    public final void showChatGiftGuide(@NotNull
    Activity activity, @NotNull
    View view)
    {
        boolean changed = AppPrefs.setBoolIfChanged(AppPrefs.getUserPrefs(), "guideChatGiveGift", true);
        if(!changed)
            return;
        // WideRectHighlight squares the highlighted area. 48 equals Gravity.TOP, and the tip uses
        // a -32dp offset.
        NewbieGuide.with(activity).setLabel("guideChatGiveGift").alwaysShow(true).addGuidePage(GuidePage.newInstance().addHighLight(new WideRectHighlight(view, view, HighLight.Shape.ROUND_RECTANGLE, DimensionUtils.dpToPx(8.0f), 0).setRelativeGuide(new GuideTip(R.layout.layout_guide_chat_give_gift, 48, -DimensionUtils.dpToPx(32.0f))))
            .setEverywhereCancelable(false))
            .show();
    }
    
    public final void showVoiceCallGuide(@NotNull
    Activity activity, @NotNull
    View view)
    {
        boolean changed = AppPrefs.setBoolIfChanged(AppPrefs.getUserPrefs(), "guideStartVoiceCall", true);
        if(!changed)
            return;
        // ShiftedRectHighlight narrows the highlight and fixes it at 64dp tall. The tip is placed
        // with 48, which equals Gravity.TOP, and a -35dp offset.
        NewbieGuide.with(activity).setLabel("guideStartVoiceCall").alwaysShow(true).addGuidePage(GuidePage.newInstance().addHighLight(new ShiftedRectHighlight(view, view, HighLight.Shape.ROUND_RECTANGLE, DimensionUtils.dpToPx(32.0f), 0).setRelativeGuide(new GuideTip(R.layout.layout_guide_start_voice_call, 48, -DimensionUtils.dpToPx(35.0f))))
            .setEverywhereCancelable(false))
            .show();
    }
    
    private GuideHelper()
    {
    }
}
