/*
 * Copies the charm count from a charm-account response onto the PersonInfo held since
 * construction, and emits that same object.
 */
package app.user.api;

import com.ixrivex.android.model.bean.ApiResp;
import com.ixrivex.android.model.http.charm.bean.CharmResp;
import com.ixrivex.android.model.http.user.bean.PersonInfo;

import app.util.ResponseChecker;

import io.reactivex.functions.Function;

public final class CharmNumMapper implements Function {
    private final PersonInfo person;

    public CharmNumMapper(PersonInfo personInfo) {
        this.person = personInfo;
    }

    @Override
    public Object apply(Object obj) throws Exception {
        PersonInfo personInfo = this.person;
        ApiResp apiResp = (ApiResp) obj;
        ResponseChecker.checkResp(apiResp);
        Object data = apiResp.data;
        // Missing data or a missing charmAccountDb both give 0, so the person always gets a
        // number. A response with charmNum 42 sets 42.
        personInfo.setCharmNumIdentify((data == null || ((CharmResp) data).charmAccountDb == null) ? 0 : ((CharmResp) data).charmAccountDb.charmNum);
        return personInfo;
    }
}
