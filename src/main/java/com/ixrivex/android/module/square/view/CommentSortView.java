/*
 * Lets the user switch comment ordering between hot and time. Clicking either label sets the
 * shared sortByHot flag, marks the matching label as selected and passes the new flag to an
 * optional listener. sortComments later reads that same flag to choose between the weight and the
 * time comparator, so the ordering always follows the last click. Hot starts selected. Both
 * shorter constructors delegate to the three-argument one, which inflates and binds the views in
 * initView.
 */
package com.ixrivex.android.module.square.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.ixrivex.android.model.bean.CommentInfo;
import com.ixrivex.awoo.R;

import app.common.interfaces.Consumer;
import app.data.comment.CommentTimeComparator;
import app.data.comment.CommentWeightComparator;
import app.util2.CollectionUtils;
import app.util2.ResourceUtils;
import app.util2.ViewUtils;

import java.util.Collections;
import java.util.List;

public class CommentSortView extends LinearLayout {
    /**
     * Injected by ButterKnife.bind in initView; they are null before the constructor finishes.
     */
    @BindView(R.id.tv_sort_hot)
    TextView tvSortHot;
    @BindView(R.id.tv_sort_time)
    TextView tvSortTime;

    /**
     * True means hot (weight) ordering. It starts true to agree with the hot label that initView
     * marks as selected.
     */
    private boolean sortByHot = true;
    /**
     * Called with the new flag after each real change; while it is null, changes are not reported.
     */
    private Consumer<Boolean> sortListener;

    public CommentSortView(Context context) {
        this(context, null);
    }

    public CommentSortView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public void setOnSortListener(Consumer<Boolean> sortListener) {
        this.sortListener = sortListener;
    }

    public CommentSortView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Keeps exactly one label selected so that the selection mirrors sortByHot.
     */
    private void updateSelection() {
        if (sortByHot) {
            tvSortHot.setSelected(true);
            tvSortTime.setSelected(false);
        } else {
            tvSortHot.setSelected(false);
            tvSortTime.setSelected(true);
        }
    }

    private void initView() {
        setOrientation(VERTICAL);
        LinearLayout.inflate(getContext(), R.layout.view_comment_sort, this);
        // Binding must follow inflate, because the ids only exist once the layout has been added
        // to this view.
        ButterKnife.bind(this);

        // line
        View line = new View(getContext());
        line.setBackgroundResource(R.color.line_light_color);
        // The view is vertical, so this divider is appended below the inflated labels at full
        // width; its height comes from the line_small_size dimension.
        addView(line, LayoutParams.MATCH_PARENT, ResourceUtils.getDimensionPixelSize2(R.dimen.line_small_size));

        // Sets the starting state directly instead of calling updateSelection; the result is the
        // same while sortByHot starts true.
        tvSortHot.setSelected(true);
    }

    @OnClick({R.id.tv_sort_hot, R.id.tv_sort_time})
    @Optional
    public void onSortViewClicked(View v) {
        // Clicks that ViewUtils.isFastClick judges too quick are dropped here, in addition to the
        // binder's debouncing.
        if (ViewUtils.isFastClick(new Object[]{v}, this, 66)) {
            return;
        }

        // Tapping the label that is already selected changes nothing, so the listener fires only
        // on an actual switch.
        if (v.isSelected()) {
            return;
        }

        // Any other id leaves sortByHot unchanged, but the selection is still redrawn and the
        // listener still called.
        switch (v.getId()) {
            case R.id.tv_sort_hot:
                sortByHot = true;
                break;
            case R.id.tv_sort_time:
                sortByHot = false;
                break;
        }

        updateSelection();

        // The listener receives true for hot and false for time.
        if (sortListener != null) {
            sortListener.accept(sortByHot);
        }
    }

    /**
     * Sorts the given list in place and returns the same instance, so the caller's list must be
     * mutable. A null or empty list is returned untouched.
     */
    public List<CommentInfo> sortComments(List<CommentInfo> comments) {
        if (CollectionUtils.isNotEmpty(comments)) {
            if (sortByHot) {
                Collections.sort(comments, new CommentWeightComparator());
            } else {
                Collections.sort(comments, new CommentTimeComparator());
            }
        }
        return comments;
    }

}
