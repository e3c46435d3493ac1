// Stand-in for the university's campus server (https://api.campus.example/), which cannot be had here:
// the JDK's HttpsServer on 127.0.0.1:443 with mutual TLS, its state in memory, loaded from seed.json.
package stubs.server

import com.sun.net.httpserver.*
import java.io.InputStream
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.KeyStore
import java.time.*
import java.time.format.DateTimeFormatter
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicReference
import javax.net.ssl.*
import kotlinx.serialization.json.*

/** One record of a collection: plain JSON values (String, Int, Long, Double, Boolean, null, List, Map). */
typealias Rec = MutableMap<String, Any?>

/**
 * An expected error: answered as the envelope {"success": false, "message": ...}, with 200 by default since the app
 * decodes the envelope in place of the body (and never with 5xx, which the app retries).
 */
class Fail(val status: Int, message: String) : Exception(message)

fun fail(message: String, status: Int = 200): Nothing = throw Fail(status, message)

/** One call: path parameters, query and body (JSON object or form fields), the signed-in user, headers sent and to send. */
class Req(val path: List<String>, val query: Map<String, String>, val body: Rec, val user: Rec?, val sent: Headers) {
    val headers = mutableMapOf<String, String>()

    fun p(name: String): String = query[name] ?: body[name]?.toString() ?: fail("Не указан параметр $name")
}

class Route(val method: String, path: String, val handler: (Req) -> Any?) {
    val regex = Regex(path.replace("{}", "([^/]+)"))
}

fun MutableList<Route>.GET(path: String, handler: (Req) -> Any?) = add(Route("GET", path, handler))
fun MutableList<Route>.POST(path: String, handler: (Req) -> Any?) = add(Route("POST", path, handler))

object CampusServer {
    /** Collection name → records. Tests read it to see what the app changed. */
    val state = mutableMapOf<String, MutableList<Rec>>()

    private val PASSWORD = "changeit".toCharArray()
    private val open = setOf("eos/login", "token", "univerprof/hs/campus/get_link_registration")
    private val routes = authRoutes() + universityRoutes() + timetableRoutes()
    private const val SERVER = "campus.server"
    private const val HANDLER = "campus.server.handler"

    /**
     * Binds 127.0.0.1:443 once per JVM. Robolectric loads this object once per sandbox, so the bound server lives in
     * the system properties and each start() hands it this object's [handle], the state of the sandbox now running.
     */
    @Synchronized
    fun start() {
        @Suppress("UNCHECKED_CAST")
        val handler = System.getProperties().getOrPut(HANDLER) { AtomicReference<HttpHandler>() } as AtomicReference<HttpHandler>
        handler.set(HttpHandler(::handle))
        if (System.getProperties()[SERVER] != null) return
        val context = SSLContext.getInstance("TLS")
        val keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
        keys.init(keyStore("server.p12"), PASSWORD)
        val trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        trust.init(keyStore("truststore.p12"))
        context.init(keys.keyManagers, trust.trustManagers, null)
        val server = HttpsServer.create(InetSocketAddress("127.0.0.1", 443), 0).apply {
            httpsConfigurator = object : HttpsConfigurator(context) {
                override fun configure(params: HttpsParameters) {
                    params.setSSLParameters(context.defaultSSLParameters.apply { needClientAuth = true })
                }
            }
            executor = Executors.newCachedThreadPool { Thread(it, "campus-server").apply { isDaemon = true } }
            createContext("/") { handler.get().handle(it) }
        }
        System.getProperties()[SERVER] = server
        // The dispatcher thread takes the daemon flag of the thread that starts it, so the server never keeps the JVM alive.
        Thread { server.start() }.apply { isDaemon = true; start(); join() }
    }

