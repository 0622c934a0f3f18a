/*
 * One welcome page: it shows an image and, optionally, a start button. newInstance stores both
 * choices in the fragment arguments, and onViewCreated applies them once the views are bound. The
 * start button asks the hosting WelcomeActivity to move on.
 */
package com.ixrivex.android.module.splash.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixrivex.android.module.splash.activity.WelcomeActivity;
import com.ixrivex.awoo.R;

import app.mvp.fragment.BaseFragment;
import app.util2.ViewUtils;

public class WelcomeFragment extends BaseFragment {

	@BindView(R.id.image_view)
	ImageView imageView;
	@BindView(R.id.start)
	TextView start;

	/**
	 * Arguments survive fragment re-creation, unlike constructor parameters, so both values are
	 * stored in the argument bundle.
	 */
	public static WelcomeFragment newInstance(int resId, boolean showStart) {
		Bundle args = new Bundle();
		args.putInt("ResId", resId);
		args.putBoolean("ShowStart", showStart);
		WelcomeFragment fragment = new WelcomeFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_welcome;
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Without arguments, the image and the start button keep their layout defaults.
		if (getArguments() != null) {
			int resId = getArguments().getInt("ResId");
			imageView.setImageResource(resId);
			// For example, showStart true gives VISIBLE and false gives GONE, so a hidden button
			// takes up no space.
			start.setVisibility(getArguments().getBoolean("ShowStart") ? View.VISIBLE : View.GONE);
		}
	}

	@OnClick({R.id.start})
	public void onViewClicked() {
		if (ViewUtils.isFastClick(new Object[0], this, 53)) {
			return;
		}
		// Only acts when the host is a WelcomeActivity; under any other host the click does
		// nothing.
		if (activity instanceof WelcomeActivity) {
			((WelcomeActivity) activity).disposePending();
		}
	}
}
