/*
 * Full-screen pager preview of image paths, opened with an ImgPaths list and a start Position,
 * with a title showing the page number and the total. The delete action asks for confirmation and
 * removes the shown path. PreviewPagerAdapter holds the same list and rebuilds its pages on
 * notifyDataSetChanged. On finish the remaining paths go back under NewImgPaths with RESULT_OK,
 * but only when the count has changed; PickResultView reads that result for request 1001.
 */
package com.ixrivex.android.widget.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.ixrivex.common.base.view.CommonActionBar;

import app.common.base.activity.BaseMvpActivity;
import app.util2.StatusBarUtils;
import app.util2.StringUtils2;
import app.util2.ViewUtils;


import java.util.ArrayList;

public class ImagePreviewActivity extends BaseMvpActivity {
    @BindView(com.ixrivex.awoo.R.id.action_bar)
    CommonActionBar actionBar;
    private PreviewPagerAdapter adapter;
    private ArrayList<String> imagePaths;
    /**
     * Size at open; finish compares against it to decide whether anything was deleted.
     */
    private int initialCount;
    @BindView(com.ixrivex.awoo.R.id.view_pager)
    ViewPager viewPager;
    public int startPosition = 0;

    @Override
    protected int getLayoutResId() {
        return com.ixrivex.awoo.R.layout.activity_image_prview;
    }

    private void showDeleteDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(com.ixrivex.awoo.R.string.tips);//提示
        builder.setMessage(com.ixrivex.awoo.R.string.confirm_delete_photo);//提示内容
        builder.setNegativeButton(com.ixrivex.awoo.R.string.cancel, null);//设置按钮
        builder.setPositiveButton(com.ixrivex.awoo.R.string.determine,
                (dialog, which) -> {
                    // Removing from imagePaths also changes the adapter's data, because both hold
                    // the same list.
                    final int removePosition = viewPager.getCurrentItem();
                    imagePaths.remove(removePosition);
                    if (imagePaths.size() > 0) {
                        adapter.notifyDataSetChanged();
                        // Reads the pager's current item after the data change rather than
                        // removePosition, because removing the last page can move the pager back.
                        updateTitle(viewPager.getCurrentItem());
                    } else {
                        // Deleting the last image closes the screen, and finish returns the
                        // now-empty list.
                        finish();
                    }
                });
        builder.show();
    }

    @Override
    protected void setStatusBarTranslucent() {

    }

    @Override
    protected void initRouter() {
        StatusBarUtils.setStatusBarBackground(this, com.ixrivex.awoo.R.color.colorPrimaryDark);
    }

    @Override
    public void finish() {
        // The list only shrinks here, so a changed size means deletions. Otherwise no result is
        // set and the caller sees RESULT_CANCELED.
        if (initialCount != imagePaths.size()) {
            final Intent intent = new Intent();
            intent.putExtra("NewImgPaths", imagePaths);
            setResult(Activity.RESULT_OK, intent);
        }
        super.finish();
    }

    public void updateTitle(int index) {
        // index is zero-based, so the first of three images shows "1 / 3".
        actionBar.setTitle(StringUtils2.format("%d / %d", index + 1, imagePaths.size()));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionBar.setLeftImage(ViewUtils.loadTintedDrawable(com.ixrivex.awoo.R.drawable.action_bar_return_black, Color.WHITE))
                .setLeftClickListener(v -> finish())
                .setLineVisible(false)
                .setRightImageRes(com.ixrivex.awoo.R.drawable.ic_picker_delete, com.ixrivex.awoo.R.string.delete)
                .setRightClickListener(v -> showDeleteDialog());
        imagePaths = getIntent().getStringArrayListExtra("ImgPaths");
        if (imagePaths == null) {
            // A missing extra gives an empty pager, and with initialCount 0 finish returns
            // nothing.
            imagePaths = new ArrayList<>();
        }
        initialCount = imagePaths.size();
        startPosition = getIntent().getIntExtra("Position", 0);

        adapter = new PreviewPagerAdapter(this, imagePaths);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(startPosition);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                ImagePreviewActivity.this.updateTitle(position);
            }
        });

        // Needed because the page listener is added after setCurrentItem and so never reports the
        // start page.
        updateTitle(startPosition);
    }
}
