/*
 * Screen where the user writes feedback text, attaches up to three pictures and submits them. On
 * submit, text-only feedback goes straight to the API; with pictures, they are first compressed on
 * an IO thread, then each file is uploaded, and the list of returned URLs is sent along with the
 * text. The submit button is enabled only while the text is not blank, kept in step by the
 * TextWatcher callbacks. Picker results reach pickResultView through onActivityResult, and each Rx
 * subscription is registered with addDisposable.
 */
package com.ixrivex.android.module.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixrivex.android.model.bean.request.FeedbackReq;
import com.ixrivex.android.module.common.activity.BaseActionBarActivity;
import com.ixrivex.android.module.my.adapter.FeedbackTipsAdapter;
import com.ixrivex.android.widget.imagepicker.PickResultView;
import com.ixrivex.awoo.R;

import app.network.ServiceLocator;
import app.article.feed.MediaUploader;
import app.util2.CollectionUtils;
import app.util2.ResourceUtils;
import app.util2.RxUtils;
import app.util2.StringUtils2;
import app.util2.ViewUtils;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;
import io.reactivex.SingleObserver;

import app.net.observer.ResultObserver;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FeedbackActivity extends BaseActionBarActivity implements TextWatcher, TagFlowLayout.OnTagClickListener {
  @BindView(R.id.pick_result_view)
  PickResultView pickResultView;
  @BindView(R.id.btn_submit)
  Button btnSubmit;
  private FeedbackTipsAdapter emojiAdapter;
  @BindView(R.id.et_feedback)
  EditText etFeedback;

  /**
   * Passed to pickResultView in initViews, which caps how many pictures can be attached.
   */
  private int maxPhotoCount = 3;

  /**
   * Called with the compressed files; flatMap uploads each file through MediaUploader, and toList
   * gathers the returned strings into one list for submitFeedback. flatMap does not keep source
   * order, so the URLs may come back in a different order than the files.
   */
  private void uploadPhotos(List<File> files) {
    Observable.fromIterable(files)
        .flatMap(file -> MediaUploader.uploadSingleFile(file,true))
        .toList()
        .subscribe(new SingleObserver<List<String>>() {
          @Override
          public void onSubscribe(Disposable d) {
            addDisposable(d);
          }

          @Override
          public void onSuccess(List<String> value) {
            submitFeedback(value);
          }

          @Override
          public void onError(Throwable e) {
            // A failure on any single upload ends the whole chain here, so no feedback is
            // submitted and the loading state is cleared.
            showSnackbarRes(R.string.fail_to_upload_photo);
            hideLoading();
          }
        });
  }

  /**
   * Whitespace-only text counts as blank, so "   " leaves the button disabled.
   */
  private void updateSubmitEnabled() {
    btnSubmit.setEnabled(StringUtils2.isNotBlank(etFeedback.getText()));
  }

  private void initViews() {
    pickResultView.setMaxCount(maxPhotoCount);
    pickResultView.setShowAddWhenEmpty(true);
    etFeedback.addTextChangedListener(this);
    // Run once here so the button starts disabled for the initially empty text; afterwards
    // afterTextChanged keeps it current.
    updateSubmitEnabled();
  }

  @Override
  public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

  }

  @Override
  public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

  }

  @Override
  public void afterTextChanged(Editable s) {
    updateSubmitEnabled();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Forwarded after the super call so the picker view can pick up the chosen images from the
    // returned intent.
    pickResultView.onPickResult(requestCode, resultCode, data);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    createActionBarFromRes(R.string.suggestion_feedback);
    getCommonActionBar().setLineVisible(true);

    initViews();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  @OnClick(R.id.btn_submit)
  public void onSubmit() {
    if (ViewUtils.isFastClick(new Object[0], this, 128)) {
      return;
    }
    if (!ViewUtils.isTextNotEmpty(etFeedback,
        ResourceUtils.getString2(R.string.please_enter_what_you_need_to_feedback))) {
      return;
    }
    // Paths come from the picker; with none, feedback is sent with a null picture list and no
    // upload step.
    ArrayList<String> paths = pickResultView.getPictureStringList();
    if (CollectionUtils.isNotEmpty(paths)) {
      //压缩图片
      compressPictures(paths);
    } else {
      submitFeedback(null);
    }
  }

  /**
   * pictureUrls is null for text-only feedback, or the uploaded URLs when pictures were attached.
   */
  private void submitFeedback(List<String> pictureUrls) {
    FeedbackReq req = new FeedbackReq();
    req.picture = pictureUrls;
    req.text = etFeedback.getText().toString();

    ServiceLocator.getApi().submitFeedback(req)
        .compose(RxUtils.mainThreadTransformer())
        .subscribe(new ResultObserver<Void>() {
          @Override
          public void onSubscribe(Disposable d) {
            addDisposable(d);
            showEmpty();
          }

          @Override
          public void onSuccess(Void result) {
            // The activity closes only when the user dismisses the success dialog; onFinish below
            // clears the loading state on success and on failure.
            showDialogRes(R.string.submit_feedback_success,
                (dialog, which) -> finish());
          }

          @Override
          public void onFinish() {
            hideLoading();
          }
        });
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.activity_feedback;
  }

  @Override
  protected int getBackgroundResId() {
    return R.color.block_color;
  }

  @Override
  protected boolean isLightStatusBar() {
    return false;
  }

  @Override
  public boolean onTagClick(View view, int position, com.zhy.view.flowlayout.FlowLayout holder) {
    String content = emojiAdapter.getItem(position);
    // Appends the tapped item at the end of the current text, which in turn fires afterTextChanged
    // and updates the submit button.
    etFeedback.getText().insert(etFeedback.getText().length(), content);
    return false;
  }

  /**
   * compressImages runs on an IO thread because it does disk work, and the result is delivered on
   * the main thread before uploadPhotos starts.
   */
  private void compressPictures(ArrayList<String> pictures) {
    Observable.just(pictures).subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .map(imagePaths -> compressImages(imagePaths))
        .compose(RxUtils.mainThreadTransformer())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(new Observer<List<File>>() {
          @Override
          public void onSubscribe(Disposable d) {
            addDisposable(d);
            showEmpty();
          }

          @Override
          public void onNext(List<File> files) {
            uploadPhotos(files);
          }

          @Override
          public void onError(Throwable e) {
            // A compression failure only clears the loading state; no message is shown and nothing
            // is uploaded.
            hideLoading();
          }

          @Override
          public void onComplete() {

          }
        });
  }

  /**
   * Luban's ignoreBy(80) leaves images smaller than 80 KB uncompressed; get() runs synchronously,
   * which is why the caller keeps this off the main thread.
   */
  private List<File> compressImages(List<String> imagePaths) throws IOException {
    return top.zibin.luban.Luban.with(this)
        .load(imagePaths)
        .ignoreBy(80)
        .get();
  }
}
