// Stand-in for the maker's TapTap kit, which can't be fetched: the application context and client id that
// the kit keeps after init, and its logger, which writes to android.util.Log.
package com.taptap.sdk.kit.internal

import android.content.Context
import android.util.Log

object TapTapKit {
    lateinit var context: Context
    var clientId: String = ""
}

object TapLogger {
    fun logi(tag: String, message: String) {
        Log.i(tag, message)
    }

    fun loge(tag: String, message: String? = null, throwable: Throwable? = null) {
        Log.e(tag, message.orEmpty(), throwable)
    }
}
