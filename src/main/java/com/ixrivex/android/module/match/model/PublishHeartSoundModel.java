/*
 * Exposes the three network calls behind the heart-sound invitation screen: fetching a batch of
 * random sentences, sending a new invitation and updating an existing one. Each method takes an
 * Observable from a service obtained through ServiceLocator and composes it with
 * RxUtils.mainThreadTransformer() before returning it. Nothing is subscribed here; the caller
 * subscribes.
 */
package com.ixrivex.android.module.match.model;

import app.di.ActivityScope;
import app.match.invitation.contract.HeartSoundContract;
import app.mvp.component.ComponentCache;
import app.network.ServiceLocator;
import app.util2.RxUtils;

import com.ixrivex.android.model.bean.ApiResp;
import com.ixrivex.android.model.bean.SentenceInfo;
import com.ixrivex.android.model.bean.request.ModifyInvitationReq;
import com.ixrivex.android.model.bean.request.SendInvitationReq;
import com.ixrivex.common.base.model.BaseModel;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

/**
 * Kept as one instance per activity scope, so the presenter and anything else in that scope share
 * it.
 */
@ActivityScope
public class PublishHeartSoundModel extends BaseModel implements HeartSoundContract.InvitationModel {

    @Inject
    public PublishHeartSoundModel(ComponentCache componentCache) {
        super(componentCache);
    }

    @Override
    public Observable<ApiResp<List<SentenceInfo>>> getSentenceList() {
        // Asks the session service for 50 sentences per call; the presenter appends whatever list
        // comes back.
        return ServiceLocator.getSessionService().getRandomSentences(50)
                .compose(RxUtils.mainThreadTransformer());
    }

    @Override
    public Observable<ApiResp<Void>> sendInvitation(SendInvitationReq request) {
        // Invitations go through the tracking service, not the session service used for sentences.
        return ServiceLocator.getTrackingService().sendInvitation(request)
                .compose(RxUtils.mainThreadTransformer());
    }

    @Override
    public Observable<ApiResp<Void>> modifyInvitation(long invitationId,ModifyInvitationReq req) {
        // The invitation id is passed separately from the request body, so the request does not
        // need to carry it.
        return ServiceLocator.getTrackingService().updateInvitation(invitationId,req)
                .compose(RxUtils.mainThreadTransformer());
    }

}
