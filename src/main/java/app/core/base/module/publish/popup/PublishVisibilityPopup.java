/*
 * Tip-style popup that lists publish visibility options from the popup_publish_visible_type
 * layout. initView makes this the click listener of each direct child of the content view. onClick
 * turns a tapped TextView into a type number plus its text, hands them to the subclass through
 * onItemSelected, then dismisses. Subclasses supply only onItemSelected.
 */
package app.core.base.module.publish.popup;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixrivex.awoo.R;

import cn.bingoogolapple.transformerstip.TransformersTip;

import app.annotation.timed.Timeout;
import app.util2.ViewUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class PublishVisibilityPopup extends TransformersTip implements View.OnClickListener {
    public abstract void onItemSelected(int type, @NotNull String text);

    public PublishVisibilityPopup(@NotNull View view) {
        super(view, R.layout.popup_publish_visible_type);
    }

    // Every child of the content view is a selectable option.
    @Override
    protected void initView(@NotNull View view) {
        super.initView(view);
        // If the content view is not a ViewGroup, no option gets a listener and nothing can be
        // picked.
        if (view instanceof ViewGroup) {
            int childCount = ((ViewGroup) view).getChildCount();
            for (int i = 0; i < childCount; i++) {
                ((ViewGroup) view).getChildAt(i).setOnClickListener(this);
            }
        }
    }

    @Override
    @Timeout
    public void onClick(@Nullable View view) {
        Object[] args = {view};
        // Selection and dismissal happen only when isFastClickByTargetLong returns false;
        // otherwise the click is dropped entirely.
        if (!ViewUtils.isFastClickByTargetLong(args, this, 31, 300L)) {
            if (view instanceof TextView) {
                TextView textView = (TextView) view;
                // The option's tag holds its numeric type.
                String tag = (String) textView.getTag();
                // A missing tag yields type 0; any other tag must be a String of digits, since
                // parseInt throws on anything else.
                onItemSelected(tag != null ? Integer.parseInt(tag) : 0, textView.getText().toString());
            }
            // A click on a child that is not a TextView still closes the popup, with no selection
            // reported.
            dismiss();
        }
    }

    @Override
    protected void customAttributes() {
        super.customAttributes();
        // Applied after the base attributes, so these gravity and dp offsets override whatever the
        // superclass set.
        setTipGravity(257).setTipOffsetXDp(-12).setTipOffsetYDp(-3);
    }
}
