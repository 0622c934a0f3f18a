// Stand-in for PanelSwitchHelper's PanelSwitchHelper (not served by Maven Central): in the host's view tree, a
// tap on a panel's trigger view shows that panel (hiding the keyboard), focusing an EditText goes back to the
// keyboard, and the listeners hear keyboard, panel and focus changes; back or resetState closes both.
package com.effective.android.panel;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.effective.android.panel.interfaces.PanelHeightMeasurerBuilder;
import com.effective.android.panel.interfaces.listener.OnEditFocusChangeListenerBuilder;
import com.effective.android.panel.interfaces.listener.OnKeyboardStateListenerBuilder;
import com.effective.android.panel.interfaces.listener.OnPanelChangeListenerBuilder;
import com.effective.android.panel.interfaces.listener.OnViewClickListenerBuilder;
import com.effective.android.panel.utils.PanelUtil;
import com.effective.android.panel.view.panel.IPanelView;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Works on any view tree: the panels are the IPanelView views found under the root, and they are
 * switched by visibility alone, whereas the library needs its PanelSwitchLayout holding the
 * content and panel containers and throws at build time without one.
 */
public final class PanelSwitchHelper {
    private static final int STATE_NONE = -1;
    private static final int STATE_KEYBOARD = 0;
    private static final int STATE_PANEL = 1;

    private final Activity activity;
    private final View root;
    private final Builder builder;
    private final List<IPanelView> panels = new ArrayList<>();
    private final List<EditText> editTexts = new ArrayList<>();
    private int state = STATE_NONE;
    private boolean keyboardVisible;

    private PanelSwitchHelper(Builder builder, boolean showKeyboard) {
        this.builder = builder;
        this.activity = builder.activity;
        this.root = builder.root;
        collect(root);
        for (final IPanelView panel : panels) {
            ((View) panel).setVisibility(View.GONE);
            View trigger = root.findViewById(panel.getBindingTriggerViewId());
            if (trigger == null) continue;
            trigger.setOnClickListener(v -> {
                for (OnViewClickListenerBuilder l : builder.viewClickListeners) l.dispatch(v);
                if (state == STATE_PANEL && panel.isShowing()) {
                    if (panel.isTriggerViewCanToggle()) toKeyboardState();
                } else {
                    toPanelState(panel);
                }
            });
        }
        for (final EditText editText : editTexts) {
            editText.setOnFocusChangeListener((v, hasFocus) -> {
                for (OnEditFocusChangeListenerBuilder l : builder.editFocusListeners) l.dispatch(v, hasFocus);
                if (hasFocus) toKeyboardState();
            });
            editText.setOnClickListener(v -> {
                for (OnViewClickListenerBuilder l : builder.viewClickListeners) l.dispatch(v);
                toKeyboardState();
            });
        }
        root.getViewTreeObserver().addOnGlobalLayoutListener(this::checkKeyboard);
        if (showKeyboard) toKeyboardState();
    }

