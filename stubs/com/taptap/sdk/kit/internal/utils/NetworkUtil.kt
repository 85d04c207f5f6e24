// Stand-in for the maker's TapTap kit, which can't be fetched: asks ConnectivityManager for a network.
package com.taptap.sdk.kit.internal.utils

import android.content.Context
import android.net.ConnectivityManager

object NetworkUtil {
    @Suppress("DEPRECATION")
    fun isNetworkAvailable(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.activeNetworkInfo?.isConnected == true
    }
}
