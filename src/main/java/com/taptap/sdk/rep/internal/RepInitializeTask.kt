/*
 * Registers a startup task that sends the rep init tracking event. The annotation places it after
 * the gid and database initialize tasks in startup order.
 */
package com.taptap.sdk.rep.internal

import android.content.Context
import com.taptap.sdk.initializer.api.option.TapTapSdkOptions
import com.taptap.sdk.startup.annotation.Initialize
import com.taptap.sdk.startup.task.InitializeTask

@Initialize(
    dependsOn = [
        "com.taptap.sdk.gid.GidInitializeTask",
        "com.taptap.sdk.db.DBInitializeTask"
    ]
)
class RepInitializeTask : InitializeTask {
    override fun execute(context: Context, options: TapTapSdkOptions) {
        RepTracker.trackInit()
    }

}
