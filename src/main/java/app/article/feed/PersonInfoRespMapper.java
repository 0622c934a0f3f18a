/*
 * Rx mapping function that hands the response and the stored PersonInfo to LoginUtils.attachToken.
 * It then emits that same PersonInfo object downstream in place of the response.
 */
package app.article.feed;

import com.ixrivex.android.model.bean.ApiResp;
import com.ixrivex.android.model.http.user.bean.PersonInfo;

import io.reactivex.functions.Function;

public final class PersonInfoRespMapper implements Function {

    private final PersonInfo personInfo;

    public PersonInfoRespMapper(PersonInfo personInfo) {
        this.personInfo = personInfo;
    }

    @Override
    public final Object apply(Object resp) throws Exception {
        PersonInfo personInfo = this.personInfo;
        LoginUtils.attachToken(personInfo, (ApiResp) resp);
        return personInfo;
    }

}
