/*
 * Passes its constructors through to RefreshFooterView, with null attributes and default style 0
 * for the short forms, and gives onInitialized an empty body.
 */
package app.ui.footer;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshKernel;

import app.widget.refresh.RefreshFooterView;

public class PulseFooterBase extends RefreshFooterView {
    public PulseFooterBase(Context context) {
        this(context, null);
    }

    public PulseFooterBase(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PulseFooterBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The superclass version is not called, so whatever it does with the kernel at this point is
     * skipped.
     */
    @Override
    public void onInitialized(@NonNull RefreshKernel refreshLayout, int height, int extendHeight) {
    }
}
