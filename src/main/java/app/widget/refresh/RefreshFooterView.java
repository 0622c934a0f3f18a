package app.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

/**
 * Base of the app's refresh-layout footers: a plain view that takes the footer callbacks.
 */
public class RefreshFooterView extends InternalAbstract implements RefreshFooter {
    public RefreshFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
