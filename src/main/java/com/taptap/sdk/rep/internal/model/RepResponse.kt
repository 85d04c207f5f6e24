package com.taptap.sdk.rep.internal.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The rep link of a page: the app link, the web url and the prefix of the ch_src parameter.
 */
@Serializable
data class RepResponse(
    val uri: String = "",
    val url: String = "",
    @SerialName("ch_src_prefix") val chSrcPrefix: String = ""
)
