/*
 * Keeps a list of mentions in step with an EditText's text, finding each mention by searching the
 * current text for its mention text rather than by stored offsets. A key listener deletes a
 * mention whole on backspace. The text watcher drops any mention an edit overlaps and reports it
 * to MentionListener. insertMention writes mention text at the cursor and records it, and
 * adjustSelectionToMention keeps the cursor off a mention's interior. restoreMentions and
 * getAtUserExtras convert between the list and AtUserExtra records; onKey, the watcher and
 * adjustSelectionToMention see only the first occurrence of each mention text.
 */
package com.ixrivex.android.widget.im.emoji.common.widget.mention;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.util.StringUtils;
import com.ixrivex.android.model.bean.AtUserExtra;
import com.ixrivex.android.model.bean.MentionInfo;
import com.ixrivex.common.widget.span.SpanBuilder;

import app.util2.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 输入框@处理
 */
public class MentionHelper implements View.OnKeyListener {

    private EditText editText;
    private MentionListener mentionListener;
    private List<MentionInfo> mentions = new ArrayList<>();
    /**
     * The caller sets this after an @ has been typed. The watcher clears it before every text
     * change, so it must be set after that @ lands and before insertMention, which then deletes
     * the @.
     */
    private boolean pendingAtSign;

    public MentionHelper(EditText editText, MentionListener mentionListener) {
        this.editText = editText;
        this.mentionListener = mentionListener;
        bindListeners();
    }

    private void bindListeners() {
        editText.setOnKeyListener(this);
        editText.addTextChangedListener(textWatcher);
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Any further edit cancels a pending @, so insertMention will not delete an @ typed
            // earlier.
            pendingAtSign = false;
            // Gets the text before the change, so mention positions are checked against the old
            // text.
            checkRemovedMentions(s, start, count, after);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Drops every list entry with this id, then deletes every occurrence of its mention text
     * together with one space right after it, which matches the space insertMention appends.
     */
    public void removeMention(MentionInfo mention) {
        for (int i = 0; i < mentions.size(); i++) {
            MentionInfo checkMention = mentions.get(i);
            if (mention.getId().equals(checkMention.getId())) {
                // i-- revisits the slot the next entry shifted into, so adjacent entries with this
                // id are all removed.
                mentions.remove(i--);
            }
        }

        String currentText = editText.getText().toString();
        // Quoting makes the split treat the mention text literally. Limit -1 keeps trailing empty
        // parts, so there is one split per occurrence; fewer than two parts means the text does
        // not occur.
        String[] parts = currentText.split(java.util.regex.Pattern.quote(mention.getMentionText()), -1);

        if (parts.length < 2) {
            return;
        }

        int index = 0;

        for (int i = 0; i < parts.length - 1; i++) {
            // index stays valid in the edited text because deleted occurrences are never added to
            // it. Example: "a@Bob b@Bob c" splits into a, " b" and " c". The first pass deletes 1
            // to 6, leaving "ab@Bob c"; the second adds 1 to reach 2 and deletes 2 to 7, leaving
            // "abc".
            index += parts[i].length();

            int start = index;
            int end = index + mention.getMentionText().length();

            int textPartCount = i + 1;

            String textPart = parts[textPartCount];

            if (textPart.startsWith(" ")) {
                textPart = textPart.substring(1);
                // Storing the trimmed part keeps the next index step from counting the deleted
                // space.
                parts[textPartCount] = textPart;

                end = end + 1;
            }

            // Each delete runs the text watcher, but entries with this id are already gone, so it
            // cannot report them.
            editText.getText().delete(start, end);
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_DEL) {
            return false;
        }

        // Delete key press
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            // Only the press is handled, so one key press deletes once.
            return false;
        }

        int selectionStart = editText.getSelectionStart();
        int selectionEnd = editText.getSelectionEnd();

        if (selectionStart != selectionEnd) {
            // A selected range takes the default delete; the text watcher then drops any mention
            // the range overlaps.
            return false;
        }

        for (int i = 0; i < mentions.size(); i++) {
            String mentionString = mentions.get(i).getMentionText();
            int foundAt = editText.getText().toString().indexOf(mentionString);

            if (foundAt <= -1 || selectionStart <= foundAt || selectionStart > foundAt + mentionString.length()) {
                continue;
            }

            // This delete runs the text watcher, which removes the mention from the list and
            // notifies the listener.
            editText.getText().delete(foundAt, foundAt + mentionString.length());

            // Returning true stops the EditText from also deleting a character.
            return true;
        }
        return false;
    }