    /** Reloads the seed; its relative dates ("@D-3" and the like, see [resolve]) are taken from today. */
    @Synchronized
    fun reset() {
        state.clear()
        val seed = Json.parseToJsonElement(resource("seed.json").use { it.readBytes().decodeToString() })
        (fromJson(seed, true) as Map<*, *>).forEach { (name, records) ->
            if (!name.toString().startsWith("_")) state[name.toString()] = records.recs().toMutableList()
        }
        val monday = monday(LocalDate.now())
        coll("lessons").forEach(::placeLesson)
        coll("process_graph").forEach { it["date"] = monday.plusDays(it.n("day")).toString() }
        coll("attendance").forEach { it.putIfAbsent("uid", UUID.randomUUID().toString()) }
        coll("contracts").forEach { c ->
            listOf("nearest_payment", "outstanding").forEach { key ->
                (c[key] as? Rec)?.let { it["qr_code"] = paymentQr(c, it) }
            }
        }
    }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.rawPath.trimStart('/')
        val (status, body) = try {
            val text = exchange.requestBody.readBytes().decodeToString()
            val type = exchange.requestHeaders.getFirst("Content-Type").orEmpty()
            val body = when {
                text.isBlank() -> mutableMapOf()
                "json" in type -> (fromJson(Json.parseToJsonElement(text), false) as? Rec) ?: mutableMapOf()
                else -> form(text).toMutableMap<String, Any?>()
            }
            synchronized(this) {
                val route = routes.firstOrNull { it.method == exchange.requestMethod && it.regex.matches(path) }
                    ?: fail("Метод не найден: ${exchange.requestMethod} $path", 404)
                val bearer = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
                val session = coll("tokens").find { it["access"] == bearer }
                val user = session?.let { find("users", "eos_id", it["user_id"]) }
                if (user == null && path !in open) {
                    exchange.responseHeaders.add("WWW-Authenticate", "Bearer")
                    fail("Требуется вход", 401)
                }
                val params = route.regex.matchEntire(path)!!.groupValues.drop(1).map { URLDecoder.decode(it, "UTF-8") }
                val req = Req(params, form(exchange.requestURI.rawQuery), body, user, exchange.requestHeaders)
                val result = route.handler(req)
                req.headers.forEach { (k, v) -> exchange.responseHeaders.add(k, v) }
                200 to result
            }
        } catch (e: Exception) {
            ((e as? Fail)?.status ?: 400) to failure(e.message ?: e.toString())
        }
        val bytes = toJson(body).toString().encodeToByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun keyStore(name: String) = KeyStore.getInstance("PKCS12").apply { resource(name).use { load(it, PASSWORD) } }

    /** From the test classpath (stubs/server is a resource folder). */
    private fun resource(name: String): InputStream = CampusServer::class.java.getResourceAsStream("/$name")!!
}

fun coll(name: String): MutableList<Rec> = CampusServer.state.getOrPut(name) { mutableListOf() }
fun find(name: String, key: String, value: Any?): Rec? = coll(name).find { it[key]?.toString() == value?.toString() }
fun one(name: String, key: String, value: Any?, what: String): Rec = find(name, key, value) ?: fail("$what не найден: $value")
fun Rec.n(key: String): Long = (this[key] as Number).toLong()
@Suppress("UNCHECKED_CAST")
fun Any?.recs(): List<Rec> = (this as? List<Rec>) ?: emptyList()
fun Any?.strings(): List<String> = (this as? List<*>)?.map { it.toString() } ?: emptyList()
fun ok(message: String) = mapOf("success" to true, "message" to message)
fun failure(message: String?) = mapOf("success" to false, "message" to message)
fun newId(prefix: String) = prefix + UUID.randomUUID().toString().take(8)
fun token() = UUID.randomUUID().toString()
fun monday(day: LocalDate): LocalDate = day.minusDays(day.dayOfWeek.value - 1L)
fun instant(time: LocalDateTime): String = time.atZone(ZoneId.systemDefault()).toInstant().toString()
fun millis(time: LocalDateTime): Long = time.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()

fun form(text: String?): Map<String, String> = text.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
    val (k, v) = (it.split('=', limit = 2) + "").take(2)
    URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
}

