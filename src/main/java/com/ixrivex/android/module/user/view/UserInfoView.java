/*
 * Profile info block that shows nickname, country flag, VIP tag, charm value, signature, a tag
 * styled from the person, and an optional room view. setPersonInfo fills all of these from a
 * PersonInfo. Clicks on the nickname, charm value and VIP tag open the person-info screen, the
 * charm screen or a benefit dialog, but only when the shown profile is the current user's.
 * submitSignature sends a new signature to a remote service. On success it writes the signature
 * into the stored current user and refreshes the text.
 */
package com.ixrivex.android.module.user.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.ixrivex.android.model.http.room.bean.RoomDetail;
import com.ixrivex.android.model.http.user.bean.PersonInfo;
import com.ixrivex.android.module.my.activity.CharmActivity;
import com.ixrivex.android.module.my.activity.PersonInfoActivity;
import com.ixrivex.android.module.recharge.dialog.BenefitDialog;
import com.ixrivex.awoo.R;

import app.network.ServiceLocator;
import app.session.TagStyler;
import app.session.UserManager;
import app.net.observer.ResultObserver;
import app.locale.CountryFlagResolver;
import app.util2.ToastUtils;
import app.util2.DimensionUtils;
import app.util2.ResourceUtils;
import app.util2.RxUtils;
import app.util2.ViewUtils;

import io.reactivex.disposables.Disposable;

/**
 * 用户个人头部信息
 */
public class UserInfoView extends LinearLayout {
    @BindView(R.id.nickname)
    TextView nickname;
    @BindView(R.id.iv_region)
    ImageView ivRegion;
    @BindView(R.id.sex_voice_nick)
    TextView sexVoiceNick;
    @BindView(R.id.iv_tag_vip)
    ImageView ivTagVip;
    @BindView(R.id.sign)
    TextView sign;
    @BindView(R.id.tv_charm)
    TextView tvCharm;
    @BindView(R.id.user_room_view)
    UserRoomView userRoomView;

    private boolean isMineTab;
    private String userId;
    private PersonInfo personInfo;

    public UserInfoView(Context context) {
        this(context, null);
    }

    public UserInfoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        LinearLayout.inflate(context, R.layout.view_user_info, this);
        ButterKnife.bind(this);
        // The touch area of the tag text and the charm text grows by 8 dp vertically and 0
        // horizontally, so these small labels are easier to tap.
        ViewUtils.expandTouchAreaXY(sexVoiceNick, 0, DimensionUtils.dpToPx(context, 8));
        ViewUtils.expandTouchAreaXY(tvCharm, 0, DimensionUtils.dpToPx(context, 8));
    }

    /**
     * The ids are used as they stand. The switch below handles the nickname, charm value and VIP
     * tag; any other id falls to default and does nothing.
     */
    @OnClick({2131296997, 2131297131, 2131296844, 2131297300})
    public void onViewClicked(View view) {
        if (ViewUtils.isFastClick(new Object[]{view}, this, 121)) {
            return;
        }
        switch (view.getId()) {
            case R.id.nickname: {
                // userId is null until setPersonInfo has run.
                if (UserManager.isCurrentUser(userId)) {
                    ActivityUtils.startActivity(ViewUtils.findActivity(getContext()), PersonInfoActivity.class);
                }
                break;
            }
            case R.id.tv_charm: {
                if (UserManager.isCurrentUser(userId)) {
                    ActivityUtils.startActivity(ViewUtils.findActivity(getContext()), CharmActivity.class);
                }
                break;
            }
            case R.id.iv_tag_vip: {
                if (UserManager.isCurrentUser(userId)) {
                    new BenefitDialog(getContext()).show();
                }
                break;
            }
            default:
                break;
        }
    }

    public void setMineTab(boolean mineTab) {
        isMineTab = mineTab;
    }

    /**
     * userId is set before updateSignature, which checks it to choose the text for an empty
     * signature.
     */
    public void setPersonInfo(@NonNull PersonInfo personInfo) {
        userId = personInfo.getId();
        this.personInfo = personInfo;

        // 昵称
        nickname.setText(personInfo.getRemarkOrNick());

        // 地区
        ivRegion.setImageResource(CountryFlagResolver.INSTANCE.getFlagResId(this.personInfo.getCountry()));

        // VIP
        ivTagVip.setVisibility(personInfo.isVipShow() ? VISIBLE : GONE);

        // 魅力值
        setCharmNumber(personInfo.getCharmNumIdentify());

        // 签名
        updateSignature(personInfo.getSignature());

        TagStyler.setBorderTag(sexVoiceNick, personInfo);
    }

    public void setRoomDetail(RoomDetail detail) {
        // A null detail hides the room view but is still passed on to updateRoomDetail.
        userRoomView.setVisibility(detail == null ? View.GONE : View.VISIBLE);
        userRoomView.updateRoomDetail(detail);
    }

    public void setCharmNumber(int charmNumIdentify) {
        // Negative values hide the label, while zero or more shows it. Example: 120 is formatted
        // into the charm string and shown.
        if (charmNumIdentify < 0) {
            tvCharm.setVisibility(View.GONE);
        } else {
            tvCharm.setVisibility(View.VISIBLE);
            tvCharm.setText(ResourceUtils.formatString(R.string.charm_value_param, charmNumIdentify));
        }
    }

    private void setVcIdUserInfo(PersonInfo personInfo) {
    }

    /**
     * Empty or null signature: the owner on their own tab gets the edit hint in the secondary
     * color, and anyone else gets the empty-signature text. A real signature is shown in the main
     * color. The color is set in every branch, so a reused view never keeps the hint color.
     */
    private void updateSignature(String signature) {
        if (TextUtils.isEmpty(signature)) {
            if (isMineTab && UserManager.isCurrentUser(userId)) {
                sign.setText(R.string.click_nick_to_modify_sign);
                sign.setTextColor(ResourceUtils.getColor(R.color.text_sec_color));
            } else {
                sign.setText(R.string.user_sign_empty);
                sign.setTextColor(ResourceUtils.getColor(R.color.text_main_color));
            }
        } else {
            sign.setText(signature);
            sign.setTextColor(ResourceUtils.getColor(R.color.text_main_color));
        }
    }

    private void submitSignature(String signature) {
        ServiceLocator.getAnalyticsService()
                .modifySignature(signature)
                .compose(RxUtils.mainThreadTransformer())
                .subscribe(new ResultObserver<Void>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is handed to the hosting activity through a helper,
                        // along with the context.
                        ViewUtils.setActivityListener(UserInfoView.this.getContext(), d);
                    }

                    @Override
                    public void onSuccess(Void response) {
                        // Reads the current user, or an empty one, sets the signature and stores
                        // it back. Later reads then see the new signature before the view and the
                        // toast update.
                        PersonInfo personInfo = UserManager.getUserOrEmpty();
                        personInfo.setSignature(signature);
                        UserManager.setCurrentUser(personInfo);
                        UserInfoView.this.updateSignature(signature);
                        ToastUtils.show(R.string.edit_success);
                    }

                    @Override
                    public void onFinish() {
                        // onFinish hides the loading indicator on the hosting context.
                        ViewUtils.hideLoading(UserInfoView.this.getContext());
                    }
                });
    }
}
