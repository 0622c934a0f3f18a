/*
 * Bottom sheet with a five-column grid of share targets and a cancel button; it has no copy-link
 * row and does not dim the screen behind it. onCreate applies the layout and window attributes and
 * then initViews binds the views and creates the adapter, so clicks can only arrive after
 * creation. A grid tap passes the item's share media to the listener, if one is set, and then
 * dismisses the dialog; cancel only dismisses it.
 */
package com.ixrivex.android.module.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixrivex.android.module.common.adapter.ShareNewAdapter;
import com.ixrivex.awoo.R;
import com.umeng.socialize.bean.SHARE_MEDIA;

import app.config.module.share.bean.ShareItem;
import app.util2.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class ShareNewDialog extends Dialog implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    /**
     * Created in initViews, and onItemClick reads items from it.
     */
    private ShareNewAdapter shareAdapter;
    private ShareNewDialogListener listener;

    public interface ShareNewDialogListener {
        void onShare(SHARE_MEDIA shareMedia);

        void onCopyLink();
    }

    public void setListener(ShareNewDialogListener listener) {
        this.listener = listener;
    }


    public ShareNewDialog(@NonNull Context context) {
        super(context, R.style.DefActionSheetDialogStyle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Tapping outside the sheet cancels it without calling the listener.
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_share_new);

        // Gives the sheet full width, content height and bottom placement; dimAmount 0 leaves the
        // screen behind it undimmed.
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM;

            lp.dimAmount = 0.0f;
            dialogWindow.setAttributes(lp);
        }

        initViews();
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        // The position comes from this adapter's own click, so it indexes the list built in
        // initViews.
        ShareItem item = (ShareItem) shareAdapter.getData().get(position);
        if (listener != null) {
            listener.onShare(item.shareMedia);
        }
        // Dismissed after the callback, so the listener runs while the dialog is still showing.
        dismiss();
    }


    @OnClick({R.id.tv_cancel})
    public void onViewClicked(View view) {
        // Drops the click when ViewUtils.isFastClick returns true.
        if (ViewUtils.isFastClick(new Object[]{view}, this, 98)) {
            return;
        }
        // Only tv_cancel is bound to this method, so this is the only case that can arrive.
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    private void initViews() {
        // Has to run before recyclerView is used; it fills the annotated fields from the content
        // view set in onCreate.
        ButterKnife.bind(this);

        // Five columns fit the five targets in one row.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 5);
        recyclerView.setLayoutManager(manager);

        // The order of the list sets the grid order; each entry pairs an icon, a label and the
        // share media passed to onShare.
        List<ShareItem> shareItemList = new ArrayList<>();
        shareItemList.add(new ShareItem(R.drawable.ic_share_weixin, R.string.weixin_friend, SHARE_MEDIA.WEIXIN));
        shareItemList.add(new ShareItem(R.drawable.ic_share_weixin_circle, R.string.friend_circle, SHARE_MEDIA.WEIXIN_CIRCLE));
        shareItemList.add(new ShareItem(R.drawable.ic_share_qq, R.string.qq, SHARE_MEDIA.QQ));
        shareItemList.add(new ShareItem(R.drawable.ic_share_qzone, R.string.qq_zone, SHARE_MEDIA.QZONE));
        shareItemList.add(new ShareItem(R.drawable.ic_share_sina, R.string.sina, SHARE_MEDIA.SINA));

        shareAdapter = new ShareNewAdapter(shareItemList);
        shareAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(shareAdapter);
    }
}