val ddMMyyyy: DateTimeFormatter = DateTimeFormatter.ofPattern("dd.MM.yyyy")

/**
 * Seed strings "@D<n>" (ISO date), "@R<n>" (dd.MM.yyyy), "@G<n>" (dd.MM.yyyy 00:00:00) are today plus n days,
 * "@Y<n>" this year plus n, "@I<n>" the instant n minutes from now.
 */
private fun resolve(text: String): Any {
    val (kind, number) = Regex("@([DRGYI])([+-]?\\d+)").matchEntire(text)?.destructured ?: return text
    val n = number.toLong()
    val day = LocalDate.now().plusDays(n)
    return when (kind) {
        "D" -> day.toString()
        "R" -> day.format(ddMMyyyy)
        "G" -> day.format(ddMMyyyy) + " 00:00:00"
        "Y" -> LocalDate.now().year + n.toInt()
        else -> instant(LocalDateTime.now().plusMinutes(n))
    }
}

fun fromJson(e: JsonElement, seed: Boolean): Any? = when (e) {
    is JsonObject -> e.mapValuesTo(LinkedHashMap<String, Any?>()) { fromJson(it.value, seed) }
    is JsonArray -> e.mapTo(ArrayList()) { fromJson(it, seed) }
    JsonNull -> null
    is JsonPrimitive -> when {
        e.isString -> if (seed) resolve(e.content) else e.content
        else -> e.booleanOrNull ?: e.intOrNull ?: e.longOrNull ?: e.double
    }
}

/** Keys starting with "_" stay inside the server. */
fun toJson(v: Any?): JsonElement = when (v) {
    null -> JsonNull
    is Map<*, *> -> JsonObject(v.filterKeys { !it.toString().startsWith("_") }.entries.associate { it.key.toString() to toJson(it.value) })
    is List<*> -> JsonArray(v.map(::toJson))
    is Boolean -> JsonPrimitive(v)
    is Number -> JsonPrimitive(v)
    else -> JsonPrimitive(v.toString())
}

/** EOS sign-in, token refresh, sign-out everywhere, the add-lesson access key and messages to teachers. */
private fun authRoutes() = buildList {
    POST("eos/login") { r ->
        val user = coll("users").find { it["login"] == r.p("username") && it["password"] == r.p("password") }
        if (user == null) mapOf("id" to 0) else {
            val session = mutableMapOf<String, Any?>("user_id" to user["eos_id"], "access" to token(), "refresh" to token())
            coll("tokens").add(session)
            r.headers["X-Access-Token"] = session["access"].toString()
            r.headers["X-Refresh-Token"] = session["refresh"].toString()
            mapOf("id" to user["eos_id"])
        }
    }
    GET("token") { r ->
        val session = coll("tokens").find { it["refresh"] == r.sent.getFirst("X-Refresh-Token") } ?: fail("Сеанс завершён", 401)
        session["access"] = token()
        r.headers["X-Access-Token"] = session["access"].toString()
        ok("Токен обновлён")
    }
    POST("auth/sign_out_all") { r ->
        coll("tokens").removeAll { it["user_id"] == r.user!!["eos_id"] }
        ok("Выполнен выход на всех устройствах")
    }
    GET("eos/access_key") { r ->
        val key = coll("eos_keys").find { it["key"] == r.p("key") } ?: fail("Неверный ключ", 400)
        val access = mutableMapOf<String, Any?>("access" to newId("AK-"), "key" to key["key"], "user_id" to r.p("user_id"))
        coll("eos_access").add(access)
        mapOf("access" to access["access"])
    }
    POST("eos/message") { r ->
        val to = one("users", "eos_id", r.p("to_user_id"), "Получатель")
        if (r.p("message").isBlank()) fail("Пустое сообщение")
        coll("messages").add(mutableMapOf("user_id" to r.p("user_id"), "to_user_id" to to["eos_id"], "message" to r.p("message"), "date" to instant(LocalDateTime.now())))
        ok("Сообщение отправлено")
    }
}
