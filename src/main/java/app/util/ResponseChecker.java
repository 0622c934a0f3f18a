/*
 * Validates ApiResp results by throwing. It throws ApiException when resp.code is not an accepted
 * code, and MessageException or NoDataException when data is null or an empty collection. Most
 * checks start with checkSuccess, which accepts only code 0; checkCode also accepts 11.
 */
package app.util;

import com.ixrivex.android.model.bean.ApiResp;
import com.ixrivex.awoo.R;

import app.exception.ApiException;
import app.exception.NoDataException;
import app.exception.MessageException;
import app.util2.CollectionUtils;
import app.util2.ResourceUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ResponseChecker {

    /**
     * A non-collection payload only has to be non-null. A collection payload must also be
     * non-empty.
     */
    public static void checkData(ApiResp<?> response, String message) {
        checkSuccess(response);
        if (response.data instanceof Collection) {
            if (CollectionUtils.isEmpty((Collection<?>) response.data)) throw new MessageException(message);
        } else if (response.data == null) {
            throw new MessageException(message);
        }
    }

    public static void checkNotNullData(ApiResp<?> response, String message) {
        checkSuccess(response);
        if (response.data == null) throw new MessageException(message);
    }

    public static void checkResp(ApiResp<?> response) {
        checkSuccess(response);
    }

    public static void checkDataNotEmpty(ApiResp<?> response) {
        checkData(response, ResourceUtils.getString2(R.string.data_is_empty));
    }

    public static void checkNotNullDataDefault(ApiResp<?> response) {
        checkNotNullData(response, ResourceUtils.getString2(R.string.data_is_empty));
    }

    /**
     * Applies the same rules as checkData, but a failure throws NoDataException with no message.
     */
    public static void checkCollectionData(ApiResp<?> response) {
        checkSuccess(response);
        if (response.data instanceof Collection) {
            if (CollectionUtils.isEmpty((Collection) response.data)) throw new NoDataException();
        } else if (response.data == null) {
            throw new NoDataException();
        }
    }

    /**
     * Replaces null data with an empty list in place, so later reads of response.data do not see
     * null. The response code is not checked here.
     */
    public static <T> void ensureListData(ApiResp<List<T>> response) {
        if (response.data == null) response.data = new ArrayList<>();
    }

    // Codes 0 and 11 are both accepted here
    public static void checkCode(ApiResp<?> response) {
        int code = response.resp.code;
        if (code != 0 && code != 11) throw new ApiException(response);
    }

    private static void checkSuccess(ApiResp<?> response) {
        if (response.resp.code != 0) throw new ApiException(response);
    }

    /**
     * requireNotNull and requireNonNullWithMessage behave the same way. requireNonNull adds the
     * default data_is_empty message.
     */
    public static <T> T requireNotNull(T data, String message) {
        if (data == null) throw new MessageException(message);
        return data;
    }

    public static <T> T requireNonNull(T data) {
        return requireNonNullWithMessage(data, ResourceUtils.getString2(R.string.data_is_empty));
    }

    public static <T> T requireNonNullWithMessage(T data, String message) {
        if (data == null) throw new MessageException(message);
        return data;
    }

    /**
     * Returns the given list itself when it is non-null, so changes to the result reach the
     * caller's list.
     */
    public static <T> List nullToEmptyList(List<T> list) {
        return list == null ? new ArrayList<>() : list;
    }
}
