package app.article.feed;

import com.ixrivex.android.model.bean.ApiResp;
import com.ixrivex.android.model.http.user.bean.PersonInfo;

import g.a.x0.o_2;

public final class PersonInfoRespMapper implements o_2 {

    private final PersonInfo personInfo;

    public PersonInfoRespMapper(PersonInfo personInfo) {
        this.personInfo = personInfo;
    }

    @Override
    public final Object apply(Object resp) throws Exception {
        // Attaches the response to the held PersonInfo through LoginUtils and returns that same
        // instance, not a new one.
        PersonInfo personInfo = this.personInfo;
        LoginUtils.attachPersonInfo(personInfo, (ApiResp) resp);
        return personInfo;
    }

}
