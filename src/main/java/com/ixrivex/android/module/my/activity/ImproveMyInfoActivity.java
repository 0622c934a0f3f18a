/*
 * Collects a new account's nickname, gender, birthday, country and optional avatar after a
 * Facebook sign-in, then registers it and logs the user in. Intent extras seed the nickname,
 * avatar URL and Facebook id and token, and the country starts from the resolver's default code.
 * Confirm validates the form and calls submit. A remote avatar is first downloaded to a file by
 * Glide, and submitRegistration then uploads any avatar and calls registerWithFacebook. On success
 * the alias is stored and enterMain loads the profile before handing off to LoginUtils. A tag on
 * the confirm view blocks repeat submissions until an error path clears it.
 */
package com.ixrivex.android.module.my.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.tendcloud.tenddata.TCAgent;
import com.tendcloud.tenddata.TDAccount;
import com.ixrivex.android.model.bean.ApiResp;
import com.ixrivex.android.model.bean.FacebookLoginInfo;
import com.ixrivex.android.model.bean.common.CountryInfo;
import com.ixrivex.android.model.http.user.bean.PersonInfo;
import com.ixrivex.android.module.common.activity.BaseActionBarActivity;
import com.ixrivex.android.module.common.view.image.AvatarImageView;
import com.ixrivex.android.module.splash.activity.SplashActivity;
import com.ixrivex.android.widget.timepicker.dialog.DatePickerDialog;
import com.ixrivex.awoo.R;
import com.yalantis.ucrop.UCrop;

import app.network.ServiceLocator;
import app.session.AppPrefs;
import app.session.UiHelper;
import app.net.observer.ResultObserver;
import app.net.observer.BaseObserver;
import app.article.feed.LoginUtils;
import app.article.feed.MediaUploader;
import app.util.EventTracker;
import app.util.CountryRepository;
import app.util.UrlValidator;
import app.util.ImageLoader;
import app.locale.CountryFlagResolver;
import app.util2.DateUtils;
import app.util2.PermissionUtils2;
import app.util2.ResourceUtils;
import app.util2.RxUtils;
import app.util2.ActivityStackUtils;
import app.util2.StringUtils2;
import app.util2.ViewUtils;
import app.util2.CollectionUtils;
import app.util2.ToastUtils;
import cn.dreamtobe.kpswitch.util.KeyboardUtil;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Calendar;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Screen shown after Facebook sign-in. It keeps the form state in fields and reads view state
 * directly when it builds the request.
 */
