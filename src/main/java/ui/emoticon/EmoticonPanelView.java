/*
 * Combines a paged emoticon view, a page indicator and a toolbar, all inflated from emoji_view.
 * setAdapter adds one toolbar item per page set and then hands the adapter to the paged view. A
 * toolbar click switches the paged view to that page set, and the paged view's callbacks update
 * the indicator and the selected toolbar button.
 */
package ui.emoticon;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrivex.awoo.R;

import java.util.ArrayList;

import sj.keyboard.adpater.PageSetAdapter;
import sj.keyboard.data.PageSetEntity;

import sj.keyboard.widget.EmoticonsFuncView;
import sj.keyboard.widget.EmoticonsIndicatorView;
import sj.keyboard.widget.EmoticonsToolBarView;

/**
 * 表情面板类
 * custom
 */
public class EmoticonPanelView extends RelativeLayout implements EmoticonsFuncView.OnEmoticonsPageViewListener, EmoticonsToolBarView.OnToolBarItemClickListener {

    private Context context;

    private EmoticonsFuncView funcView;

    private EmoticonsIndicatorView indicatorView;

    private EmoticonsToolBarView toolBar;

    public EmoticonPanelView(Context context) {
        super(context, null);
        initView(context, null);
    }

    public EmoticonPanelView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public EmoticonPanelView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Inflation attaches the layout's children to this view, and it must happen before the
        // findViewById lookups below.
        inflate(context, R.layout.emoji_view, this);
        this.context = context;
        funcView = findViewById(R.id.view_epv);
        indicatorView = findViewById(R.id.view_eiv);
        toolBar = findViewById(R.id.view_etv);
        // Registering this view as the listener on both widgets is what links page changes and
        // toolbar clicks in both directions.
        funcView.setOnIndicatorListener(this);
        toolBar.setOnToolBarItemClickListener(this);
    }


    @Override
    public void onToolBarItemClick(PageSetEntity pageSet) {
        funcView.setCurrentPageSet(pageSet);
    }

    public EmoticonsFuncView getEmoticonsFuncView() {
        return funcView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        MeasureSpec.getSize(heightMeasureSpec);
        MeasureSpec.getMode(heightMeasureSpec);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        getMeasuredHeight();
    }


    @Override
    public void emoticonSetChanged(PageSetEntity emoticonPageSet) {
        // Selects the toolbar button that matches the page set's uuid.
        toolBar.setToolBtnSelect(emoticonPageSet.getUuid());
    }

    @Override
    public void playTo(int position, PageSetEntity emoticonPageSet) {
        // Both overloads with a position forward to the indicator unchanged.
        indicatorView.playTo(position, emoticonPageSet);
    }

    @Override
    public void playBy(int position, int oldPosition, PageSetEntity emoticonPageSet) {
        indicatorView.playBy(position, oldPosition, emoticonPageSet);
    }

    public void setAdapter(PageSetAdapter adapter) {
        // A null adapter adds no toolbar items but is still passed to the paged view.
        if (null != adapter) {
            ArrayList<PageSetEntity> sets = adapter.getPageSetEntityList();
            if (null != sets) {
                // Items are appended in list order; nothing here removes items added by an earlier
                // call.
                for (PageSetEntity pageSet : sets) {
                    toolBar.addToolItemView(pageSet);
                }
            }
        }
        funcView.setAdapter(adapter);
    }
}
