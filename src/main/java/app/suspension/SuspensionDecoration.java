/*
 * Draws grouped section titles for a list laid out by LinearLayoutManager. Items that share a
 * suspension tag form a group, and a band of titleHeight appears above the first item of each
 * group and is pinned to the top while scrolling. Adapter positions become item indexes by
 * subtracting headerCount, and positions outside the list are ignored. getItemOffsets reserves the
 * band, onDraw paints a title into each reserved band under the items, and onDrawOver paints the
 * pinned title over them, pushing it up as the next group arrives. All three share paint and
 * textBounds, resetting the paint colour before each use.
 */
package app.suspension;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrivex.awoo.R;

import app.argument.ViewClickKt;
import app.util2.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 这个类还存在局限性，只适用于LinearLayoutManager
 */
public class SuspensionDecoration extends RecyclerView.ItemDecoration {
    /**
     * 全部数据
     */
    private List<? extends Suspensible> items;
    /**
     * ItemTitle的高度
     */
    private int titleHeight;

    private Paint paint;
    /**
     * 标题背景颜色
     */
    private int titleBackgroundColor = ResourceUtils.getColor(R.color.block_color);
    /**
     * 标题文字颜色
     */
    private int titleColor = ResourceUtils.getColor(R.color.text_sec_color);

    /**
     * 文字的范围
     */
    private Rect textBounds;
    /**
     * 文字大小
     */
    private int textSize;

    private LayoutInflater inflater;
    /**
     * RecyclerView头部的数量，计算数据位置时减去
     */
    private int headerCount = 0;

