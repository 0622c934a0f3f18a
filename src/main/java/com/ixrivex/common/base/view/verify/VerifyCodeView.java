/*
 * Builds a row of code cells fed by one EditText: each character typed there is copied into the
 * next empty cell and the EditText is emptied, while the delete key clears the last filled cell.
 * Cell count, size, text style, backgrounds and dot mode come from XML attributes in
 * initAttributes, which then runs setupViews to create the cells, add them to the container and
 * attach the listeners. The highlighted cell marks where the next character goes. An optional
 * InputCompleteListener hears each add, each delete and the filling of the last cell, and
 * getInputContent joins the cells' text back into one string.
 */
package com.ixrivex.common.base.view.verify;

import com.ixrivex.awoo.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;


/**
 * 验证码输入框
 * <p>
 */
public class VerifyCodeView extends FrameLayout {

    /**
     * editText的数量
     */
    private int etNumber;
    /**
     * editText的宽度
     */
    private int etWidth;
    /**
     * editText的高度
     */
    private int etHeight;
    /**
     * editText之间分割线的drawable
     */
    private Drawable dividerDrawable;

    /**
     * 文本大小
     */
    private float textSize;
    /**
     * 文本颜色
     */
    private int textColor;
    /**
     * 输入框获得焦点的background
     */
    private Drawable focusBackground;
    /**
     * 输入框失去焦点的background
     */
    private Drawable normalBackground;
    /**
     * 是否是密码类型
     */
    private boolean pwdMode;

    /**
     * 密码圆半径
     */
    private float pwdRadius;
    /**
     * 用来存储editTexts
     */
    private PasswordDotView[] editViews;
    /**
     * 整个容器
     */
    private LinearLayout container;
    /**
     * 唯一的edittext
     */
    private EditText editText;

    /**
     * 文本变化监听器
     */
    private InputWatcher textWatcher = new InputWatcher();

    /**
     * 监听输入100%完成的接口
     */
    private InputCompleteListener inputCompleteListener;

    /**
     * 1.创建小格子并设置属性
     * 2.把小格子添加到 container 中
     * 3.给 editText 绑定文本变化监听器和键盘监听器
     */
    private void setupViews() {
        // The cells must exist before addViews and bindListeners, since the container, the watcher
        // and the key listener all work on editViews.
        createEditTexts(getContext(), etNumber, etWidth, etHeight, dividerDrawable, textSize, textColor);
        addViews(editViews);
        bindListeners();
    }

