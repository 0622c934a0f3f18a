/*
 * A settings row with a name, optional sub text and a trailing arrow. Its content comes from XML
 * attributes read once at inflation, or later from a LabeledIcon through setItemBean, which
 * decides whether the arrow or the sub text is shown.
 */
package com.ixrivex.android.module.setting.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixrivex.awoo.R;

import app.util2.ViewUtils;
import app.model.level.LabeledIcon;

public class SettingItemView extends LinearLayout {

    @BindView(R.id.item_name)
    TextView itemName;
    @BindView(R.id.icon_view)
    ImageView iconView;
    @BindView(R.id.item_sub_text)
    TextView itemSubText;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;

    public SettingItemView(Context context) {
        this(context, null);
    }

    public SettingItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        inflate(context, R.layout.setting_item_view, this);
        ButterKnife.bind(this);
        // With a null attrs, as from the one-argument constructor, no values are present:
        // getString returns null and the arrow flag falls back to true.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SettingItemView);
        String text = typedArray.getString(2);
        itemName.setText(text);
        text = typedArray.getString(0);
        itemSubText.setText(text);
        boolean hasArrow = typedArray.getBoolean(1, true);
        ivArrow.setVisibility(hasArrow ? VISIBLE : GONE);
        // Recycled after the last read; the array must not be read after this.
        typedArray.recycle();
        // A background given in XML is kept; only a row without one gets the selectable
        // background.
        if (getBackground() == null) {
            ViewUtils.setSelectableBackground(this);
        }
    }

    public void setItemBean(LabeledIcon item) {
        itemName.setText(item.iconRes);
        // Example: text "" leaves the arrow visible and hides the sub text, while text "On" hides
        // the arrow and shows "On" as the sub text.
        if (TextUtils.isEmpty(item.text)) {
            ivArrow.setVisibility(VISIBLE);
            itemSubText.setVisibility(GONE);
        } else {
            ivArrow.setVisibility(GONE);
            ViewUtils.setTextAndVisibility(itemSubText, item.text);
        }
    }

    /**
     * Only the text changes; if setItemBean hid the sub text, it stays hidden.
     */
    public void setRightText(CharSequence text) {
        itemSubText.setText(text);
    }
}
