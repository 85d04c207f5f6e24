// Stand-in for the maker's TapTap kit, which can't be fetched: session ids, the store app's presence and
// version (asked of the package manager) and the base url, read from the taptap.baseUrl setting.
package com.taptap.sdk.kit.internal.extensions

import android.content.pm.PackageManager
import com.taptap.sdk.kit.internal.TapTapKit
import java.util.UUID

private const val TAPTAP_PACKAGE = "com.taptap"

fun generateSessionId(): String = UUID.randomUUID().toString()

fun isTapInstalled(): Boolean = getTapVersionCode() >= 0

@Suppress("DEPRECATION")
fun getTapVersionCode(): Int = try {
    TapTapKit.context.packageManager.getPackageInfo(TAPTAP_PACKAGE, 0).versionCode
} catch (e: PackageManager.NameNotFoundException) {
    -1
}

fun getBaseUrl(): String = System.getProperty("taptap.baseUrl") ?: error("setting taptap.baseUrl is not set")
