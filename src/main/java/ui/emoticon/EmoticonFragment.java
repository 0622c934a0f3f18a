/*
 * Hosts an emoticon panel whose height comes from the fragment arguments and forwards emoticon
 * clicks to the parent fragment or the activity. newInstance stores the height and onCreate reads
 * it back. onCreateView resolves the listener, then builds an EmoticonPanelView whose adapter
 * comes from EmojiInserter with this fragment as the click callback.
 */
package ui.emoticon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.mvp.fragment.BaseFragment2;

import app.core.main.ui.chat.emoticon.text.EmojiInserter;

import sj.keyboard.interfaces.EmoticonClickListener;

/**
 * 默认表情面板
 */
public class EmoticonFragment extends BaseFragment2 implements EmoticonClickListener {

    /**
     * -1 equals ViewGroup.LayoutParams.MATCH_PARENT, so without arguments the panel fills its
     * parent's height.
     */
    private int viewHeight = -1;

    private EmoticonClickListener listener;

    public static EmoticonFragment newInstance(int height) {
        Bundle args = new Bundle();
        args.putInt("ViewHeight", height);
        EmoticonFragment fragment = new EmoticonFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // When the key is absent, the default is again -1, which means match parent.
            viewHeight = getArguments().getInt("ViewHeight", -1);
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Resolved once per fragment instance. The parent fragment is preferred, then the
        // activity. If neither implements EmoticonClickListener, events from onEmoticonClick are dropped.
        if (listener == null) {
            if (getParentFragment() instanceof EmoticonClickListener) {
                listener = (EmoticonClickListener) getParentFragment();
            } else {
                if (activity instanceof EmoticonClickListener) {
                    listener = (EmoticonClickListener) activity;
                }
            }
        }
        EmoticonPanelView view = new EmoticonPanelView(activity);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, viewHeight));
        // Passing this as the callback routes every click back through onEmoticonClick, which
        // relays it to the resolved listener.
        view.setAdapter(EmojiInserter.createAdapter(activity, this));
        return view;
    }

    @Override
    public void onEmoticonClick(Object bean, int actionType, boolean delActionFlag) {
        if (listener != null) {
            listener.onEmoticonClick(bean, actionType, delActionFlag);
        }
    }
}
