/*
 * Connects SettingActivity to its layout. Four fields get their views, and thirteen rows get a
 * DebouncingOnClickListener that forwards every click to onViewClicked. The three rows that are
 * both fields and clickable are found once, cast for the field, and reused for the listener. Each
 * clickable view is kept in its own field so unbind can detach its listener later. unbind also
 * nulls the activity's fields, and it may run only once.
 */
package com.ixrivex.android.module.setting.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrivex.android.module.setting.view.SettingItemView;
import com.ixrivex.awoo.R;

public class SettingActivity_ViewBinding implements Unbinder {
   /**
    * Non-null until unbind; unbind treats null here as a sign that bindings were already cleared
    * and rejects the call.
    */
   private SettingActivity target;
   /**
    * This and the twelve fields below exist only so unbind can reach each clicked view and remove
    * its listener.
    */
   private View clearCacheViewClick;
   private View checkUpdateViewClick;
   private View selectLanguageViewClick;
   private View personalInformationViewClick;
   private View myVoiceCardViewClick;
   private View blacklistViewClick;
   private View messageNotifyViewClick;
   private View privacySettingViewClick;
   private View modifyPasswordViewClick;
   private View suggestionFeedbackViewClick;
   private View exitLoginClick;
   private View cancelAccountClick;
   private View aboutUsViewClick;

   @UiThread
   public SettingActivity_ViewBinding(SettingActivity target) {
      // Looks views up from the window's decor view, so every bound id must be somewhere in that
      // window.
      this(target, target.getWindow().getDecorView());
   }

   @Override
   @CallSuper
   public void unbind() {
      SettingActivity target = this.target;
      if (target == null) {
         // Reached on a second unbind, because the first one nulls target.
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         // target is nulled before the clean-up steps, so a later unbind throws even if this one
         // stops partway.
         this.target = null;
         target.container = null;
         target.clearCacheView = null;
         target.checkUpdateView = null;
         target.selectLanguageView = null;
         // Detaching matters because each anonymous listener captures the final target. Without
         // this, the view would keep the activity reachable.
         clearCacheViewClick.setOnClickListener(null);
         this.clearCacheViewClick = null;
         this.checkUpdateViewClick.setOnClickListener(null);
         this.checkUpdateViewClick = null;
         this.selectLanguageViewClick.setOnClickListener(null);
         this.selectLanguageViewClick = null;
         this.personalInformationViewClick.setOnClickListener(null);
         this.personalInformationViewClick = null;
         this.myVoiceCardViewClick.setOnClickListener(null);
         this.myVoiceCardViewClick = null;
         this.blacklistViewClick.setOnClickListener(null);
         this.blacklistViewClick = null;
         this.messageNotifyViewClick.setOnClickListener(null);
         this.messageNotifyViewClick = null;
         this.privacySettingViewClick.setOnClickListener(null);
         this.privacySettingViewClick = null;
         this.modifyPasswordViewClick.setOnClickListener(null);
         this.modifyPasswordViewClick = null;
         this.suggestionFeedbackViewClick.setOnClickListener(null);
         this.suggestionFeedbackViewClick = null;
         this.exitLoginClick.setOnClickListener(null);
         this.exitLoginClick = null;
         this.cancelAccountClick.setOnClickListener(null);
         this.cancelAccountClick = null;
         this.aboutUsViewClick.setOnClickListener(null);
         this.aboutUsViewClick = null;
      }
   }

   @UiThread
   public SettingActivity_ViewBinding(final SettingActivity target, View source) {
      // Stored first so unbind can find the activity again; every listener below calls target
      // directly.
      this.target = target;
      // container is bound only as a field, with no click listener.
      target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
      // Throws if the id is absent. The description string names both the field and the method in
      // that error.
      View view = Utils.findRequiredView(source, R.id.clear_cache_view, "field 'clearCacheView' and method 'onViewClicked'");
      // Checks that the same view is a SettingItemView before storing it, so the field and the
      // listener share one instance.
      target.clearCacheView = Utils.castView(view, R.id.clear_cache_view, "field 'clearCacheView'", SettingItemView.class);
      this.clearCacheViewClick = view;
      // The debouncing listener drops a click that arrives while an earlier click is still being
      // debounced, before onViewClicked applies its own fast-click check.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clickedView) {
            target.onViewClicked(clickedView);
         }
      });
      view = Utils.findRequiredView(source, R.id.check_update_view, "field 'checkUpdateView' and method 'onViewClicked'");
      target.checkUpdateView = Utils.castView(view, R.id.check_update_view, "field 'checkUpdateView'", SettingItemView.class);
      this.checkUpdateViewClick = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clickedView) {
            target.onViewClicked(clickedView);
         }
      });
      view = Utils.findRequiredView(source, R.id.select_language_view, "field 'selectLanguageView' and method 'onViewClicked'");
      target.selectLanguageView = Utils.castView(view, R.id.select_language_view, "field 'selectLanguageView'", SettingItemView.class);
      this.selectLanguageViewClick = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clickedView) {
            target.onViewClicked(clickedView);
         }
      });
      // From here on the rows are only clickable and the activity has no field for them, so only
      // the click reference is kept.
      view = Utils.findRequiredView(source, R.id.personal_information_view, "method 'onViewClicked'");
      this.personalInformationViewClick = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clickedView) {
            target.onViewClicked(clickedView);
         }
      });
      view = Utils.findRequiredView(source, R.id.my_voice_card_view, "method 'onViewClicked'");
      this.myVoiceCardViewClick = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clickedView) {
            target.onViewClicked(clickedView);
         }
      });
      view = Utils.findRequiredView(source, R.id.blacklist_view, "method 'onViewClicked'");
      this.blacklistViewClick = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clickedView) {
            target.onViewClicked(clickedView);
         }
      });
      view = Utils.findRequiredView(source, R.id.message_notify_view, "method 'onViewClicked'");
      this.messageNotifyViewClick = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clickedView) {
            target.onViewClicked(clickedView);
         }
      });
      view = Utils.findRequiredView(source, R.id.privacy_setting_view, "method 'onViewClicked'");
      this.privacySettingViewClick = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clickedView) {
            target.onViewClicked(clickedView);
         }
      });
      view = Utils.findRequiredView(source, R.id.modify_password_view, "method 'onViewClicked'");
      this.modifyPasswordViewClick = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clickedView) {
            target.onViewClicked(clickedView);
         }
      });
      view = Utils.findRequiredView(source, R.id.suggestion_feedback_view, "method 'onViewClicked'");
      this.suggestionFeedbackViewClick = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clickedView) {
            target.onViewClicked(clickedView);
         }
      });
      view = Utils.findRequiredView(source, R.id.exit_login, "method 'onViewClicked'");
      this.exitLoginClick = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clickedView) {
            target.onViewClicked(clickedView);
         }
      });
      view = Utils.findRequiredView(source, R.id.cancel_account, "method 'onViewClicked'");
      this.cancelAccountClick = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clickedView) {
            target.onViewClicked(clickedView);
         }
      });
      view = Utils.findRequiredView(source, R.id.about_us_view, "method 'onViewClicked'");
      this.aboutUsViewClick = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clickedView) {
            target.onViewClicked(clickedView);
         }
      });
   }
}
