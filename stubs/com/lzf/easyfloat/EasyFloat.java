// Stand-in for EasyFloat's EasyFloat (not served by Maven Central): an app float is one view, shown in the content
// frame of each resumed activity that its filter does not exclude, placed by gravity and offsets; it can be dragged
// and (RESULT_HORIZONTAL/LEFT/RIGHT) snaps to the nearer side.
package com.lzf.easyfloat;

import android.animation.Animator;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnFloatAnimator;
import com.lzf.easyfloat.interfaces.OnFloatCallbacks;
import com.lzf.easyfloat.interfaces.OnInvokeView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class EasyFloat {
    public static final Companion Companion = new Companion();
    private static final Map<String, FloatHolder> FLOATS = new HashMap<>();

    private EasyFloat() {
    }

    public static Builder with(Context context) {
        return Companion.with(context);
    }

    public static void dismiss(String tag) {
        Companion.dismiss(tag);
    }

    public static void hide(String tag) {
        Companion.hide(tag);
    }

    public static void show(String tag) {
        Companion.show(tag);
    }

    public static boolean isShow(String tag) {
        return Companion.isShow(tag);
    }

    public static final class Companion {
        private Companion() {
        }

        public Builder with(Context context) {
            return new Builder(context);
        }

        public void dismiss(String tag) {
            FloatHolder holder = FLOATS.remove(tag == null ? Builder.DEFAULT_TAG : tag);
            if (holder != null) holder.dismiss();
        }

        public void hide(String tag) {
            FloatHolder holder = FLOATS.get(tag == null ? Builder.DEFAULT_TAG : tag);
            if (holder != null) holder.setVisible(false);
        }

        public void show(String tag) {
            FloatHolder holder = FLOATS.get(tag == null ? Builder.DEFAULT_TAG : tag);
            if (holder != null) holder.setVisible(true);
        }

        public boolean isShow(String tag) {
            FloatHolder holder = FLOATS.get(tag == null ? Builder.DEFAULT_TAG : tag);
            return holder != null && holder.view.getVisibility() == View.VISIBLE && holder.view.getParent() != null;
        }

        public View getFloatView(String tag) {
            FloatHolder holder = FLOATS.get(tag == null ? Builder.DEFAULT_TAG : tag);
            return holder == null ? null : holder.view;
        }
    }

    public static final class Builder {
        static final String DEFAULT_TAG = "default";
        final Context context;
        String tag = DEFAULT_TAG;
        ShowPattern showPattern = ShowPattern.CURRENT_ACTIVITY;
        SidePattern sidePattern = SidePattern.DEFAULT;
        int gravity = Gravity.TOP | Gravity.START;
        int offsetX;
        int offsetY;
        OnFloatAnimator animator;
        final Set<Class<?>> filter = new HashSet<>();
        OnFloatCallbacks callbacks;
        int layoutId;
        OnInvokeView invokeView;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setShowPattern(ShowPattern showPattern) {
            this.showPattern = showPattern;
            return this;
        }

        public Builder setSidePattern(SidePattern sidePattern) {
            this.sidePattern = sidePattern;
            return this;
        }

        public Builder setGravity(int gravity, int offsetX, int offsetY) {
            this.gravity = gravity;
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            return this;
        }

        public Builder setAnimator(OnFloatAnimator animator) {
            this.animator = animator;
            return this;
        }

        public Builder setFilter(Class<?>... clazz) {
            filter.addAll(Arrays.asList(clazz));
            return this;
        }

        public Builder registerCallbacks(OnFloatCallbacks callbacks) {
            this.callbacks = callbacks;
            return this;
        }

        public Builder setLayout(int layoutId, OnInvokeView invokeView) {
            this.layoutId = layoutId;
            this.invokeView = invokeView;
            return this;
        }

        public void show() {
            if (FLOATS.containsKey(tag)) {
                if (callbacks != null) callbacks.createdResult(false, "Tag exception. You need to set different EasyFloat tag.", null);
                return;
            }
            if (layoutId == 0) {
                if (callbacks != null) callbacks.createdResult(false, "No layout exception. You need to set up the layout file.", null);
                return;
            }
            FloatHolder holder = new FloatHolder(this);
            FLOATS.put(tag, holder);
            if (callbacks != null) callbacks.createdResult(true, null, holder.view);
            // Whatever the show pattern, this stub puts the float in the content frame of the
            // app's own activities. In EasyFloat, FOREGROUND, BACKGROUND and ALL_TIME make a
            // system float window instead, which needs the overlay permission. BACKGROUND and
            // ALL_TIME floats can also appear outside the app.
            Activity current = context instanceof Activity ? (Activity) context : com.blankj.utilcode.util.ActivityUtils.getTopActivity();
            if (current != null) holder.attach(current);
        }
    }

    private static final class FloatHolder implements Application.ActivityLifecycleCallbacks {
        final Builder config;
        final View view;
        final Application application;
        private float downX, downY, startX, startY;
        private boolean dragging;

        FloatHolder(Builder config) {
            this.config = config;
            this.application = (Application) config.context.getApplicationContext();
            FrameLayout frame = new FrameLayout(config.context);
            LayoutInflater.from(config.context).inflate(config.layoutId, frame, true);
            this.view = frame;
            if (config.invokeView != null) config.invokeView.invoke(frame.getChildAt(0));
            frame.setOnTouchListener(this::onTouch);
            if (config.showPattern != ShowPattern.CURRENT_ACTIVITY) application.registerActivityLifecycleCallbacks(this);
        }

        boolean allowed(Activity activity) {
            return !config.filter.contains(activity.getClass());
        }

        void attach(Activity activity) {
            if (!allowed(activity)) return;
            ViewGroup content = activity.findViewById(android.R.id.content);
            if (content == null || view.getParent() == content) return;
            detach();
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, config.gravity);
            lp.leftMargin = Math.max(0, config.offsetX);
            lp.rightMargin = Math.max(0, -config.offsetX);
            lp.topMargin = Math.max(0, config.offsetY);
            lp.bottomMargin = Math.max(0, -config.offsetY);
            content.addView(view, lp);
            if (config.animator != null) {
                // This stub gives enterAnim a fresh, empty WindowManager.LayoutParams and not the
                // float's own window params, which EasyFloat passes so the animator can move the
                // window.
                Animator enter = config.animator.enterAnim(view, new WindowManager.LayoutParams(),
                        (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE), config.sidePattern);
                if (enter != null) enter.start();
            }
            if (config.callbacks != null) config.callbacks.show(view);
        }

        void detach() {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
                if (config.callbacks != null) config.callbacks.hide(view);
            }
        }

        void setVisible(boolean visible) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        /**
         * This stub never runs the animator's exitAnim when dismissing, unlike EasyFloat, which
         * plays it before the float is removed.
         */
        void dismiss() {
            application.unregisterActivityLifecycleCallbacks(this);
            detach();
            if (config.callbacks != null) config.callbacks.dismiss();
        }

        private boolean onTouch(View v, MotionEvent event) {
            if (config.callbacks != null) config.callbacks.touchEvent(v, event);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    downY = event.getRawY();
                    startX = v.getTranslationX();
                    startY = v.getTranslationY();
                    dragging = false;
                    return false;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getRawX() - downX, dy = event.getRawY() - downY;
                    if (!dragging && Math.hypot(dx, dy) < 8 * v.getResources().getDisplayMetrics().density) return false;
                    dragging = true;
                    v.setTranslationX(startX + dx);
                    v.setTranslationY(startY + dy);
                    if (config.callbacks != null) config.callbacks.drag(v, event);
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (!dragging) return false;
                    dragging = false;
                    snap(v);
                    if (config.callbacks != null) config.callbacks.dragEnd(v);
                    return true;
            }
            return false;
        }

        private void snap(View v) {
            if (!(v.getParent() instanceof View)) return;
            int parentWidth = ((View) v.getParent()).getWidth();
            float left = v.getLeft() + v.getTranslationX();
            boolean toLeft;
            // In this stub only RESULT_LEFT, RESULT_RIGHT and RESULT_HORIZONTAL move the view
            // after a drag, and every other side pattern leaves it where it was dropped. EasyFloat
            // also handles the vertical, side and AUTO patterns.
            switch (config.sidePattern) {
                case RESULT_LEFT: toLeft = true; break;
                case RESULT_RIGHT: toLeft = false; break;
                case RESULT_HORIZONTAL: toLeft = left + v.getWidth() / 2f < parentWidth / 2f; break;
                default: return;
            }
            float target = toLeft ? -v.getLeft() : parentWidth - v.getWidth() - v.getLeft();
            v.animate().translationX(target).setDuration(200).start();
        }

        @Override
        public void onActivityResumed(Activity activity) {
            attach(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (view.getParent() != null && view.getRootView() == activity.getWindow().getDecorView()) detach();
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
