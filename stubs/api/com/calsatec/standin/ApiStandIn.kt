package com.calsatec.standin

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import javax.imageio.ImageIO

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
        PaymentRoutes.register(this)
        AuthRoutes.register(this)
        InfoRoutes.register(this)
        EnvelopeRoutes.register(this)
        PostboxRoutes.register(this)
        PickupRoutes.register(this)
        MailboxRoutes.register(this)
        OnboardingRoutes.register(this)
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
        val requestBody = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        val isJson = exchange.requestHeaders.getFirst("Content-Type")?.startsWith("application/json") == true
        if (isJson) parseJson(requestBody, params) else parseForm(requestBody, params)
        synchronized(calls) { calls.add(path to params) }
        var answer = JsonObject()
        // A route "a/b/{id}" answers every "a/b/<id>" that has no route of its own.
        val handler = routes[path] ?: routes[path.substringBeforeLast('/') + "/{id}"]
        var file: FileAnswer? = null
        synchronized(state) {
            try {
                if (handler == null) throw ApiError(404, "No such path: $path")
                val result = handler(Call(params, sessionKey(exchange), state, path, exchange.requestHeaders))
                if (result is Raw) {
                    answer = result.body
                    return@synchronized
                }
                if (result is FileAnswer) file = result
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
        val body = file?.bytes ?: answer.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", file?.contentType ?: "application/json; charset=utf-8")
        exchange.sendResponseHeaders(200, body.size.toLong())
        exchange.responseBody.use { it.write(body) }
    }

    private fun sessionKey(exchange: HttpExchange): String? =
        exchange.requestHeaders.getFirst("Session-Key")
            ?: exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")

    /** A JSON body's top-level values, as the form parameters of the request. */
    private fun parseJson(text: String, into: MutableMap<String, String>) {
        val body = runCatching { com.google.gson.JsonParser.parseString(text) }.getOrNull() as? JsonObject ?: return
        for ((name, value) in body.entrySet()) if (value.isJsonPrimitive) into[name] = value.asString
    }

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

/** A file (a scan, a logo) answered as its bytes alone, not in the {status, result} envelope. */
class FileAnswer(val bytes: ByteArray, val contentType: String)

/** A PNG of one colour (a courier's logo, a product's picture, a location's photo). */
fun picture(width: Int, height: Int, color: Color): FileAnswer {
    val image = BufferedImage(width, height, BufferedImage.TYPE_INT_RGB)
    val graphics = image.createGraphics()
    graphics.color = color
    graphics.fillRect(0, 0, width, height)
    graphics.dispose()
    val out = ByteArrayOutputStream()
    ImageIO.write(image, "png", out)
    return FileAnswer(out.toByteArray(), "image/png")
}

/** A result with fields beside it in the answer (e.g. session_key). */
class Answer(val result: Any?, val extra: Map<String, Any?>)

/** An answer sent as it is, for a service whose answers have another shape (payment-service). */
class Raw(val body: JsonObject)

/**
 * One request: its form parameters (a JSON body's top-level values) and the customer whose session
 * it carries; its [path] and [headers].
 */
class Call(
    val params: Map<String, String>, private val sessionKey: String?, val state: StandInState,
    val path: String = "", val headers: Map<String, List<String>> = emptyMap()
) {
    operator fun get(name: String) = params[name]

    fun require(name: String) = params[name]?.takeIf { it.isNotEmpty() } ?: throw ApiError(1001, "$name is required")

    /** The signed-in customer; an unknown or missing session answers code 9998 like the real server. */
    val customer: JsonObject
        get() = state.sessions[sessionKey] ?: throw ApiError(9998, StandInState.SESSION_EXPIRED)
}

fun json(vararg pairs: Pair<String, Any?>): JsonObject = ApiStandIn.gson.toJsonTree(mapOf(*pairs)).asJsonObject

fun JsonArray.objects(): List<JsonObject> = map(JsonElement::getAsJsonObject)
