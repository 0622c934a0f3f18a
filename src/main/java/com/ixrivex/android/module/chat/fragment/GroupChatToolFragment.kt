/*
 * Shows three tool buttons for group chat and forwards each click to the parent fragment when that
 * parent implements PublishView. onViewCreated finds the listener first and then wires the
 * buttons, so clicks never arrive before the listener lookup. Relay sing calls onDraftSaved,
 * dubbing calls onPublishFailed and invite calls onPublishSuccess.
 */
package com.ixrivex.android.module.chat.fragment

import android.os.Bundle
import android.view.View
import app.annotation.timed.Timeout
import app.mvp.fragment.BaseFragment2
import app.publish.view.PublishView
import app.util2.ViewUtils
import com.ixrivex.awoo.R
import com.ixrivex.common.base.presenter.Presenter

class GroupChatToolFragment : BaseFragment2<Presenter>(), View.OnClickListener {

    private var groupInputMenuListener: PublishView? = null

    private fun bindClickListeners() {
        // Each button id must exist in the layout, because the non-null assertion throws
        // otherwise.
        requireView().findViewById<View>(R.id.tv_relay_sing)!!.setOnClickListener(this)
        requireView().findViewById<View>(R.id.tv_dubbing)!!.setOnClickListener(this)
        requireView().findViewById<View>(R.id.tv_invite)!!.setOnClickListener(this)
    }

    @Timeout
    override fun onClick(v: View?) {
        // The debounce is keyed on the clicked view, with a 300 ms window.
        if (ViewUtils.isFastClickByTargetLong(arrayOf<Any?>(v), this, 36, 300L))
            return
        // A null view or an unknown id does nothing.
        when (v?.id) {
            R.id.tv_relay_sing -> {
                groupInputMenuListener?.onDraftSaved()
            }
            R.id.tv_dubbing -> {
                groupInputMenuListener?.onPublishFailed()
            }
            R.id.tv_invite -> {
                groupInputMenuListener?.onPublishSuccess()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_group_chat_tool
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the parent is not a PublishView, the listener stays null and every click is a no-op.
        if (parentFragment is PublishView)
            groupInputMenuListener = parentFragment as PublishView
        bindClickListeners()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
