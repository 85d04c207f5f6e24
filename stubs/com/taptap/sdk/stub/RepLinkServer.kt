// Stand-in for the maker's rep-link server, which can't be had: a JDK HTTP server on the loopback
// address at a free port answering GET /rep/v1/get-uri from the request's client id and open_url.
package com.taptap.sdk.stub

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.taptap.sdk.common.network.CLIENT_ID_HEADER
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URI
import java.net.URLDecoder
import java.net.URLEncoder
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

class RepLinkServer private constructor(private val server: HttpServer) {
    val baseUrl: String
        get() = "http://${server.address.address.hostAddress}:${server.address.port}/"

    companion object {
        @JvmStatic
        fun start(): RepLinkServer {
            val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
            server.createContext("/rep/v1/get-uri", ::answer)
            server.start()
            return RepLinkServer(server)
        }

        private fun answer(exchange: HttpExchange) {
            val query = (exchange.requestURI.rawQuery ?: "").split('&').filter { it.contains('=') }
                .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
            val clientId = exchange.requestHeaders.getFirst(CLIENT_ID_HEADER)
            val openUrl = query["open_url"].orEmpty()
            val page = runCatching { URI(openUrl) }.getOrNull()
            val (status, body) = when {
                clientId.isNullOrEmpty() -> 401 to error("invalid_client", "client id is missing")
                page == null || page.scheme !in setOf("http", "https") || page.host.isNullOrEmpty() ->
                    400 to error("invalid_request", "open_url must be an http(s) url")
                else -> 200 to buildJsonObject {
                    put("uri", "taptap://rep?open_url=" + URLEncoder.encode(openUrl, "UTF-8"))
                    put("url", openUrl)
                    put("ch_src_prefix", "rep_$clientId")
                }
            }
            val bytes = body.toString().toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }

        private fun error(code: String, msg: String) = buildJsonObject {
            put("error", code)
            put("msg", msg)
        }
    }
}
