/*
 * Defines how a rep link is opened, with the outcome returned through an engine bridge callback.
 */
package com.taptap.sdk.rep.enginebridge

import com.taptap.sdk.kit.internal.enginebridge.EngineBridgeCallback

interface BridgeRepService {
    fun open(openUrl: String, callback: EngineBridgeCallback)
}
