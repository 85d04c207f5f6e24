// Stand-in for the maker's TapTap kit, which can't be fetched: the engine bridge's callback and result.
package com.taptap.sdk.kit.internal.enginebridge

import kotlinx.serialization.Serializable

fun interface EngineBridgeCallback {
    fun onResult(result: String)
}

@Serializable
data class EngineBridgeResult<T>(val code: Int, val message: String?)