    public void setMentionListener(MentionListener mentionListener) {
        this.mentionListener = mentionListener;
    }

    public void setPendingAtSign(boolean pendingAtSign) {
        this.pendingAtSign = pendingAtSign;
    }

    void checkRemovedMentions(CharSequence text, int start, int removed, int added) {
        if (removed > 0) {
            int end = start + removed - 1;
            for (int i = 0; i < mentions.size(); i++) {
                MentionInfo mention = mentions.get(i);
                String mentionName = mention.getMentionText();
                int mentionStartIndex = text.toString().indexOf(mentionName);
                int mentionEndIndex = mentionStartIndex + mentionName.length() - 1;
                if (mentionStartIndex == -1 || mentionEndIndex < start ||
                        mentionStartIndex > end) {
                    // Not found or no overlap
                    continue;
                }

                mentions.remove(i);
                // Step back because the removal shifted the next entry into index i.
                i--;
                if (mentionListener != null) {
                    mentionListener.onMentionRemoved(mention);
                }
            }
        }
    }

    public void insertMention(final MentionInfo mention) {
        insertMentionWithAffixes(mention, null, null, true);
    }

    /**
     * Inserts a mention, optionally wrapped by prefix and suffix text.
     *
     * @param mention      Mention to insert
     * @param prefix       Text inserted before the mention, skipped when empty
     * @param suffix       Text inserted after the mention, skipped when empty
     * @param trailingWord Whether a space is appended after the mention text
     */
    public void insertMentionWithAffixes(final MentionInfo mention,
                                         String prefix, String suffix,
                                         boolean trailingWord) {
        // Remove the @ character
        int clearStart = editText.getSelectionStart() - 1;

        // clearStart is the index just before the cursor. The bounds checks cover a cursor at 0
        // (giving -1) and no cursor at all (giving -2), and the @ is removed only if it is really
        // the character there.
        if (pendingAtSign &&
                clearStart > -1 && clearStart < editText.getText().length() &&
                editText.getText().charAt(clearStart) == '@') {
            // Clear the pending @ symbol
            editText.getText().delete(clearStart, editText.getSelectionStart());
            pendingAtSign = false;
        }

        SpanBuilder span = new SpanBuilder();
        if (!StringUtils.isEmpty(prefix)) {
            span.append(prefix);
        }
        span.append(mention.getMentionText());
        if (trailingWord) {
            span.append(" ");
        }
        if (!StringUtils.isEmpty(suffix)) {
            span.append(suffix);
        }

        // Add mention
        int insertStart = editText.getSelectionEnd();
        // Equal ends mean a bare cursor. Otherwise the selection is replaced, and that removal
        // runs the watcher, which drops any mention it covered.
        if (insertStart == editText.getSelectionStart()) {
            // Insert without replace
            editText.getText().insert(editText.getSelectionEnd(), span);
        } else {
            // Replace selection
            editText.getText().replace(
                    editText.getSelectionStart(),
                    editText.getSelectionEnd(), span);
        }

        // Leaves a single cursor at the selection end, so no range stays selected.
        editText.setSelection(editText.getSelectionEnd());
        // Added even if an equal mention is already listed; getAtUserExtras tells repeated ids
        // apart by searching past the previous match.
        mentions.add(mention);
    }

