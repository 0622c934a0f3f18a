// Stand-in for NewbieGuide's core.Controller (not served by Maven Central): shows the pages one after another as a
// layer over the activity's content and counts the shows per label (unless alwaysShow).
package com.app.hubert.guide.core;

import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;

public class Controller {
    private static final String LISTENER_PREFS = "NewbieGuide";
    private final Builder builder;
    private final SharedPreferences sp;
    private GuideLayout currentLayout;
    private int current;

    Controller(Builder builder) {
        this.builder = builder;
        this.sp = builder.activity.getSharedPreferences(LISTENER_PREFS, android.content.Context.MODE_PRIVATE);
    }

    public void show() {
        int shown = sp.getInt(builder.label, 0);
        if (!builder.alwaysShow && shown >= builder.showCounts) return;
        if (builder.guidePages.isEmpty()) return;
        sp.edit().putInt(builder.label, shown + 1).apply();
        current = 0;
        showPage(current);
    }

    public void showPage(int position) {
        if (position < 0 || position >= builder.guidePages.size()) return;
        removeCurrent();
        current = position;
        GuidePage page = builder.guidePages.get(position);
        ViewGroup content = builder.activity.findViewById(android.R.id.content);
        currentLayout = new GuideLayout(builder.activity, page, this);
        content.addView(currentLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    void onPageDismissed() {
        if (current < builder.guidePages.size() - 1) showPage(current + 1);
        else remove();
    }

    private void removeCurrent() {
        if (currentLayout != null && currentLayout.getParent() != null) {
            ((ViewGroup) currentLayout.getParent()).removeView(currentLayout);
        }
        currentLayout = null;
    }

    public void remove() {
        removeCurrent();
    }

    public void resetLabel() {
        sp.edit().putInt(builder.label, 0).apply();
    }

    View getCurrentLayout() {
        return currentLayout;
    }
}
