// Stand-in for the maker's TapTap kit, which can't be fetched: the server's error codes and error body.
package com.taptap.sdk.common.network.throwable

import com.taptap.sdk.kit.internal.exception.TapTapException
import kotlinx.serialization.Serializable

enum class ApiErr(val err: String) {
    INVALID_CLIENT("invalid_client"),
    INVALID_REQUEST("invalid_request")
}

@Serializable
data class ApiErrorBody(val error: String = "", val msg: String = "")

class TapNetworkException(val err: ApiErrorBody) : TapTapException(err.msg)
