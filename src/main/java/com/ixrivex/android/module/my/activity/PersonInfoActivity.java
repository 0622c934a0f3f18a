/*
 * Edits the signed-in user's profile: avatar, nickname, gender, birthday, signature and country.
 * initListener prepares the views and then fills them from UserManager's current user. The
 * calendar, birthday and country fields hold pending choices until confirm sends them through
 * setPersonInfo. On success those values are copied into the cached user and UserChangedEvent is
 * posted. Avatar changes run separately: an image chosen in the picker is cropped, uploaded and
 * then applied with setIcon. The activity is registered with EventBus from onCreate to onDestroy,
 * so it can redraw the avatar on IconChangedEvent.
 */
package com.ixrivex.android.module.my.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import app.network.ServiceLocator;
import app.session.UiHelper;
import app.session.UserManager;
import com.ixrivex.android.model.bean.ApiResp;
import com.ixrivex.android.model.bean.ImageExtra;
import com.ixrivex.android.model.bean.common.CountryInfo;
import com.ixrivex.android.model.bean.request.PersonReq;
import com.ixrivex.android.model.event.AvatarPendantsChangedEvent;
import app.event.IconChangedEvent;
import app.event.UserChangedEvent;
import com.ixrivex.android.model.http.user.bean.PersonInfo;
import app.net.observer.BaseObserver;
import app.net.observer.ResultObserver;
import app.article.feed.MediaUploader;
import com.ixrivex.android.module.common.activity.BaseUIActivity;
import com.ixrivex.android.module.common.view.image.AvatarView;
import app.util.ClipboardHelper;
import app.util.CountryRepository;
import app.util.ResponseChecker;
import app.locale.CountryFlagResolver;
import com.ixrivex.android.widget.timepicker.dialog.DatePickerDialog;
import com.ixrivex.awoo.R;
import app.util2.CollectionUtils;
import app.util2.DateUtils;
import app.util2.ListUtils;
import app.util2.ResourceUtils;
import app.util2.RxUtils;
import app.util2.DateUtils;
import app.util2.ViewUtils;
import app.util2.ToastUtils;
import com.ixrivex.common.widget.span.SpanBuilder;
import com.yalantis.ucrop.UCrop;

import io.reactivex.disposables.Disposable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

public class PersonInfoActivity extends BaseUIActivity {

