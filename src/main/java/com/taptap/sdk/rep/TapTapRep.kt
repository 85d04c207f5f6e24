/*
 * Exposes one static open call, callable from Java, that hands the link and the callback to
 * TapRepInternal unchanged.
 */
package com.taptap.sdk.rep

import com.taptap.sdk.rep.internal.TapRepInternal
import com.taptap.sdk.rep.internal.TapRepResultCallback

/**
 * Public entry of the rep module: opens the rep link of a page.
 */
object TapTapRep {
    @JvmStatic
    fun open(openUrl: String, callback: TapRepResultCallback) {
        TapRepInternal.open(openUrl, callback)
    }
}
