// Stand-in for the maker's TapTap kit, which can't be fetched: the kit's Retrofit annotations, which are
// Retrofit's own.
package com.taptap.sdk.retrofit2.http

typealias GET = retrofit2.http.GET
typealias QueryMap = retrofit2.http.QueryMap
