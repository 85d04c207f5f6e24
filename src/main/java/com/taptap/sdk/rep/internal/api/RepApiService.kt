/*
 * Declares the Retrofit GET endpoint that returns a RepResponse, built from query parameters that
 * RepRepository supplies.
 */
package com.taptap.sdk.rep.internal.api

import com.taptap.sdk.base.network.annotation.Module
import com.taptap.sdk.rep.internal.model.RepResponse
import retrofit2.http.GET
import retrofit2.http.QueryMap

@Module(name = "TapRep", version = "4.10.0")
internal interface RepApiService {
    @GET("/rep/v1/get-uri")
    suspend fun getRepLink(@QueryMap queryMap: Map<String, String> = emptyMap()): RepResponse
}
