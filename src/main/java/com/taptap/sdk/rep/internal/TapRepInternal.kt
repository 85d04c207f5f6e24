/*
 * Fetches a rep link for a URL through RepRepository and opens it with a view intent, reporting
 * the result to a TapRepResultCallback. The call returns at once, and the outcome arrives later
 * through the anonymous TapTapCallback. One sessionId is logged with every RepTracker event for
 * the call and is also added to the app link. On success the code builds the URI, starts the
 * activity, tracks success and calls onRepSuccess. Anything thrown along that path, and every
 * request failure, is tracked and sent to onRepFail with a numeric code.
 */
package com.taptap.sdk.rep.internal

import android.content.Intent
import android.net.Uri
import com.taptap.sdk.common.network.throwable.ApiErr
import com.taptap.sdk.kit.internal.TapTapKit
import com.taptap.sdk.kit.internal.callback.TapTapCallback
import com.taptap.sdk.kit.internal.exception.TapTapException
import com.taptap.sdk.kit.internal.extensions.generateSessionId
import com.taptap.sdk.kit.internal.extensions.isTapInstalled
import com.taptap.sdk.kit.internal.http.TapHttpException
import com.taptap.sdk.rep.internal.api.RepRepository
import com.taptap.sdk.rep.internal.extensions.getErrorMessage
import com.taptap.sdk.rep.internal.model.RepResponse

internal object TapRepInternal {

    fun open(
        openUrl: String,
        callback: TapRepResultCallback
    ) {
        // The id is made once, before the request, so the start event, the outcome event and the
        // ch_src value all carry the same id.
        val sessionId = generateSessionId()
        RepTracker.trackStart(
            funcName = "open",
            sessionId = sessionId,
            params = mapOf("open_url" to openUrl)
        )

        // The Job returned here is dropped, so open gives the caller no way to cancel the request.
        RepRepository.getRepLink(openUrl, object : TapTapCallback<RepResponse> {
            override fun onSuccess(result: RepResponse) {
                try {
                    // Open the app link when TapTap is installed, otherwise fall back to the web url
                    val uri = if (isTapInstalled() && result.uri.isNotEmpty()) {
                        Uri.parse(result.uri).buildUpon()
                            .appendQueryParameter(
                                "ch_src",
                                "${result.chSrcPrefix}-$sessionId"
                            ).build()
                    } else {
                        // The web url is parsed as it is, with no ch_src parameter added.
                        Uri.parse(result.url)
                    }

                    val intent = Intent().apply {
                        action = Intent.ACTION_VIEW
                        data = uri
                        // Android needs this flag to start an activity from a context that is not
                        // an Activity, such as TapTapKit.context.
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                    // If no installed app can handle the URI, startActivity throws, and the catch
                    // below reports code 100004.
                    TapTapKit.context.startActivity(intent)

                    RepTracker.trackSuccess(
                        funcName = "open",
                        sessionId = sessionId,
                        params = mapOf("open_url" to openUrl)
                    )
                    callback.onRepSuccess()
                } catch (e: Throwable) {
                    RepTracker.trackFail(
                        funcName = "open",
                        sessionId = sessionId,
                        params = mapOf("open_url" to openUrl),
                        errorCode = 100004,
                        errorMessage = "请求rep链接错误"
                    )
                    // The callback gets the exception's own message when there is one, while the
                    // tracker always logs the fixed local text.
                    callback.onRepFail(100004, e.message ?: "请求rep链接错误")
                }
            }

            override fun onFail(exception: TapTapException) {
                // Only a ServerError carries a server error code. Other failures, such as the
                // wrapped exception from RepRepository, go to the else branch.
                if (exception is TapHttpException.ServerError) {
                    // The server's error string is compared with the err value of each ApiErr
                    // constant.
                    when (exception.error.error) {
                        // An invalid client maps to 100003, an invalid request to 100002 and any
                        // other server error to 100004. The server message is preferred over the
                        // local text when getErrorMessage finds one.
                        ApiErr.INVALID_CLIENT.err -> {
                            // getErrorMessage is called once for the tracker and again for the
                            // callback, both times with this local text as the fallback.
                            val errorMsg = "请求rep链接错误，请检查clientId"
                            RepTracker.trackFail(
                                funcName = "open",
                                sessionId = sessionId,
                                params = mapOf("open_url" to openUrl),
                                errorCode = 100003,
                                errorMessage = exception.getErrorMessage(errorMsg)
                            )
                            callback.onRepFail(
                                100003,
                                exception.getErrorMessage(errorMsg)
                            )
                        }
                        ApiErr.INVALID_REQUEST.err -> {
                            val errorMsg = "请求rep链接错误，请检查参数"
                            RepTracker.trackFail(
                                funcName = "open",
                                sessionId = sessionId,
                                params = mapOf("open_url" to openUrl),
                                errorCode = 100002,
                                errorMessage = exception.getErrorMessage(errorMsg)
                            )
                            callback.onRepFail(
                                100002,
                                exception.getErrorMessage(errorMsg)
                            )
                        }
                        else -> {
                            val errorMsg = "请求rep链接错误"
                            RepTracker.trackFail(
                                funcName = "open",
                                sessionId = sessionId,
                                params = mapOf("open_url" to openUrl),
                                errorCode = 100004,
                                errorMessage = exception.getErrorMessage(errorMsg)
                            )
                            callback.onRepFail(
                                100004,
                                exception.getErrorMessage(errorMsg)
                            )
                        }
                    }
                } else {
                    // For failures that are not server errors, the exception message is used when
                    // present, or else the fixed text, with code 100004.
                    RepTracker.trackFail(
                        funcName = "open",
                        sessionId = sessionId,
                        params = mapOf("open_url" to openUrl),
                        errorCode = 100004,
                        errorMessage = exception.message ?: "请求rep链接错误"
                    )
                    callback.onRepFail(100004, exception.message ?: "请求rep链接错误")
                }
            }
        })
    }
}
