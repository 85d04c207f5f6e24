/*
 * Adapts TapTapRep.open to the engine bridge by forwarding the URL and turning the
 * TapRepResultCallback outcome into a JSON-encoded EngineBridgeResult string for the bridge
 * callback. Success maps to code 0 with no message, and failure passes the rep error code and
 * message through. If encoding throws, the error is logged and the literal "json convert error" is
 * sent instead, so the bridge callback still receives a string on both paths.
 */
package com.taptap.sdk.rep.enginebridge

import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.kit.internal.enginebridge.EngineBridgeCallback
import com.taptap.sdk.kit.internal.enginebridge.EngineBridgeResult
import com.taptap.sdk.kit.internal.json.TapJson
import com.taptap.sdk.rep.TapTapRep
import com.taptap.sdk.rep.internal.TapRepResultCallback
import kotlinx.serialization.encodeToString

class BridgeRepServiceImpl : BridgeRepService {

    override fun open(openUrl: String, callback: EngineBridgeCallback) {
        TapLogger.logi(TAG, "call open from bridge, openUrl=$openUrl")
        TapTapRep.open(openUrl, object : TapRepResultCallback {
            override fun onRepSuccess() {
                TapLogger.logi(TAG, "open success")
                // Code 0 with a null message is the success shape the bridge side receives.
                val result = EngineBridgeResult<String>(0, null)
                val json = try {
                    TapJson.json.encodeToString(result)
                } catch (e: Exception) {
                    TapLogger.loge("TapJson", throwable = e)
                    null
                }
                // The fallback text is plain, not JSON, so a bridge-side parser sees it as
                // unparseable rather than as a result object.
                callback.onResult(json ?: "json convert error")
            }

            override fun onRepFail(errorCode: Int, errorMessage: String) {
                TapLogger.logi(TAG, "open fail, errorCode=$errorCode, errorMessage=$errorMessage")
                // The values are the same ones logged just above.
                val result = EngineBridgeResult<String>(errorCode, errorMessage)
                val json = try {
                    TapJson.json.encodeToString(result)
                } catch (e: Exception) {
                    TapLogger.loge("TapJson", throwable = e)
                    null
                }
                callback.onResult(json ?: "json convert error")
            }
        })
    }

    companion object {
        private const val TAG = "BridgeRepService"
    }
}
