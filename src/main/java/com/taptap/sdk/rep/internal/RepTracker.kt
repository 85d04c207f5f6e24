/*
 * Reports rep usage events (init, start, success and fail) to the open-log service. Each track
 * method builds a string map holding func_name and, for calls, session_id, the caller params and
 * any error fields. It encodes that map to one JSON string and passes it as the only "args" entry
 * to reportBizLog, which uses the event name as the action. The service and its logger are
 * resolved lazily on the first report rather than when the object loads.
 */
package com.taptap.sdk.rep.internal

import com.taptap.sdk.common.services.OpenLogService
import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.kit.internal.json.TapJson
import com.taptap.sdk.kit.internal.openlog.ITapOpenlog
import com.taptap.sdk.servicemanager.ServiceManager
import kotlin.jvm.JvmStatic
import kotlinx.serialization.encodeToString

object RepTracker {
    private val openLogService: OpenLogService by lazy {
        ServiceManager.getService(OpenLogService::class.java) as OpenLogService
    }

    /**
     * Nullable: when obtainOpenlog yields null, every later report is dropped after the local info
     * log.
     */
    private val loggerHelper: ITapOpenlog? by lazy {
        openLogService.obtainOpenlog("TapRep", "4.10.0")
    }

    @JvmStatic
    fun trackInit() {
        /**
         * 初始化时上报 init 埋点
         * args：上行数据：
         * func_name = “init”，固定值
         */
        val args = mutableMapOf<String, String>()
        args["func_name"] = "init"
        // A failed encode still reports the event, with the literal text in place of the args
        // JSON.
        val json = try {
            TapJson.json.encodeToString<Map<String, String>>(args)
        } catch (e: Exception) {
            TapLogger.loge("TapJson", throwable = e)
            null
        }
        // The whole args JSON becomes one string value, so the event map has exactly one key,
        // "args".
        reportBizLog("init", mapOf("args" to (json ?: "json convert error")))
    }

    @JvmStatic
    fun trackStart(funcName: String, sessionId: String, params: Map<String, String> = emptyMap()) {
        /**
         * 接入方调用某个方法时上报 start 埋点
         * args：上行数据：
         * func_name = 调用的方法名
         * session_id = 本次调用的会话 id
         * 以及 params 中的附加数据
         */
        val args = mutableMapOf<String, String>()
        args["func_name"] = funcName
        args["session_id"] = sessionId
        // putAll runs after the fixed keys, so a params entry named func_name or session_id
        // replaces them. For example, params {"session_id":"x"} reports session_id "x".
        args.putAll(params)
        val json = try {
            TapJson.json.encodeToString<Map<String, String>>(args)
        } catch (e: Exception) {
            TapLogger.loge("TapJson", throwable = e)
            null
        }
        reportBizLog("start", mapOf("args" to (json ?: "json convert error")))
    }

    @JvmStatic
    fun trackSuccess(funcName: String, sessionId: String, params: Map<String, String> = emptyMap()) {
        /**
         * 接入方调用的方法成功返回时上报 success 埋点
         * args：上行数据：
         * func_name = 调用的方法名
         * session_id = 本次调用的会话 id
         * 以及 params 中的附加数据
         */
        val args = mutableMapOf<String, String>()
        args["func_name"] = funcName
        args["session_id"] = sessionId
        // Same override order as trackStart: params win over the fixed keys.
        args.putAll(params)
        val json = try {
            TapJson.json.encodeToString<Map<String, String>>(args)
        } catch (e: Exception) {
            TapLogger.loge("TapJson", throwable = e)
            null
        }
        reportBizLog("success", mapOf("args" to (json ?: "json convert error")))
    }

    @JvmStatic
    fun trackFail(
        funcName: String,
        sessionId: String,
        params: Map<String, String> = emptyMap(),
        errorCode: Int? = null,
        errorMessage: String? = null
    ) {
        /**
         * 接入方调用的方法失败时上报 fail 埋点
         * args：上行数据：
         * func_name = 调用的方法名
         * session_id = 本次调用的会话 id
         * error_code = 错误码（有值时）
         * error_msg = 失败原因（有值时）
         * 以及 params 中的附加数据
         */
        val args = mutableMapOf<String, String>()
        args["func_name"] = funcName
        args["session_id"] = sessionId
        args.putAll(params)
        // The error fields are written after params, so they replace same-named params keys. A
        // null code or message adds nothing and leaves any params value in place. For example,
        // errorCode 1001 is stored as the string "1001".
        errorCode?.let { args["error_code"] = it.toString() }
        errorMessage?.let { args["error_msg"] = it }
        val json = try {
            TapJson.json.encodeToString<Map<String, String>>(args)
        } catch (e: Exception) {
            TapLogger.loge("TapJson", throwable = e)
            null
        }
        reportBizLog("fail", mapOf("args" to (json ?: "json convert error")))
    }

    private fun reportBizLog(business: String, eventMap: Map<String, String> = emptyMap()) {
        TapLogger.logi("TapRepLog", "reportBizLog: action=$business, params=$eventMap")
        // With a null logger the event goes no further than the info log above.
        loggerHelper?.reportBusinessLog(action = business, params = eventMap)
    }
}
