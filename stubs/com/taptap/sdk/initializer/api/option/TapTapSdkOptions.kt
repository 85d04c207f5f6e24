// Stand-in for the maker's TapTap kit, which can't be fetched: the options the kit is started with.
package com.taptap.sdk.initializer.api.option

data class TapTapSdkOptions(val clientId: String, val clientToken: String)
