/*
 * Shows the pictures being published as a full-size pager with a strip of thumbnails below, and
 * keeps the pager page and the highlighted thumbnail in step through position. The list and
 * starting index come from the launching intent. The strip's add item opens an image picker whose
 * picks are appended, and the add-sound button opens PictureDubbingActivity with the list. Both
 * the finish button and a successful dubbing result send the list back as RESULT_OK under the
 * PictureDubbingList key.
 */
package com.ixrivex.android.module.publish.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixrivex.android.module.common.activity.BaseActionBarActivity;
import com.ixrivex.android.module.publish.adapter.PicturePreviewPagerAdapter;
import com.ixrivex.android.module.publish.adapter.PictureSmallPreviewAdapter;
import com.ixrivex.android.module.publish.bean.PostMediaInfo;
import com.ixrivex.android.widget.imagepicker.PickResultView;
import com.ixrivex.awoo.R;
import com.ixrivex.common.widget.viewpager.HackyViewPager;

import app.session.UiHelper;
import app.util2.ViewUtils;

import com.zhihu.matisse.Matisse;

import java.util.ArrayList;
import java.util.List;

public class PublishPicturePreviewActivity extends BaseActionBarActivity {

  @BindView(R.id.view_pager)
  HackyViewPager viewPager;
  @BindView(R.id.recycler_view)
  RecyclerView recyclerView;

  private PicturePreviewPagerAdapter pagerAdapter;

  /**
   * The list handed in by the caller; picker results grow it, a dubbing result replaces it, and it
   * is returned on finish.
   */
  private ArrayList<PostMediaInfo> pictures;
  private PictureSmallPreviewAdapter previewAdapter;
  /**
   * Index of the page last selected; sent to the dubbing screen as its starting position.
   */
  private int position;

  private void selectPage(int index) {
    // The pager's page listener then updates position and the thumbnail highlight.
    viewPager.setCurrentItem(index);
  }

  private void updateCurrentPosition(int position) {
    this.position = position;
    previewAdapter.setSelectedPosition(position);
  }

  /**
   * Returns the current list as RESULT_OK and closes the screen. The right text's click and the
   * dubbing result both use it.
   */
  private void finishWithPictures() {
    Intent intent = new Intent();
    intent.putExtra("PictureDubbingList", pictures);
    setResult(RESULT_OK, intent);
    finish();
  }

  private void initPreview() {
    pictures = (ArrayList<PostMediaInfo>) getIntent().getSerializableExtra("PictureDubbingList");
    position = getIntent().getIntExtra("Position", 0);
    initRightText();
    initRecyclerView();

    pagerAdapter = new PicturePreviewPagerAdapter(this, pictures);
    viewPager.setAdapter(pagerAdapter);

    viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
      @Override
      public void onPageSelected(int i) {
        updateCurrentPosition(i);
      }
    });

    // The page listener only fires on a page change, so when the requested page is already current
    // the highlight is set directly; for example, Position 0 with the pager at 0 takes this
    // branch.
    if (position == viewPager.getCurrentItem()) {
      updateCurrentPosition(position);
    } else {
      viewPager.setCurrentItem(position);
    }
  }

  private void initRecyclerView() {
    recyclerView.addItemDecoration(UiHelper.createSpaceDecoration(dpToPx(8)));
    // Given the same pictures list as the pager adapter.
    previewAdapter = new PictureSmallPreviewAdapter(pictures, 0);
    recyclerView.setAdapter(previewAdapter);
    previewAdapter.setOnItemClickListener(this::onPreviewItemClick);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Cancelled results and results without data leave the list as it is.
    if (resultCode != RESULT_OK || data == null) {
      return;
    }

    switch (requestCode) {
      case 1000:
        // Picked paths are converted and appended to the end, then both adapters are told to
        // refresh.
        List<String> imagePathList = Matisse.obtainPathResult(data);
        pictures.addAll(PickResultView.toPublishMedia(imagePathList));
        pagerAdapter.notifyDataSetChanged();
        previewAdapter.notifyDataSetChanged();
        break;
      case 1002:
        // The dubbing screen's list replaces the local one and is returned at once, so the pager
        // is not refreshed.
        pictures = (ArrayList<PostMediaInfo>) data.getSerializableExtra("PictureDubbingList");
        finishWithPictures();
        break;
    }
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.activity_publish_picture_preview;
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    createActionBarFromRes(R.string.selected_picture);
    initPreview();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  protected void onRightTextViewReady(@org.jetbrains.annotations.NotNull TextView textView, @org.jetbrains.annotations.NotNull RelativeLayout.LayoutParams params) {
    super.onRightTextViewReady(textView, params);
    textView.setText(R.string.finish);
  }

  @Override
  protected void onRightTextClick(View view) {
    finishWithPictures();
  }

  public void onPreviewItemClick(BaseQuickAdapter adapter, View view, int position) {
    if (previewAdapter.isAddItem(position)) {
      // The picker limit is nine minus the current count; with 6 pictures it allows 3 more.
      UiHelper.pickImagesWithLimit(activity, 9 - pictures.size());
    } else {
      selectPage(position);
    }
  }

  @OnClick(R.id.tv_add_sound)
  public void onViewClicked(View view) {
    // A click that isFastClick reports as too quick is ignored.
    if (ViewUtils.isFastClick(new Object[]{view}, this, 117)) {
      return;
    }

    switch (view.getId()) {
      case R.id.tv_add_sound:
        Intent intent = new Intent(activity, PictureDubbingActivity.class);
        intent.putExtra("PictureDubbingList", pictures);
        intent.putExtra("Position", position);
        // The result comes back to onActivityResult under request code 1002.
        activity.startActivityForResult(intent, 1002);
        break;
    }
  }
}
