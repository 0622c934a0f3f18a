/*
 * Sets MyAlbumActivity's recyclerView from the root view by id, and fails if that view is missing
 * or is not a RecyclerView. unbind clears the field and the target, and a second call throws.
 * Because the class is not final and unbind is marked CallSuper, any subclass that overrides
 * unbind must call this version.
 */
package com.ixrivex.android.module.my.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivex.awoo.R;

public class MyAlbumActivity_ViewBinding implements Unbinder {
    private MyAlbumActivity target;

    @UiThread
    public MyAlbumActivity_ViewBinding(MyAlbumActivity myAlbumActivity) {
        this(myAlbumActivity, myAlbumActivity.getWindow().getDecorView());
    }

    @Override
    @CallSuper
    public void unbind() {
        MyAlbumActivity myAlbumActivity = this.target;
        if (myAlbumActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        myAlbumActivity.recyclerView = null;
    }

    @UiThread
    public MyAlbumActivity_ViewBinding(MyAlbumActivity myAlbumActivity, View view) {
        this.target = myAlbumActivity;
        myAlbumActivity.recyclerView = (RecyclerView) Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }
}
