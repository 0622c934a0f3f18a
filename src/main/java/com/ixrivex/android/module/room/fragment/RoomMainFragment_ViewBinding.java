/*
 * Binds RoomMainFragment's header images, tab indicator, pager, top container and match button,
 * and sends clicks on the voice, like and search images to the fragment's onViewClickedLogin. The
 * three clickable views are kept in fields so unbind can remove their listeners after clearing the
 * fragment's references.
 */
package com.ixrivex.android.module.room.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrivex.android.module.match.view.CallMatchButtonView;
import com.ixrivex.awoo.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class RoomMainFragment_ViewBinding implements Unbinder {
    private RoomMainFragment target;
    private View voiceView;
    private View likeView;
    private View searchView;

    @UiThread
    public RoomMainFragment_ViewBinding(RoomMainFragment target, View source) {
        this.target = target;
        // Each image is looked up once as a plain View and then cast, so the same object serves as
        // the fragment field and as the click source kept for unbind. The description string names
        // both uses for the failure message.
        View view = Utils.findRequiredView(source, R.id.iv_my_voice, "field 'ivMyVoice' and method 'onViewClickedLogin'");
        target.ivMyVoice = Utils.castView(view, R.id.iv_my_voice, "field 'ivMyVoice'", ImageView.class);
        this.voiceView = view;
        // The clicked view is passed on to the one shared handler, which therefore receives the
        // image that was tapped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClickedLogin(clickView);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.iv_my_like, "field 'ivMyLike' and method 'onViewClickedLogin'");
        target.ivMyLike = Utils.castView(view2, R.id.iv_my_like, "field 'ivMyLike'", ImageView.class);
        this.likeView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClickedLogin(clickView);
            }
        });
        View view2_search = Utils.findRequiredView(source, R.id.iv_room_search, "field 'ivRoomSearch' and method 'onViewClickedLogin'");
        target.ivRoomSearch = Utils.castView(view2_search, R.id.iv_room_search, "field 'ivRoomSearch'", ImageView.class);
        this.searchView = view2_search;
        view2_search.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClickedLogin(clickView);
            }
        });
        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", MagicIndicator.class);
        target.vpRoomMain = Utils.findRequiredViewAsType(source, R.id.vp_room_main, "field 'vpRoomMain'", ViewPager.class);
        target.topContainer = Utils.findRequiredViewAsType(source, R.id.top_container, "field 'topContainer'", ViewGroup.class);
        target.fastMatchButtonView = Utils.findRequiredViewAsType(source, R.id.fast_match_button_view, "field 'fastMatchButtonView'", CallMatchButtonView.class);
    }

    @Override
    public void unbind() {
        RoomMainFragment target2 = this.target;
        // A second unbind throws here because the first one cleared target.
        if (target2 == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target2.ivMyVoice = null;
        target2.ivMyLike = null;
        target2.ivRoomSearch = null;
        target2.indicator = null;
        target2.vpRoomMain = null;
        target2.topContainer = null;
        target2.fastMatchButtonView = null;
        // The anonymous listeners capture target, so removing them stops the views from
        // referencing the fragment.
        this.voiceView.setOnClickListener(null);
        this.voiceView = null;
        this.likeView.setOnClickListener(null);
        this.likeView = null;
        this.searchView.setOnClickListener(null);
        this.searchView = null;
    }
}
