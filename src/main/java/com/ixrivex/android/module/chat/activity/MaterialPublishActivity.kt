/*
 * Shows one material and lets a logged-in user publish it to a group as a game. onUserReady reads
 * the mode flag, group and material from the intent and fills the material view; it must run
 * before any click, because createGame reads those lateinit fields. A debounced tap on the publish
 * button picks one of two notify-service calls and observes the result on the main thread. On
 * success it posts a GameVoiceEvent for the group, returns RESULT_OK and closes.
 */
package com.ixrivex.android.module.chat.activity

import android.app.Activity
import android.os.Bundle
import butterknife.BindView
import butterknife.OnClick
import com.ixrivex.android.model.bean.GroupDetail
import com.ixrivex.android.model.http.material.bean.MaterialDetail
import com.ixrivex.android.model.http.raltevan.bean.GameVoiceDetail
import com.ixrivex.android.module.chat.view.MaterialView
import com.ixrivex.android.module.common.activity.BaseActionBarActivity
import com.ixrivex.awoo.R
import com.ixrivex.common.base.presenter.Presenter
import app.chat.event.GameVoiceEvent
import app.network.ServiceLocator
import app.net.observer.ResultObserver
import app.util2.ToastUtils
import app.util2.RxUtils
import app.util2.ViewUtils
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus

class MaterialPublishActivity<T : Presenter> : BaseActionBarActivity<T>() {

    @BindView(R.id.material_view)
    internal lateinit var materialView: MaterialView

    private lateinit var materialDetail: MaterialDetail
    private lateinit var groupDetail: GroupDetail
    private var isDubbing: Boolean = true

    override fun onUserReady(savedInstanceState: Bundle?) {
        super.onUserReady(savedInstanceState)
        // When the extra is absent, the screen runs in dubbing mode.
        isDubbing = intent.getBooleanExtra("IsDubbing", true)
        groupDetail = intent.getParcelableExtra("GroupDetail")
        // The material extra is required, because the cast throws when it is missing.
        materialDetail = intent.getSerializableExtra("MaterialDetail") as MaterialDetail
        // The title follows the mode: drama for dubbing, song otherwise.
        setActionBarTitleRes(if (isDubbing) R.string.drama else R.string.song)
        bindMaterialView()
    }

    @OnClick(R.id.tv_publish)
    fun onViewClicked() {
        // Taps that the debounce helper reports as too quick are dropped, so a double tap does not
        // publish twice.
        if (ViewUtils.isFastClick(arrayOf<Any?>(), this, 57))
            return
        createGame()
    }

    // Publishes the material to the group as a dubbing or a singing game.
    private fun createGame() {
        (if (isDubbing) {
            // Both branches send the same group id, material id and group uuid; only the endpoint
            // differs.
            ServiceLocator.getNotifyService().submitPai(
                groupDetail.groupId,
                materialDetail.materialId,
                groupDetail.uuid
            )
        } else {
            ServiceLocator.getNotifyService().startSinging(
                groupDetail.groupId,
                materialDetail.materialId,
                groupDetail.uuid
            )
        })
            .compose(RxUtils.mainThreadTransformer())
            .subscribe(object : ResultObserver<GameVoiceDetail>() {

                override fun onSubscribe(d: Disposable) {
                    // The subscription is handed to the base activity's addDisposable.
                    addDisposable(d)
                }

                override fun onSuccess(detail: GameVoiceDetail?) {
                    ToastUtils.show(R.string.publish_success)
                    // A null detail still counts as success: no event is posted, but the screen
                    // closes with RESULT_OK.
                    detail?.let {
                        EventBus.getDefault()
                            .post(GameVoiceEvent(groupDetail.groupId, it))
                    }
                    setResult(Activity.RESULT_OK)
                    finish()

                }
            })
    }

    private fun bindMaterialView() {
        // The material view is filled once, from the intent's material.
        materialView.updateData(materialDetail)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_material_publish
    }

    override fun requiresLogin(): Boolean {
        return true
    }
}
