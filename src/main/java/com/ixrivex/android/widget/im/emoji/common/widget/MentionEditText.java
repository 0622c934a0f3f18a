/*
 * An edit field that keeps a list of mentions and treats each mention's text as one unit inside
 * the typed text. Mentions are found again on every event by searching for their text with
 * indexOf, so when two mentions share the same text, key, selection and change handling all act on
 * its first occurrence. A backspace deletes a whole mention, the cursor is pushed out of a
 * mention's middle, and any edit that overlaps a mention drops it from the list and tells the
 * MentionListener. insertMentionWithText adds text and a mention together. getAtUserExtras and
 * setAtUserExtras convert between the list and AtUserExtra position records.
 */
package com.ixrivex.android.widget.im.emoji.common.widget;

import com.ixrivex.awoo.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.blankj.utilcode.util.StringUtils;
import com.ixrivex.android.model.bean.AtUserExtra;
import com.ixrivex.android.model.bean.MentionInfo;
import com.ixrivex.android.widget.im.emoji.common.widget.mention.MentionListener;
import com.ixrivex.common.widget.span.SpanBuilder;

import app.core.main.ui.chat.emoticon.text.mention.DefaultTextChangeListener;
import app.util2.CollectionUtils;



import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import lib.input.watcher.TextChangeListener;

/**
 * 消息编辑器
 *
 */
public class MentionEditText extends AppCompatEditText implements View.OnKeyListener {

    /**
     * Set through setRemoveAt and cleared in beforeTextChanged on every edit, so it only lasts
     * until the next text change. While it is set, insertMentionWithText deletes an '@' just
     * before the cursor.
     */
    private boolean removeAtSymbol;
    /**
     * Stays null unless the XML attribute is present; null means inserted mentions get no colour
     * span.
     */
    private Integer mentionColor;
    private List<MentionInfo> mentionInfos = new ArrayList<>();
    private MentionListener mentionListener;
    /**
     * Receives every onTextChanged call after the superclass has handled it.
     */
    private TextChangeListener textChangeListener = new DefaultTextChangeListener();

    public MentionEditText(Context context) {
        this(context, null);
    }

