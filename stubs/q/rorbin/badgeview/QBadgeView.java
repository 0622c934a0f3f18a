// Stand-in for BadgeView's QBadgeView (not served by Maven Central): drawn over its target view (which bindTarget
// wraps in a frame); 0 hides it, a negative number shows a dot, a positive one its number.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class QBadgeView extends View implements Badge {
    private int mBadgeNumber;
    private String mBadgeText;
    private int mColorBackground = 0xFFE84E40;
    private int mColorBadgeText = 0xFFFFFFFF;
    private float mBadgeTextSize;
    private float mBadgePadding;
    private int mBadgeGravity = Gravity.END | Gravity.TOP;
    private float mGravityOffsetX;
    private float mGravityOffsetY;
    private View mTargetView;
    private final Paint mBadgeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBadgeBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public QBadgeView(Context context) {
        super(context);
        mBadgeTextSize = dp(11);
        mBadgePadding = dp(5);
        mGravityOffsetX = dp(1);
        mGravityOffsetY = dp(1);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    @Override
    public Badge bindTarget(View targetView) {
        if (targetView == null) throw new IllegalStateException("targetView can not be null");
        if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
        ViewGroup targetParent = (ViewGroup) targetView.getParent();
        if (targetParent != null) {
            int index = targetParent.indexOfChild(targetView);
            ViewGroup.LayoutParams targetParams = targetView.getLayoutParams();
            targetParent.removeView(targetView);
            FrameLayout container = new FrameLayout(getContext());
            container.addView(targetView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(this);
            targetParent.addView(container, index, targetParams);
        }
        mTargetView = targetView;
        return this;
    }

    @Override
    public View getTargetView() {
        return mTargetView;
    }

    /** Takes no room of its own: the frame wraps the target, then stretches the badge over it. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(0, widthMeasureSpec), resolveSize(0, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBadgeNumber == 0 && mBadgeText == null) return;
        String text = mBadgeText != null ? mBadgeText : mBadgeNumber > 0 ? (mBadgeNumber > 99 ? "99+" : String.valueOf(mBadgeNumber)) : "";
        mBadgeTextPaint.setTextSize(mBadgeTextSize);
        mBadgeTextPaint.setColor(mColorBadgeText);
        mBadgeBackgroundPaint.setColor(mColorBackground);
        float textWidth = mBadgeTextPaint.measureText(text);
        float height = text.isEmpty() ? mBadgePadding * 2 : mBadgeTextSize + mBadgePadding;
        float width = text.isEmpty() ? height : Math.max(height, textWidth + mBadgePadding * 2);
        int gravity = Gravity.getAbsoluteGravity(mBadgeGravity, getLayoutDirection());
        float left = (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT ? mGravityOffsetX
                : (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.CENTER_HORIZONTAL ? (getWidth() - width) / 2
                : getWidth() - width - mGravityOffsetX;
        float top = (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM ? getHeight() - height - mGravityOffsetY
                : (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.CENTER_VERTICAL ? (getHeight() - height) / 2
                : mGravityOffsetY;
        RectF rect = new RectF(left, top, left + width, top + height);
        canvas.drawRoundRect(rect, height / 2, height / 2, mBadgeBackgroundPaint);
        if (!text.isEmpty()) {
            Paint.FontMetrics fm = mBadgeTextPaint.getFontMetrics();
            canvas.drawText(text, rect.centerX() - textWidth / 2, rect.centerY() - (fm.ascent + fm.descent) / 2, mBadgeTextPaint);
        }
    }

    @Override
    public Badge setBadgeNumber(int badgeNumber) {
        mBadgeNumber = badgeNumber;
        mBadgeText = null;
        invalidate();
        return this;
    }

    @Override
    public int getBadgeNumber() {
        return mBadgeNumber;
    }

    @Override
    public Badge setBadgeText(String badgeText) {
        mBadgeText = badgeText;
        invalidate();
        return this;
    }

    @Override
    public String getBadgeText() {
        return mBadgeText;
    }

    @Override
    public Badge setShowShadow(boolean showShadow) {
        // The argument is ignored and no shadow is ever drawn here, unlike the library's
        // QBadgeView, which draws a shadow under the badge when this is on.
        return this;
    }

    @Override
    public Badge setBadgeBackgroundColor(int color) {
        mColorBackground = color;
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeTextColor(int color) {
        mColorBadgeText = color;
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeTextSize(float size, boolean isSpValue) {
        mBadgeTextSize = isSpValue ? size * getResources().getDisplayMetrics().scaledDensity : size;
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgePadding(float padding, boolean isDpValue) {
        mBadgePadding = isDpValue ? dp(padding) : padding;
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        // Any gravity is stored here, while the library throws IllegalStateException for a gravity
        // outside its supported top, centre and bottom combinations.
        mBadgeGravity = gravity;
        invalidate();
        return this;
    }

    @Override
    public Badge setGravityOffset(float offset, boolean isDpValue) {
        return setGravityOffset(offset, offset, isDpValue);
    }

    @Override
    public Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        mGravityOffsetX = isDpValue ? dp(offsetX) : offsetX;
        mGravityOffsetY = isDpValue ? dp(offsetY) : offsetY;
        invalidate();
        return this;
    }

    @Override
    public void hide(boolean animate) {
        // Ignores animate and simply clears the number, while the library's hide(true) plays a
        // disappearing animation before the badge goes.
        setBadgeNumber(0);
    }
}
