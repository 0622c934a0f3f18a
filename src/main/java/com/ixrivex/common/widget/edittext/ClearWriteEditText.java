/*
 * An edit text that shows a clear icon at its end side while it has focus and holds text, and
 * empties its text when a touch is released over that icon. init reads the icon from a styled
 * attribute, falling back to a bundled drawable, and sizes it. It then hides the icon and
 * registers the view as its own focus and text listener, so focus changes and text edits both
 * toggle the icon through setClearIconVisible. onTouchEvent treats a filled end compound-drawable
 * slot as the sign that the icon is showing.
 */
package com.ixrivex.common.widget.edittext;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;


import androidx.appcompat.widget.AppCompatEditText;

import com.blankj.utilcode.util.KeyboardUtils;

import com.ixrivex.awoo.R;
import app.base.common.callback.listener.OnSearchListener;
import app.util2.view.LayoutDirectionUtils;

/**
 * EditText 带删除按钮
 */

public class ClearWriteEditText extends AppCompatEditText implements View.OnFocusChangeListener,
        TextWatcher {

    private Drawable clearDrawable;

    public ClearWriteEditText(Context context) {
        this(context, null);
    }

    public ClearWriteEditText(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.editTextStyle);
    }

    public ClearWriteEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        //获取清除图标,假如没有设置我们就使用默认的图片
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ClearWriteEditText);
        clearDrawable = array.getDrawable(R.styleable.ClearWriteEditText_cwet_clear_drawable);
        if (clearDrawable == null) {
            // Used only when the layout gives no cwet_clear_drawable attribute.
            clearDrawable = getResources().getDrawable(R.drawable.search_clear_pressed_gray);
        }
        array.recycle();
        // setCompoundDrawablesRelative draws with the drawable's current bounds, so without this
        // the icon would have no size.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        //默认设置隐藏图标
        setClearIconVisible(false);
        //设置焦点改变的监听
        setOnFocusChangeListener(this);
        //设置输入框里面内容发生改变的监听
        addTextChangedListener(this);
    }

    /**
     * 晃动
     */
    public void startShake() {
        // Three cycles of the shared shake animation.
        Animation shakeAnimation = createShakeAnimation(3);
        this.startAnimation(shakeAnimation);
    }

    /**
     * 获取右边的图片
     */
    public Drawable getClearDrawable() {
        return clearDrawable;
    }

    /**
     * 焦点改变监听
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // Regaining focus shows the icon only if text is already present.
            setClearIconVisible(getText().length() > 0);
        } else {
            // Losing focus always hides the icon, even if text remains.
            setClearIconVisible(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This runs for every text change, including setText from code, so the icon can show while
        // the view has no focus.
        setClearIconVisible(s.length() > 0);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Slot 2 is the end slot; a null there means no icon is showing and touches pass straight
        // to super.
        if (getCompoundDrawablesRelative()[2] != null) {
            boolean touchable = false;
            // Only the release position is tested, so a press that starts on the icon but is
            // released elsewhere does not clear.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (LayoutDirectionUtils.getRealLayoutDirection(this) == View.LAYOUT_DIRECTION_RTL) {
                    // In RTL the icon sits at the left edge, so the hit zone runs from 0 to
                    // paddingEnd plus the icon width, e.g. padding 12 and icon 40 give x below 52.
                    touchable = event.getX() < (getPaddingEnd() + clearDrawable.getIntrinsicWidth()) && event.getX() > 0;
                } else {
                    // In LTR the hit zone is the right strip, e.g. width 300, padding 12 and icon
                    // 40 give x above 248.
                    touchable = event.getX() > (getWidth() - getPaddingEnd() - clearDrawable.getIntrinsicWidth()) && (event.getX() < getWidth());
                }
            }
            if (touchable) {
                // The clear runs after this event has gone through super.onTouchEvent; the
                // resulting onTextChanged then hides the icon.
                post(() -> setText(""));
            }
        }
        // Always passed on, so cursor placement and focus still happen for touches on the icon.
        return super.onTouchEvent(event);
    }

    /**
     * 设置清除图标的显示与隐藏，调用setCompoundDrawablesRelative为EditText绘制上去
     */
    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearDrawable : null;
        // Keeps the start, top and bottom drawables and replaces only the end slot.
        setCompoundDrawablesRelative(getCompoundDrawablesRelative()[0],
                getCompoundDrawablesRelative()[1], right, getCompoundDrawablesRelative()[3]);
    }

    public void setClearDrawable(Drawable clearDrawable) {
        // The displayed icon is not refreshed here; the new drawable appears at the next
        // setClearIconVisible call.
        this.clearDrawable = clearDrawable;
        if (clearDrawable != null) {
            clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        }
    }

    /**
     * 设置搜索监听
     *
     * @param listener 点击键盘搜索键时回调
     */
    public void setSearchListener(OnSearchListener listener) {
        // Forces plain single-line text so the keyboard shows the search action set below.
        setInputType(InputType.TYPE_CLASS_TEXT);
        setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (listener != null) {
                        // The listener gets the current text as a String, empty if nothing is
                        // typed.
                        listener.onSearch(String.valueOf(getText()));
                    }
                    //隐藏软件盘
                    KeyboardUtils.hideSoftInput(ClearWriteEditText.this);
                }
                // Every editor action is reported as handled, including ones other than search.
                return true;
            }
        });
    }

    /**
     * 晃动动画
     *
     * @param counts 晃动次数
     */
    public static Animation createShakeAnimation(int counts) {
        // Moves 10 px to the right and back; CycleInterpolator repeats that swing counts times
        // within the 500 ms.
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(500);
        return translateAnimation;
    }
}
