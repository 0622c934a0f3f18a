/*
 * Shows a VIP label, an age tag and a region flag for one person. Whether the VIP label may appear
 * is read once from a styled attribute at construction. setData styles the age tag through
 * TagStyler, picks a flag for the person's country through CountryFlagResolver, and sets the VIP
 * label's visibility. Each of these three steps accepts a null person.
 */
package com.ixrivex.android.module.common.view.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixrivex.android.model.http.user.bean.PersonInfo;
import com.ixrivex.awoo.R;

import app.locale.CountryFlagResolver;
import app.session.TagStyler;

public class UserTagView extends LinearLayout {

    @BindView(R.id.tv_tag_vip)
    TextView tvTagVip;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.iv_region)
    ImageView ivRegion;

    private boolean vipEnabled;

    public UserTagView(@NonNull Context context) {
        this(context, null);
    }

    public UserTagView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserTagView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.UserTagView);
        // index 0: whether the VIP tag may be shown
        vipEnabled = attributes.getBoolean(0, false);
        // The TypedArray is recycled only after the flag has been read from it.
        attributes.recycle();
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.view_user_tag, this);
        ButterKnife.bind(this);
    }

    public void setData(PersonInfo personInfo) {
        // The person, possibly null, is passed through unchanged to TagStyler.
        TagStyler.setBorderTag(tvAge, personInfo);
        // A null person looks up a null country.
        ivRegion.setImageResource(CountryFlagResolver.INSTANCE.getFlagResId(personInfo == null ? null : personInfo.getCountry()));
        // The VIP label needs the attribute, a non-null person and isVipShow all true; with the
        // attribute false it always stays GONE.
        tvTagVip.setVisibility(vipEnabled && personInfo != null && personInfo.isVipShow() ? View.VISIBLE : View.GONE);
    }
}
