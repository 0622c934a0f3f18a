package app.core.main.ui.chat.emoticon.text;

import android.content.Context;
import android.text.Editable;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.sj.emoji.EmojiBean;

import java.util.ArrayList;

import sj.keyboard.adpater.EmoticonsAdapter;
import sj.keyboard.adpater.PageSetAdapter;
import sj.keyboard.data.EmoticonPageEntity;
import sj.keyboard.data.EmoticonPageSetEntity;
import sj.keyboard.interfaces.EmoticonClickListener;

/**
 * The emoji panel's content (one set of Unicode emoji, three rows of seven with a delete key)
 * and putting a chosen emoji into, or taking the last character out of, an input. Emoji are
 * plain Unicode text, so text views show them as they are.
 */
public final class EmojiInserter {
    private static final String[] EMOJI = {
            "\uD83D\uDE00", "\uD83D\uDE01", "\uD83D\uDE02", "\uD83D\uDE03", "\uD83D\uDE04", "\uD83D\uDE05", "\uD83D\uDE06",
            "\uD83D\uDE09", "\uD83D\uDE0A", "\uD83D\uDE0B", "\uD83D\uDE0E", "\uD83D\uDE0D", "\uD83D\uDE18", "\uD83D\uDE17",
            "\uD83D\uDE19", "\uD83D\uDE1A", "\uD83D\uDE42", "\uD83E\uDD17", "\uD83E\uDD14", "\uD83D\uDE10", "\uD83D\uDE11",
            "\uD83D\uDE36", "\uD83D\uDE44", "\uD83D\uDE0F", "\uD83D\uDE23", "\uD83D\uDE25", "\uD83D\uDE2E", "\uD83E\uDD10",
            "\uD83D\uDE2F", "\uD83D\uDE2A", "\uD83D\uDE2B", "\uD83D\uDE34", "\uD83D\uDE0C", "\uD83D\uDE1B", "\uD83D\uDE1C",
            "\uD83D\uDE1D", "\uD83D\uDE12", "\uD83D\uDE13", "\uD83D\uDE14", "\uD83D\uDE15", "\uD83D\uDE43", "\uD83D\uDE32",
            "\uD83D\uDE41", "\uD83D\uDE16", "\uD83D\uDE1E", "\uD83D\uDE1F", "\uD83D\uDE24", "\uD83D\uDE22", "\uD83D\uDE2D",
            "\uD83D\uDE26", "\uD83D\uDE27", "\uD83D\uDE28", "\uD83D\uDE29", "\uD83D\uDE2C", "\uD83D\uDE30", "\uD83D\uDE31",
            "\uD83D\uDE33", "\uD83D\uDE35", "\uD83D\uDE21", "\uD83D\uDE20", "\uD83D\uDE37", "\uD83D\uDC4D", "\uD83D\uDC4F",
            "\uD83D\uDE4F", "\uD83D\uDCAA", "\u2764\uFE0F", "\uD83D\uDC94", "\uD83C\uDF39", "\uD83C\uDF89", "\uD83D\uDD25"};

    private EmojiInserter() {
    }

    public static PageSetAdapter createAdapter(Context context, EmoticonClickListener listener) {
        ArrayList<EmojiBean> emojis = new ArrayList<>();
        for (String emoji : EMOJI) {
            emojis.add(new EmojiBean(0, emoji));
        }
        EmoticonPageSetEntity.Builder<EmojiBean> builder = new EmoticonPageSetEntity.Builder<>();
        builder.setLine(3).setRow(7).setShowDelBtn(EmoticonPageEntity.DelBtnStatus.LAST)
                .setEmoticonList(emojis)
                .setIPageViewInstantiateItem((container, position, pageEntity) -> {
                    GridView grid = new GridView(container.getContext());
                    grid.setNumColumns(((EmoticonPageEntity) pageEntity).getRow());
                    grid.setAdapter(new EmoticonsAdapter<EmojiBean>(container.getContext(), (EmoticonPageEntity) pageEntity, listener));
                    return grid;
                });
        PageSetAdapter adapter = new PageSetAdapter();
        adapter.add(builder.build());
        return adapter;
    }

    /** Inserts the emoji the panel gave, or deletes one character for the delete key. */
    public static void handleEmoticonAction(Object emoticon, int actionType, boolean isDelBtn, EditText editText) {
        if (isDelBtn) {
            backspace(editText);
        } else {
            insert(emoticon, actionType, false, editText);
        }
    }

    /** Puts the emoji at the cursor, replacing any selection. */
    public static void insert(Object emoticon, int emoticonType, boolean isNums, EditText editText) {
        if (emoticon == null || editText == null) {
            return;
        }
        String text = emoticon instanceof EmojiBean ? ((EmojiBean) emoticon).emoji : String.valueOf(emoticon);
        Editable editable = editText.getText();
        int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), 0);
        editable.replace(Math.min(start, end), Math.max(start, end), text);
    }

    /** Removes the character (or emoji) before the cursor, as the delete key does. */
    public static void backspace(EditText editText) {
        editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
    }

    /** Text for a text view; emoji need no conversion. */
    public static CharSequence insert(TextView textView, CharSequence text) {
        return text;
    }

    /** Prepares built text for a text view; emoji need no conversion. */
    public static void insertEmoji(TextView textView, CharSequence text) {
    }
}
