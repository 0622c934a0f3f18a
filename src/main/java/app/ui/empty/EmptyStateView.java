/*
 * A vertical, centered LinearLayout that inflates the view_common_empty layout into itself and
 * shows an image and a text given as resource ids. Every constructor reaches the three-argument
 * one, which runs initViews. So image and text are already looked up before setEmptyContent can be
 * called.
 */
package app.ui.empty;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrivex.awoo.R;

public class EmptyStateView extends LinearLayout
{
    private ImageView image;
    private TextView text;

    public EmptyStateView(@NonNull Context context)
    {
        this(context, null);
    }

    public EmptyStateView(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public EmptyStateView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews()
    {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Inflating with this as the root attaches the layout's views as children, so the
        // findViewById calls below find them.
        inflate(getContext(), R.layout.view_common_empty, this);
        image = (ImageView) findViewById(R.id.empty_image);
        text = (TextView) findViewById(R.id.empty_text);
    }

    public EmptyStateView(@NonNull Context context, int imageSrcResId, int textResId)
    {
        this(context);
        setEmptyContent(imageSrcResId, textResId);
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public EmptyStateView setEmptyContent(int imageSrcResId, int textResId)
    {
        image.setImageResource(imageSrcResId);
        text.setText(textResId);
        return this;
    }
}
