// Stand-in for the maker's TapTap kit, which can't be fetched: the log service; the kit init registers an
// implementation whose reporters write each business log to the Android log, in place of the log
// server.
package com.taptap.sdk.common.services

import com.taptap.sdk.kit.internal.openlog.ITapOpenlog

interface OpenLogService {
    fun obtainOpenlog(module: String, version: String): ITapOpenlog?
}
