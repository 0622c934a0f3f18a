/*
 * Result observer for the talk remain request: it saves the returned count, or AppConfig's
 * invitation match person number when the data is null, and clears UserManager.talkRemainLoading
 * in onFinish so a later refresh can run.
 */
package app.session;

import app.net.observer.ResultObserver;

import io.reactivex.disposables.Disposable;

final class TalkRemainCallback extends ResultObserver<Integer> {
    @Override
    public void onSuccess(Integer data) {
        UserManager.saveTalkRemain(data == null ? AppConfig.getInstance().getInvitationMatchPersonNum() : data);
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onFinish() {
        UserManager.talkRemainLoading = false;////重置标志为
    }
}