    public SuspensionDecoration(Context mContext, List<? extends Suspensible> items) {
        this.items = items;
        this.paint = new Paint();
        this.textBounds = new Rect();

        // Band height defaults to 34dp and text to 14sp, both converted to pixels for the current
        // display.
        titleHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 34, mContext.getResources().getDisplayMetrics());
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, mContext.getResources().getDisplayMetrics());
        paint.setTextSize(textSize);
        paint.setAntiAlias(true);

        inflater = LayoutInflater.from(mContext);
    }

    public SuspensionDecoration setTitleBackgroundColor(int titleBackgroundColor) {
        this.titleBackgroundColor = titleBackgroundColor;
        return this;
    }

    public SuspensionDecoration setTitleColor(int titleColor) {
        this.titleColor = titleColor;
        return this;
    }

    public SuspensionDecoration setHeaderCount(int headerViewCount) {
        this.headerCount = headerViewCount;
        return this;
    }

    /**
     * Changes only the shared paint, so the new size applies to titles drawn afterwards by both
     * draw paths.
     */
    public SuspensionDecoration setTextSize(int textSize) {
        this.paint.setTextSize(textSize);
        return this;
    }

    /**
     * Only stores the value; item offsets change at the next layout pass.
     */
    public SuspensionDecoration setTitleHeight(int titleHeight) {
        this.titleHeight = titleHeight;
        return this;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        // Header views map to negative indexes and get no offset. Example: with headerCount 2,
        // layout position 1 becomes -1 and is skipped, and position 2 becomes item 0.
        int position = lp.getViewLayoutPosition() - getHeaderCount();

        if (items == null || items.isEmpty() || position > (items.size() - 1) || position <= -1) {
            return;
        }

        Suspensible item = items.get(position);
        if (item.isShowSuspension()) {
            //如果是第一个位置，就空出来Head
            if (position == 0) {
                outRect.set(0, titleHeight, 0, 0);
            } else {
                // A group starts where the tag differs from the previous item's. A null tag on a
                // later item never starts a group, while a null tag on the previous item counts as
                // different.
                if (item.getSuspensionTag() == null) {
                    return;
                }
                //如果该项不是第一个，则需要比较前一个item的key是不是一样的，不一样则要空出一部分悬浮Head
                if (!item.getSuspensionTag().equals(items.get(position - 1).getSuspensionTag())) {
                    outRect.set(0, titleHeight, 0, 0);
                }
            }
        }
    }

    /**
     * 绘制Decoration
     * 该方法只绘制ItemView在屏幕上显示的那一部分
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View view = parent.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            int position = lp.getViewLayoutPosition() - getHeaderCount();

            // Applies the same group-start test as getItemOffsets, so a title is painted only
            // where space was reserved.
            if (items == null || items.isEmpty() || position > (items.size() - 1) || position < 0 || !items.get(position).isShowSuspension()) {
                continue;
            }

            if (position == -1) {
                continue;
            }

            if (position == 0) {
                drawHeader(c, left, right, view, lp, position);
            } else {
                if (items.get(position).getSuspensionTag() != null
                        && !items.get(position).getSuspensionTag().equals(items.get(position - 1).getSuspensionTag())) {
                    drawHeader(c, left, right, view, lp, position);
                }
            }
        }
    }

    /**
     * onDraw绘制在itemView下面
     * onDrawOver绘制在itemView上面
     */
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The cast means any other layout manager throws ClassCastException here.
        int position = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition() - getHeaderCount();
        if (items == null || items.isEmpty() || position > (items.size() - 1) || position < 0 || !items.get(position).isShowSuspension()) {
            return;
        }

        //取第一个可见项的悬停标签
        String tag = items.get(position).getSuspensionTag();
        if (tag == null) {
            return;
        }
        //获取此ItemView
        View titleView = parent.findViewHolderForLayoutPosition(position + getHeaderCount()).itemView;

        boolean transformed = false;

        // When the next item starts a new group, the first visible item is the last of its group,
        // and the pinned title must slide up with it. Example: with titleHeight 100, no top
        // padding and the item's bottom at 60, the shift is 60 - 100 = -40, so the band spans
        // -40..60 and its lower edge follows the item.
        if (position + 1 < items.size() && tag != null && !tag.equals(items.get(position + 1).getSuspensionTag())) {
            //说明下一个ItemView是下一组的悬停标签了
            int bottom = titleView.getHeight() + titleView.getTop();

            if (bottom < titleHeight) {
                // Saving only when translating keeps the later restore paired with this save.
                c.save();
                transformed = true;

                //偏移画布
                c.translate(0, (titleView.getHeight() + titleView.getTop()) - titleHeight);
            }
        }
        //画悬停标题背景
        paint.setColor(titleBackgroundColor);
        c.drawRect(parent.getPaddingLeft(), parent.getPaddingTop(), parent.getRight() - parent.getPaddingEnd(), parent.getPaddingTop() + titleHeight, paint);
        //画标题
        paint.setColor(titleColor);
        paint.getTextBounds(tag, 0, tag.length(), textBounds);

        // In right-to-left layouts the text is right-aligned against the parent's end padding,
        // inset by the item's start padding.
        float xPos = ViewClickKt.getRealLayoutDirection(titleView) == View.LAYOUT_DIRECTION_RTL ? (parent.getRight() - parent.getPaddingEnd() - titleView.getPaddingStart() - textBounds.width()) :
                (float) titleView.getPaddingStart();

        // The baseline sits half the leftover height above the band's bottom, which centres the
        // measured text bounds in the band.
        c.drawText(tag, xPos, parent.getPaddingTop() + titleHeight - ((titleHeight / 2 - textBounds.height() / 2)), paint);

        if (transformed) {
            //还原画布
            c.restore();
        }
    }

    public SuspensionDecoration setFakeBold(boolean isFakeBold) {
        this.paint.setFakeBoldText(isFakeBold);
        return this;
    }

    /**
     * Stores the given list itself rather than a copy, so the caller's later changes show up at
     * the next layout and draw.
     */
    public SuspensionDecoration setData(List<? extends Suspensible> data) {
        this.items = data;
        return this;
    }

    /**
     * Appends into the stored list, which may be the caller's own list; a null list is first
     * replaced by a new ArrayList.
     */
    @SuppressWarnings("unchecked")
    public SuspensionDecoration addData(List<? extends Suspensible> data) {
        if (data != null && !data.isEmpty()) {
            if (items == null) {
                items = new ArrayList<>();
            }
            ((List<Suspensible>) items).addAll(data);
        }
        return this;
    }

    public int getHeaderCount() {
        return headerCount;
    }

    /**
     * 绘制悬停标题头
     */
    private void drawHeader(Canvas c, int left, int right, View view, RecyclerView.LayoutParams li, int itemPosition) {
        paint.setColor(titleBackgroundColor);
        // Fills the band that getItemOffsets reserved, which lies just above the item's top
        // margin.
        c.drawRect(left, view.getTop() - li.topMargin - titleHeight, right, view.getTop() - li.topMargin, paint);

        //画标题
        paint.setColor(titleColor);
        // The background is already drawn, so an item with a null tag still leaves an empty band.
        if (items.get(itemPosition).getSuspensionTag() == null) {
            return;
        }
        paint.getTextBounds(items.get(itemPosition).getSuspensionTag(), 0, items.get(itemPosition).getSuspensionTag().length(), textBounds);

        float xPos = ViewClickKt.getRealLayoutDirection(view) == View.LAYOUT_DIRECTION_RTL ? (right - view.getPaddingStart() - textBounds.width()) :
                view.getPaddingLeft();
        // Example: titleHeight 102 and a text height of 38 put the baseline 51 - 19 = 32 above the
        // band's bottom. The text then spans 70 to 32 above it, centred on 51.
        c.drawText(items.get(itemPosition).getSuspensionTag(), xPos, view.getTop() - li.topMargin - (titleHeight / 2 - textBounds.height() / 2), paint);
    }
}
