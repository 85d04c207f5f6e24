// Stand-in for the maker's TapTap kit, which can't be fetched: the registry of services by type.
package com.taptap.sdk.servicemanager

import java.util.concurrent.ConcurrentHashMap

object ServiceManager {
    private val services = ConcurrentHashMap<Class<*>, Any>()

    fun registerService(type: Class<*>, service: Any) {
        services[type] = service
    }

    fun getService(type: Class<*>): Any? = services[type]
}
