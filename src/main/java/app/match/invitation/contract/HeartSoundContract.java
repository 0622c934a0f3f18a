/*
 * Pairs a model and a view interface for an invitation feature. The model returns RxJava
 * Observables of ApiResp to send an invitation, fetch a sentence list and modify an invitation by
 * its long id. The view receives loading start and end, empty, error text and refresh callbacks,
 * plus a publish result carrying an Android Pair of audio record info and image extra.
 */
package app.match.invitation.contract;

import android.util.Pair;

import com.ixrivex.android.model.bean.ApiResp;
import com.ixrivex.android.model.bean.ImageExtra;
import com.ixrivex.android.model.bean.SentenceInfo;
import com.ixrivex.android.model.bean.request.ModifyInvitationReq;
import com.ixrivex.android.model.bean.request.SendInvitationReq;
import com.ixrivex.android.module.publish.bean.AudioRecordInfo;
import com.ixrivex.common.base.model.BaseModel2;
import com.ixrivex.common.base.view.BaseView;

import io.reactivex.Observable;

import java.util.List;

public interface HeartSoundContract {

    interface InvitationModel extends BaseModel2 {
        Observable<ApiResp<Void>> sendInvitation(SendInvitationReq data);

        Observable<ApiResp<List<SentenceInfo>>> getSentenceList();

        Observable<ApiResp<Void>> modifyInvitation(long invitationId, ModifyInvitationReq data);
    }

    interface InvitationView extends BaseView {

        void onLoadStart();

        void showEmpty();

        void showError(String s);

        void onLoadEnd();

        void refreshInvitationState();

        void onPublishResult(Pair<AudioRecordInfo, ImageExtra> pair);
    }
}
