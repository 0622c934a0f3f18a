/*
 * A horizontal strip of voice effects in which the item snapped to the centre becomes the
 * selection. selectVoice tells the callback about the preview. When a raw recording is set, it
 * also produces that effect's audio with SoundTouch, or reuses an existing output file. Results
 * arrive through onVoiceProcessed on the main thread, and only the most recently requested effect
 * is applied. defaultIndex marks the first gender effect; disabling the view returns the selection
 * to it without reprocessing. currentIndex, rawAudioInfo and pendingVoice are the state these
 * methods share.
 */
package com.ixrivex.android.module.publish.view;

import app.util2.ToastUtils;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.FileUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixrivex.android.module.publish.adapter.ChangeVoiceAdapter;
import com.ixrivex.android.module.publish.bean.AudioRecordInfo;
import com.ixrivex.android.widget.layoutmanager.CenterLayoutManager;
import com.ixrivex.awoo.R;
import com.ixrivex.soundtouch.SoundTouch;
import com.ixrivex.soundtouch.SoundEffectInfo;

import app.net.observer.EmptyObserver;
import app.publish.record.RecordFragmentCallback;
import app.util.AudioFiles;
import app.util.VoiceEffects;
import ui.touch.DisabledTouchListener;
import app.core.main.ui.recycler.ChangeVoiceSnapHelper;
import app.core.main.ui.recycler.SpaceItemDecoration;
import app.util2.MainThreadHandler;
import app.util2.ResourceUtils;
import app.util2.RxUtils;

import java.util.List;

public class ChangeVoiceView extends FrameLayout {

    @BindView(R.id.rv_change_voice)
    RecyclerView rvChangeVoice;

    @BindView(R.id.indicator_view)
    View indicatorView;

    private ChangeVoiceAdapter adapter;
    private CenterLayoutManager layoutManager;

    /**
     * Indices into this list are also used as adapter positions, so both must hold the same
     * effects in the same order.
     */
    private List<SoundEffectInfo> audioTypes;

    /**
     * Index of the first effect with a valid gender id, or 0 if there is none.
     */
    private int defaultIndex;

    private int currentIndex;

    private RecordFragmentCallback changeListener;

    private ChangeVoiceSnapHelper snapHelper;

    private AudioRecordInfo rawAudioInfo;

    /**
     * The effect most recently sent for processing. Only its result is applied.
     */
    private SoundEffectInfo pendingVoice;

    public ChangeVoiceView(Context context) {
        this(context, null);
    }