    @BindView(R.id.iv_avatar)
    AvatarView ivAvatar;
    @BindView(R.id.tv_uid)
    TextView tvUid;
    @BindView(R.id.et_nickname)
    EditText etNickname;
    @BindView(R.id.rb_male)
    RadioButton rbMale;
    @BindView(R.id.rb_female)
    RadioButton rbFemale;
    @BindView(R.id.sex_group)
    RadioGroup sexGroup;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.tv_set_birthday)
    TextView tvSetBirthday;
    @BindView(R.id.et_sign)
    EditText etSign;
    @BindView(R.id.iv_region)
    ImageView ivRegion;
    @BindView(R.id.tv_set_country)
    TextView tvSetCountry;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    /**
     * The date picker is built on first use and reused for later taps.
     */
    private DatePickerDialog datePickerDialog;
    /**
     * Holds the chosen birthday. It seeds the date picker and is the source of the birthday
     * string.
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * The selected country code. It is sent to setPersonInfo as a separate argument, not inside
     * PersonReq.
     */
    private String country;
    /**
     * Set when the server reports code 133 on submit, and cleared by the next edit of the
     * nickname.
     */
    private boolean nicknameConflict;

    /**
     * Uploads the single cropped image and takes the URL from the first returned ImageExtra. It
     * then calls setIcon with that URL and emits the URL only after checkResp returns. A loading
     * indicator is shown on subscribe and hidden in onFinish.
     */
    private void uploadAvatar(String path) {
        MediaUploader.uploadImagesWithExtra(ListUtils.newArrayList(path))
                .flatMap((Function) (Function<List, ObservableSource>) response -> {
                    // get(0) corresponds to the one path placed in the upload list.
                    final String url = ((ImageExtra) response.get(0)).url;
                    return ServiceLocator.getAnalyticsService().setIcon(url)
                            .compose(RxUtils.mainThreadTransformer())
                            .map((Function<ApiResp, String>) resp -> {
                                ResponseChecker.checkResp(resp);
                                return url;
                            });
                })
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onNext(String avatarUrl) {
                        // The cached icon is updated only after the server call has passed
                        // checkResp.
                        UserManager.setIcon(avatarUrl);
                        ToastUtils.showToast(getString(R.string.upload_success));
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                        showLoading();
                    }

                    @Override
                    public void onFinish() {
                        hideLoading();
                    }
                });
    }

    // region Init

    private void initFromIntent() {
        // fromVerify is true only when the VerifyType extra equals 1. In that case
        // onConfirmClicked validates the input but does not submit.
        fromVerify = getIntent().getIntExtra("VerifyType", 0) == 1;
        phoneNum = getIntent().getStringExtra("PhoneNum");
        pwd = getIntent().getStringExtra("Pwd");
        code = getIntent().getStringExtra("Code");
        fillUserInfo();
        // The nickname gets focus, and the cursor is moved to the end of the prefilled text.
        etNickname.requestFocus();
        etNickname.setSelection(etNickname.getText().length());
    }

    private void setupViews() {
        final SpanBuilder spannableString = new SpanBuilder(getResources().getText(R.string.click))
                .appendWithSpan(getResources().getText(R.string.set_birthday), new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorAccent)));
        tvSetBirthday.setText(spannableString);
        etNickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The first edit after a conflict restores the normal color. The flag keeps every
                // later keystroke from resetting the color again.
                if (nicknameConflict) {
                    nicknameConflict = false;
                    etNickname.setTextColor(ResourceUtils.getColor(R.color.text_sec_color));
                }
            }
        });
    }

    private void fillUserInfo() {
        // getUserOrEmpty is used so the fill step has an object to read even when no user is
        // cached.
        final PersonInfo currentUser = UserManager.getUserOrEmpty();
        ivAvatar.updateAvatar(currentUser);
        tvUid.setText(currentUser.getInviteCode());
        etNickname.setText(currentUser.getNick());
        // A sex value of 1 checks male and any other value checks female, so a gender is always
        // preselected after filling.
        sexGroup.check(currentUser.getSex() == 1 ? R.id.rb_male : R.id.rb_female);
        // The stored birthday includes time and fraction, for example "1995-03-08 00:00:00.0".
        // updateBirthdayText then reduces it to "1995-03-08".
        calendar.setTime(DateUtils.parseDate(currentUser.getBirthday(), "yyyy-MM-dd HH:mm:ss.S"));
        updateBirthdayText();
        etSign.setText(currentUser.getSignature());
        country = currentUser.getCountry();
        ivRegion.setImageResource(CountryFlagResolver.INSTANCE.getFlagResId(currentUser.getCountry()));
        CountryInfo countryInfo = CountryRepository.INSTANCE.findCountry(currentUser.getCountry());
        tvSetCountry.setText(countryInfo.name);
    }

    private void updateBirthdayText() {
        // birthday is assigned only here, so the submitted string always matches the calendar's
        // current date.
        birthday = DateUtils.formatWithPattern(calendar.getTime(), "yyyy-MM-dd");
        tvSetBirthday.setText(birthday);
    }

    private void submitProfile() {
        final PersonReq personReq = new PersonReq();
        personReq.setNick(etNickname.getText().toString());
        personReq.setBirthday(birthday);
        // Encodes the gender as 1 for male and 2 otherwise.
        personReq.setSex(sexGroup.getCheckedRadioButtonId() == R.id.rb_male ? 1 : 2);
        // The avatar field is always sent as 1.
        personReq.setAvatar(1);
        personReq.setSignature(etSign.getText().toString());
        ServiceLocator.getAnalyticsService().setPersonInfo(personReq, country)
                .compose(RxUtils.mainThreadTransformer())
                .subscribe(new ResultObserver<Void>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                        showLoading();
                    }

                    @Override
                    public void onSuccess(Void aVoid) {
                        // The request values, not fresh server data, are written into the cached
                        // user before UserChangedEvent is posted.
                        final PersonInfo currentUser = UserManager.getUserOrEmpty();
                        currentUser.setNick(personReq.getNick());
                        currentUser.setBirthdayStr(personReq.getBirthday());
                        currentUser.setSex(personReq.getSex());
                        currentUser.setAvatar(personReq.getAvatar());
                        currentUser.setSignature(personReq.getSignature());
                        currentUser.setCountry(country);
                        UserManager.setCurrentUser(currentUser);
                        EventBus.getDefault().post(new UserChangedEvent());
                        showToast(getString(R.string.modify_success));
                    }

                    @Override
                    public void onFinish() {
                        hideLoading();
                    }

                    @Override
                    public void handleResponseError(ApiResp<?> response) {
                        // Code 133 marks the nickname in red and opens the keyboard on it. super
                        // is still called so the default error handling runs.
                        if (response.resp.code == 133) {
                            nicknameConflict = true;
                            etNickname.setTextColor(ResourceUtils.getColor(R.color.color_red));
                            cn.dreamtobe.kpswitch.util.KeyboardUtil.showKeyboard(etNickname);
                        }

                        super.handleResponseError(response);
                    }
                });
    }

    @Override
    protected void initListener() {
        super.initListener();
        setActionBarTitleRes(R.string.personal_information);
        getCommonActionBar().setLineVisible(true);
        // setupViews runs before initFromIntent, so the nickname watcher is already attached when
        // fillUserInfo sets the text. nicknameConflict is still false at that point, so the
        // watcher changes nothing.
        setupViews();
        initFromIntent();
    }


    // endregion

    // region activity methods
    @Override
    protected int getBackgroundResId() {
        return R.color.block_color;
    }

    @Override
    protected boolean isDarkTheme() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_person_info;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A crop error is reported before the result-code check, because RESULT_ERROR would
        // otherwise return early as a non-OK result.
        if (requestCode == UCrop.REQUEST_CROP && resultCode == UCrop.RESULT_ERROR) {
            ToastUtils.showToast(getString(R.string.crop_fail));
            return;
        }
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case UCrop.REQUEST_CROP:
                // The crop output URI is converted to a file path. An empty path skips the upload.
                final Uri resultUri = UCrop.getOutput(data);
                final String path = com.zhihu.matisse.internal.utils.PathUtils.getPath(this.activity, resultUri);
                if (!TextUtils.isEmpty(path)) {
                    uploadAvatar(path);
                }
                break;
            case UCrop.RESULT_ERROR:
                ToastUtils.showToast(getString(R.string.crop_fail));
                break;
            case 1008:
                // 1008 is the request code used by onCountryClicked. The new country updates only
                // local state and the views, and it is sent on the next confirm.
                CountryInfo countryInfo = (CountryInfo) data.getSerializableExtra("CountryInfo");
                if (countryInfo != null) {
                    country = countryInfo.code;
                    ivRegion.setImageResource(CountryFlagResolver.INSTANCE.getFlagResId(country));
                    tvSetCountry.setText(countryInfo.name);
                }
                break;
            case 1000:
                // Handles a Matisse picker result. The first selected path goes to the cropper,
                // whose result comes back here as REQUEST_CROP.
                List<String> mSelected = com.zhihu.matisse.Matisse.obtainPathResult(data);
                if (CollectionUtils.isNotEmpty(mSelected))
                    UiHelper.createSizedCropper(mSelected.get(0))
                            .start(activity);
                break;
        }
    }

    // endregion

    @OnClick(R.id.uid_container)
    public void onClickUidContainer() {
        // Repeated taps within the fast-click window are ignored. The same guard opens the other
        // click handlers.
        if (ViewUtils.isFastClick(new Object[0], this, 278))
            return;
        // Copies the shown UID text to the clipboard and confirms with a toast.
        ClipboardHelper.copy(tvUid.getText().toString());
        ToastUtils.showToast(getString(R.string.copy_success));
    }

    @OnClick(R.id.btn_dress_avatar)
    public void onClickDressAvatar() {
        if (ViewUtils.isFastClick(new Object[0], this, 207))
            return;
        openActivity(MyAlbumActivity.class);
    }

    private String birthday;
    private String phoneNum;
    private String pwd;
    private String code;
    private boolean fromVerify;

    @OnClick(R.id.confirm)
    public void onConfirmClicked() {
        if (ViewUtils.isFastClick(new Object[0], this, 334)) {
            return;
        }

        // The checks run in order: nickname, gender, birthday. Each failure shows its own message
        // and stops before any later check runs.
        if (!ViewUtils.isTextNotEmptyRes(etNickname, R.string.nickname_can_not_be_blank))
            return;

        if (sexGroup.getCheckedRadioButtonId() == -1) {
            showToast(getString(R.string.please_select_gender));
            return;
        }

        if (!ViewUtils.isSequenceNotEmptyRes(birthday, R.string.please_select_birthday))
            return;

        // Nothing is submitted in the verify flow; the checks above still run.
        if (!fromVerify)
            submitProfile();

    }

    @OnClick(R.id.container_country)
    public void onCountryClicked() {
        if (ViewUtils.isFastClick(new Object[0], this, 319)) {
            return;
        }
        final Bundle args = new Bundle();
        // The current code is passed under CountryCode. The chosen country returns through
        // onActivityResult with request code 1008.
        args.putString("CountryCode", country);
        openActivityForResult(CountryListActivity.class, 1008, args);
    }

    @OnClick(R.id.select_birthday)
    public void onSelectBirthday() {
        if (ViewUtils.isFastClick(new Object[0], this, 284))
            return;
        if (datePickerDialog == null) {
            // The listener updates both the calendar and the text. The initial date is taken from
            // the calendar only when the dialog is first built.
            datePickerDialog = UiHelper.createBirthdayPicker()
                    .setOnDateSelectedListener((date, view) -> {
                        calendar.setTime(date);
                        updateBirthdayText();
                    })
                    .setDate(calendar)
                    .build();
        }
        // isAdded stops the same dialog fragment from being shown twice while it is already
        // attached.
        if (!datePickerDialog.isAdded())
            datePickerDialog.show(getSupportFragmentManager(), "birthDatePicker");
    }

    /**
     * Prefixes the label with a red asterisk.
     */
    private void setRequiredLabel(TextView view, @StringRes int label) {
        view.setText(new SpanBuilder()
                .appendWithSpan("*", new ForegroundColorSpan(Color.RED))
                .append(getResources().getText(label))
        );
    }


    // region events
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the register call in onCreate, so events stop reaching the
        // activity once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEvent(IconChangedEvent event) {
        // MAIN_ORDERED delivers the event on the main thread in posting order, and the avatar is
        // redrawn from the current cached user.
        ivAvatar.updateAvatar(UserManager.getCurrentUser());
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEvent(AvatarPendantsChangedEvent event) {

    }

    // endregion
}
