/*
 * Wraps a password text field and a checkbox, letting the user switch the field between masked and
 * plain text. Construction inflates a layout, binds the two children by id through ButterKnife,
 * and then wires the checkbox click to swap the field's transformation method. The layout comes
 * from an attribute read through ViewUtils, or a default layout otherwise. Callers reach the text
 * field through getEtPassword.
 */
package com.ixrivex.android.module.common.view.pwd;

import android.content.Context;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixrivex.awoo.R;

import app.util2.DimensionUtils;
import app.util2.ViewUtils;

public class PasswordView extends FrameLayout {

    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.cb_show_password)
    CheckBox cbShowPassword;

    public PasswordView(@NonNull Context context) {
        this(context, null);
    }

    public PasswordView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PasswordView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(@NonNull Context context, @Nullable AttributeSet attrs) {
        // A result of zero or less means the attribute gave no usable layout, so the default is
        // used; any layout chosen must contain both bound ids.
        int layoutRes = ViewUtils.getLayoutResAttr(context, attrs);
        if (layoutRes <= 0) {
            layoutRes = R.layout.view_password;
        }
        inflate(getContext(), layoutRes, this);
        // Binding has to come after inflation, because the ids exist only in the inflated
        // children; the click listener below dereferences both fields.
        ButterKnife.bind(this);

        cbShowPassword.setCompoundDrawablePadding(DimensionUtils.dpToPx(context, 10f));

        cbShowPassword.setOnClickListener(v -> {
            // The checked state has already flipped when the click listener runs: checked shows
            // plain text, unchecked masks it.
            if (cbShowPassword.isChecked()) {
                etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            // After the transformation is swapped, the cursor is put back at the end of the
            // current text.
            etPassword.setSelection(etPassword.getText().length());
        });
    }

    public EditText getEtPassword() {
        return etPassword;
    }
}
