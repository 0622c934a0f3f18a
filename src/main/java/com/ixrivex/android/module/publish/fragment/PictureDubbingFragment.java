/*
 * Shows one post picture in a zoomable PhotoView. newInstance stores the PostMediaInfo as a
 * serializable argument, onCreate reads it back into dubbingInfo, and onViewCreated loads the
 * picture from its path. Because loadPicture dereferences dubbingInfo, the fragment has to be
 * built through newInstance. startGifIfNeeded can be called by the host at any time to replay an
 * animated picture.
 */
package com.ixrivex.android.module.publish.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.github.chrisbanes.photoview.PhotoView;
import com.ixrivex.android.module.publish.bean.PostMediaInfo;
import com.ixrivex.awoo.R;

import app.mvp.fragment.BaseFragment2;
import app.util.DrawableRecycler;
import app.util.ImageLoader;

public class PictureDubbingFragment extends BaseFragment2 {

    @BindView(R.id.photo_view)
    PhotoView photoView;

    PostMediaInfo dubbingInfo;


    public static PictureDubbingFragment newInstance(PostMediaInfo postMediaInfo) {
        Bundle bundle = new Bundle();
        // The key must match the one read in onCreate.
        bundle.putSerializable("DubbingInfo", postMediaInfo);

        PictureDubbingFragment fragment = new PictureDubbingFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_picture_dubbing;
    }


    private void loadPicture() {
        ImageLoader.loadPlaceholder(photoView, dubbingInfo.picturePath);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            dubbingInfo = (PostMediaInfo) bundle.getSerializable("DubbingInfo");
        }

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadPicture();
    }


    public void startGifIfNeeded() {

        // Null checks let this run before the view exists or after unbind; lower-casing makes
        // ".GIF" match as well.
        if (photoView != null && dubbingInfo != null && dubbingInfo.picturePath != null && dubbingInfo.picturePath.toLowerCase().endsWith(".gif")) {
            DrawableRecycler.restartGif(photoView);
        }

    }
}