    public void setMentions(List<MentionInfo> mentions) {
        // Stores the given list itself, so changes made here show up in the caller's list and the
        // reverse.
        this.mentions = mentions;
    }

    public List<MentionInfo> getMentions() {
        return mentions;
    }

    /**
     * Moves the selection for the first listed mention that overlaps it, then stops.
     */
    public void adjustSelectionToMention(int start, int end) {
        if (mentions == null || mentions.size() == 0) {
            return;
        }

        String currentText = editText.getText().toString();

        for (int i = 0; i < mentions.size(); i++) {
            String mentionLookValue = mentions.get(i).getMentionText();
            int foundAt = currentText.indexOf(mentionLookValue);

            if (foundAt <= -1) {
                continue;
            }

            int foundEnd = foundAt + mentionLookValue.length();
            if (start == end) {
                // No selection range - check inside of mention only (left / right)

                if (start <= foundAt || start >= foundEnd) {
                    // No overlap
                    continue;
                }

                // A collapsed cursor inside a mention snaps to the nearer edge, with ties going to
                // the end. Example: for @Bob at 3 to 7, cursor 4 gives 1 < 3 and moves to 3;
                // cursor 5 gives 2 < 2, which is false, and moves to 7.
                if (start - foundAt < foundEnd - start) {
                    editText.setSelection(foundAt);
                } else {
                    editText.setSelection(foundEnd);
                }
                break;
            }

            // A range keeps its outer end and widens over a mention cut by its start, or else by
            // its end. A range covering a whole mention or none of it is left as is.
            if (start > foundAt && start < foundEnd) {
                // Overlapping at start of selection
                editText.setSelection(foundAt, end);
                break;
            } else if (end > foundAt && end < foundEnd) {
                // Overlapping at end of selection
                editText.setSelection(start, foundEnd);
                break;
            }
            // No overlap here
        }
    }

    public void restoreMentions(List<AtUserExtra> atUserExtraList) {
        // Clears first, so a null or empty input leaves no mentions.
        mentions.clear();

        if (CollectionUtils.isEmpty(atUserExtraList)) {
            return;
        }

        for (AtUserExtra atUserExtra : atUserExtraList) {
            MentionInfo mentionInfo = new MentionInfo();
            mentionInfo.setId(atUserExtra.uid);
            if (!StringUtils.isEmpty(atUserExtra.atText)) {
                // Drops the first character of atText; when atText is empty the name stays unset.
                mentionInfo.setName(atUserExtra.atText.substring(1));
            }

            mentions.add(mentionInfo);
        }
    }

    /**
     * Returns null, not an empty list, when no mentions are tracked.
     */
    public List<AtUserExtra> getAtUserExtras() {
        if (CollectionUtils.isEmpty(mentions)) {
            return null;
        }

        List<AtUserExtra> list = new ArrayList<>();

        //防止uid相同
        Map<String, Integer> uidFromMap = new HashMap<>();

        String currentText = editText.getText().toString();

        for (MentionInfo mentionInfo : mentions) {
            String mentionText = mentionInfo.getMentionText();

            // Searching from one past the previous match for the same id maps repeated mentions of
            // one user to successive occurrences. Example: "@Bob hi @Bob" with both entries id 7:
            // the first is found at 0 with end 3, storing 4. The second search starts at 4 and
            // finds 8, with end 11.
            Integer from = uidFromMap.get(mentionInfo.getId());
            from = (from == null) ? 0 : from;

            int foundAt = currentText.indexOf(mentionText, from);

            // Mentions whose text is no longer present are left out; end is the index of the last
            // character, inclusive.
            if (foundAt > -1) {
                AtUserExtra atUserExtra = new AtUserExtra(mentionInfo.getId(), foundAt,
                        foundAt + mentionText.length() - 1, mentionText);
                list.add(atUserExtra);

                uidFromMap.put(atUserExtra.uid, atUserExtra.end + 1);
            }
        }

        return list;
    }
}
