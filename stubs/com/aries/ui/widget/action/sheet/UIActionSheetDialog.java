// Stand-in for AriesHoo UIWidget's UIActionSheetDialog (not served by Maven Central): a bottom dialog with an
// optional title, a list of items and a cancel button; a tapped item goes to the OnItemClickListener and closes it.
package com.aries.ui.widget.action.sheet;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.aries.ui.widget.BasisDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UIActionSheetDialog extends BasisDialog<UIActionSheetDialog> {
    public interface OnItemClickListener {
        void onClick(BasisDialog dialog, View itemView, int position);
    }

    public UIActionSheetDialog(Context context) {
        super(context);
    }

    public static class ListSheetBuilder extends BaseBuilder<ListSheetBuilder> {
        public ListSheetBuilder(Context context) {
            super(context);
        }

        /** The text colour of one item. */
        public ListSheetBuilder setItemTextColor(int position, int color) {
            mItemColors.put(position, color);
            return this;
        }
    }

    public static class ListIOSBuilder extends BaseBuilder<ListIOSBuilder> {
        public ListIOSBuilder(Context context) {
            super(context);
            mCancelMarginTop = (int) (8 * context.getResources().getDisplayMetrics().density);
        }
    }

    @SuppressWarnings("unchecked")
    public static class BaseBuilder<T extends BaseBuilder> {
        protected final Context mContext;
        protected CharSequence mTitle;
        protected final List<CharSequence> mItems = new ArrayList<>();
        protected final List<Drawable> mItemDrawables = new ArrayList<>();
        protected final android.util.SparseIntArray mItemColors = new android.util.SparseIntArray();
        protected CharSequence mCancel;
        protected int mCancelTextColor = Color.BLACK;
        protected float mCancelTextSize = 16;
        protected int mCancelMarginTop;
        protected int mItemsTextColor = Color.BLACK;
        protected float mItemsTextSize = 16;
        protected int mItemsMinHeight;
        protected int mBackgroundColor = Color.WHITE;
        protected int mPadding;
        protected OnItemClickListener mOnItemClickListener;

        public BaseBuilder(Context context) {
            mContext = context;
            mItemsMinHeight = (int) (48 * context.getResources().getDisplayMetrics().density);
        }

        public T setTitle(CharSequence title) {
            mTitle = title;
            return (T) this;
        }

        public T setTitle(int title) {
            return setTitle(mContext.getText(title));
        }

        public T addItem(CharSequence item) {
            return addItem(item, (Drawable) null);
        }

        public T addItem(int item) {
            return addItem(mContext.getText(item));
        }

        public T addItem(CharSequence item, Drawable drawable) {
            mItems.add(item);
            mItemDrawables.add(drawable);
            return (T) this;
        }

        /** Items given as text or as string resource ids. */
        public T addItems(List<?> items) {
            for (Object item : items) {
                if (item instanceof Integer) addItem((int) (Integer) item);
                else addItem(item instanceof CharSequence ? (CharSequence) item : String.valueOf(item));
            }
            return (T) this;
        }

        public T addItems(CharSequence[] items) {
            return addItems(Arrays.asList(items));
        }

        public T setCancel(CharSequence cancel) {
            mCancel = cancel;
            return (T) this;
        }

        public T setCancel(int cancel) {
            return setCancel(mContext.getText(cancel));
        }

        public T setCancelTextColor(int color) {
            mCancelTextColor = color;
            return (T) this;
        }

        public T setCancelTextColorResource(int color) {
            return setCancelTextColor(ContextCompat.getColor(mContext, color));
        }

        public T setCancelTextSize(float size) {
            mCancelTextSize = size;
            return (T) this;
        }

        public T setCancelMarginTop(int marginTop) {
            mCancelMarginTop = marginTop;
            return (T) this;
        }

        public T setItemsTextColor(int color) {
            mItemsTextColor = color;
            return (T) this;
        }

        public T setItemsTextColorResource(int color) {
            return setItemsTextColor(ContextCompat.getColor(mContext, color));
        }

        public T setItemsTextSize(float size) {
            mItemsTextSize = size;
            return (T) this;
        }

        public T setItemsMinHeight(int minHeight) {
            mItemsMinHeight = minHeight;
            return (T) this;
        }

        public T setBackgroundColor(int color) {
            mBackgroundColor = color;
            return (T) this;
        }

        public T setPadding(int padding) {
            mPadding = padding;
            return (T) this;
        }

        public T setOnItemClickListener(OnItemClickListener listener) {
            mOnItemClickListener = listener;
            return (T) this;
        }

        protected TextView createItemView(CharSequence text, int color, float size) {
            TextView view = new TextView(mContext);
            view.setText(text);
            view.setTextColor(color);
            view.setTextSize(size);
            view.setGravity(Gravity.CENTER);
            view.setMinHeight(mItemsMinHeight);
            view.setBackgroundColor(mBackgroundColor);
            return view;
        }

        public UIActionSheetDialog create() {
            final UIActionSheetDialog dialog = new UIActionSheetDialog(mContext);
            LinearLayout root = new LinearLayout(mContext);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(mPadding, mPadding, mPadding, mPadding);
            if (mTitle != null) root.addView(createItemView(mTitle, Color.GRAY, mItemsTextSize - 2));
            for (int i = 0; i < mItems.size(); i++) {
                TextView item = createItemView(mItems.get(i), mItemColors.get(i, mItemsTextColor), mItemsTextSize);
                Drawable drawable = mItemDrawables.get(i);
                if (drawable != null) item.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
                final int position = i;
                item.setOnClickListener(v -> {
                    if (mOnItemClickListener != null) mOnItemClickListener.onClick(dialog, v, position);
                    dialog.dismiss();
                });
                root.addView(item, item.getLayoutParams() != null ? item.getLayoutParams() : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            if (mCancel != null) {
                TextView cancel = createItemView(mCancel, mCancelTextColor, mCancelTextSize);
                cancel.setOnClickListener(v -> dialog.dismiss());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.topMargin = mCancelMarginTop;
                root.addView(cancel, lp);
            }
            dialog.setContentView(root);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            return dialog;
        }
    }
}
