/*
 * Connects a PublishActivity to its layout. Each required view is looked up by id under a root
 * view, cast to the field's type and stored on the activity. Seven of those views get click
 * listeners that call the matching activity handler. The constructor has to run once the
 * activity's content is in place, since every lookup is required and fails when its id is absent.
 * unbind() undoes this once: it nulls the activity fields, detaches each listener and drops the
 * binding's own view references.
 */
package com.ixrivex.android.module.publish.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrivex.android.module.match.view.DialectSelectView;
import com.ixrivex.android.module.publish.view.PublishAudioView;
import com.ixrivex.android.widget.im.emoji.common.widget.MentionEditText;
import com.ixrivex.android.widget.imagepicker.PickResultView;
import com.ixrivex.awoo.R;

public class PublishActivity_ViewBinding implements Unbinder {
  /**
   * The activity receiving the bindings; unbind() sets it to null, which is how a second unbind()
   * call is detected.
   */
  private PublishActivity target;

  /**
   * Each ...View field holds a clickable view so unbind() can take its listener off later.
   */
  private View tvTopicView;

  private View tvFlashChatView;

  private View tvAnonymousView;

  private View tvVisibleTypeView;

  private View tvTopicSelectedView;

  /**
   * fl_add_picture and fl_add_voice have a click handler but no activity field, so these two
   * references are the only way unbind() reaches them.
   */
  private View flAddPictureView;

  private View flAddVoiceView;

  @UiThread
  public PublishActivity_ViewBinding(PublishActivity target) {
    // Uses the window's decor view as the search root, so an id anywhere in the activity's window
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishActivity_ViewBinding(final PublishActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view is not of the given class;
    // the quoted text names the field in that error.
    target.pickResultView = Utils.findRequiredViewAsType(source, R.id.pick_result_view, "field 'pickResultView'", PickResultView.class);
    target.publishText = Utils.findRequiredViewAsType(source, R.id.publish_text, "field 'publishText'", MentionEditText.class);
    // A view that is both a field and a click target is found once, cast separately, and its
    // listener is set on that same instance.
    view = Utils.findRequiredView(source, R.id.tv_topic, "field 'tvTopic' and method 'onTopicClicked'");
    target.tvTopic = Utils.castView(view, R.id.tv_topic, "field 'tvTopic'", TextView.class);
    tvTopicView = view;
    // The debouncing listener drops a click that arrives before the previous one's debounce has
    // been reset, so rapid repeated taps do not all reach onTopicClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTopicClicked();
      }
    });
    target.audioView = Utils.findRequiredViewAsType(source, R.id.audio_view, "field 'audioView'", PublishAudioView.class);
    target.topicRecommendView = Utils.findRequiredViewAsType(source, R.id.topic_recommend_view, "field 'topicRecommendView'", RecyclerView.class);
    // Stored as a plain View, with no cast.
    target.toolbarContainer = Utils.findRequiredView(source, R.id.toolbar_container, "field 'toolbarContainer'");
    view = Utils.findRequiredView(source, R.id.tv_flash_chat, "field 'tvFlashChat' and method 'onFlashChatClicked'");
    target.tvFlashChat = Utils.castView(view, R.id.tv_flash_chat, "field 'tvFlashChat'", TextView.class);
    tvFlashChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFlashChatClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_anonymous, "field 'tvAnonymous' and method 'onAnonymousClicked'");
    target.tvAnonymous = Utils.castView(view, R.id.tv_anonymous, "field 'tvAnonymous'", TextView.class);
    tvAnonymousView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAnonymousClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_visible_type, "field 'tvVisibleType' and method 'onVisibleToFriendClicked'");
    target.tvVisibleType = Utils.castView(view, R.id.tv_visible_type, "field 'tvVisibleType'", TextView.class);
    tvVisibleTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The view named tv_visible_type calls onVisibleToFriendClicked; the handler name does not
        // follow the id.
        target.onVisibleToFriendClicked();
      }
    });
    target.cbPublishToFC = Utils.findRequiredViewAsType(source, R.id.cb_publish_to_fc, "field 'cbPublishToFC'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_topic_selected, "field 'tvTopicSelected' and method 'onTopicSelectedClicked'");
    target.tvTopicSelected = Utils.castView(view, R.id.tv_topic_selected, "field 'tvTopicSelected'", TextView.class);
    tvTopicSelectedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTopicSelectedClicked();
      }
    });
    target.dialectSelectView = Utils.findRequiredViewAsType(source, R.id.dialect_select_view, "field 'dialectSelectView'", DialectSelectView.class);
    target.topicContainer = Utils.findRequiredViewAsType(source, R.id.topic_container, "field 'topicContainer'", ViewGroup.class);
    target.settingContainer = Utils.findRequiredViewAsType(source, R.id.setting_container, "field 'settingContainer'", ViewGroup.class);
    target.lineMiddleView = Utils.findRequiredView(source, R.id.line_middle_view, "field 'lineMiddleView'");
    target.mediaContainer = Utils.findRequiredViewAsType(source, R.id.media_container, "field 'mediaContainer'", LinearLayout.class);
    // Only the method is named in the description, because no field receives this view.
    view = Utils.findRequiredView(source, R.id.fl_add_picture, "method 'onPhotoClicked'");
    flAddPictureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPhotoClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_add_voice, "method 'onAddVoiceClicked'");
    flAddVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddVoiceClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishActivity target = this.target;
    // A second unbind() finds target already null and throws instead of clearing twice.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared first so any later unbind() call hits the check above.
    this.target = null;

    target.pickResultView = null;
    target.publishText = null;
    target.tvTopic = null;
    target.audioView = null;
    target.topicRecommendView = null;
    target.toolbarContainer = null;
    target.tvFlashChat = null;
    target.tvAnonymous = null;
    target.tvVisibleType = null;
    target.cbPublishToFC = null;
    target.tvTopicSelected = null;
    target.dialectSelectView = null;
    target.topicContainer = null;
    target.settingContainer = null;
    target.lineMiddleView = null;
    target.mediaContainer = null;

    // Removing each listener drops the anonymous object that holds the activity, so the views no
    // longer keep it reachable through these listeners.
    tvTopicView.setOnClickListener(null);
    tvTopicView = null;
    tvFlashChatView.setOnClickListener(null);
    tvFlashChatView = null;
    tvAnonymousView.setOnClickListener(null);
    tvAnonymousView = null;
    tvVisibleTypeView.setOnClickListener(null);
    tvVisibleTypeView = null;
    tvTopicSelectedView.setOnClickListener(null);
    tvTopicSelectedView = null;
    flAddPictureView.setOnClickListener(null);
    flAddPictureView = null;
    flAddVoiceView.setOnClickListener(null);
    flAddVoiceView = null;
  }
}
