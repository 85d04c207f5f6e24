/*
 * Requests the rep link asynchronously through the Retrofit service and passes the response or a
 * failure to a TapTapCallback. The query carries open_url and, when available, the TapTap version
 * code. The request is retried with a fixed strategy, and only an error that escapes the retry
 * reaches the callback.
 */
package com.taptap.sdk.rep.internal.api

import com.taptap.sdk.common.network.provideRetrofit
import com.taptap.sdk.common.network.retry.RetryStrategy
import com.taptap.sdk.common.network.retry.RetryUtils
import com.taptap.sdk.kit.internal.callback.TapTapCallback
import com.taptap.sdk.kit.internal.exception.TapTapException
import com.taptap.sdk.kit.internal.extensions.getBaseUrl
import com.taptap.sdk.kit.internal.extensions.getTapVersionCode
import com.taptap.sdk.kit.internal.http.TapHttpException
import com.taptap.sdk.rep.internal.extensions.getErrorMessage
import com.taptap.sdk.rep.internal.extensions.runAsync
import com.taptap.sdk.rep.internal.model.RepResponse
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job

internal object RepRepository {

    /**
     * The service is built lazily, so Retrofit is created on the first request using the base URL
     * read at that moment.
     */
    private val apiService by lazy {
        provideRetrofit(getBaseUrl()).create(RepApiService::class.java)
    }

    /**
     * The returned Job lets a caller cancel the request; a cancelled request calls neither
     * callback.
     */
    fun getRepLink(openUrl: String, callback: TapTapCallback<RepResponse>): Job {
        return runAsync {
            try {
                val queryMap = mutableMapOf("open_url" to openUrl)
                // A negative version code leaves the parameter out. For example, version 123 gives
                // open_url plus taptap_version_code=123.
                getTapVersionCode().takeIf { it >= 0 }?.let {
                    queryMap["taptap_version_code"] = it.toString()
                }
                val repResponse = RetryUtils.retry(RetryStrategy.Fixed()) {
                    apiService.getRepLink(queryMap)
                }
                // The callback runs inside the try, so an exception thrown by onSuccess would be
                // reported through onFail.
                callback.onSuccess(repResponse)
            } catch (e: CancellationException) {
                // This catch must come before the Throwable catch, which would otherwise treat
                // cancellation as a failure.
                throw e
            } catch (e: Throwable) {
                // A server error is handed on as is, so that the caller can tell its code.
                callback.onFail(e as? TapHttpException.ServerError ?: TapTapException(e.getErrorMessage("获取Rep链接失败")))
            }
        }
    }
}
