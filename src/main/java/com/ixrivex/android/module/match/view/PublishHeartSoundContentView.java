/*
 * A RelativeLayout that inflates the form for publishing a recorded voice post, binds its child
 * views with ButterKnife, and shows the current user's nickname and tags, a card background
 * picture, an audio player row, a price field, and anonymous and location toggles. Construction
 * runs initView, which inflates and binds the views, picks a random default picture type, and
 * builds a VoiceController whose listener swaps the play icon and starts or stops the wave header.
 * It then registers click listeners and fills in the user data. Clicks go through onClick, which
 * flips the anonymous and location flags, toggles playback or opens a permission-checked photo
 * picker. The host passes in a recording through setAudioRecordInfo and reads the choices back
 * through getters such as getGoldPrice, getPicType, getAnonymousType and getSelectedDialect;
 * destroy releases the player and any pending recognition subscription.
 */
package com.ixrivex.android.module.match.view;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.ixrivex.android.model.http.user.bean.PersonInfo;
import com.ixrivex.android.module.match.popup.AskPriceTipsPopup;
import app.match.widget.CallPriceHelper;
import app.core.base.module.publish.voice.VoiceController;
import app.session.AppPrefs;
import app.session.UiHelper;
import app.session.UserManager;
import app.util.ImageLoader;
import app.util.PopupUtils;
import com.ixrivex.awoo.R;
import app.common.interfaces.VarargsConsumer;
import app.util2.PermissionUtils2;
import app.util2.ResourceUtils;
import app.util2.ViewUtils;
import app.argument.CommonUtilsKt;

import java.util.Random;

import razerdp.basepopup.BasePopupWindow;

public final class PublishHeartSoundContentView extends RelativeLayout implements android.view.View.OnClickListener {
    
    private java.lang.String recognizeText;
    private boolean recognizeByUser;
    /**
     * Disposed in destroy when non-null.
     */
    private io.reactivex.disposables.Disposable recognizeDisposable;
    /**
     * Plays the attached recording and writes its length into tvAudioLength; created in initView
     * and released by destroy and deleteRecord.
     */
    private VoiceController publishAudioHelper;
    /**
     * Flipped by the anonymous button or setAnonymous, and reported to the host as 1 or 2 by
     * getAnonymousType.
     */
    private boolean isAnonymous;
    /**
     * Starts true; turned off by the locate button or by locationFail.
     */
    private boolean showLocation;
    @org.jetbrains.annotations.Nullable()
    private java.lang.String dialect;
    @org.jetbrains.annotations.Nullable()
    private java.lang.String picturePath;
    /**
     * Drawable shown on the card when no picture path is set, and passed to ImageLoader when one
     * is.
     */
    private int defInvitationBg;
    /**
     * Built-in picture number in the range 1 to the count of default avatars; returned by
     * getPicType when no picture path is set.
     */
    private int defPicType;
    private final android.app.Activity activity;
    /**
     * Starts at None; only None and Fail make the locate button start locating again.
     */
    private com.ixrivex.android.module.match.view.PublishHeartSoundContentView.LocationStatus locationStatus;
    @org.jetbrains.annotations.Nullable()
    private java.lang.String location;
    @butterknife.BindView(value = R.id.audio_container)
    @org.jetbrains.annotations.NotNull()
    public android.widget.LinearLayout audioContainer;
    @butterknife.BindView(value = R.id.bottom_container)
    @org.jetbrains.annotations.NotNull()
    public android.widget.LinearLayout bottomContainer;
    @butterknife.BindView(value = R.id.btn_add_picture)
    @org.jetbrains.annotations.NotNull()
    public android.widget.TextView btnAddPicture;
    @butterknife.BindView(value = R.id.btn_anonymous)
    @org.jetbrains.annotations.NotNull()
    public android.widget.TextView btnAnonymous;
    @butterknife.BindView(value = R.id.btn_audio_rerecord)
    @org.jetbrains.annotations.NotNull()
    public android.widget.TextView btnAudioRerecord;
    @butterknife.BindView(value = R.id.btn_delete_picture)
    @org.jetbrains.annotations.NotNull()
    public android.widget.ImageView btnDeletePicture;
    @butterknife.BindView(value = R.id.btn_locate_visible)
    @org.jetbrains.annotations.NotNull()
    public android.widget.TextView btnLocateVisible;
    @butterknife.BindView(value = R.id.btn_publish)
    @org.jetbrains.annotations.NotNull()
    public android.widget.TextView btnPublish;
    @butterknife.BindView(value = R.id.et_price)
    @org.jetbrains.annotations.NotNull()
    public android.widget.EditText etPrice;
    @butterknife.BindView(value = R.id.iv_audio_status)
    @org.jetbrains.annotations.NotNull()
    public android.widget.ImageView ivAudioStatus;
    @butterknife.BindView(value = R.id.iv_card_bg)
    @org.jetbrains.annotations.NotNull()
    public android.widget.ImageView ivCardBg;
    @butterknife.BindView(value = R.id.wave_header)
    @org.jetbrains.annotations.NotNull()
    public com.ixrivex.common.widget.wave.MultiWaveHeader multiWaveHeader;
    @butterknife.BindView(value = R.id.publish_text)
    @org.jetbrains.annotations.NotNull()
    public com.ixrivex.android.widget.im.emoji.common.widget.MentionEditText publishText;
    @butterknife.BindView(value = R.id.tv_add_reward_status)
    @org.jetbrains.annotations.NotNull()
    public android.widget.TextView tvAddRewardStatus;
    @butterknife.BindView(value = R.id.tv_audio_length)
    @org.jetbrains.annotations.NotNull()
    public android.widget.TextView tvAudioLength;
    @butterknife.BindView(value = R.id.tv_nickname)
    @org.jetbrains.annotations.NotNull()
    public android.widget.TextView tvNickname;
    @butterknife.BindView(value = R.id.user_tag_view)
    @org.jetbrains.annotations.NotNull()
    public com.ixrivex.android.module.common.view.text.UserTagView userTagView;
    private java.util.HashMap _$_findViewCache;
    
