// Stand-in for the maker's TapTap kit, which can't be fetched: names the module an API belongs to.
package com.taptap.sdk.base.network.annotation

annotation class Module(val name: String, val version: String)
