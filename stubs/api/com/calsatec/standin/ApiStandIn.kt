package com.calsatec.standin

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder

/**
 * Stand-in for the app's backend, which can't be had here. A small HTTP server on this machine's
 * loopback address (port from the system property calsatec.api.port, 0 = any free port) answers
 * the API paths the app calls in the shape BaseBusiness reads, {status, code, message, result}
 * (status 0 = success, 9999 = error with a code), from a plain in-memory [StandInState] seeded at
 * its start, so that what an action changes is what later calls return. It reads the requests'
 * form parameters and the Session-Key / Authorization headers as the app sends them.
 * Payment paths answer unpaid (billing stand-in): only a test's own call to [StandInState.markPaid]
 * sets a payment paid.
 */
class ApiStandIn(port: Int = Integer.getInteger("calsatec.api.port", 0)) : AutoCloseable {
    val state = StandInState()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
    private val routes = HashMap<String, (Call) -> Any?>()

    /** Every path the app called, in order, with its parameters. */
    val calls = ArrayList<Pair<String, Map<String, String>>>()

    val baseUrl: String get() = "http://${server.address.hostString}:${server.address.port}/"

    init {
        StartRoutes.register(this)
        server.createContext("/") { exchange -> handle(exchange) }
        server.start()
    }

    /** Adds the answer to one path; [handler] returns the result or throws [ApiError]. */
    fun route(path: String, handler: (Call) -> Any?) {
        routes[path] = handler
    }

    fun calls(path: String) = calls.filter { it.first == path }.map { it.second }

    override fun close() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path.trimStart('/')
        val params = HashMap<String, String>()
        parseForm(exchange.requestURI.rawQuery, params)
        parseForm(exchange.requestBody.readBytes().toString(Charsets.UTF_8), params)
        synchronized(calls) { calls.add(path to params) }
        val answer = JsonObject()
        val handler = routes[path]
        synchronized(state) {
            try {
                if (handler == null) throw ApiError(404, "No such path: $path")
                val result = handler(Call(params, sessionKey(exchange), state))
                answer.addProperty("status", 0)
                answer.addProperty("message", "")
                answer.add("result", gson.toJsonTree(result))
                if (result is Answer) {
                    answer.add("result", gson.toJsonTree(result.result))
                    result.extra.forEach { (k, v) -> answer.add(k, gson.toJsonTree(v)) }
                }
            } catch (e: ApiError) {
                answer.addProperty("status", 9999)
                answer.addProperty("code", e.code)
                answer.addProperty("message", e.message)
                answer.add("result", gson.toJsonTree(e.result))
            }
        }
        val body = answer.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(200, body.size.toLong())
        exchange.responseBody.use { it.write(body) }
    }

    private fun sessionKey(exchange: HttpExchange): String? =
        exchange.requestHeaders.getFirst("Session-Key")
            ?: exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")

    private fun parseForm(text: String?, into: MutableMap<String, String>) {
        if (text.isNullOrEmpty()) return
        for (pair in text.split('&')) {
            if (pair.isEmpty()) continue
            val i = pair.indexOf('=')
            val name = URLDecoder.decode(if (i < 0) pair else pair.substring(0, i), "UTF-8")
            into[name] = if (i < 0) "" else URLDecoder.decode(pair.substring(i + 1), "UTF-8")
        }
    }

    companion object {
        val gson = Gson()
    }
}

/** An error answer: status 9999 with [code] and [message] (and [result] where the app reads one). */
class ApiError(val code: Int, message: String, val result: Any? = null) : Exception(message)

/** A result with fields beside it in the answer (e.g. session_key). */
class Answer(val result: Any?, val extra: Map<String, Any?>)

/** One request: its form parameters and the customer whose session it carries. */
class Call(val params: Map<String, String>, private val sessionKey: String?, val state: StandInState) {
    operator fun get(name: String) = params[name]

    fun require(name: String) = params[name]?.takeIf { it.isNotEmpty() } ?: throw ApiError(1001, "$name is required")

    /** The signed-in customer; an unknown or missing session answers code 9998 like the real server. */
    val customer: JsonObject
        get() = state.sessions[sessionKey] ?: throw ApiError(9998, StandInState.SESSION_EXPIRED)
}

fun json(vararg pairs: Pair<String, Any?>): JsonObject = ApiStandIn.gson.toJsonTree(mapOf(*pairs)).asJsonObject

fun JsonArray.objects(): List<JsonObject> = map(JsonElement::getAsJsonObject)
