package com.ixrivex.android.module.call.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivex.android.model.http.voicecall.bean.CallPicInfo;
import com.ixrivex.android.module.common.adapter.BaseAdapter;
import com.ixrivex.awoo.R;

import app.util.ImageLoader;

/**
 * Photos shared in the current call, three a row. Row 0 is the add tile (a CallPicInfo without
 * a url); every other tile shows its photo.
 */
public class SharedPhotoAdapter extends BaseAdapter<CallPicInfo, BaseViewHolder> {

    public SharedPhotoAdapter() {
        super(R.layout.item_shared_photo);
    }

    @Override
    protected void convert(BaseViewHolder helper, CallPicInfo item) {
        boolean addTile = item.getPicUrl() == null;
        helper.getView(R.id.iv_add).setVisibility(addTile ? View.VISIBLE : View.GONE);
        ImageView photo = helper.getView(R.id.iv_photo);
        photo.setVisibility(addTile ? View.GONE : View.VISIBLE);
        if (!addTile) {
            ImageLoader.loadObject(photo, item.getPicUrl());
        }
    }
}
