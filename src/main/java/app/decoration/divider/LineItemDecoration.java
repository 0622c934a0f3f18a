/*
 * LineItemDecoration forwards onDraw and getItemOffsets to a HorizontalDividerItemDecoration whose
 * settings are gathered through the nested Builder. The private constructor makes build() the only
 * way to get one. Each Builder method passes its value on to the library builder and returns the
 * same Builder, so calls can be chained.
 */
package app.decoration.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import app.decoration.divider.callback.ItemFilter;

/**
 * A line under list rows: colour, thickness and side margins, skipping the rows a filter picks.
 */
public final class LineItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * The wrapped divider is made once by build and is never replaced.
     */
    private final RecyclerView.ItemDecoration divider;

    private LineItemDecoration(RecyclerView.ItemDecoration divider) {
        this.divider = divider;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        divider.onDraw(c, parent, state);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Offsets and drawing go to the same divider, so the space left under a row matches the
        // line drawn there.
        divider.getItemOffsets(outRect, view, parent, state);
    }

    public static final class Builder {
        private final HorizontalDividerItemDecoration.Builder builder;

        public Builder(Context context) {
            builder = new HorizontalDividerItemDecoration.Builder(context);
        }

        public Builder color(int colorRes) {
            builder.colorResId(colorRes);
            return this;
        }

        /**
         * Same as color: both take a colour resource id, not a colour value.
         */
        public Builder colorRes(int colorRes) {
            return color(colorRes);
        }

        public Builder size(int px) {
            builder.size(px);
            return this;
        }

        /**
         * Takes a dimension resource id, while size takes pixels.
         */
        public Builder sizeRes(int dimenRes) {
            builder.sizeResId(dimenRes);
            return this;
        }

        public Builder margin(int left, int right) {
            builder.margin(left, right);
            return this;
        }

        public Builder filter(ItemFilter filter) {
            // The filter becomes the library's visibility provider, so a row for which filter
            // returns true gets no line.
            builder.visibilityProvider(filter::filter);
            return this;
        }

        public LineItemDecoration build() {
            return new LineItemDecoration(builder.build());
        }
    }
}
