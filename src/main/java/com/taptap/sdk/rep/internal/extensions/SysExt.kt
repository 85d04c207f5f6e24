/*
 * Supplies coroutine launch helpers, a URL helper and text formatters. runAsync and the runOnMain
 * pair launch into RepApiScope, so all their jobs share its supervisor job, while dispatchMain
 * switches context inside a running coroutine. getErrorMessage turns a failure into display text,
 * checking connectivity before the exception type.
 */
package com.taptap.sdk.rep.internal.extensions

import android.net.Uri
import com.taptap.sdk.common.network.throwable.TapNetworkException
import com.taptap.sdk.kit.internal.TapTapKit
import com.taptap.sdk.kit.internal.http.TapHttpException
import com.taptap.sdk.kit.internal.utils.NetworkUtil
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.withContext

// Scope backed by a single "tap_rep" worker thread. A failed task does not cancel the others.
internal val RepApiScope by lazy {
    kotlinx.coroutines.CoroutineScope(SupervisorJob() + Executors.newSingleThreadExecutor { Thread(it, "tap_rep") }.asCoroutineDispatcher())
}

internal fun String.appendSessionPlaceholder(isWebUrl: Boolean = false): String {
    val uri = Uri.parse(this)
    val suffix = if (isWebUrl) "utm_sid" else "sess_id"
    return uri.buildUpon().apply {
        encodedQuery(
            if (!uri.encodedQuery.isNullOrEmpty()) "${uri.encodedQuery}&$suffix={SID}" else "$suffix={SID}"
        )
    }.build().toString()
}

internal fun runAsync(block: suspend () -> Unit): Job =
    RepApiScope.launch(Dispatchers.IO) {
        block()
    }

internal suspend fun dispatchMain(block: suspend () -> Unit): Unit =
    withContext(Dispatchers.Main) { block() }

internal fun runOnMain(block: suspend () -> Unit): Job =
    runOnMainWithDelay(block = block)

internal fun runOnMainWithDelay(delayMillis: Long = 0, block: suspend () -> Unit): Job =
    RepApiScope.launch(Dispatchers.Main) {
        // A delay of zero or less returns at once, so runOnMain simply launches on Main.
        delay(delayMillis)
        block()
    }

internal fun Throwable.getErrorMessage(backupErrorMessage: String = ""): String {
    // With no network, a fixed offline message wins whatever the exception type.
    if (!NetworkUtil.isNetworkAvailable(TapTapKit.context)) {
        return "当前无网络连接"
    }
    return when (this) {
        is TapHttpException.ServerError -> error.msg
        is TapNetworkException -> err.msg
        else -> message
    }?.run {
        // Only a TapNetworkException with an empty message falls back to the backup text; a null
        // message from any branch also falls back.
        if (this@getErrorMessage is TapNetworkException && isEmpty()) {
            return backupErrorMessage
        }

        this
    } ?: backupErrorMessage
}

private fun getFormatValue(value: Double): String {
    // Values above 10 keep no decimals, e.g. 12.34 gives "12"; others keep one, e.g. 2.25 rounds
    // HALF_UP to "2.3".
    val format = DecimalFormat(if (value > 10) "#" else "#.#")
    format.roundingMode = RoundingMode.HALF_UP
    return format.format(value)
}
