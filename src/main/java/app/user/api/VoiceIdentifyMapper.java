/*
 * Sets the voice-identify info from a response onto the PersonInfo given at construction, and
 * emits that same object.
 */
package app.user.api;

import com.ixrivex.android.model.bean.ApiResp;
import com.ixrivex.android.model.bean.VcIdUserInfo;
import com.ixrivex.android.model.http.user.bean.PersonInfo;

import io.reactivex.functions.Function;

public final class VoiceIdentifyMapper implements Function {
    private final PersonInfo person;

    public VoiceIdentifyMapper(PersonInfo personInfo) {
        this.person = personInfo;
    }

    @Override
    public Object apply(Object obj) throws Exception {
        PersonInfo personInfo = this.person;
        ApiResp apiResp = (ApiResp) obj;
        Object data = apiResp.data;
        // With null data the setter is skipped, so any earlier voice-identify value on the person
        // stays. Unlike CharmNumMapper, no ResponseChecker call is made here.
        if (data != null) {
            personInfo.setVoiceIdentifyUser((VcIdUserInfo) data);
        }
        return personInfo;
    }
}
