// Stand-in for the maker's TapTap kit, which can't be fetched: the kit init. It keeps the context and
// client id, registers the log service (whose reporters write to the Android log in place of the
// log server) and runs each InitializeTask registered in META-INF/services.
package com.taptap.sdk.initializer.api

import android.content.Context
import android.util.Log
import com.taptap.sdk.common.services.OpenLogService
import com.taptap.sdk.initializer.api.option.TapTapSdkOptions
import com.taptap.sdk.kit.internal.TapTapKit
import com.taptap.sdk.kit.internal.openlog.ITapOpenlog
import com.taptap.sdk.servicemanager.ServiceManager
import com.taptap.sdk.startup.task.InitializeTask
import java.util.ServiceLoader

object TapTapSdk {
    @JvmStatic
    fun init(context: Context, options: TapTapSdkOptions) {
        TapTapKit.context = context.applicationContext
        TapTapKit.clientId = options.clientId
        ServiceManager.registerService(OpenLogService::class.java, object : OpenLogService {
            override fun obtainOpenlog(module: String, version: String) = object : ITapOpenlog {
                override fun reportBusinessLog(action: String, params: Map<String, String>) {
                    Log.i("TapOpenlog", "$module $version $action $params")
                }
            }
        })
        for (task in ServiceLoader.load(InitializeTask::class.java, InitializeTask::class.java.classLoader)) {
            task.execute(TapTapKit.context, options)
        }
    }
}
