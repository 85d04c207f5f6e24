// Stand-in for the maker's TapTap kit, which can't be fetched: builds the real Retrofit with the
// kotlinx-serialization converter; each request carries the client id from init, and an error
// answer becomes a TapHttpException.ServerError.
package com.taptap.sdk.common.network

import com.taptap.sdk.common.network.throwable.ApiErrorBody
import com.taptap.sdk.kit.internal.TapTapKit
import com.taptap.sdk.kit.internal.http.TapHttpException
import com.taptap.sdk.kit.internal.json.TapJson
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

const val CLIENT_ID_HEADER = "X-Client-ID"

fun provideRetrofit(baseUrl: String): Retrofit {
    val client = OkHttpClient.Builder().addInterceptor { chain ->
        val request = chain.request().newBuilder()
        if (TapTapKit.clientId.isNotEmpty()) request.header(CLIENT_ID_HEADER, TapTapKit.clientId)
        val response = chain.proceed(request.build())
        if (response.isSuccessful) return@addInterceptor response
        val body = response.use { it.body?.string().orEmpty() }
        val error = try {
            TapJson.json.decodeFromString<ApiErrorBody>(body)
        } catch (e: Exception) {
            ApiErrorBody("http_" + response.code, body)
        }
        throw TapHttpException.ServerError(error)
    }.build()
    return Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(client)
        .addConverterFactory(TapJson.json.asConverterFactory("application/json".toMediaType()))
        .build()
}
