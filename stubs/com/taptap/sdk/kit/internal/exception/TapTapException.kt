// Stand-in for the maker's TapTap kit, which can't be fetched: the kit's exception. It is an IOException so
// that an HTTP interceptor may throw it.
package com.taptap.sdk.kit.internal.exception

import java.io.IOException

open class TapTapException(message: String?) : IOException(message)
