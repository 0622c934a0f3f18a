/*
 * Screen where a signed-in user submits material: a title, an author name and multi-line text, in
 * dubbing or singing mode as chosen by the launching intent. A watcher on the content field
 * rewrites the text on every edit. It puts a prefix character at the start of each line, splits
 * lines longer than 50 characters, and rebuilds resultList from the non-blank lines. Every field's
 * watcher re-checks whether confirm is enabled. A confirm click checks the line count, uploads the
 * lines and closes the screen with RESULT_OK on success.
 */
package com.ixrivex.android.module.chat.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixrivex.android.module.common.activity.BaseUIActivity;
import com.ixrivex.awoo.R;
import com.ixrivex.common.base.presenter.Presenter;

import app.util2.RxUtils;
import app.util2.ViewUtils;
import app.util2.ToastUtils;
import app.network.ServiceLocator;
import app.net.observer.ResultObserver;
import app.net.material.MaterialApi;
import app.core.feature.ui.widget.text.watcher.EditTextWatcher;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

//上传素材
public final class MaterialUploadActivity<T extends Presenter> extends BaseUIActivity<T> {
    @BindView(R.id.et_author_name)
    @NotNull
    public EditText etAuthorName;
    @BindView(R.id.et_content)
    @NotNull
    public EditText etContent;
    @BindView(R.id.et_drama_name)
    @NotNull
    public EditText etDramaName;
    private HashMap viewCache;
    @BindView(R.id.tv_author_name)
    @NotNull
    public TextView tvAuthorName;
    @BindView(R.id.tv_claim)
    @NotNull
    public TextView tvClaim;
    @BindView(R.id.tv_confirm)
    @NotNull
    public TextView tvConfirm;
    @BindView(R.id.tv_content)
    @NotNull
    public TextView tvContent;
    @BindView(R.id.tv_drama_name)
    @NotNull
    public TextView tvDramaName;
    /**
     * True selects the dubbing labels and publishPai; false selects the song labels and
     * publishSinging.
     */
    private boolean isDubbing = true;
    /**
     * Non-blank content lines without their prefix, written only by the content watcher and read
     * by applyConfirmStatus, onViewClicked and addMaterial.
     */
    private ArrayList<String> resultList = new ArrayList<>();
    /**
     * Marker the watcher places at each line start; it is never counted in a line's length, so it
     * never ends up in resultList.
     */
    private char prefix = '\u00b7';

    /**
     * Sends the raw author and title text with the collected lines to the call picked by
     * isDubbing; ioToMainTransformer is applied so the callbacks below can touch views.
     */
    private final void addMaterial() {
        Observable observable;
        if (this.isDubbing) {
            MaterialApi materialApi = ServiceLocator.getMaterialApi();
            String authorName = this.etAuthorName.getText().toString();
            observable = materialApi.publishPai(authorName, this.etDramaName.getText().toString(),
                    this.resultList);
        } else {
            MaterialApi materialApi = ServiceLocator.getMaterialApi();
            String authorName = this.etAuthorName.getText().toString();
            observable = materialApi.publishSinging(authorName, this.etDramaName.getText().toString(),
                    this.resultList);
        }
        observable.compose(RxUtils.ioToMainTransformer()).subscribe(new ResultObserver<Void>() {
            @Override
            public void onSubscribe(@NotNull Disposable d) {
                // Registering the disposable lets the base activity dispose the request; the
                // loading indicator shown here is hidden again in onFinish.
                MaterialUploadActivity.this.addDisposable(d);
                MaterialUploadActivity.this.showLoading();
            }

            @Override
            public void onSuccess(@Nullable Void result) {
                ToastUtils.show(R.string.upload_success);
                MaterialUploadActivity.this.setResult(RESULT_OK);
                MaterialUploadActivity.this.finish();
            }

            @Override
            public void onFinish() {
                MaterialUploadActivity.this.hideLoading();
            }
        });
    }

    /**
     * Enabled only when title and author are both non-blank and resultList holds at least 5 lines;
     * e.g. with both names filled, 4 lines keep it disabled and a fifth enables it.
     */
    private final void applyConfirmStatus() {
        TextView tvConfirm = this.tvConfirm;
        boolean dramaNameBlank = StringsKt.isBlank(this.etDramaName.getText());
        boolean enabled = true;
        if (!dramaNameBlank) {
            if (StringsKt.isBlank(this.etAuthorName.getText()) || this.resultList.size() < 5) {
                enabled = false;
            }
        } else {
            enabled = false;
        }
        tvConfirm.setEnabled(enabled);
    }

