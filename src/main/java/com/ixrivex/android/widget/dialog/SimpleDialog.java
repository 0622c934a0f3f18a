/*
 * Shows a configurable dialog with optional title, message, image, text input and close icon,
 * built through the nested Builder. Builder setters only record values. create() passes the
 * Builder to the constructor, which inflates the layout, binds the views through ButterKnife and
 * applies every recorded value in applyParams before the dialog is shown. The dialog keeps the
 * Builder, so its look is fixed at construction while listeners are read from the Builder again at
 * click time. onShow focuses the optional input, and each handled button click ends in dismiss.
 */
package com.ixrivex.android.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import app.util2.DimensionUtils;
import app.util2.ResourceUtils;
import app.util2.ViewUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixrivex.awoo.R;
import com.ixrivex.common.base.dialog.BaseDialog;

import cn.dreamtobe.kpswitch.util.KeyboardUtil;

public class SimpleDialog extends BaseDialog implements DialogInterface.OnShowListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.btn_negative)
    TextView btnNegative;
    @BindView(R.id.btn_positive)
    TextView btnPositive;
    @BindView(R.id.root_view)
    LinearLayout rootView;
    @BindView(R.id.text_container)
    ViewGroup textContainer;
    @BindView(R.id.input_stub_view)
    ViewStub inputStubView;
    @BindView(R.id.image_stub_view)
    ViewStub imageStubView;
    /**
     * Both views are created by inflating their ViewStubs in applyParams and setupInput. Each
     * stays null when the Builder asks for no image or no input.
     */
    private ImageView imageView;
    @Nullable
    private EditText inputView;
    /**
     * The Builder that produced this dialog. It is read once during construction for layout, and
     * again on each click for the listeners.
     */
    private Builder builder;

    /**
     * Receives the dialog and the input's current text when the positive button is clicked. This
     * runs after positiveListener.
     */
    public interface InputListener {
        void onInput(@NonNull SimpleDialog dialog, CharSequence text);
    }


    /**
     * builder must be assigned before initViews, because applyParams reads it. Registering this
     * class as its own show listener means any later setOnShowListener call would replace onShow.
     */
    protected SimpleDialog(Builder builder) {
        super(builder.context, R.style.SimpleDialog);
        this.builder = builder;
        initViews();
        setOnShowListener(this);
    }


    /**
     * Copies Builder values onto the bound views. Sizes, image and background values of 0 or less
     * leave the layout's defaults in place.
     */
    private void applyParams() {
        ViewUtils.setTextAndVisibility(tvTitle, builder.title);
        ViewUtils.setTextAndVisibility(tvContent, builder.message);
        ViewUtils.setTextAndVisibility(btnNegative, builder.negativeText);
        ViewUtils.setTextAndVisibility(btnPositive, builder.positiveText);
        if (builder.positiveTextSize > 0) {
            btnPositive.setTextSize(builder.positiveTextSize);
        }
        if (builder.negativeTextSize > 0) {
            btnNegative.setTextSize(builder.negativeTextSize);
        }
        if (builder.titleSize > 0) {
            tvTitle.setTextSize(builder.titleSize);
        }
        // ViewStub.inflate replaces the stub and can run only once. That holds here because
        // applyParams runs once per dialog.
        if (builder.imageRes > 0) {
            imageView = (ImageView) imageStubView.inflate();
            imageView.setImageResource(builder.imageRes);
        }
        tvContent.getPaint().setFakeBoldText(builder.messageBold);

        // An explicit textContainerMargin is taken as dp, so setTextContainerMargin(20) gives
        // dpToPx(20). Without one, the bottom margin is dpToPx(28) when exactly one child of
        // textContainer is visible, and dpToPx(16) otherwise.
        int gap;
        if (builder.textContainerMargin != null) {
            gap = DimensionUtils.dpToPx(builder.textContainerMargin.intValue());
        } else {
            gap = DimensionUtils.dpToPx((ViewUtils.countVisibleChildren(textContainer) == 1) ? 28.0F : 16.0F);
        }
        ViewUtils.setBottomMargin(textContainer, gap);

        if (builder.rootViewPadding != null) {
            ViewUtils.setPaddingTop(rootView, DimensionUtils.dpToPx(builder.rootViewPadding));
        }

        if (builder.positiveBackgroundRes > 0) {
            btnPositive.setBackgroundResource(builder.positiveBackgroundRes);
        }

        // dialogMargin is already in pixels and is applied to all four sides of rootView. The cast
        // requires rootView's layout params to support margins.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) rootView.getLayoutParams();
        layoutParams.setMargins(builder.dialogMargin, builder.dialogMargin, builder.dialogMargin, builder.dialogMargin);
        rootView.setLayoutParams(layoutParams);

        // setCancelable runs after setCanceledOnTouchOutside, so cancelable = false also stops
        // outside taps even when cancelableOnTouchOutside is true. In the reverse order, the
        // outside-touch call would turn cancelling back on.
        setCanceledOnTouchOutside(builder.cancelableOnTouchOutside);
        setCancelable(builder.cancelable);
        setupInput();
        if (builder.showCloseIcon) {
            ivClose.setVisibility(View.VISIBLE);
            // The close icon's tap area is enlarged by 16 dp beyond its drawn bounds.
            ViewUtils.expandTouchArea(ivClose, DimensionUtils.dpToPx(16.0F));
        } else {
            ivClose.setVisibility(View.GONE);
        }
    }

    /**
     * The input field exists only when an InputListener was supplied. Otherwise inputView stays
     * null, and onShow and the positive click skip it.
     */
    private void setupInput() {
        if (builder.inputListener != null) {
            inputView = (EditText) inputStubView.inflate();
            if (builder.inputMaxLength > 0) {
                // The LengthFilter replaces any filters the layout set. A max length of 0 or less
                // leaves the input unlimited by this code.
                inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(builder.inputMaxLength)});
            }
            inputView.addTextChangedListener(new TextWatcher() {

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // With a positive minimum, the positive button is enabled only while the text
                    // is at least that long. For example, a minimum of 4 disables it at 3
                    // characters and enables it at 4. A minimum of 0 never changes the enabled
                    // state.
                    if (builder.positiveEnableMinLength > 0) {
                        btnPositive.setEnabled(s.length() >= builder.positiveEnableMinLength);
                    }
                }

                public void afterTextChanged(Editable s) {
                }
            });
            // Hint and text are set after the watcher is attached, so the initial text passes
            // through onTextChanged and sets the button's starting enabled state.
            inputView.setHint(builder.inputHint);
            inputView.setText(builder.inputText);
            inputView.setInputType(builder.inputType);
            if (builder.inputLines > 0) {
                inputView.setLines(builder.inputLines);
            }
        }
    }

    /**
     * ButterKnife.bind must follow setContentView so the views exist in the window. applyParams
     * must follow bind because it uses the bound fields.
     */
    private void initViews() {
        setContentView(R.layout.dialog_simple);
        ButterKnife.bind(this);

        applyParams();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stretches the window to full width with wrap-content height. The visible side gaps come
        // from dialogMargin on rootView.
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onShow(DialogInterface dialog) {
        if (inputView != null) {
            // The keyboard request is posted so it runs after the current message, once the shown
            // window can take focus. The cursor is then moved to the end of any prefilled text.
            inputView.postDelayed(() -> KeyboardUtil.showKeyboard(inputView), 0);
            if (inputView.getText().length() > 0) {
                inputView.setSelection(inputView.getText().length());
            }
        }
    }

    @OnClick({R.id.iv_close, R.id.btn_negative, R.id.btn_positive})
    public void onViewClicked(View view) {
        // Clicks that isFastClick reports for this view are dropped entirely, without running
        // listeners or dismissing.
        if (ViewUtils.isFastClick(new Object[]{view}, this, 175)) {
            return;
        }
        // The close icon runs no listener. The negative button runs negativeListener. The positive
        // button runs positiveListener, then the InputListener with the current text. All three
        // then fall through to dismiss.
        switch (view.getId()) {
            case R.id.iv_close:
                break;
            case R.id.btn_negative:
                if (builder.negativeListener != null) {
                    builder.negativeListener.onClick(view);
                }
                break;
            case R.id.btn_positive:
                if (builder.positiveListener != null) {
                    builder.positiveListener.onClick(view);
                }
                if (builder.inputListener != null && inputView != null) {
                    builder.inputListener.onInput(this, inputView.getText());
                }
                break;
            default:
                break;
        }
        dismiss();
    }

    /**
     * Replaces the message text after construction. Unlike applyParams, it does not touch the
     * view's visibility or the text-container margin.
     */
    public void setContent(CharSequence content) {
        tvContent.setText(content);
    }

    /**
     * Collects settings through chained setters; nothing reaches a view until create() or show()
     * constructs the dialog. The resource-based setters resolve their strings immediately through
     * ResourceUtils.getString2.
     */
    public static class Builder {
        private Context context;
        private View.OnClickListener positiveListener, negativeListener;
        private String positiveText;
        private String negativeText;
        private CharSequence title;
        private CharSequence message;
        /**
         * Both cancel flags default to true, so back key and outside tap close the dialog unless
         * turned off.
         */
        private boolean cancelable = true;
        private boolean cancelableOnTouchOutside = true;
        private int imageRes;
        /**
         * 正向按钮背景
         */
        private int positiveBackgroundRes;
        private int positiveTextSize;
        private int negativeTextSize;
        private int titleSize;
        /**
         * 输入达到该长度时正向按钮可用
         */
        private int positiveEnableMinLength;
        /**
         * Boxed values where null means use the computed default. Otherwise the value is treated
         * as dp in applyParams.
         */
        private Integer textContainerMargin;

        private Integer rootViewPadding;
        @Nullable
        private CharSequence inputHint;
        private CharSequence inputText;
        private int inputMaxLength;
        private int inputLines;
        /**
         * Plain text input unless setInputType changes it.
         */
        private int inputType = InputType.TYPE_CLASS_TEXT;
        @Nullable
        private InputListener inputListener;
        /**
         * dialog外边距
         */
        private int dialogMargin = DimensionUtils.dpToPx(46f);

        private boolean showCloseIcon;
        private View customView;
        private Integer iconRes;

        /**
         * 内容设置成粗体
         */
        private boolean messageBold;

        /**
         * The field initializer converts the default 46 dp dialog margin to pixels when the
         * Builder is constructed.
         */
        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Through the call order in applyParams, this flag also governs outside-tap cancellation
         * when false.
         */
        public Builder setCancelable2(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCancelableOnTouchOutside(boolean cancelableOnTouchOutside) {
            this.cancelableOnTouchOutside = cancelableOnTouchOutside;
            return this;
        }

        public Builder setMessageBold(boolean messageBold) {
            this.messageBold = messageBold;
            return this;
        }

        public Builder setImageRes(int imageRes) {
            this.imageRes = imageRes;
            return this;
        }

        public Builder setInputLines(int inputLines) {
            this.inputLines = inputLines;
            return this;
        }

        public Builder setInputMaxLength(int inputMaxLength) {
            this.inputMaxLength = inputMaxLength;
            return this;
        }

        /**
         * Takes effect only when an input field exists; see setupInput.
         */
        public Builder setPositiveEnableMinLength(int positiveEnableMinLength) {
            this.positiveEnableMinLength = positiveEnableMinLength;
            return this;
        }

        public Builder setInputType(int inputType) {
            this.inputType = inputType;
            return this;
        }

        public Builder setNegativeTextRes(@StringRes int negativeTextRes) {
            this.negativeText = ResourceUtils.getString2(negativeTextRes);
            return this;
        }

        public Builder setNegativeTextSize(int negativeTextSize) {
            this.negativeTextSize = negativeTextSize;
            return this;
        }

        public Builder setPositiveBackgroundRes(int positiveBackgroundRes) {
            this.positiveBackgroundRes = positiveBackgroundRes;
            return this;
        }

        public Builder setPositiveTextRes(@StringRes int positiveTextRes) {
            positiveText = ResourceUtils.getString2(positiveTextRes);
            return this;
        }

        public Builder setPositiveTextSize(int positiveTextSize) {
            this.positiveTextSize = positiveTextSize;
            return this;
        }

        public Builder setTitleRes(@StringRes int titleRes) {
            this.title = ResourceUtils.getString2(titleRes);
            return this;
        }

        public Builder setIconRes(int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        public Builder setCustomView(View customView) {
            this.customView = customView;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setTitleSize(int titleSize) {
            this.titleSize = titleSize;
            return this;
        }

        /**
         * Takes dp and stores pixels, while setDialogMargin takes pixels directly. Whichever is
         * called last wins.
         */
        public Builder setDialogMarginDp(int dialogMarginDp) {
            this.dialogMargin = DimensionUtils.dpToPx(dialogMarginDp);
            return this;
        }

        public Builder setShowCloseIcon(boolean showCloseIcon) {
            this.showCloseIcon = showCloseIcon;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder setMessageRes(@StringRes int messageRes) {
            this.message = ResourceUtils.getString2(messageRes);
            return this;
        }

        public Builder setPositiveListener(View.OnClickListener positiveListener) {
            this.positiveListener = positiveListener;
            return this;
        }

        public Builder setNegativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder setDialogMargin(int dialogMargin) {
            this.dialogMargin = dialogMargin;
            return this;
        }

        public Builder setNegativeListener(View.OnClickListener negativeListener) {
            this.negativeListener = negativeListener;
            return this;
        }

        public Builder setTextContainerMargin(Integer textContainerMargin) {
            this.textContainerMargin = textContainerMargin;
            return this;
        }

        public Builder setRootViewPadding(Integer rootViewPadding) {
            this.rootViewPadding = rootViewPadding;
            return this;
        }

        /**
         * Builds a new SimpleDialog from the current settings, shows it, and returns it so the
         * caller keeps a handle.
         */
        public SimpleDialog show() {
            SimpleDialog dialog = create();
            dialog.show();
            return dialog;
        }

        /**
         * Resolves both resource strings now. Supplying the listener is what makes the dialog
         * include an input field.
         */
        public Builder setInputRes(@StringRes int inputHintRes, @StringRes int inputTextRes, InputListener inputListener) {
            this.inputHint = ResourceUtils.getString2(inputHintRes);
            this.inputText = ResourceUtils.getString2(inputTextRes);
            this.inputListener = inputListener;
            return this;
        }

        public Builder setInput(CharSequence inputHint, CharSequence inputText, InputListener inputListener) {
            this.inputHint = inputHint;
            this.inputText = inputText;
            this.inputListener = inputListener;
            return this;
        }

        /**
         * Each call makes a new dialog that keeps this Builder. Changing a listener here after
         * create() still affects later clicks, but text and layout settings do not.
         */
        public SimpleDialog create() {
            return new SimpleDialog(this);
        }
    }
}
