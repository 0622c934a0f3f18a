/*
 * Handles the save item of the long-press sheet by requesting storage permissions from an activity
 * found from the clicked view's context, passing a SaveCallback that uses this listener's adapter
 * and holder to save the image.
 */
package com.ixrivex.common.widget.ninegridview.preview;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import app.util2.PermissionUtils2;
import app.util2.ViewUtils;

import com.aries.ui.widget.BasisDialog;
import com.aries.ui.widget.action.sheet.UIActionSheetDialog;

/************************************************************
 **
 ** 功能描述： 长按保存图片 点击监听器
 ***********************************************************/
class SaveLongClickListener implements UIActionSheetDialog.OnItemClickListener {
    final ImagePreviewAdapter adapter;
    final ImagePreviewAdapter.ViewHolder holder;

    SaveLongClickListener(ImagePreviewAdapter adapter, ImagePreviewAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(BasisDialog dialog, View v, int position) {
        // position is not checked, because showSaveDialog adds only the save item.
        Context context = v.getContext();
        Activity top = ViewUtils.getActivityOrTop(context);
        PermissionUtils2.requestStoragePermissions(top, new SaveCallback(this));
    }
}