    public ChangeVoiceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChangeVoiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.view_change_voice, this);
        ButterKnife.bind(this);
        layoutManager = new CenterLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        rvChangeVoice.setLayoutManager(layoutManager);

        rvChangeVoice.addItemDecoration(new SpaceItemDecoration());

        snapHelper = new ChangeVoiceSnapHelper();
        snapHelper.attachToRecyclerView(rvChangeVoice);

        adapter = new ChangeVoiceAdapter();
        adapter.setNewData(VoiceEffects.getVoiceEffectsForUser());

        rvChangeVoice.setAdapter(adapter);

        // A click only scrolls; the selection happens when the scroll goes idle in the listener
        // below.
        adapter.setOnItemClickListener((BaseQuickAdapter adapter, View view, int position) -> {
            snapHelper.snapToPosition(position, true);
        });

        rvChangeVoice.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 滑动停止后，选中吸附到中间的条目
                    View snapView = snapHelper.findSnapView(recyclerView.getLayoutManager());
                    if (snapView != null) {
                        if (snapView.getLayoutParams() instanceof RecyclerView.LayoutParams) {
                            int position = ((RecyclerView.LayoutParams) snapView.getLayoutParams()).getViewLayoutPosition();
                            // Comparing with the adapter's selection keeps repeated idle events
                            // from re-running selectVoice and reprocessing the same effect.
                            if (adapter.getSelectedPosition() != position) {
                                selectVoice(position);
                            }
                        }
                    }
                }
            }
        });

        rvChangeVoice.addOnItemTouchListener(new DisabledTouchListener());

        // Runs last because applyCurrentIndex needs the adapter and snap helper created above.
        loadAudioTypes();
    }


    /**
     * Marks the row at once and snaps on a later message loop, so the list can lay out first. The
     * saved index drops a stale snap: if it is called with 2 and then selectVoice(4) runs before
     * the post, the snap to 2 is skipped.
     */
    private void applyCurrentIndex() {
        if (currentIndex < 0) {
            return;
        }
        adapter.setSelectedPosition(currentIndex);
        int currentIndexTag = currentIndex;
        postDelayed(() -> {
            if (currentIndexTag == currentIndex) {
                snapHelper.snapToPosition(currentIndex, false);
            }
        }, 0);
    }

    public String getAudioTypeName() {
        if (currentIndex >= 0 && currentIndex <= audioTypes.size() - 1) {
            return audioTypes.get(currentIndex).name;
        }
        // Falls back to the soundtrack label when no valid effect is selected.
        return ResourceUtils.getString2(R.string.soundtrack);
    }

    /**
     * The first effect with an equal name is selected and processed; an unknown name changes
     * nothing.
     */
    public void setChangeVoiceName(String voiceName) {
        int newIndex = -1;
        for (int i = 0; i < audioTypes.size(); i++) {
            if (audioTypes.get(i).name.equals(voiceName)) {
                newIndex = i;
                break;
            }
        }
        if (newIndex > -1) {
            selectVoice(newIndex);
            applyCurrentIndex();
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Returning early on no change avoids resetting the selection again.
        if (isEnabled() == enabled) {
            return;
        }
        super.setEnabled(enabled);
        adapter.setHighlightSelected(enabled);
        indicatorView.setEnabled(enabled);

        //禁止换声
        if (!enabled && currentIndex != defaultIndex) {
            // Resetting directly instead of through selectVoice means the callback is not told and
            // nothing is processed. The idle scroll event that follows also finds the adapter
            // already on this position.
            currentIndex = defaultIndex;
            adapter.setSelectedPosition(currentIndex);
            snapHelper.snapToPosition(currentIndex, true);
        }

        rvChangeVoice.setEnabled(enabled);
    }

    public void clearBackground() {
        rvChangeVoice.setBackground(null);
    }

    public void setOnChangeVoiceListener(RecordFragmentCallback listener) {
        changeListener = listener;
    }

    /**
     * Reprocesses the current effect against the new recording; the default effect and a null
     * recording are skipped.
     */
    public void setRawAudioRecordInfo(AudioRecordInfo audioRecordInfo) {
        this.rawAudioInfo = audioRecordInfo;
        // 已选择过音频，当默认值不处理；无需换声，不做处理
        if (currentIndex != defaultIndex && currentIndex > -1 && audioRecordInfo != null) {
            selectVoice(currentIndex);
        }
    }

    /**
     * Restores the selection from saved info without processing anything. No sound info and no raw
     * path gives the default; otherwise the index of its sound info is used, or the current one if
     * it is null or not found.
     */
    public void setAudioRecordInfo(AudioRecordInfo audioRecordInfo) {
        this.rawAudioInfo = audioRecordInfo;
        if (audioRecordInfo != null) {
            currentIndex = audioRecordInfo.soundInfo == null && TextUtils.isEmpty(audioRecordInfo.rawLocalPath) ? defaultIndex
                    : indexOfAudioType(audioRecordInfo.soundInfo);
            applyCurrentIndex();
        }
    }


    /**
     * Linear search by equals; a miss keeps the current index.
     */
    private int indexOfAudioType(SoundEffectInfo audioType) {
        if (audioType == null) {
            return currentIndex;
        }
        int rsIndex = -1;
        for (SoundEffectInfo type : audioTypes) {
            rsIndex++;
            if (type.equals(audioType)) {
                return rsIndex;
            }
        }
        return currentIndex;
    }

    /**
     * pendingVoice is set first, so any earlier result still running is dropped when it arrives.
     * Gender effects need no file and are reported as success directly. rawAudioInfo must be
     * non-null here, which both callers check.
     */
    private void processVoice(SoundEffectInfo infoEntity) {
        pendingVoice = infoEntity;
        //男声、女声
        if (VoiceEffects.isValidGender(infoEntity.id)) {
            onVoiceProcessed(infoEntity, 0);
            return;
        }
        //尝试换声
        String en = rawAudioInfo.rawLocalPath;
        // The output name joins the raw file's base name and the effect id; for a raw "rec.wav"
        // and id 3 it is "rec_c_3.wav" in the wav folder.
        String out = app.audio.storage.AudioFiles.getWavPath(String.format("%s_c_%s.wav", FileUtils.getFileNameNoExtension(en), infoEntity.id));
        infoEntity.path = out;
        // An existing output file is reused as a cache instead of being processed again.
        if (FileUtils.isFileExists(out)) {
            onVoiceProcessed(infoEntity, 0);
            return;
        }


        // A SoundTouch instance is set up with the effect's tempo, semitone pitch and rate, and
        // processFile's return code is passed on; an error is reported as code -1.
        RxUtils.fromCallable(() -> {
                    SoundTouch soundTouch = new SoundTouch();
                    soundTouch.setTempo(infoEntity.tempo);
                    soundTouch.setPitchSemiTones(infoEntity.pitchSemiTones);
                    soundTouch.setRate(infoEntity.rate);
                    return soundTouch.processFile(en, out);
                })
                .compose(RxUtils.mainThreadTransformer())
                .subscribe(new EmptyObserver<Integer>() {
                    @Override
                    public void onNext(Integer aInt) {
                        onVoiceProcessed(infoEntity, aInt);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        onVoiceProcessed(infoEntity, -1);
                    }
                });

    }

    /**
     * Without a change listener, only the adapter selection moves; nothing is previewed or
     * processed.
     */
    public void selectVoice(int index) {
        currentIndex = index;
        adapter.setSelectedPosition(currentIndex);
        if (changeListener != null) {
            //拷贝，防止异步出现的引用错乱
            SoundEffectInfo infoEntity = audioTypes.get(index).clone();
            changeListener.onVoicePreview(infoEntity);
            if (rawAudioInfo != null) {
                processVoice(infoEntity);
            }
        }
    }

    /**
     * The check compares identity, not equals: if effect A is requested and then B, A's late
     * result is ignored. On success the duration is read from the output file when a path is set.
     * The effect is then stored on the recording and reported through onVoiceChanged.
     */
    private void onVoiceProcessed(SoundEffectInfo infoEntity, int code) {
        MainThreadHandler.post(() -> {
            if (infoEntity != pendingVoice) {
                return;
            }
            // On failure the path and duration are cleared, and onVoiceChanged is not called.
            if (code != 0) {
                ToastUtils.showShort(R.string.change_voice_fail);
                infoEntity.path = null;
                infoEntity.duration = 0;
            } else {
                if (!TextUtils.isEmpty(infoEntity.path)) {
                    infoEntity.duration = AudioFiles.getDurationMs(infoEntity.path);
                }

                if (rawAudioInfo != null) {
                    rawAudioInfo.soundInfo = infoEntity;
                }

                if (changeListener != null) {
                    changeListener.onVoiceChanged(infoEntity);
                }
            }
        });
    }


    private void loadAudioTypes() {
        // The layout preview uses the male list; at run time the list for the current user is
        // used.
        if (isInEditMode()) {
            audioTypes = VoiceEffects.getMaleVoiceEffects();
        } else {
            audioTypes = VoiceEffects.getVoiceEffectsForUser();
        }


        for (int k = 0; k < audioTypes.size(); k++) {
            if (VoiceEffects.isValidGender(audioTypes.get(k).id)) {
                defaultIndex = k;
                break;
            }
        }
        currentIndex = defaultIndex;
        applyCurrentIndex();
    }
}
