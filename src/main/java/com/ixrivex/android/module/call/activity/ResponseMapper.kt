/*
 * Runs each response through ResponseChecker.checkResp, then ignores the body and emits the path
 * given at construction.
 */
package com.ixrivex.android.module.call.activity

import app.util.ResponseChecker
import com.ixrivex.android.model.bean.ApiResp
import io.reactivex.functions.Function

internal class ResponseMapper(private val path: String?) : Function<ApiResp<Void?>?, String?> {

    override fun apply(resp: ApiResp<Void?>): String? {
        ResponseChecker.checkResp(resp)
        return path
    }
}