    private final void initContentChangeListener() {
        // Prefixes every line with the prefix char, wraps lines longer than 50 chars
        // and collects the non-blank lines into resultList
        EditTextWatcher contentWatcher = new EditTextWatcher(this.etContent) {
            // Scan state: pos is the index being examined, end the text length as insertions grow
            // it, lineLength the count of non-prefix chars on the current line.
            private int pos;
            private int end;
            private int lineLength;
            // Index to delete on the next pass, set by beforeTextChanged when one half of a
            // newline-plus-prefix pair is removed; -1 means none.
            private int pendingDeleteIndex = -1;

            public final void setPos(int pos) {
                this.pos = pos;
            }

            @Override
            public void afterTextChanged(@NotNull Editable editable) {
                // The watcher edits the same Editable it receives, so it detaches first; otherwise
                // each insert or delete below would re-enter this method. It is re-attached at the
                // end.
                MaterialUploadActivity.this.getEtContent().removeTextChangedListener(this);
                // The range check skips an index that no longer falls inside the text.
                if (this.pendingDeleteIndex > -1 && this.pendingDeleteIndex < editable.length()) {
                    editable.delete(this.pendingDeleteIndex, this.pendingDeleteIndex + 1);
                }
                this.pendingDeleteIndex = -1;
                MaterialUploadActivity.this.resultList.clear();
                this.pos = 0;
                this.end = editable.length();
                this.lineLength = 0;
                while (this.pos < this.end) {
                    if (editable.charAt(this.pos) == '\n') {
                        addLine(editable);
                        this.lineLength = 0;
                    } else if (this.lineLength == 0) {
                        // At a line start a prefix is left alone and not counted; any other char
                        // counts as 1 and gets a prefix inserted before it unless one already
                        // precedes it.
                        if (editable.charAt(this.pos) != MaterialUploadActivity.this.prefix) {
                            this.lineLength++;
                            if (this.pos - 1 >= 0) {
                                if (editable.charAt(this.pos - 1) != MaterialUploadActivity.this.prefix) {
                                    editable.insert(this.pos, String.valueOf(MaterialUploadActivity.this.prefix));
                                    // Shifting both indexes keeps pos on the char being examined
                                    // and lets the scan still reach the old last char.
                                    this.pos++;
                                    this.end++;
                                }
                            } else {
                                editable.insert(this.pos, String.valueOf(MaterialUploadActivity.this.prefix));
                                this.pos++;
                                this.end++;
                            }
                        }
                    } else {
                        this.lineLength++;
                        // E.g. at a line's 51st content char, a newline plus prefix is inserted
                        // before it, the 50 chars before pos are stored, and that char starts a
                        // new line with lineLength 1.
                        if (this.lineLength > 50) {
                            editable.insert(this.pos, "\n" + MaterialUploadActivity.this.prefix);
                            addLine(editable, 50);
                            this.pos += 2;
                            this.end += 2;
                            this.lineLength = 1;
                        }
                    }
                    this.pos++;
                }
                // Stores the last line, which has no trailing newline.
                addLine(editable);
                MaterialUploadActivity.this.getEtContent().addTextChangedListener(this);
                // Runs after resultList is rebuilt so the line count reflects this edit.
                MaterialUploadActivity.this.applyConfirmStatus();
            }

            public final int getPos() {
                return this.pos;
            }

            @Override
            public void beforeTextChanged(@NotNull CharSequence sequence, int start, int count, int after) {
                // A single deleted char: remember the newline paired with a deleted prefix (or vice versa)
                if (after == 0 && count == 1) {
                    // Either way the stored index is where the partner sits after the deletion: a
                    // deleted prefix leaves its newline at start - 1, and a deleted newline shifts
                    // the next prefix into start. Removing it joins the lines; otherwise the next
                    // pass would just re-insert the prefix.
                    if (sequence.charAt(start) == MaterialUploadActivity.this.prefix) {
                        int previous = start - 1;
                        if (previous >= 0 && sequence.charAt(previous) == '\n') {
                            this.pendingDeleteIndex = previous;
                        }
                    } else if (sequence.charAt(start) == '\n') {
                        int next = start + 1;
                        if (next < sequence.length() && sequence.charAt(next) == MaterialUploadActivity.this.prefix) {
                            this.pendingDeleteIndex = start;
                        }
                    }
                }
            }

            public final int getEnd() {
                return this.end;
            }

            public final void setLineLength(int lineLength) {
                this.lineLength = lineLength;
            }

            public final int getLineLength() {
                return this.lineLength;
            }

            private final void addLine(Editable editable) {
                addLine(editable, this.lineLength);
            }

            public final void setEnd(int end) {
                this.end = end;
            }

            public final void setPendingDeleteIndex(int pendingDeleteIndex) {
                this.pendingDeleteIndex = pendingDeleteIndex;
            }

            public final int getPendingDeleteIndex() {
                return this.pendingDeleteIndex;
            }

            // Takes the length chars ending just before pos, which leaves out the uncounted
            // prefix; zero-length and whitespace-only lines are dropped.
            private final void addLine(Editable editable, int length) {
                if (length > 0) {
                    String line = editable.subSequence(this.pos - length, this.pos).toString();
                    if (!StringsKt.isBlank(line)) {
                        MaterialUploadActivity.this.resultList.add(line);
                    }
                }
            }

            @Override
            public void onTextChanged(@NotNull CharSequence sequence, int start, int before, int count) {
            }
        };
        this.etContent.addTextChangedListener(contentWatcher);
    }

