/*
 * Pairs the people in a list response with the caller's list through a PairFilter, and emits that
 * caller list itself.
 */
package app.user.api;

import com.ixrivex.android.model.bean.ApiResp;

import app.common.interfaces.PairFilter;
import app.util2.CollectionUtils;
import app.util.ResponseChecker;

import io.reactivex.functions.Function;

import java.util.Collection;
import java.util.List;

public final class PersonListMapper implements Function {
    private final PairFilter binder;
    /**
     * UserService.attachPersonInfo passes in the beans whose aliases it requested.
     */
    private final List items;

    public PersonListMapper(List list, PairFilter pairFilter) {
        this.items = list;
        this.binder = pairFilter;
    }

    @Override
    public Object apply(Object obj) throws Exception {
        List list = this.items;
        ApiResp apiResp = (ApiResp) obj;
        ResponseChecker.checkResp(apiResp);
        // An empty or absent response skips the pairing, and the list still comes back unchanged.
        if (!CollectionUtils.isEmpty((Collection) apiResp.data)) {
            CollectionUtils.forEachPair((Collection) apiResp.data, list, this.binder);
        }
        return list;
    }
}
