/*
 * Shows the user the heartbeat auto-match found. initView reads the match result and talk detail
 * from the intent, fills the matched-user view, nickname and subtitle, and starts the view's
 * animation. Connect asks CallManager for a voice call and sets connecting, so onStop closes this
 * screen once another one covers it. onDestroy stops the animation.
 */
package com.ixrivex.android.module.match.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrivex.android.im.message.match.CallMatchResultMsg;
import com.ixrivex.android.model.http.talk.bean.TalkDetail;
import com.ixrivex.android.model.http.user.bean.PersonInfo;
import com.ixrivex.android.module.common.activity.BaseActionBarActivity;
import com.ixrivex.android.module.match.view.MatchedUserInfoView;
import com.ixrivex.awoo.R;

import app.call.CallManager;
import app.session.TextFormatter;

/**
 * Shows the user the heartbeat auto-match found, from the "MatchResult" and "TalkDetail" extras.
 * Connect starts a voice call with that user; cancel closes the screen.
 */
public class CallMatchedActivity extends BaseActionBarActivity {
    MatchedUserInfoView matchedView;
    TextView tvNickname;
    ImageView ivRegion;
    TextView tvSubtitle;
    LinearLayout bottomContainer;
    TextView tvCancel;
    TextView tvConnect;

    private CallMatchResultMsg matchResult;
    private TalkDetail talkDetail;
    /**
     * Set only by connect. After that, the next onStop closes the screen.
     */
    private boolean connecting;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_call_matched;
    }

    @Override
    protected void initView() {
        matchResult = getIntent().getParcelableExtra("MatchResult");
        talkDetail = (TalkDetail) getIntent().getSerializableExtra("TalkDetail");
        // Closes at once if either extra or the matched user is missing. The return skips all view
        // setup.
        if (matchResult == null || talkDetail == null || talkDetail.getBuinfo() == null) {
            finish();
            return;
        }
        PersonInfo personInfo = talkDetail.getBuinfo();
        matchedView.setData(matchResult, personInfo);
        tvNickname.setText(TextFormatter.INSTANCE.voiceNickOrUnknown(personInfo));
        tvSubtitle.setText(matchResult.getXinzuoContent());
        matchedView.startAnimate();
    }

    /**
     * The call's price confirmation shows over this screen, so connect leaves it open until the
     * call screen covers it.
     */
    void onViewClicked(View view) {
        // Any other clicked view closes the screen.
        if (view.getId() == R.id.tv_connect) {
            connecting = true;
            CallManager.getInstance().requestCall(this, talkDetail, true, null);
        } else {
            finish();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Without a connect, the screen stays open when it is only backgrounded.
        if (connecting) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the animation that initView started before the activity goes away.
        if (matchedView != null) {
            matchedView.cancelAnimate();
        }
        super.onDestroy();
    }
}