public class ImproveMyInfoActivity extends BaseActionBarActivity {
    @BindView(R.id.et_nickname)
    EditText etNickname;
    @BindView(R.id.rb_male)
    RadioButton rbMale;
    @BindView(R.id.rb_female)
    RadioButton rbFemale;
    @BindView(R.id.sex_group)
    RadioGroup sexGroup;
    @BindView(R.id.et_sign)
    EditText etSign;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.tv_set_birthday)
    TextView tvSetBirthday;
    @BindView(R.id.confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_recommend_change)
    TextView tvRecommendChange;
    @BindView(R.id.et_invite_code)
    EditText etInviteCode;
    @BindView(R.id.iv_avatar)
    AvatarImageView ivAvatar;
    @BindView(R.id.iv_region)
    ImageView ivRegion;
    @BindView(R.id.tv_set_country)
    TextView tvSetCountry;
    /**
     * Built on the first birthday click and reused afterwards, so the last chosen date stays
     * selected.
     */
    private DatePickerDialog datePicker;
    /**
     * Starts at the current time and is moved back 20 years in setupListeners. It is the picker's
     * initial date and also holds the chosen date.
     */
    private Calendar birthdayCalendar = Calendar.getInstance();
    /**
     * Stays null until a date is picked, and confirm refuses to submit while it is empty. It holds
     * the yyyy-MM-dd string sent to the server.
     */
    private String birthday;
    private String password;
    private String smsCode;
    private String phoneNum;
    /**
     * Either a remote URL from the intent or a local path from the cropper. When empty, a
     * gender-based placeholder is shown and no avatar part is sent.
     */
    private String avatarUrl;
    /**
     * Server-side country code sent with registration. It is replaced when CountryListActivity
     * returns a country.
     */
    private String countryCode;
    /**
     * Counts Glide download retries for the remote avatar across recursive loadAvatarFile calls.
     */
    private int avatarRetryCount = 0;
    /**
     * Set when the server rejects the nickname with code 133. It is cleared by the first edit
     * afterwards, which also restores the normal text colour.
     */
    private boolean nicknameTaken;
    /**
     * The nickname the server rejected, used as the seed for recommendNick.
     */
    private String takenNickname;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_improve_my_info;
    }

    @Override
    protected boolean isDarkTheme() {
        return false;
    }

    /**
     * readIntentExtras must run before setupListeners, because setupListeners calls showAvatar,
     * which reads the avatarUrl loaded from the intent.
     */
    @Override
    protected void initListener() {
        super.initListener();
        ensureActionBar();
        readIntentExtras();
        setupListeners();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A crop error arrives under the crop request code. Every other branch needs an OK result
        // with data, so cancelled or empty results are ignored.
        if (requestCode == UCrop.REQUEST_CROP && resultCode == UCrop.RESULT_ERROR) {
            ToastUtils.showShort(R.string.crop_fail);
            return;
        }
        if (resultCode != Activity.RESULT_OK || data == null) return;
        // 69: cropped avatar, 96: crop error, 1000: picked image, 1008: selected country
        switch (requestCode) {
            case 69: {
                Uri resultUri = UCrop.getOutput(data);
                // Turns the cropped output Uri into a file path. The avatar then no longer looks
                // like an http URL, so submit skips the Glide download.
                avatarUrl = com.zhihu.matisse.internal.utils.PathUtils.getPath(activity, resultUri);
                showAvatar();
                break;
            }
            case 96: {
                ToastUtils.showShort(R.string.crop_fail);
                break;
            }
            case 1000: {
                List<String> uris = com.zhihu.matisse.Matisse.obtainPathResult(data);
                if (CollectionUtils.isNotEmpty(uris)) {
                    // Only the first picked path is cropped. The cropper's result comes back to
                    // this method.
                    UiHelper.createSizedCropper(uris.get(0))
                            .start(activity);
                }
                break;
            }
            case 1008: {
                CountryInfo countryInfo = (CountryInfo) data.getSerializableExtra("CountryInfo");
                // The extra may be missing or the wrong value, so the stored code and the display
                // change only when a country was actually returned.
                if (countryInfo != null) {
                    countryCode = countryInfo.code;
                    updateCountry(countryInfo);
                }
                break;
            }
        }
    }

    @OnClick({R.id.container_country})
    public void onCountryClicked() {
        if (ViewUtils.isFastClick(new Object[0], this, 234)) return;
        Bundle args = new Bundle();
        // Passes the current code to the country list. The chosen country returns here under
        // request code 1008.
        args.putString("CountryCode", countryCode);
        openActivityForResult(CountryListActivity.class, 1008, args);
    }

    @OnClick({R.id.confirm})
    public void onConfirmClicked() {
        if (ViewUtils.isFastClick(new Object[0], this, 278)) return;
        // Checks run in this order: nickname, gender, birthday. The first failing check shows its
        // message and stops the submission.
        if (!ViewUtils.isTextNotEmptyRes(etNickname, R.string.nickname_can_not_be_blank)) return;
        // RadioGroup reports -1 when neither gender button is checked.
        if (sexGroup.getCheckedRadioButtonId() ==-1){
            showToast(getString(R.string.please_select_gender));
            return;
        }

        if (!ViewUtils.isSequenceNotEmptyRes(birthday, R.string.please_select_birthday)) return;
        submit();
    }

    @OnClick({R.id.iv_avatar})
    public void onAvatarClicked() {
        if (ViewUtils.isFastClick(new Object[0], this, 293)) return;
        // The picker opens only from inside the permission callback.
        PermissionUtils2.requestPhotoPermissions(activity, granted -> {
            openAvatarPicker();
        });
    }

    @OnClick(R.id.tv_recommend_change)
    public void onRecommendChangeClicked() {
        if (ViewUtils.isFastClick(new Object[0], this, 241)) return;
        // A suggestion is only possible after a rejection has stored the rejected nickname.
        // Otherwise the button is just hidden.
        if (StringUtils2.isNotBlank(takenNickname)) {
            fetchRecommendNickname(takenNickname);
        } else {
            tvRecommendChange.setVisibility(View.GONE);
        }
    }

    private void showAvatar() {
        if (!TextUtils.isEmpty(avatarUrl)) {
            ImageLoader.loadObject(ivAvatar, avatarUrl);
        } else {
            setDefaultAvatar();
        }
    }
    /**
     * The placeholder follows the checked gender, and the unidentified image is used while neither
     * button is checked.
     */
    private void setDefaultAvatar(){
        int resId;
        if(sexGroup.getCheckedRadioButtonId()==R.id.rb_male){
            resId=R.drawable.ic_avatar_def_male;
        } else if(sexGroup.getCheckedRadioButtonId()==R.id.rb_female){
            resId=R.drawable.ic_avatar_def_female;
        }
        else {
            resId=R.drawable.ic_avatar_unidentified;
        }
        ImageLoader.loadIntegerResource(ivAvatar, resId);
    }

    private void openAvatarPicker() {
        // Limits the picker to one image.
        UiHelper.pickImagesWithLimit(activity, 1);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        phoneNum = intent.getStringExtra("PhoneNum");
        password = intent.getStringExtra("Pwd");
        smsCode = intent.getStringExtra("Code");
        avatarUrl = intent.getStringExtra("AvatarUrl");
        // Prefills the nickname with the Facebook name and moves the cursor to the end so typing
        // appends to it.
        etNickname.setText(intent.getStringExtra("FacebookName"));
        etNickname.setSelection(etNickname.getText().length());

        // The default country must be found by findCountry, because updateCountry dereferences the
        // result without a null check.
        String countryCode = CountryFlagResolver.INSTANCE.getDefaultCountryCode();
        CountryInfo cnInfo = CountryRepository.INSTANCE.findCountry(countryCode);
        this.countryCode = countryCode;
        updateCountry(cnInfo);
    }

    private void setupListeners() {
        showAvatar();
        // Opens the picker about 20 years back. For example, if today's year is Y, the initial
        // date is the same day and month in year Y-20.
        birthdayCalendar.set(Calendar.YEAR, birthdayCalendar.get(Calendar.YEAR) - 20);
        etNickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the first edit after a 133 rejection does work here; later edits see the
                // flag already cleared.
                if (nicknameTaken) {
                    nicknameTaken = false;
                    etNickname.setTextColor(ResourceUtils.getColor(R.color.text_main_color));
                }
            }
        });
        sexGroup.setOnCheckedChangeListener((group, checkedId) ->{
            // A chosen avatar is kept. Only the placeholder changes with gender.
            if (TextUtils.isEmpty(avatarUrl)) {
                setDefaultAvatar();
            }
        });
    }

    private void submit() {
        // The tag acts as an in-flight flag. resetSubmitState and enterMain's error handler clear
        // it, and until then further confirm taps return here.
        if (tvConfirm.getTag(R.id.tag_view_disable) != null) return;
        tvConfirm.setTag(R.id.tag_view_disable, true);
        // A remote URL, such as the AvatarUrl extra, is downloaded first so it can be uploaded as
        // a file. A local path or an empty value goes straight to registration.
        if (UrlValidator.isHttpUrl(avatarUrl)) {
            showLoading();
            loadAvatarFile(avatarUrl);
        } else {
            submitRegistration(avatarUrl);
        }
    }

    // Downloads a remote avatar to a local file; after three failed retries the URL itself is submitted.
    private void loadAvatarFile(final String imageUrl) {
        Glide.with(Utils.getApp())
                .asFile()
                .load(imageUrl)
                .listener(new RequestListener<File>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException glideException, Object model, Target<File> target, boolean isFirstResource) {
                        // With the check at 3, the image is tried four times in total: the first
                        // attempt plus three retries. Then the URL string itself goes to
                        // submitRegistration.
                        if (avatarRetryCount >= 3) {
                            submitRegistration(imageUrl);
                        } else {
                            avatarRetryCount++;
                            loadAvatarFile(imageUrl);
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                        // On success, the local cache file path replaces the URL as the avatar to
                        // upload.
                        submitRegistration(resource.getAbsolutePath());
                        return false;
                    }
                }).submit();
    }

    /**
     * The parameter shadows the avatarUrl field and may be a local path, the remote URL after
     * failed downloads, or empty.
     */
    private void submitRegistration(String avatarUrl) {
        // The nickname is read once here, so edits made while the request runs don't change what
        // is sent or what is stored as the taken nickname.
        final String nickname = etNickname.getText().toString();
        io.reactivex.Observable<ApiResp<FacebookLoginInfo>> registerObser;
        if (TextUtils.isEmpty(avatarUrl)) {
            registerObser = buildRegisterRequest(nickname, null);
        } else {
            // MediaUploader's first emitted file is wrapped as a multipart part named "file-id"
            // and attached to the registration call.
            registerObser = MediaUploader.uploadAndGetFirst(avatarUrl).subscribeOn(Schedulers.io())
                    .flatMap(file -> {
                        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                        return buildRegisterRequest(nickname, MultipartBody.Part.createFormData("file-id", file.getName(), fileBody));
                    });

        }
        // Switches to the main thread so the observer callbacks can touch views.
        registerObser.compose(RxUtils.mainThreadTransformer())
                .subscribe(new ResultObserver<FacebookLoginInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                        showLoading();
                    }

                    @Override
                    protected void handleError(Throwable throwable) {
                        super.handleError(throwable);
                        // Dismisses the dialog and clears the in-flight tag so the user can tap
                        // confirm again.
                        resetSubmitState();
                    }

                    @Override
                    public void onSuccess(FacebookLoginInfo data) {
                        // The alias is saved and reported only when present. Otherwise enterMain
                        // is given an empty string.
                        if (data != null && data.getAlias() != null) {
                            AppPrefs.saveAlias(data.getAlias());
                            TCAgent.onRegister(data.getAlias(), TDAccount.AccountType.REGISTERED, nickname);
                        }
                        EventTracker.logEvent("register_fill_person_info");
                        // These flags are written before login starts, so they are set even if
                        // enterMain later fails.
                        AppPrefs.getDefaultPrefs().put("afterRegister", true);
                        AppPrefs.putDailyBool(AppPrefs.getDefaultPrefs(), "dailyLogin", true);

                        enterMain(data == null ? "" : data.getAlias());
                    }

                    @Override
                    public void handleResponseError(ApiResp<?> apiResp) {
                        // Code 2 sends the user to SplashActivity, and 133 marks the nickname as
                        // taken. The base handling then runs for every code.
                        switch (apiResp.resp.code) {
                            case 2:
                                ActivityStackUtils.startActivityWithSlide(activity, SplashActivity.class);
                                break;
                            // the nickname is already in use
                            case 133:
                                nicknameTaken = true;
                                takenNickname = nickname;
                                // Reveals the suggestion button, whose click uses takenNickname.
                                ViewUtils.fadeIn(tvRecommendChange);
                                etNickname.setTextColor(ResourceUtils.getColor(R.color.color_red));
                                KeyboardUtil.showKeyboard(etNickname);
                                break;
                        }
                        super.handleResponseError(apiResp);
                    }
                });
    }

    private io.reactivex.Observable<ApiResp<FacebookLoginInfo>> buildRegisterRequest(String nickname, MultipartBody.Part avatar_file) {
        String facebookId = getIntent().getStringExtra("FacebookId");
        String facebookToken = getIntent().getStringExtra("FacebookToken");
        // Male maps to 1 and anything else to 2. Confirm already guarantees one button is checked,
        // so 2 means female.
        int sex = sexGroup.getCheckedRadioButtonId()==R.id.rb_male ? 1 : 2;

        // The two service overloads differ only in the avatar part, so a registration without an
        // avatar sends no file.
        if (avatar_file == null) {
            return ServiceLocator.getSessionService().registerWithFacebook(facebookId, facebookToken, birthday, nickname, sex, countryCode).compose(RxUtils.mainThreadTransformer());
        } else {
            return ServiceLocator.getSessionService().registerWithFacebook(facebookId, facebookToken, birthday, nickname, sex, countryCode, avatar_file).compose(RxUtils.mainThreadTransformer());
        }
    }

    private void fetchRecommendNickname(final String takenNickname) {
        ServiceLocator.getSessionService().recommendNick(takenNickname)
                .compose(RxUtils.mainThreadTransformer())
                .subscribe(new ResultObserver<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                        showLoading();
                    }

                    @Override
                    public void onSuccess(String recommendedNickname) {
                        // An empty suggestion leaves the text and the button unchanged so the user
                        // can try again.
                        if (!TextUtils.isEmpty(recommendedNickname)) {
                            etNickname.setText(recommendedNickname);
                            etNickname.setSelection(etNickname.getText().length());
                            ViewUtils.fadeOutIfVisible(tvRecommendChange);
                        }
                    }

                    @Override
                    public void onComplete() {
                        // The dialog opened in onSubscribe is closed only on completion.
                        dismissDialog();
                    }
                });
    }

    /**
     * Undoes the guard set in submit.
     */
    private void resetSubmitState() {
        dismissDialog();
        tvConfirm.setTag(R.id.tag_view_disable, null);
    }

    /**
     * Logs in with the new alias and loads the profile. Success opens the main screen on tab 0
     * with the AfterRegister flag, and failure clears the guard and restarts at SplashActivity.
     */
    public void enterMain(final String alias) {
        LoginUtils.loginAndLoadProfile(alias)
                .subscribe(new BaseObserver<PersonInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                        showLoading();
                    }

                    @Override
                    public void onNext(PersonInfo personInfo) {
                        Bundle args = new Bundle();
                        args.putInt("MainTabPosition", 0);
                        args.putBoolean("AfterRegister", true);
                        LoginUtils.onLoginSuccess(activity, personInfo, args);
                    }

                    @Override
                    protected void handleError(Throwable throwable) {
                        super.handleError(throwable);
                        tvConfirm.setTag(R.id.tag_view_disable, null);
                        ActivityStackUtils.startActivityWithSlide(activity, SplashActivity.class);
                    }

                    @Override
                    public void onFinish() {
                        dismissDialog();
                    }
                });
    }

    private void updateCountry(CountryInfo cnInfo) {
        // The flag comes from the code and the label from the name; cnInfo must be non-null.
        ivRegion.setImageResource(CountryFlagResolver.INSTANCE.getFlagResId(cnInfo.code));
        tvSetCountry.setText(cnInfo.name);
    }

    @OnClick(R.id.tv_set_birthday)
    public void onSelectBirthday() {
        if (ViewUtils.isFastClick(new Object[0], this, 212)) return;

        // Builds the picker only once, starting at birthdayCalendar. Each selection writes back
        // into that calendar and refreshes the fields.
        if (datePicker == null) {
            datePicker = UiHelper.createBirthdayPicker()
                    .setOnDateSelectedListener((date, view) -> {
                        birthdayCalendar.setTime(date);
                        updateBirthday();
                    })
                    .setDate(birthdayCalendar)
                    .build();
        }
        // Showing a DialogFragment that is already added throws, so a second tap while the picker
        // is open is ignored.
        if (!datePicker.isAdded()) {
            datePicker.show(getSupportFragmentManager(), "birthDatePicker");
        }
    }


    private void updateBirthday() {
        // The server gets a fixed yyyy-MM-dd string, while the label uses the localized
        // date_format pattern.
        birthday = DateUtils.formatWithPattern(birthdayCalendar.getTime(), "yyyy-MM-dd");
        tvSetBirthday.setText(DateUtils.formatWithPattern(birthdayCalendar.getTime(), ResourceUtils.getString2(R.string.date_format)));
    }

}
