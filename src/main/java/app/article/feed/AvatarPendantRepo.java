/*
 * Fetches avatar pendant lists from the session service, either for a given user id or for the
 * current account's own clothes, and converts the entries of each response into pendant info
 * objects. Both fetch methods build a new response envelope from the raw one, replace its data
 * with the list built by toAvatarPendantInfos, and deliver the result through the main-thread
 * transformer.
 */
package app.article.feed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrivex.android.model.bean.ApiResp;
import com.ixrivex.android.model.bean.AvatarPendantInfo;
import com.ixrivex.android.model.bean.response.AvatarPendantResp;

import app.common.interfaces.Transformer;
import app.network.ServiceLocator;
import app.util2.CollectionUtils;
import app.util2.RxUtils;

import java.util.ArrayList;
import java.util.List;

public class AvatarPendantRepo {

    public static io.reactivex.Observable<ApiResp<List<AvatarPendantInfo>>> fetchAvatarPendantsById(final long uid) {
        return ServiceLocator.getSessionService().getAvatarPendantDetails(uid).map(resp -> {
            // A new envelope is built from the raw response so that its data can be typed as the
            // converted list.
            final ApiResp<List<AvatarPendantInfo>> dataResp = ApiResp.copyResp(resp);
            dataResp.data = toAvatarPendantInfos((List) resp.data);
            return dataResp;
        }).compose(RxUtils.mainThreadTransformer());
    }

    public static io.reactivex.Observable<ApiResp<List<AvatarPendantInfo>>> fetchAvatarPendants() {
        return ServiceLocator.getSessionService().getMyClothes().map(resp -> {
            final ApiResp<List<AvatarPendantInfo>> dataResp = ApiResp.copyResp(resp);
            dataResp.data = toAvatarPendantInfos((List) resp.data);
            return dataResp;
        }).compose(RxUtils.mainThreadTransformer());
    }

    @NonNull
    public static List<AvatarPendantInfo> toAvatarPendantInfos(@Nullable List<AvatarPendantResp> clothesList) {
        List<AvatarPendantInfo> pendantList = new ArrayList<>();
        // Null or empty input yields a new empty list, never null.
        if (CollectionUtils.isNotEmpty(clothesList)) {
            CollectionUtils.mapNotNullInto(clothesList, pendantList,
                (Transformer<AvatarPendantResp, AvatarPendantInfo>)clothes -> {
                    // The returned info is the entry's own detail object, changed in place with
                    // the entry's status rather than copied.
                    AvatarPendantInfo pendantInfo = clothes.clothesDetail;
                    pendantInfo.setUserClothesStaus(clothes.userClothesStaus);
                    return pendantInfo;
                });
        }
        return pendantList;
    }
}