    private final void initPageListener() {
        this.etAuthorName.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(@Nullable Editable editable) {
                MaterialUploadActivity.this.applyConfirmStatus();
            }

            @Override
            public void beforeTextChanged(@Nullable CharSequence sequence, int start, int count, int after) {}

            @Override
            public void onTextChanged(@Nullable CharSequence sequence, int start, int before, int count) {}
        });
        this.etDramaName.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(@Nullable Editable editable) {
                MaterialUploadActivity.this.applyConfirmStatus();
            }

            @Override
            public void beforeTextChanged(@Nullable CharSequence sequence, int start, int count, int after) {}

            @Override
            public void onTextChanged(@Nullable CharSequence sequence, int start, int before, int count) {}
        });
        initContentChangeListener();
    }

    /**
     * The initial applyConfirmStatus call sets the button state before any typing, since the
     * watchers only fire on changes.
     */
    private final void initPageView() {
        if (!this.isDubbing) {
            this.tvDramaName.setText(R.string.song_name);
            this.tvAuthorName.setText(R.string.singer_name);
            this.tvContent.setText(R.string.input_lyric);
            this.etDramaName.setHint(R.string.please_input_song_name);
            this.etAuthorName.setHint(R.string.please_input_singer_name);
            this.etContent.setHint(R.string.input_lyric_hint);
            this.tvClaim.setText(R.string.lyric_claim);
        }
        applyConfirmStatus();
        initPageListener();
    }

    @NotNull
    public final TextView getTvContent() {
        return this.tvContent;
    }

    @NotNull
    public final TextView getTvDramaName() {
        return this.tvDramaName;
    }

    public final void setTvClaim(@NotNull TextView tvClaim) {
        this.tvClaim = tvClaim;
    }

    /**
     * On ACTION_DOWN the focused view and the three input fields go to ViewUtils to hide the
     * keyboard when the touch lands outside them; super still receives every event.
     */
    @Override
    public boolean dispatchTouchEvent(@NotNull MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View currentFocus = getCurrentFocus();
            View[] views = new View[3];
            views[0] = this.etDramaName;
            views[1] = this.etAuthorName;
            views[2] = this.etContent;
            ViewUtils.hideKeyboardIfTouchedOutside(ev, currentFocus, this, views);
        }
        return super.dispatchTouchEvent(ev);
    }

    public final void setTvConfirm(@NotNull TextView tvConfirm) {
        this.tvConfirm = tvConfirm;
    }

    public final void setTvContent(@NotNull TextView tvContent) {
        this.tvContent = tvContent;
    }

    public final void setTvDramaName(@NotNull TextView tvDramaName) {
        this.tvDramaName = tvDramaName;
    }

    @OnClick(R.id.tv_confirm)
    public final void onViewClicked() {
        if (ViewUtils.isFastClick(new Object[0], this, 198)) {
            return;
        }
        // More than 20 lines are refused with a mode-specific message; with the minimum of 5 in
        // applyConfirmStatus, an upload carries 5 to 20 lines.
        if (this.resultList.size() > 20) {
            ToastUtils.show(this.isDubbing ? R.string.dialogue_max_limit : R.string.lyric_max_limit);
            return;
        }
        addMaterial();
    }

    @NotNull
    public final EditText getEtAuthorName() {
        return this.etAuthorName;
    }

    @NotNull
    public final EditText getEtContent() {
        return this.etContent;
    }

    @NotNull
    public final EditText getEtDramaName() {
        return this.etDramaName;
    }

    @NotNull
    public final TextView getTvAuthorName() {
        return this.tvAuthorName;
    }

    @NotNull
    public final TextView getTvClaim() {
        return this.tvClaim;
    }

    @NotNull
    public final TextView getTvConfirm() {
        return this.tvConfirm;
    }

    public final void setEtContent(@NotNull EditText etContent) {
        this.etContent = etContent;
    }

    public final void setTvAuthorName(@NotNull TextView tvAuthorName) {
        this.tvAuthorName = tvAuthorName;
    }

    @Override
    public void onCreateLogin(@Nullable Bundle savedInstanceState) {
        super.onCreateLogin(savedInstanceState);
        // A missing extra means dubbing mode; it is read before initPageView because the labels
        // and the later API choice depend on it.
        this.isDubbing = getIntent().getBooleanExtra("IsDubbing", true);
        setActionBarTitleRes(R.string.upload_material);
        initPageView();
    }

    public final void setEtDramaName(@NotNull EditText etDramaName) {
        this.etDramaName = etDramaName;
    }

    public final void setEtAuthorName(@NotNull EditText etAuthorName) {
        this.etAuthorName = etAuthorName;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_material_upload;
    }

    /**
     * Creates the cache on first use and calls findViewById only on a miss; a null result is
     * stored but looked up again next time, since get returns null.
     */
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    public void clearFindViewByIdCache() {
        HashMap viewCache = this.viewCache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    protected boolean needLogin() {
        return true;
    }
}
