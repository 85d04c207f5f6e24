// Stand-in for the maker's TapTap kit, which can't be fetched: the kit's shared Json, ignoring unknown keys.
package com.taptap.sdk.kit.internal.json

import kotlinx.serialization.json.Json

object TapJson {
    val json = Json { ignoreUnknownKeys = true }
}
