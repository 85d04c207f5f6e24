// Stand-in for the maker's TapTap kit, which can't be fetched: a server's error answer as an exception.
package com.taptap.sdk.kit.internal.http

import com.taptap.sdk.common.network.throwable.ApiErrorBody
import com.taptap.sdk.kit.internal.exception.TapTapException

sealed class TapHttpException(message: String?) : TapTapException(message) {
    class ServerError(val error: ApiErrorBody) : TapHttpException(error.msg)
}
