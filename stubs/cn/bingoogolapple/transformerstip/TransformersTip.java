// Stand-in for BGATransformersTip's TransformersTip (not served by Maven Central): a PopupWindow of a layout, shown
// next to its anchor view by TipGravity and offsets; a touch outside dismisses it.
package cn.bingoogolapple.transformerstip;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class TransformersTip extends PopupWindow implements PopupWindow.OnDismissListener {
    private final View mAnchorView;
    private int mTipGravity = TipGravity.TO_BOTTOM | TipGravity.CENTER;
    private int mTipOffsetX;
    private int mTipOffsetY;

    public TransformersTip(View anchorView, int layoutId) {
        super(LayoutInflater.from(anchorView.getContext()).inflate(layoutId, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mAnchorView = anchorView;
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        setOnDismissListener(this);
        initView(getContentView());
        customAttributes();
    }

    protected void initView(View contentView) {
    }

    protected void customAttributes() {
    }

    /** Called each time the tip is dismissed. */
    protected void handleOnDismiss() {
    }

    @Override
    public void onDismiss() {
        handleOnDismiss();
    }

    private int dp(int value) {
        return (int) (value * mAnchorView.getResources().getDisplayMetrics().density);
    }

    public TransformersTip setTipGravity(int tipGravity) {
        mTipGravity = tipGravity;
        return this;
    }

    public TransformersTip setTipOffsetXDp(int offsetXDp) {
        mTipOffsetX = dp(offsetXDp);
        return this;
    }

    public TransformersTip setTipOffsetYDp(int offsetYDp) {
        mTipOffsetY = dp(offsetYDp);
        return this;
    }

    public TransformersTip setDismissOnTouchOutside(boolean dismissOnTouchOutside) {
        setOutsideTouchable(dismissOnTouchOutside);
        setFocusable(dismissOnTouchOutside);
        return this;
    }

    public View getAnchorView() {
        return mAnchorView;
    }

    public TransformersTip show() {
        View content = getContentView();
        content.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int w = content.getMeasuredWidth(), h = content.getMeasuredHeight();
        int[] loc = new int[2];
        mAnchorView.getLocationOnScreen(loc);
        int aw = mAnchorView.getWidth(), ah = mAnchorView.getHeight();
        int x;
        if ((mTipGravity & TipGravity.ALIGN_LEFT) != 0) x = loc[0];
        else if ((mTipGravity & TipGravity.ALIGN_RIGHT) != 0) x = loc[0] + aw - w;
        else if ((mTipGravity & TipGravity.TO_LEFT) != 0) x = loc[0] - w;
        else if ((mTipGravity & TipGravity.TO_RIGHT) != 0) x = loc[0] + aw;
        else x = loc[0] + (aw - w) / 2;
        int y;
        if ((mTipGravity & TipGravity.TO_TOP) != 0) y = loc[1] - h;
        else if ((mTipGravity & TipGravity.ALIGN_TOP) != 0) y = loc[1];
        else if ((mTipGravity & TipGravity.CENTER_VERTICAL) != 0) y = loc[1] + (ah - h) / 2;
        else if ((mTipGravity & TipGravity.ALIGN_BOTTOM) != 0) y = loc[1] + ah - h;
        else y = loc[1] + ah;
        // kept on the screen, as the window manager keeps a popup window
        int screenWidth = mAnchorView.getRootView().getWidth();
        x = Math.max(0, Math.min(x + mTipOffsetX, screenWidth - w));
        showAtLocation(mAnchorView, Gravity.NO_GRAVITY, x, y + mTipOffsetY);
        return this;
    }
}
