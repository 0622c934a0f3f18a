// Stand-in for XhsEmoticonsKeyboard's EmoticonsToolBarView (not served by Maven Central): a button per page set;
// the button of the shown set is selected, a tap reports its set.
package sj.keyboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import sj.keyboard.data.PageSetEntity;

import java.util.ArrayList;
import java.util.List;

public class EmoticonsToolBarView extends RelativeLayout {
    public interface OnToolBarItemClickListener {
        void onToolBarItemClick(PageSetEntity pageSetEntity);
    }

    protected final LinearLayout ly_tool;
    protected final ArrayList<View> mToolBtnList = new ArrayList<>();
    private final List<PageSetEntity> mPageSets = new ArrayList<>();
    private OnToolBarItemClickListener mItemClickListeners;

    public EmoticonsToolBarView(Context context) {
        this(context, null);
    }

    public EmoticonsToolBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        scroll.setHorizontalScrollBarEnabled(false);
        ly_tool = new LinearLayout(context);
        ly_tool.setGravity(Gravity.CENTER_VERTICAL);
        scroll.addView(ly_tool);
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void addToolItemView(final PageSetEntity pageSetEntity) {
        TextView button = new TextView(getContext());
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        button.setPadding(padding, 0, padding, 0);
        button.setGravity(Gravity.CENTER);
        // Each button shows the set's name as text, or its 1-based position when the name is null;
        // the library's toolbar shows the set's icon instead.
        button.setText(pageSetEntity.getSetName() != null ? pageSetEntity.getSetName() : String.valueOf(mPageSets.size() + 1));
        button.setOnClickListener(v -> {
            if (mItemClickListeners != null) mItemClickListeners.onToolBarItemClick(pageSetEntity);
        });
        ly_tool.addView(button, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        mToolBtnList.add(button);
        mPageSets.add(pageSetEntity);
    }

    public void setToolBtnSelect(String uuid) {
        for (int i = 0; i < mPageSets.size(); i++) {
            mToolBtnList.get(i).setSelected(mPageSets.get(i).getUuid().equals(uuid));
            mToolBtnList.get(i).setBackgroundColor(mToolBtnList.get(i).isSelected() ? 0x22000000 : 0);
        }
    }

    public void setOnToolBarItemClickListener(OnToolBarItemClickListener listener) {
        mItemClickListeners = listener;
    }
}
