// Stand-in for the ad-data server behind datalayers.retrofit.ApiInterface (a remote service, not
// a library): a small HTTP server on the loopback address that answers GET /app/getAds?appKey=…
// with the JSON held in a data file (ad-data.json beside this file is a sample). It runs on a
// desktop JVM (tests, or by hand through main), not inside the app.
package com.privitra.qrforwifi.stubserver

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder

/** Serves [dataFile]; [requestedPort] 0 takes any free port, read back from [port] after [start]. */
class AdDataServer(private val dataFile: File, private val requestedPort: Int = 0) {
    private var server: HttpServer? = null

    /** The port the server listens on; -1 before [start] and after [stop]. */
    val port: Int
        get() = server?.address?.port ?: -1

    fun start(): AdDataServer {
        val httpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 0)
        httpServer.createContext("/") { exchange ->
            try {
                answer(exchange)
            } finally {
                exchange.close()
            }
        }
        httpServer.start()
        server = httpServer
        return this
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun answer(exchange: HttpExchange) {
        val appKey = exchange.requestURI.rawQuery.orEmpty().split('&')
            .map { it.split('=', limit = 2) }
            .firstOrNull { it[0] == "appKey" }
            ?.getOrNull(1)
            ?.let { URLDecoder.decode(it, "UTF-8") }
        if (exchange.requestMethod != "GET" || exchange.requestURI.path != PATH || appKey.isNullOrEmpty()) {
            exchange.sendResponseHeaders(404, -1)
            return
        }
        // Read on every request, so a test may change the file between calls.
        val body = dataFile.readBytes()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(200, body.size.toLong())
        exchange.responseBody.write(body)
    }

    companion object {
        const val PATH = "/app/getAds"

        /** Usage: AdDataServer <data file> [port]; the port defaults to 8089, the app's default address. */
        @JvmStatic
        fun main(args: Array<String>) {
            if (args.isEmpty()) {
                System.err.println("usage: AdDataServer <data file> [port]")
                return
            }
            val server = AdDataServer(File(args[0]), args.getOrNull(1)?.toInt() ?: 8089).start()
            println("Serving ${args[0]} at http://localhost:${server.port}$PATH?appKey=…")
        }
    }
}
