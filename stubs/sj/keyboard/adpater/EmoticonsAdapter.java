// Stand-in for XhsEmoticonsKeyboard's EmoticonsAdapter (not served by Maven Central): the cells of one emoticon page
// (an emoji's text, an emoticon's content, and a delete cell); a tap goes to the EmoticonClickListener.
package sj.keyboard.adpater;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sj.emoji.EmojiBean;

import sj.keyboard.data.EmoticonEntity;
import sj.keyboard.data.EmoticonPageEntity;
import sj.keyboard.interfaces.EmoticonClickListener;

import java.util.ArrayList;
import java.util.List;

public class EmoticonsAdapter<T> extends BaseAdapter {
    protected final Context mContext;
    protected final EmoticonPageEntity mEmoticonPageEntity;
    protected final EmoticonClickListener mOnEmoticonClickListener;
    protected final ArrayList<T> mData = new ArrayList<>();
    protected int mItemHeight;

    @SuppressWarnings("unchecked")
    public EmoticonsAdapter(Context context, EmoticonPageEntity emoticonPageEntity, EmoticonClickListener onEmoticonClickListener) {
        mContext = context;
        mEmoticonPageEntity = emoticonPageEntity;
        mOnEmoticonClickListener = onEmoticonClickListener;
        mItemHeight = (int) (40 * context.getResources().getDisplayMetrics().density);
        List<T> list = emoticonPageEntity.getEmoticonList();
        if (list != null) mData.addAll(list);
    }

    private boolean hasDelBtn() {
        return mEmoticonPageEntity.getDelBtnStatus().isShow();
    }

    @Override
    public int getCount() {
        return mData.size() + (hasDelBtn() ? 1 : 0);
    }

    @Override
    public Object getItem(int position) {
        return position < mData.size() ? mData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setItemHeight(int itemHeight) {
        mItemHeight = itemHeight;
    }

    protected boolean isDelBtn(int position) {
        return hasDelBtn() && position == mData.size();
    }

    /**
     * Each cell here is a bare TextView showing the emoji's text, the entity's content or a delete
     * glyph, and a tap goes straight to the click listener. The library's adapter instead inflates
     * its own emoticon item layout with an image and leaves the binding to a display listener.
     */
    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mItemHeight));
        view.setGravity(Gravity.CENTER);
        view.setTextSize(22);
        final boolean isDelBtn = isDelBtn(position);
        final Object item = getItem(position);
        view.setText(isDelBtn ? "\u232B" : item instanceof EmojiBean ? ((EmojiBean) item).emoji
                : item instanceof EmoticonEntity ? ((EmoticonEntity) item).getContent() : String.valueOf(item));
        view.setOnClickListener(v -> {
            if (mOnEmoticonClickListener != null) mOnEmoticonClickListener.onEmoticonClick(item, 0, isDelBtn);
        });
        return view;
    }
}
