// Stand-in for the maker's TapTap kit, which can't be fetched: a module's business-log reporter.
package com.taptap.sdk.kit.internal.openlog

interface ITapOpenlog {
    fun reportBusinessLog(action: String, params: Map<String, String>)
}
