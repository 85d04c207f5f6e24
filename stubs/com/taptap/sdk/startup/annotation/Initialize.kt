// Stand-in for the maker's TapTap kit, which can't be fetched: marks an init task and what it follows.
package com.taptap.sdk.startup.annotation

annotation class Initialize(val dependsOn: Array<String> = [])