    //首先初始化基本属性
    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        // The layout must be inflated before anything else, because container and editText come
        // from it and setupViews uses both.
        LayoutInflater.from(context).inflate(R.layout.verify_code_view, this);
        container = findViewById(R.id.container);
        editText = findViewById(R.id.edit_text);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.VerifyCodeView, defStyleAttr, 0);
        etNumber = ta.getInteger(R.styleable.VerifyCodeView_icv_et_number, 1);
        // Defaults passed to getDimensionPixelSize are raw pixels, so an unset width or height is
        // 42 px, not 42 dp; the text size default is 16 sp converted to pixels.
        etWidth = ta.getDimensionPixelSize(R.styleable.VerifyCodeView_icv_et_width, 42);
        etHeight = ta.getDimensionPixelSize(R.styleable.VerifyCodeView_icv_et_height, 42);
        dividerDrawable = ta.getDrawable(R.styleable.VerifyCodeView_icv_et_divider_drawable);
        textSize = ta.getDimensionPixelSize(R.styleable.VerifyCodeView_icv_et_text_size, (int) spToPixels(16, context));
        textColor = ta.getColor(R.styleable.VerifyCodeView_icv_et_text_color, Color.BLACK);
        focusBackground = ta.getDrawable(R.styleable.VerifyCodeView_icv_et_bg_focus);
        normalBackground = ta.getDrawable(R.styleable.VerifyCodeView_icv_et_bg_normal);
        pwdMode = ta.getBoolean(R.styleable.VerifyCodeView_icv_et_pwd, false);
        // 0 is the default, and it makes each PasswordDotView size its dot to a quarter of its own
        // width.
        pwdRadius = ta.getDimensionPixelSize(R.styleable.VerifyCodeView_icv_et_pwd_radius, 0);
        ta.recycle();

        // Drawables missing from XML fall back to bundled ones, so the divider and both
        // backgrounds are set before the cells are built.
        if (dividerDrawable == null) {
            dividerDrawable = context.getResources().getDrawable(R.drawable.shape_icv_divider);
        }

        if (focusBackground == null) {
            focusBackground = context.getResources().getDrawable(R.drawable.shape_icv_et_bg_focus);
        }

        if (normalBackground == null) {
            normalBackground = context.getResources().getDrawable(R.drawable.shape_icv_et_bg_normal);
        }
        setupViews();
    }


    public VerifyCodeView(Context context) {
        this(context, null);
    }

    public VerifyCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerifyCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // All setup runs here, so every constructor ends with the cells already built and
        // listening.
        initAttributes(context, attrs, defStyleAttr);
    }

    /**
     * Converts sp to pixels with the screen metrics; for example, 16 sp at a scaled density of 2.0
     * gives 32 px.
     */
    public float spToPixels(float sp, Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    /**
     * Converts dp to pixels with the display density; for example, 42 dp at density 3.0 gives 126
     * px.
     */
    public float dimensionToPixels(float dimension, Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dimension, context.getResources().getDisplayMetrics());
    }

    private void createEditTexts(Context context, int n, int width, int height, Drawable dividerDrawable, float textSize, int textColor) {
        editText.setCursorVisible(false);
        // The LengthFilter caps the EditText at n characters, so a paste longer than the cell
        // count is cut before setText sees it.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(n)});
        if (dividerDrawable != null) {
            dividerDrawable.setBounds(0, 0, dividerDrawable.getMinimumWidth(), dividerDrawable.getMinimumHeight());
            container.setDividerDrawable(dividerDrawable);
        }
        // The array is replaced on every setup, so after setEtNumber the old cells and their text
        // are gone.
        editViews = new PasswordDotView[n];
        for (int i = 0; i < editViews.length; i++) {
            PasswordDotView tv = new PasswordDotView(context);
            //设置文本大小，以像素为单位
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tv.setTextColor(textColor);
            tv.setWidth(width);
            tv.setHeight(height);
            // Cell 0 starts highlighted because input always fills from the left.
            if (i == 0) {
                tv.setBackgroundDrawable(focusBackground);
            } else {
                tv.setBackgroundDrawable(normalBackground);
            }
            tv.setGravity(Gravity.CENTER);
            // The cells are not focusable, so focus and the keyboard stay on the single EditText.
            tv.setFocusable(false);
            editViews[i] = tv;
        }
    }

    private void addViews(TextView[] editTexts) {
        for (TextView et : editTexts) {
            container.addView(et);
        }
    }

    private void bindListeners() {
        editText.addTextChangedListener(textWatcher);
        // The EditText is emptied after every input, so a delete press has nothing of its own to
        // remove. This listener reacts only on key-down, so one press deletes once, and returning
        // true consumes the event.
        editText.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //监听回删按钮
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    deleteLast();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 从后向前搜索 editViews，找到最后一个不为空的位置 delIndex，清空它并高亮显示，
     * 后一个位置 delIndex+1 取消高亮。同时回调用户：输入有删除
     */
    private void deleteLast() {
        int delIndex = -1;
        // The scan runs from the end because cells fill left to right, so the last non-empty cell
        // holds the newest character; if every cell is empty, delIndex stays -1 and nothing
        // changes.
        for (int i = editViews.length - 1; i >= 0; i--) {
            PasswordDotView tv = editViews[i];
            String txt = tv.getText().toString().trim();
            if (!txt.equals("")) {
                delIndex = i;
                break;
            }
        }
        if (delIndex > -1) {
            PasswordDotView tv = editViews[delIndex];
            // The dot is hidden along with the text, so an emptied cell shows no circle.
            if (pwdMode) {
                tv.hideDot();
            }
            tv.setText("");
            if (inputCompleteListener != null) {
                inputCompleteListener.onInputDeleted();
            }
            // The cleared cell becomes the highlighted insertion point, and the cell after it, if
            // any, loses the highlight. For example, with 4 cells and cells 0 to 2 filled, cell 2
            // is cleared and highlighted and cell 3 goes back to normal.
            tv.setBackgroundDrawable(focusBackground);
            if (delIndex < etNumber - 1) {
                editViews[delIndex + 1].setBackgroundDrawable(normalBackground);
            }
        }
    }

    /**
     * 从第一个编辑框开始遍历，把文本逐个字符填入为空的位置并取消其高亮，下一个位置高亮显示。
     * 同时回调用户：输入有新增
     *
     * @param text 输入的文本
     */
    private void setText(String text) {
        int len = text.length();
        int n = 0;
        // Filled cells are skipped and each empty cell takes the next character. For example, with
        // 4 cells, cells 0 and 1 filled and the text "58", cell 2 gets 5 and cell 3 gets 8; n then
        // reaches 2 and the method returns.
        for (int i = 0; i < editViews.length; i++) {
            PasswordDotView tv = editViews[i];
            String txt = tv.getText().toString().trim();
            if (txt.equals("")) {
                if (pwdMode) {
                    tv.showDot(pwdRadius);
                }
                tv.setText(text.substring(n, n + 1));
                if (inputCompleteListener != null) {
                    inputCompleteListener.onInputAdded();
                }
                tv.setBackgroundDrawable(normalBackground);
                if (i < etNumber - 1) {
                    editViews[i + 1].setBackgroundDrawable(focusBackground);
                }
                // inputAllFinish fires only when the cell just filled is the last one, and it
                // comes after onInputAdded for that character.
                if (inputCompleteListener != null && i == etNumber - 1) {
                    inputCompleteListener.inputAllFinish();
                }
                n++;
                // If the text has more characters than there are empty cells, the loop ends when
                // it runs out of cells and the remaining characters are dropped.
                if (n >= len) {
                    return;
                }
            }
        }
    }

    /**
     * 唯一 editText 的文本变化监听，把输入的字符分发到小格子中后清空 editText
     */
    private class InputWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Emptying the EditText calls afterTextChanged again with an empty string, which the
            // isEmpty check skips. Keeping it empty lets each later keystroke arrive as a fresh
            // one-character string.
            String str = s.toString();
            if (!TextUtils.isEmpty(str)) {
                VerifyCodeView.this.setText(str);
                editText.setText("");
            }
        }
    }

    public EditText getEditText() {
        return editText;
    }

    public int getEtNumber() {
        return etNumber;
    }

    public String getInputContent() {
        // Empty cells add nothing, so a partly filled row gives a shorter string.
        StringBuffer sb = new StringBuffer();
        for (TextView txtv : editViews) {
            //输入的值
            sb.append(txtv.getText().toString().trim());
        }
        return sb.toString();
    }

    public void setEtNumber(int etNumber) {
        this.etNumber = etNumber;
        // The watcher is removed first because setupViews adds it again; without this step each
        // character would be dispatched twice.
        editText.removeTextChangedListener(textWatcher);
        container.removeAllViews();
        setupViews();
    }

    public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
        this.inputCompleteListener = inputCompleteListener;
    }

    public interface InputCompleteListener {
        void inputAllFinish();

        void onInputAdded();

        void onInputDeleted();
    }

    /**
     *   将所有的小格子放到  空
     */
    public void clearAll() {
        // Resets the row to its starting state: cell 0 highlighted, no dots and no text. No
        // listener callback is made.
        for (int i = 0; i < editViews.length; i++) {
            if (i == 0) {
                editViews[i].setBackgroundDrawable(focusBackground);
            } else {
                editViews[i].setBackgroundDrawable(normalBackground);
            }
            //关闭密码点显示
            if (pwdMode) {
                editViews[i].hideDot();
            }
            editViews[i].setText("");
        }
    }

    public void setPwdMode(boolean pwdMode) {
        // Only the flag changes; it affects dots shown or hidden by later input and deletes, not
        // cells already drawn.
        this.pwdMode = pwdMode;
    }
}