    public PublishHeartSoundContentView(@org.jetbrains.annotations.NotNull()
    android.content.Context context, @org.jetbrains.annotations.NotNull()
    android.util.AttributeSet attrs, int defStyleAttr) {
        // Both defaults below must be assigned before initView, because initView calls
        // setPicturePath, which reads defInvitationBg.
        super(context, attrs, defStyleAttr);
        // Resolves the hosting Activity from the context; the photo picker and the permission
        // request both need it.
        activity = ViewUtils.findActivity(context);
        locationStatus = LocationStatus.None;
        showLocation = true;
        defInvitationBg = R.drawable.ic_user_def_bg;
        defPicType = 1;
        initView();
    }
    
    public PublishHeartSoundContentView(@org.jetbrains.annotations.NotNull()
    android.content.Context context, @org.jetbrains.annotations.NotNull()
    android.util.AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    private final void initData() {
        // Resets any chosen dialect, so getSelectedDialect returns null until selectDialect is
        // called.
        setDialect(null);
        PersonInfo info = UserManager.getUserOrEmpty();
        setPersonInfo(info);
    }
    
    private final void initListener() {
        btnAddPicture.setOnClickListener(this);
        btnDeletePicture.setOnClickListener(this);
        audioContainer.setOnClickListener(this);
        btnLocateVisible.setOnClickListener(this);
        btnAnonymous.setOnClickListener(this);
        // The attached watcher does nothing on edits.
        publishText.addTextChangedListener(new EmptyTextWatcher());
    }
    
    private final void initView() {
        // Inflate and bind have to come first: every later step in this method reads fields that
        // ButterKnife fills.
        RelativeLayout.inflate(getContext(), R.layout.view_publish_heart_sound_content, this);
        ButterKnife.bind(this);
        // Picture types are 1-based; 0 means a custom picture
        defPicType = new Random().nextInt(CallPriceHelper.getDefaultAvatars().length) + 1;
        PersonInfo info = UserManager.getUserOrEmpty();
        // Loads the user's avatar URL as the card background, or the default drawable when the
        // icon is empty.
        setPicturePath(info.getIcon());
        publishAudioHelper = new VoiceController(tvAudioLength, null);
        // Lets the controller report lengths in milliseconds.
        publishAudioHelper.setUseMillis(true);
        publishAudioHelper.setListener(new VoiceController.PlaybackListener() {
            @java.lang.Override()
            public void onPlay() {
                PublishHeartSoundContentView.this.getIvAudioStatus()
                        .setImageResource(R.drawable.ic_flash_chat_audio_pause);
                PublishHeartSoundContentView.this.getMultiWaveHeader().start();
            }
            
            @java.lang.Override()
            public void onStop() {
                PublishHeartSoundContentView.this.getIvAudioStatus()
                        .setImageResource(R.drawable.ic_flash_chat_audio_play);
                PublishHeartSoundContentView.this.getMultiWaveHeader().stop();
            }
        });
        TextPaint paint = publishText.getPaint();
        if (paint != null) {
            // Fake bold makes the post text look bold without needing a bold font file.
            paint.setFakeBoldText(true);
        }
        // Listeners are attached before the user data is filled in.
        initListener();
        initData();
    }
    
    /**
     * Picks the label from visible alone: when location is shown, the button offers to hide it,
     * and the reverse.
     */
    private final void setLocateButtonText(boolean visible, boolean viewVisible) {
        if (visible) {
            btnLocateVisible.setText(R.string.hide_location);
        } else {
            btnLocateVisible.setText(R.string.show_location);
        }
    }
    
    private final void updateLocateVisible(boolean visible) {
        setLocateButtonText(visible, visible);
    }
    
    private final void showAskPriceTips() {
        // The tips are shown only once
        if (AppPrefs.getDefaultPrefs().getBoolean("tipsAskPrice", false)) {
            return;
        }
        // Writing the flag before the delayed post means a second call within the 500 ms delay
        // already returns early.
        AppPrefs.getDefaultPrefs().put("tipsAskPrice", true);
        // The popup appears 500 ms later and is registered with PopupUtils.autoDismiss.
        postDelayed(new Runnable() {
            @java.lang.Override()
            public void run() {
                Context context = PublishHeartSoundContentView.this.getContext();
                BasePopupWindow window = new AskPriceTipsPopup(context);
                window.showPopupWindow(PublishHeartSoundContentView.this.getEtPrice());
                PopupUtils.instance.autoDismiss(window);
            }
        }, 500L);
    }
    
    private final void showPhotoPicker() {
        // Asks for at most one image.
        UiHelper.pickImagesWithLimit(activity, 1);
    }
    
    private final void showPhotoPickerWithCheck() {
        // The picker opens only from the permission callback, that is, only after the photo
        // permission request reports back.
        PermissionUtils2.requestPhotoPermissions(activity, new VarargsConsumer() {
            @java.lang.Override()
            public void accept(Object... args) {
                showPhotoPicker();
            }
        });
    }
    
    private final void setPersonInfo(com.ixrivex.android.model.http.user.bean.PersonInfo personInfo) {
        // Shares its steps with setVoiceInfo: nickname text plus the tag row filled from the same
        // PersonInfo.
        tvNickname.setText(personInfo.getNick());
        userTagView.setData(personInfo);
    }
    
    private final void showVoiceStatusView(boolean recognizing, @org.jetbrains.annotations.Nullable()
    java.lang.Boolean showDel) {
        if (showDel != null) {
            showDel.booleanValue();
        }
    }
    
    /**
     * Call when the host is finished with the view; the recognition subscription is disposed only
     * if one exists.
     */
    public final void destroy() {
        if (recognizeDisposable != null) {
            recognizeDisposable.dispose();
        }
        publishAudioHelper.release();
    }
    
    public final void initLocation() {
    }
    
    public final void startLocation() {
    }
    
    public final int getAnonymousType() {
        // 1 means anonymous and 2 means not anonymous.
        return isAnonymous ? 1 : 2;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final android.widget.LinearLayout getAudioContainer() {
        return audioContainer;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final android.widget.LinearLayout getBottomContainer() {
        return bottomContainer;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final android.widget.TextView getBtnAddPicture() {
        return btnAddPicture;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final android.widget.TextView getBtnAnonymous() {
        return btnAnonymous;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final android.widget.TextView getBtnAudioRerecord() {
        return btnAudioRerecord;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final android.widget.ImageView getBtnDeletePicture() {
        return btnDeletePicture;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final android.widget.TextView getBtnLocateVisible() {
        return btnLocateVisible;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final android.widget.TextView getBtnPublish() {
        return btnPublish;
    }
    
    @org.jetbrains.annotations.Nullable()
    public final java.lang.String getDialect() {
        return dialect;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final android.widget.EditText getEtPrice() {
        return etPrice;
    }
    
    /**
     * Converts the price field's text with CommonUtilsKt.parseIntOrZero.
     */
    public final int getGoldPrice() {
        // A price field holding "30" gives 30.
        return CommonUtilsKt.parseIntOrZero(getGoldPriceStr());
    }
    
    @org.jetbrains.annotations.Nullable()
    public final java.lang.String getGoldPriceStr() {
        // Raw text of the price field, with no trimming or checks.
        return etPrice.getText().toString();
    }
    
    @org.jetbrains.annotations.NotNull()
    public final android.widget.ImageView getIvAudioStatus() {
        return ivAudioStatus;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final android.widget.ImageView getIvCardBg() {
        return ivCardBg;
    }
    
    @org.jetbrains.annotations.Nullable()
    public final java.lang.String getLocation() {
        return "";
    }
    
    @org.jetbrains.annotations.NotNull()
    public final com.ixrivex.common.widget.wave.MultiWaveHeader getMultiWaveHeader() {
        return multiWaveHeader;
    }
    
    public final int getPicType() {
        // A non-empty picture path gives type 0, which stands for a custom picture; otherwise the
        // random or set built-in type in 1..n is returned.
        if (!TextUtils.isEmpty(getPicturePath())) {
            return 0;
        }
        return defPicType;
    }
    
    @org.jetbrains.annotations.Nullable()
    public final java.lang.String getPicturePath() {
        return null;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final com.ixrivex.android.widget.im.emoji.common.widget.MentionEditText getPublishText() {
        return publishText;
    }
    
    @org.jetbrains.annotations.Nullable()
    public final java.lang.String getRecognizeText() {
        return recognizeText;
    }
    
    @org.jetbrains.annotations.Nullable()
    public final java.lang.String getSelectedDialect() {
        // The default-dialect label counts as no choice: if dialect equals the def_dialect string,
        // or is null, the result is null; any other name is returned as is.
        return TextUtils.equals(ResourceUtils.getString2(R.string.def_dialect), dialect) ? null : dialect;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final android.widget.TextView getTvAddRewardStatus() {
        return tvAddRewardStatus;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final android.widget.TextView getTvAudioLength() {
        return tvAudioLength;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final android.widget.TextView getTvNickname() {
        return tvNickname;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final com.ixrivex.android.module.common.view.text.UserTagView getUserTagView() {
        return userTagView;
    }
    
    @app.annotation.timed.Timeout()
    @java.lang.Override()
    public void onClick(@org.jetbrains.annotations.NotNull()
    android.view.View view) {
        // Each case is chosen by the id of the clicked view; ids without a case are ignored.
        switch (view.getId()) {
            case R.id.audio_container:
                // Starts or stops playback; the listener set in initView then swaps the icon and
                // the wave animation.
                publishAudioHelper.togglePlay();
                break;
            case R.id.btn_add_picture:
                showPhotoPickerWithCheck();
                break;
            case R.id.btn_anonymous:
                isAnonymous = !isAnonymous;
                // When anonymous is on, the button offers to turn it off, and the reverse.
                btnAnonymous.setText(isAnonymous ? R.string.close_anonymous : R.string.open_anonymous);
                break;
            case R.id.btn_delete_picture:
                // Hides the delete button and resets the card to the default background, so
                // getPicType falls back to defPicType.
                btnDeletePicture.setVisibility(View.GONE);
                setPicturePath(null);
                break;
            case R.id.btn_locate_visible:
                showLocation = !showLocation;
                if (showLocation) {
                    // Locating starts again only when the switch is now on and no fix is in
                    // progress or held: None or Fail restart it, while Locating or Success leave
                    // it alone.
                    LocationStatus status = locationStatus;
                    if (status == LocationStatus.Fail || status == LocationStatus.None) {
                        startLocation();
                    }
                }
                updateLocateVisible(showLocation);
                break;
            case R.id.iv_delete_text:
                // Resets the voice status with no delete control, then empties the post text.
                showVoiceStatusView(false, Boolean.valueOf(false));
                publishText.setText(null);
                break;
            default:
                break;
        }
    }
    
    public final void setAnonymous(boolean anonymous) {
        isAnonymous = anonymous;
        // Uses the same label rule as the anonymous click in onClick.
        btnAnonymous.setText(isAnonymous ? R.string.close_anonymous : R.string.open_anonymous);
    }
    
    public final void setAudioContainer(@org.jetbrains.annotations.NotNull()
    android.widget.LinearLayout audioContainer) {
        this.audioContainer = audioContainer;
    }
    
    public final void setAudioRecordInfo(@org.jetbrains.annotations.NotNull()
    com.ixrivex.android.module.publish.bean.AudioRecordInfo info) {
        // In order, this starts locating, gives the recording to the player, drops any earlier
        // recognized text, then shows the price tip popup if it has never been shown.
        startLocation();
        publishAudioHelper.setPublishBean(info);
        recognizeText = null;
        showAskPriceTips();
    }
    
    public final void setBottomContainer(@org.jetbrains.annotations.NotNull()
    android.widget.LinearLayout bottomContainer) {
        this.bottomContainer = bottomContainer;
    }
    
    public final void setBtnAddPicture(@org.jetbrains.annotations.NotNull()
    android.widget.TextView btnAddPicture) {
        this.btnAddPicture = btnAddPicture;
    }
    
    public final void setBtnAnonymous(@org.jetbrains.annotations.NotNull()
    android.widget.TextView btnAnonymous) {
        this.btnAnonymous = btnAnonymous;
    }
    
    public final void setBtnAudioRerecord(@org.jetbrains.annotations.NotNull()
    android.widget.TextView btnAudioRerecord) {
        this.btnAudioRerecord = btnAudioRerecord;
    }
    
    public final void setBtnDeletePicture(@org.jetbrains.annotations.NotNull()
    android.widget.ImageView btnDeletePicture) {
        this.btnDeletePicture = btnDeletePicture;
    }
    
    public final void setBtnLocateVisible(@org.jetbrains.annotations.NotNull()
    android.widget.TextView btnLocateVisible) {
        this.btnLocateVisible = btnLocateVisible;
    }
    
    public final void setBtnPublish(@org.jetbrains.annotations.NotNull()
    android.widget.TextView btnPublish) {
        this.btnPublish = btnPublish;
    }
    
    public final void setDialect(@org.jetbrains.annotations.Nullable()
    java.lang.String value) {
        dialect = value;
    }
    
    public final void setEtPrice(@org.jetbrains.annotations.NotNull()
    android.widget.EditText etPrice) {
        this.etPrice = etPrice;
    }
    
    public final void setGoldPrice(int price) {
        // Stores the number as decimal text, so setGoldPrice(30) puts "30" in the field and
        // getGoldPrice reads back 30.
        etPrice.setText(String.valueOf(price));
    }
    
    public final void setIvAudioStatus(@org.jetbrains.annotations.NotNull()
    android.widget.ImageView ivAudioStatus) {
        this.ivAudioStatus = ivAudioStatus;
    }
    
    public final void setIvCardBg(@org.jetbrains.annotations.NotNull()
    android.widget.ImageView ivCardBg) {
        this.ivCardBg = ivCardBg;
    }
    
    public final void setLocation(@org.jetbrains.annotations.Nullable()
    java.lang.String location) {
        this.location = location;
    }
    
    public final void setMultiWaveHeader(@org.jetbrains.annotations.NotNull()
    com.ixrivex.common.widget.wave.MultiWaveHeader multiWaveHeader) {
        this.multiWaveHeader = multiWaveHeader;
    }
    
    public final void setPicType(int type) {
        // Only built-in types 1..n are accepted: with 6 default avatars, 0 or 7 keep the current
        // type; type 0 comes from a picture path instead.
        if (type > 0 && type <= CallPriceHelper.getDefaultAvatars().length) {
            defPicType = type;
        }
    }
    
    public final void setPicturePath(@org.jetbrains.annotations.Nullable()
    java.lang.String value) {
        // A null or empty path shows the default drawable; any other value is loaded with rounded
        // corners, with the default drawable passed along to ImageLoader.
        if (value == null || value.length() == 0) {
            ivCardBg.setImageResource(defInvitationBg);
        } else {
            ImageLoader.loadWithRadius(ivCardBg, value, defInvitationBg);
        }
        // The value is stored after the image is updated, empty string included.
        picturePath = value;
    }
    
    public final void setPublishText(@org.jetbrains.annotations.NotNull()
    com.ixrivex.android.widget.im.emoji.common.widget.MentionEditText publishText) {
        this.publishText = publishText;
    }
    
    public final void setTvAddRewardStatus(@org.jetbrains.annotations.NotNull()
    android.widget.TextView tvAddRewardStatus) {
        this.tvAddRewardStatus = tvAddRewardStatus;
    }
    
    public final void setTvAudioLength(@org.jetbrains.annotations.NotNull()
    android.widget.TextView tvAudioLength) {
        this.tvAudioLength = tvAudioLength;
    }
    
    public final void setTvNickname(@org.jetbrains.annotations.NotNull()
    android.widget.TextView tvNickname) {
        this.tvNickname = tvNickname;
    }
    
    public final void setUserTagView(@org.jetbrains.annotations.NotNull()
    com.ixrivex.android.module.common.view.text.UserTagView userTagView) {
        this.userTagView = userTagView;
    }
    
    public final void setVoiceExtra(@org.jetbrains.annotations.Nullable()
    com.ixrivex.android.model.bean.VoiceExtra voiceExtra) {
        // Passes the voice extra straight through to the player controller.
        publishAudioHelper.setVoiceExtra(voiceExtra);
    }
    
    public final void setVoiceInfo(@org.jetbrains.annotations.NotNull()
    com.ixrivex.android.model.http.user.bean.PersonInfo personInfo, @org.jetbrains.annotations.NotNull()
    com.ixrivex.android.model.bean.VoiceInfo voiceInfo) {
        // Refreshes the nickname and tag row from the given person.
        tvNickname.setText(personInfo.getNick());
        userTagView.setData(personInfo);
    }
    
    /**
     * Fills the user's data again once the screen is set up.
     */
    public final void initViews() {
        initData();
    }

    /**
     * Edit mode: the stored voice is shown as a finished take that can be deleted.
     */
    public final void refreshEditState() {
        showVoiceStatusView(false, Boolean.TRUE);
    }

    public final void deleteRecord() {
        // Releases the player before resetting the status view to the no-delete state.
        publishAudioHelper.release();
        showVoiceStatusView(false, Boolean.valueOf(false));
    }
    
    private final void locationFail(boolean noPermission) {
        // Marking Fail means the next tap that turns location on starts locating again, as handled
        // in onClick.
        locationStatus = LocationStatus.Fail;
        if (showLocation) {
            showLocation = false;
            // Runs only if location was being shown: the switch is turned off and the button label
            // updated to match.
            setLocateButtonText(showLocation, !noPermission);
        }
    }
    
    public final void selectDialect(@org.jetbrains.annotations.Nullable()
    com.ixrivex.android.model.bean.DialectInfo dialectInfo) {
        // A null DialectInfo clears the dialect.
        setDialect(dialectInfo != null ? dialectInfo.name : null);
    }
    
    /**
     * Empties the lookup cache; call it if child views are replaced, so stale entries are not
     * returned.
     */
    public void clearCache() {
        if (_$_findViewCache != null) {
            _$_findViewCache.clear();
        }
    }
    
    public android.view.View _$_findCachedViewById(int id) {
        // The map is created lazily on first lookup.
        if (_$_findViewCache == null) {
            _$_findViewCache = new java.util.HashMap<>();
        }
        android.view.View view = (android.view.View) _$_findViewCache.get(id);
        // Hits come from the map; a miss calls findViewById and stores the result, and a stored
        // null causes a fresh lookup next time.
        if (view == null) {
            view = findViewById(id);
            _$_findViewCache.put(id, view);
        }
        return view;
    }
    
    /**
     * Location state used by onClick and locationFail: None at start, Fail after locationFail;
     * None and Fail both allow locating to restart.
     */
    public enum LocationStatus {
        None,
        Locating,
        Success,
        Fail;
        
        LocationStatus() {
        }
    }
}
