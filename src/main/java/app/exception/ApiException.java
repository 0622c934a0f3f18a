/*
 * Unchecked exception that carries the whole ApiResp, so handlers can inspect the failed response.
 */
package app.exception;

import com.ixrivex.android.model.bean.ApiResp;

public class ApiException extends RuntimeException {
    private ApiResp<?> apiResp;

    public ApiException(ApiResp<?> apiResp) {
        this.apiResp = apiResp;
    }

    public ApiResp<?> getApiResp() {
        return apiResp;
    }
}
