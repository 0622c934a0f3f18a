/*
 * Full-screen music playlist dialog built around a pager. Its pages change only through the
 * OnPlayListFragmentListener and OnPlayListEditFragmentListener callbacks, never by swiping. Once
 * the view exists, setupViewPager locks swiping, swaps in a custom scroller, sizes the top mask
 * and attaches the adapter. After that, onClickAdd moves to page 1, onClickBack returns to page 0,
 * and onClickClose or a tap on the mask dismisses the dialog. The generated binding class fills
 * and clears maskView and viewPager, and every read of them throws if they are unset.
 */
package com.ixrivex.android.module.call.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ReflectUtils;
import com.ixrivex.android.module.call.adapter.pager.MusicPlayListPagerAdapter;
import com.ixrivex.android.module.call.interfaces.OnPlayListEditFragmentListener;
import com.ixrivex.android.module.call.interfaces.OnPlayListFragmentListener;
import com.ixrivex.android.module.common.view.viewpager.ViewPagerScroller;
import com.ixrivex.awoo.R;
import com.ixrivex.common.base.dialog.BaseDialog;
import app.mvp.fragment.BaseDialogFragment;
import app.util2.StatusBarUtils;
import app.util2.DimensionUtils;
import app.util2.ViewUtils;
import com.ixrivex.common.widget.viewpager.HackyViewPager;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MusicPlayListDialogFragment extends BaseDialogFragment implements OnPlayListFragmentListener, OnPlayListEditFragmentListener {
   public MusicPlayListDialogFragment() {
  }

   @Override
   public void onClickBack() {
      // The inherited viewBound flag gates the page switch, so a callback that arrives while the
      // views are not bound does nothing instead of throwing.
      if (this.viewBound) {
         HackyViewPager viewPager = this.viewPager;
         if(viewPager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewPager");
         }

         viewPager.setCurrentItem(0);
      }

   }

   /**
    * Every read of viewPager and maskView repeats the Kotlin-style null check, so running this
    * before the fields are set throws UninitializedPropertyAccessException.
    */
   private final void setupViewPager() {
      HackyViewPager viewPager = this.viewPager;
      if(viewPager == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewPager");
      }

      // With swiping off, only the setCurrentItem calls in the click callbacks change pages.
      viewPager.setCanScroll(false);

      // Reflection writes the new scroller into the pager's mScroller field; any failure is
      // printed and ignored, and the pager keeps its default scroller.
      try {
         viewPager = this.viewPager;
         if(viewPager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewPager");
         }

         // Swap in a custom scroller for page changes
         ReflectUtils reflect = ReflectUtils.reflect((Object)viewPager);
         FragmentActivity activity = this.activity;
         reflect.field("mScroller", (Object)(new ViewPagerScroller((Context)activity)));
      } catch (Exception e) {
         ((Throwable)e).printStackTrace();
      }

      View maskView = this.maskView;
      if(maskView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("maskView");
      }

      // The mask height is 28dp plus the status bar height; for example, at density 3 with a 72px
      // status bar it is 84 + 72 = 156px.
      ViewUtils.setLayoutHeight(maskView, DimensionUtils.dpToPx(28.0F) + StatusBarUtils.getStatusBarHeight());
      viewPager = this.viewPager;
      if(viewPager == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewPager");
      }

      // One page on each side of the current one is kept alive, so moving to a neighbouring page
      // does not recreate it.
      viewPager.setOffscreenPageLimit(1);
      // The child fragment manager ties the page fragments to this dialog's own lifecycle rather
      // than to the activity's.
      FragmentManager fragmentManager = this.getChildFragmentManager();
      Intrinsics.checkExpressionValueIsNotNull(fragmentManager, "childFragmentManager");
      this.pagerAdapter = new MusicPlayListPagerAdapter(fragmentManager);
      viewPager = this.viewPager;
      if(viewPager == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewPager");
      }

      MusicPlayListPagerAdapter adapter = this.pagerAdapter;
      if(adapter == null) {
         Intrinsics.throwUninitializedPropertyAccessException("pagerAdapter");
      }

      viewPager.setAdapter(adapter);
   }

   /**
    * Both setters reject null through checkParameterIsNotNull.
    */
   public final void setViewPager(@NotNull HackyViewPager viewPager) {
      Intrinsics.checkParameterIsNotNull(viewPager, "<set-?>");
      this.viewPager = viewPager;
   }

   public final void setMaskView(@NotNull View maskView) {
      Intrinsics.checkParameterIsNotNull(maskView, "<set-?>");
      this.maskView = maskView;
   }

   /**
    * Both getters throw UninitializedPropertyAccessException while the view is unbound or after
    * unbind has cleared it.
    */
   @NotNull
   public final View getMaskView() {
      View maskView = this.maskView;
      if(maskView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("maskView");
      }

      return maskView;
   }

   @NotNull
   public final HackyViewPager getViewPager() {
      HackyViewPager viewPager = this.viewPager;
      if(viewPager == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewPager");
      }

      return viewPager;
   }

   @Override
   public void onClickAdd() {
      if(this.viewBound) {
         HackyViewPager viewPager = this.viewPager;
         if(viewPager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewPager");
         }

         viewPager.setCurrentItem(1);
      }

   }

   /**
    * dismissAllowingStateLoss avoids the exception a plain dismiss raises once the host has saved
    * its state.
    */
   @Override
   public void onClickClose() {
      if(this.viewBound) {
         this.dismissAllowingStateLoss();
      }

   }

   /**
    * getContext must be non-null here, otherwise throwNpe raises a NullPointerException.
    */
   @Override
   @NotNull
   public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
      Context context = this.getContext();
      if(context == null) {
         Intrinsics.throwNpe();
      }

      return (Dialog)(new BaseDialog(context, R.style.FullscreenDialogStyle) {
         @Override
         protected void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A touch outside the window content also cancels the dialog.
            this.setCanceledOnTouchOutside(true);
            Window window = this.getWindow();
            if(window != null) {
               window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
               WindowManager.LayoutParams attributes = window.getAttributes();
               // MATCH_PARENT stretches the window across the whole screen, and dimAmount 0.5 half-darkens
               // what is behind it.
               attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
               attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
               attributes.dimAmount = 0.5F;
               attributes.windowAnimations = R.style.BottomInOutWindowAnimStyle;
               window.setAttributes(attributes);
               StatusBarUtils.makeWindowTranslucent(window);
            }

         }
      });
   }

   @OnClick({2131296901})
   public final void onViewClicked(@Nullable View view) {
      // Clicks that ViewUtils.isFastClick reports are dropped; a null view yields a null id and is
      // ignored.
      if(!ViewUtils.isFastClick(new Object[]{view}, (Object)this, 'O')) {
         Integer viewId;
         if(view != null) {
            viewId = Integer.valueOf(view.getId());
         } else {
            viewId = null;
         }

         // Only the mask view closes the dialog; any other id falls through with no effect.
         if(viewId != null && viewId.intValue() == R.id.mask_view) {
            this.onClickClose();
         }

      }
   }

   /**
    * The pager is configured each time a view is created, so a recreated view gets a fresh
    * adapter.
    */
   @Override
   public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
      Intrinsics.checkParameterIsNotNull(view, "view");
      super.onViewCreated(view, savedInstanceState);
      this.setupViewPager();
   }

   @Override
   protected int getLayoutId() {
      return R.layout.fragment_dialog_music_play_list;
   }

   private HashMap viewCache;
   /**
    * Looks up a view by id under the current root and remembers it. It returns null without
    * caching when there is no root view. A null findViewById result is stored, but reads back as
    * null, so the next call looks it up again.
    */
   public View findCachedView(int id) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap();
      }
      View view = (View)this.viewCache.get(id);
      if (view == null) {
         View root = this.getView();
         if (root == null) {
            return null;
         } else {
            view = root.findViewById(id);
            this.viewCache.put(id, view);
            return view;
         }
      } else {
         return view;
      }

   }

   /**
    * Called from onDestroyView so findCachedView never hands back views from a destroyed
    * hierarchy.
    */
   public void clearViewCache() {
      if (this.viewCache != null) {
         viewCache.clear();
      }

   }


   /**
    * Filled by MusicPlayListDialogFragment_ViewBinding and reset to null by its unbind.
    */
   @BindView(R.id.mask_view)
   @NotNull
   public View maskView;
   @BindView(R.id.view_pager)
   @NotNull
   public HackyViewPager viewPager;
   /**
    * Created anew on every setupViewPager call.
    */
   private MusicPlayListPagerAdapter pagerAdapter;

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      this.clearViewCache();
   }
}
