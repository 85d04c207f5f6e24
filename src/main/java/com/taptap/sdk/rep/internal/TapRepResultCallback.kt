/*
 * Receives the outcome of opening a rep link: either success, or an error code with a message.
 */
package com.taptap.sdk.rep.internal

interface TapRepResultCallback {
    fun onRepSuccess()
    fun onRepFail(errorCode: Int, errorMessage: String)
}