    private void collect(View view) {
        if (view instanceof IPanelView) panels.add((IPanelView) view);
        if (view instanceof EditText) editTexts.add((EditText) view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i));
        }
    }

    private void checkKeyboard() {
        View decor = activity.getWindow().getDecorView();
        Rect frame = new Rect();
        decor.getWindowVisibleDisplayFrame(frame);
        int height = decor.getHeight() - frame.bottom;
        boolean visible = height > decor.getHeight() / 5;
        if (visible == keyboardVisible) return;
        keyboardVisible = visible;
        if (visible) PanelUtil.setKeyBoardHeight(activity, height);
        for (OnKeyboardStateListenerBuilder l : builder.keyboardListeners) l.dispatch(visible, visible ? height : 0);
    }

    private EditText focusedEditText() {
        for (EditText editText : editTexts) if (editText.hasFocus()) return editText;
        return editTexts.isEmpty() ? null : editTexts.get(0);
    }

    private void hidePanels() {
        for (IPanelView panel : panels) ((View) panel).setVisibility(View.GONE);
    }

    public void toKeyboardState() {
        if (state == STATE_KEYBOARD) return;
        hidePanels();
        state = STATE_KEYBOARD;
        EditText editText = focusedEditText();
        if (editText != null) PanelUtil.showKeyboard(activity, editText);
        for (OnPanelChangeListenerBuilder l : builder.panelChangeListeners) l.dispatchKeyboard();
    }

    private void toPanelState(IPanelView panel) {
        View panelView = (View) panel;
        PanelUtil.hideKeyboard(activity, root);
        hidePanels();
        // A panel's height is set only from a measurer's default height for its trigger, and stays
        // as laid out otherwise; the keyboard height saved in checkKeyboard is never applied,
        // whereas the library sizes panels to the last keyboard height.
        int height = 0;
        for (PanelHeightMeasurerBuilder m : builder.heightMeasurers) {
            if (m.triggerId() == panel.getBindingTriggerViewId()) height = m.defaultHeight();
        }
        if (height > 0 && panelView.getLayoutParams() != null) {
            panelView.getLayoutParams().height = height;
            panelView.requestLayout();
        }
        panelView.setVisibility(View.VISIBLE);
        state = STATE_PANEL;
        for (OnPanelChangeListenerBuilder l : builder.panelChangeListeners) l.dispatchPanel(panel);
    }

    public void resetState() {
        if (state == STATE_NONE) return;
        hidePanels();
        PanelUtil.hideKeyboard(activity, root);
        state = STATE_NONE;
        for (OnPanelChangeListenerBuilder l : builder.panelChangeListeners) l.dispatchNone();
    }

    public boolean hookSystemBackByPanelSwitcher() {
        if (state == STATE_NONE) return false;
        resetState();
        return true;
    }

    public boolean isPanelState() {
        return state == STATE_PANEL;
    }

    public boolean isKeyboardState() {
        return state == STATE_KEYBOARD;
    }

    public boolean isResetState() {
        return state == STATE_NONE;
    }

    public static final class Builder {
        final Activity activity;
        final View root;
        final List<OnKeyboardStateListenerBuilder> keyboardListeners = new ArrayList<>();
        final List<OnEditFocusChangeListenerBuilder> editFocusListeners = new ArrayList<>();
        final List<OnViewClickListenerBuilder> viewClickListeners = new ArrayList<>();
        final List<OnPanelChangeListenerBuilder> panelChangeListeners = new ArrayList<>();
        final List<PanelHeightMeasurerBuilder> heightMeasurers = new ArrayList<>();

        public Builder(FragmentActivity activity) {
            this.activity = activity;
            this.root = activity.findViewById(android.R.id.content);
        }

        public Builder(Fragment fragment) {
            this.activity = fragment.requireActivity();
            this.root = fragment.requireView();
        }

        public Builder addKeyboardStateListener(Function1<? super OnKeyboardStateListenerBuilder, Unit> function) {
            OnKeyboardStateListenerBuilder listener = new OnKeyboardStateListenerBuilder();
            function.invoke(listener);
            keyboardListeners.add(listener);
            return this;
        }

        public Builder addEditTextFocusChangeListener(Function1<? super OnEditFocusChangeListenerBuilder, Unit> function) {
            OnEditFocusChangeListenerBuilder listener = new OnEditFocusChangeListenerBuilder();
            function.invoke(listener);
            editFocusListeners.add(listener);
            return this;
        }

        public Builder addViewClickListener(Function1<? super OnViewClickListenerBuilder, Unit> function) {
            OnViewClickListenerBuilder listener = new OnViewClickListenerBuilder();
            function.invoke(listener);
            viewClickListeners.add(listener);
            return this;
        }

        public Builder addPanelChangeListener(Function1<? super OnPanelChangeListenerBuilder, Unit> function) {
            OnPanelChangeListenerBuilder listener = new OnPanelChangeListenerBuilder();
            function.invoke(listener);
            panelChangeListeners.add(listener);
            return this;
        }

        public Builder addPanelHeightMeasurer(Function1<? super PanelHeightMeasurerBuilder, Unit> function) {
            PanelHeightMeasurerBuilder measurer = new PanelHeightMeasurerBuilder();
            function.invoke(measurer);
            heightMeasurers.add(measurer);
            return this;
        }

        public Builder logTrack(boolean logTrack) {
            // The flag is ignored here; in the library it turns on log output of the switching.
            return this;
        }

        public PanelSwitchHelper build() {
            return build(false);
        }

        public PanelSwitchHelper build(boolean showKeyboard) {
            return new PanelSwitchHelper(this, showKeyboard);
        }
    }
}
