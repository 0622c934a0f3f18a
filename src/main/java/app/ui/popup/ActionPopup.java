/*
 * Positions a popup menu around a target view by trying the sides in a priority order packed into
 * directionMask, two bits per side. show refreshes the menu items, replaces null arguments, and
 * gets the target's position from reviseFrameAndOrigin. It then uses computeOffset to slide a
 * popup-sized rectangle centered on the anchor point inside anchorRect, and shows the popup at the
 * first side where it fits within anchorRect. Both setSites overloads keep the mask in step with
 * the superclass. anchored chooses between placing the popup flush against the target and shifting
 * it by the anchor point plus margin.
 */
package app.ui.popup;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Menu;
import android.view.View;

import app.argument.ViewClickKt;
import app.util2.DimensionUtils;

import me.kareluo.ui.PopupMenuView;

public class ActionPopup extends PopupMenuView {
    //每两位表示一个方向，从低位起依次尝试：上0 左1 右2 下3
    private int directionMask = 0b10011100;
    private boolean anchored = false;
    /**
     * Gap kept between the anchor point and the popup when not anchored.
     */
    private int margin = DimensionUtils.dpToPx(20f);

    public ActionPopup(Context context) {
        super(context);
    }

    public void setAnchored(boolean anchored) {
        this.anchored = anchored;
    }

    @Override
    public void show(View target, Rect anchoredRect, Point anchorPoint) {
        getMenuView().notifyMenusChange();
        if (anchorPoint == null) {
            // Missing arguments become the point (-1, -1) and an empty rectangle.
            anchorPoint = new Point(-1, -1);
        }
        if (anchoredRect == null) {
            anchoredRect = new Rect();
        }
        final Rect anchorRect = anchoredRect;
        final Point anchorPos = anchorPoint;

        int[] location = reviseFrameAndOrigin(target, anchorRect, anchorPos);

        int targetX = location[0];
        int targetY = location[1];

        final int targetW = target.getWidth();
        final int targetH = target.getHeight();

        final int popW = getContentWidth();
        final int popH = getContentHeight();

        // Candidate popup rectangle: directly below the target, sharing its left edge.
        Rect popR = new Rect(targetX, targetY + targetH, targetX + popW, targetY + targetH + popH);

        // The anchor point is target-relative, so adding targetX and targetY puts it in the same
        // coordinates as popR.
        Point offset = computeOffset(anchorRect, popR, targetX + anchorPos.x, targetY + anchorPos.y);
        // In right-to-left layouts, the offset and the anchor x both move left by the target
        // width.
        if (ViewClickKt.isRtlDirection(target)) {
            offset.x -= targetW;
            anchorPos.x -= targetW;
        }

        // Shifted local copy; the field stays intact for the next show.
        int directionMask = this.directionMask;
        do {
            switch (directionMask & 0b11) {
                case 0:
                    // Fits above only if the popup's top, moved by anchorPos.y minus margin when
                    // not anchored, stays below anchorRect.top.
                    if (targetY - popH + (anchored ? 0 : anchorPos.y - margin) > anchorRect.top) {
                        //在上方
                        showAtTop(target, anchorPos, offset.x, -targetH - popH + (anchored ? 0 : anchorPos.y - margin));
                        return;
                    }
                    break;
                case 1:
                    if (targetX - popW + (anchored ? 0 : offset.x) > anchorRect.left) {
                        //在左边
                        showAtLeft(target, anchorPos, -popW + (anchored ? 0 : offset.x), offset.y);
                        return;
                    }
                    break;
                case 2:
                    if (targetX + targetW + popW - (anchored ? 0 : offset.x) < anchorRect.right) {
                        //在右边
                        showAtRight(target, anchorPos, targetW - (anchored ? 0 : offset.x), offset.y);
                        return;
                    }
                    break;
                case 3:
                    if (targetY + targetH + popH + (anchored ? 0 : -targetH + anchorPos.y + margin) < anchorRect.bottom) {
                        //在下方
                        showAtBottom(target, anchorPos, offset.x, anchored ? 0 : -targetH + anchorPos.y + margin);
                        return;
                    }
                    break;
            }
            // Drops the tried pair. Trace for the default: top, bottom, left, right, then the mask
            // reaches 0 and top is tried once more before the loop breaks. If no side fits,
            // nothing is shown.
            if (directionMask > 0) {
                directionMask = directionMask >> 2;
            } else {
                break;
            }
        } while (directionMask >= 0);
    }

    /**
     * Centers a copy of the popup rectangle on (centerX, centerY), then pushes it back inside
     * anchor. The top and left checks run after bottom and right, so they win when the popup is
     * larger than anchor. Example: anchor 0..1000 wide, popup 100..400, centerX 950 gives left 800
     * and right 1100, dx -100, and a returned x of 600.
     */
    private Point computeOffset(Rect anchor, Rect target, int centerX, int centerY) {
        Rect centerRect = new Rect(target);
        centerRect.offset(centerX - centerRect.centerX(), centerY - centerRect.centerY());
        if (!anchor.contains(centerRect)) {
            int dx = 0;
            int dy = 0;
            if (centerRect.bottom > anchor.bottom) {
                dy = anchor.bottom - centerRect.bottom;
            }
            if (centerRect.top < anchor.top) {
                dy = anchor.top - centerRect.top;
            }
            if (centerRect.right > anchor.right) {
                dx = anchor.right - centerRect.right;
            }
            if (centerRect.left < anchor.left) {
                dx = anchor.left - centerRect.left;
            }
            centerRect.offset(dx, dy);
        }
        return new Point(centerRect.left - target.left, centerRect.top - target.top);
    }

    @Override
    public void setSites(int directionMask) {
        super.setSites(directionMask);
        // The given value is stored unchanged as the packed mask.
        this.directionMask = directionMask;
    }

    @Override
    public void setSites(int... priority) {
        super.setSites(priority);
        if (priority != null) {
            directionMask = 0;
            for (int i = 0; i < priority.length; i++) {
                // Entry i goes into bits 2i and 2i+1. For example, {3, 0} packs to 0b0011: bottom
                // first, then top. A null array leaves the mask as it was.
                directionMask |= priority[i] << (i << 1);
            }
        }
    }

    public ActionPopup(Context context, int height) {
        super(context, height);
    }

    public ActionPopup(Context context, int height, Menu parent) {
        super(context, height, parent);
    }
}
