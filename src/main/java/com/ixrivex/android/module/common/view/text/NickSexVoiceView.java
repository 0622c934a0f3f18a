/*
 * Shows a nickname beside a UserTagView row in a ConstraintLayout. The nickname colour is read
 * from a styled attribute at construction, with a fallback colour. setData and setNicknameAndTag
 * set the name and pass the person to the tag row, but only while showTag is true. setShowTag both
 * hides the row and stops it from being updated.
 */
package com.ixrivex.android.module.common.view.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixrivex.android.model.http.user.bean.PersonInfo;
import com.ixrivex.awoo.R;

import app.util2.ResourceUtils;

public class NickSexVoiceView extends ConstraintLayout {

    @BindView(R.id.nickname)
    TextView nickname;
    @BindView(R.id.user_tag_view)
    UserTagView userTagView;

    private boolean showTag = true;
    private int nickColor;

    public NickSexVoiceView(@NonNull Context context) {
        this(context, null);
    }

    public NickSexVoiceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NickSexVoiceView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.NickSexVoiceView);
        // index 0: nickname text color
        nickColor = attributes.getColor(0, ResourceUtils.getColor(context, R.color.text_main_color));
        // The TypedArray is recycled only after the colour has been read from it.
        attributes.recycle();
        // nickColor is read before initView, because initView applies it to the inflated nickname.
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.view_nick_sex_voice, this);
        ButterKnife.bind(this);

        nickname.setTextColor(nickColor);
    }

    /**
     * Replaces both the attribute colour and the layout's text size; setTextSize(float) takes
     * scaled-pixel units.
     */
    public void resetStyle() {
        nickname.setTextSize(12f);
        nickname.setTextColor(Color.WHITE);
    }

    public TextView getNickname() {
        return nickname;
    }

    public ViewGroup getTagContainer() {
        return userTagView;
    }

    public void setData(PersonInfo personInfo) {
        // A null person gives an empty nickname and passes null on to the tag row.
        setNicknameAndTag(personInfo == null ? "" : personInfo.getRemarkOrNick(), personInfo);
    }

    public void setNickname(String nick) {
        nickname.setText(nick);
    }

    public void setShowTag(boolean showTag) {
        this.showTag = showTag;
        userTagView.setVisibility(showTag ? View.VISIBLE : View.GONE);
    }

    public void setNicknameAndTag(String nickStr, PersonInfo personInfo) {
        nickname.setText(nickStr);
        // While the tag row is hidden it is not refreshed, so showing it again shows whatever it
        // last received.
        if (showTag) {
            userTagView.setData(personInfo);
        }
    }
}
