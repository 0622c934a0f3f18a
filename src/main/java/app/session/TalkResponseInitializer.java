/*
 * A stateless RxJava mapping function, shared through one instance, that hands each ApiResp to
 * GroupManager.initGroupDetail and then returns that same response to the next operator.
 */
package app.session;

import com.ixrivex.android.model.bean.ApiResp;

import io.reactivex.functions.Function;

public final class TalkResponseInitializer implements Function {

    public static final TalkResponseInitializer INSTANCE = new TalkResponseInitializer();

    private TalkResponseInitializer() {
    }

    @Override
    public final Object apply(Object __) throws Exception {
        ApiResp apiResp = (ApiResp) __;
        GroupManager.initGroupDetail(apiResp);
        return apiResp;
    }
}