    public MentionEditText(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.editTextStyle);
    }

    public MentionEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MentionEditText);
        // Reading the colour only when the attribute exists keeps mentionColor null otherwise,
        // which disables colouring.
        if (ta.hasValue(R.styleable.MentionEditText_met_mention_color)) {
            mentionColor = ta.getColor(R.styleable.MentionEditText_met_mention_color, getCurrentTextColor());
        }
        ta.recycle();
        initListeners();
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        try {
            // If the superclass throws ArrayIndexOutOfBoundsException, the text is set again as a
            // plain String, which drops all spans.
            super.setText(text, type);
        } catch (ArrayIndexOutOfBoundsException e) {
            setText(text.toString());
        }
    }

    @Override
    public void setGravity(int gravity) {
        try {
            super.setGravity(gravity);
        } catch (ArrayIndexOutOfBoundsException e) {
            // The same recovery as in setText: the content is replaced by plain text and the
            // gravity is applied again.
            setText(getText().toString());
            super.setGravity(gravity);
        }
    }

    private void initListeners() {
        this.setOnKeyListener(this);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                removeAtSymbol = false;
                // This runs on the text before the edit, so mention positions still match the
                // range that is about to be replaced; count is the number of characters being
                // replaced.
                handleTextChange(s, start, count, after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            int selectionStart = getSelectionStart();
            // Only a bare cursor is handled here; a selected range is left to the normal delete.
            if (selectionStart != getSelectionEnd()) {
                return false;
            }
            for (int i = 0; i < mentionInfos.size(); i++) {
                String mention = mentionInfos.get(i).getMentionText();
                int mentionIndex = getText().toString().indexOf(mention);
                // The cursor must be after the mention's first character and no further than its
                // end. For example, with "@Ann" at index 5, any cursor from 6 to 9 deletes 5 to 9
                // at once.
                if (mentionIndex > -1 && selectionStart > mentionIndex
                        && selectionStart <= mentionIndex + mention.length()) {

                    // This deletion goes through beforeTextChanged, so handleTextChange removes
                    // the mention from the list and notifies the listener.
                    getText().delete(mentionIndex, mentionIndex + mention.length());
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Field initializers run only after the superclass constructor returns, so text changes
        // made during construction see a null listener.
        if (textChangeListener != null) {
            textChangeListener.onTextChanged(this, text, start, lengthBefore, lengthAfter);
        }
    }

    /**
     * Every list entry with the same id is removed first. Then every occurrence of the mention
     * text is deleted, together with one space that follows it.
     */
    public void removeMention(MentionInfo mentionInfo) {
        for (int i = 0; i < mentionInfos.size(); i++) {
            if (mentionInfo.getId().equals(mentionInfos.get(i).getId())) {
                mentionInfos.remove(i);
                i--;
            }
        }

        final String mentionText = mentionInfo.getMentionText();
        final String temp = getText().toString();
        // Pattern.quote makes the text match literally. The limit of -1 keeps trailing empty
        // pieces, so there is one split fewer than the number of pieces per occurrence.
        String[] splits = temp.split(Pattern.quote(mentionText), -1);
        if (splits.length >= 2) {
            // Start of the next mention in the text after the earlier ones were deleted
            int start = 0;
            for (int i = 0; i < splits.length - 1; i++) {
                // For "a@B b@B" and "@B", the pieces are "a", " b" and "". The first pass deletes
                // 1 to 4, including the space, giving "ab@B". The second pass starts at 1+1=2 and
                // deletes 2 to 4, giving "ab".
                start += splits[i].length();
                int end = start + mentionText.length();
                if (splits[i + 1].startsWith(" ")) {
                    splits[i + 1] = splits[i + 1].substring(1);
                    end++;
                }
                getText().delete(start, end);
            }
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            // Uses the same recovery as setText: on the exception, the text is made plain and
            // measured again.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } catch (ArrayIndexOutOfBoundsException e) {
            setText(getText().toString());
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // The null check is needed because setMentionInfos accepts any list reference.
        if (mentionInfos == null || mentionInfos.size() == 0) {
            return;
        }
        String text = getText().toString();
        for (int i = 0; i < mentionInfos.size(); i++) {
            String mention = mentionInfos.get(i).getMentionText();
            int mentionIndex = text.indexOf(mention);
            if (mentionIndex > -1) {
                int mentionLength = mention.length() + mentionIndex;
                if (selStart == selEnd) {
                    if (selStart > mentionIndex && selStart < mentionLength) {
                        // A bare cursor inside a mention moves to the nearer edge, and a tie goes
                        // to the end. For a mention at 5 to 9, a cursor at 6 goes to 5 and a
                        // cursor at 7 goes to 9. The setSelection call re-enters this method, but
                        // a cursor on an edge is not strictly inside, so it stops there.
                        if ((selStart - mentionIndex) < (mentionLength - selStart)) {
                            setSelection(mentionIndex);
                            return;
                        } else {
                            setSelection(mentionLength);
                            return;
                        }
                    }
                } else {  // There is already a selection just adjust the handles if they are out of bounds
                    // Only the handle that lies inside the mention is widened, and only for the
                    // first mention that matches.
                    if (selStart > mentionIndex && selStart < mentionLength) {
                        setSelection(mentionIndex, selEnd);
                        return;
                    } else if (selEnd > mentionIndex && selEnd < mentionLength) {
                        setSelection(selStart, mentionLength);
                        return;
                    }
                }
            }
        }

    }

    /*
     * Drops every mention whose text overlaps the range that is about to be replaced
     */
    void handleTextChange(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        // Pure insertions replace nothing, so they never drop a mention, even when typed in the
        // middle of one.
        if (lengthBefore > 0) {
            int originalStart = start;
            // originalEnd is inclusive. Deleting one character at 7 gives the range 7 to 7, which
            // overlaps a mention at 5 to 8.
            int originalEnd = lengthBefore + originalStart - 1;
            for (int i = 0; i < mentionInfos.size(); i++) {
                MentionInfo mentionInfo = mentionInfos.get(i);
                String mention = mentionInfo.getMentionText();
                int mentionIndex = text.toString().indexOf(mention);
                int mentionStartIndex = mentionIndex;
                int mentionEndIndex = mentionStartIndex + mention.length() - 1;
                if (mentionStartIndex != -1
                        && mentionEndIndex >= originalStart
                        && mentionStartIndex <= originalEnd) {
                    mentionInfos.remove(i);
                    i--;
                    if (mentionListener != null) {
                        mentionListener.onMentionRemoved(mentionInfo);
                    }
                }
            }
        }
    }

    public void insertMention(MentionInfo mentionInfo) {
        insertMentionWithText(mentionInfo, null, null, true);
    }

    public void insertMentionWithText(MentionInfo mentionInfo,
                                      String leftText, String rightText, boolean space) {
        // This is the index of the character just before the cursor; at the start of the text it
        // is -1.
        int mentionAt = getSelectionStart() - 1;
        if (removeAtSymbol && mentionAt > -1 && mentionAt < getText().length() && getText().charAt(mentionAt) == '@') {
            getText().delete(mentionAt, getSelectionStart());
            removeAtSymbol = false;
        }

        // The inserted text is leftText, then the mention text (coloured when mentionColor is
        // set), then an optional space, then rightText.
        SpanBuilder span = new SpanBuilder();
        if (!StringUtils.isEmpty(leftText)) {
            span.append(leftText);
        }
        if (mentionColor == null) {
            span.append(mentionInfo.getMentionText());
        } else {
            span.appendWithSpan(mentionInfo.getMentionText(), new ForegroundColorSpan(mentionColor));
        }
        if (space) {
            span.append(" ");
        }
        if (!StringUtils.isEmpty(rightText)) {
            span.append(rightText);
        }

        if (getSelectionEnd() == getSelectionStart()) {
            getText().insert(getSelectionEnd(), span);
        } else {
            // Replacing a selection goes through handleTextChange, which can drop mentions that
            // overlap the replaced range.
            getText().replace(getSelectionStart(), getSelectionEnd(), span);
        }

        setSelection(getSelectionEnd());
        // The mention is recorded only after the insertion, so the change handling for this same
        // insertion never checks it.
        mentionInfos.add(mentionInfo);
    }

    public void setAtUserExtras(List<AtUserExtra> extras) {
        mentionInfos.clear();
        if (CollectionUtils.isEmpty(extras)) {
            return;
        }
        for (AtUserExtra extra : extras) {
            MentionInfo mentionInfo = new MentionInfo();
            mentionInfo.setId(extra.uid);
            if (!StringUtils.isEmpty(extra.atText)) {
                // The first character of atText is dropped to form the name; when atText is empty,
                // no name is set.
                mentionInfo.setName(extra.atText.substring(1));
            }
            mentionInfos.add(mentionInfo);
        }
    }

    /**
     * Returns null when there are no mentions. Otherwise it returns one entry for each mention
     * whose text is still found, with inclusive start and end.
     */
    public List<AtUserExtra> getAtUserExtras() {
        if (CollectionUtils.isEmpty(mentionInfos)) {
            return null;
        }
        List<AtUserExtra> atUserExtras = new ArrayList<>();
        Map<String, Integer> indexMap = new HashMap<>();
        String content = getText().toString();
        for (MentionInfo mention : mentionInfos) {
            final String mentionText = mention.getMentionText();
            Integer indexTemp = indexMap.get(mention.getId());
            // indexMap remembers, per id, where the last match ended, so repeated mentions of one
            // id map to successive occurrences. For "@A hi @A" with two entries for one id, the
            // first gives 0 to 1 and stores 2, and the second search from 2 finds 6.
            int index = content.indexOf(mentionText, indexTemp == null ? 0 : indexTemp);
            if (index > -1) {
                AtUserExtra atUserExtra = new AtUserExtra(mention.getId(), index, index + mentionText.length() - 1, mentionText);
                atUserExtras.add(atUserExtra);
                indexMap.put(atUserExtra.uid, atUserExtra.end + 1);
            }
        }
        return atUserExtras;
    }

    /**
     * 设置是否去除@符号
     */
    public void setRemoveAt(boolean remove) {
        this.removeAtSymbol = remove;
    }

    public void setMentionInfos(List<MentionInfo> mentionInfos) {
        // The list reference itself is kept, so later edits change the caller's list.
        this.mentionInfos = mentionInfos;
    }

    public List<MentionInfo> getMentionInfos() {
        return mentionInfos;
    }

    public void setOnMentionEditListener(MentionListener listener) {
        this.mentionListener = listener;
    }

}
