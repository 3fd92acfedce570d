// Stand-in for the app's server, which can't be had here: a small in-memory HTTP server (the JDK's
// HttpServer, JSON through Gson) that answers the calls of data.api.ApiService. It keeps one user,
// who is not VIP and whom no call makes VIP, that user's roles, uploaded images (served back under
// /files/), the unlock configs, ad reports, granted unlocks and behaviour reports.
// `main` serves on the port given, 8765 by default (the app's base_url); tests call start.
package server

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import javax.imageio.ImageIO

/**
 * Every request goes through the one synchronized handle, so requests are answered one at a time.
 * The answer is picked by path. A RuntimeException while building it, such as a missing or wrongly
 * typed field, gives 400. A null answer gives 404. Stored bytes go out as image/png, and anything
 * else as Gson JSON with status 200. A custom-role unlock succeeds only once at least two reward
 * reports carry its groupId.
 */
class AppServer private constructor(private val http: HttpServer) {
    class User(val id: Long, var nickname: String, var avatarUrl: String) {
        val vip = false
    }

    class Role(val id: Long, val aiName: String, val avatar: String)

    class UnlockConfig(val code: String, val adCount: Int)

    private val gson = Gson()
    private val base = "http://127.0.0.1:${http.address.port}/"
    val files = ConcurrentHashMap<String, ByteArray>()
    val user = User(1, "Atlas", base + "files/avatar.png")
    val roles = CopyOnWriteArrayList(listOf(Role(101, "Mira", base + "files/avatar.png"), Role(102, "Luna", base + "files/avatar.png")))
    private val createConfig = UnlockConfig("CUSTOM_ROLE_CREATE", 2)
    val adReports = CopyOnWriteArrayList<Map<String, Any?>>()
    val behaviors = CopyOnWriteArrayList<Map<String, Any?>>()
    @Volatile
    var customRoleUnlocked = false
        private set

    init {
        val avatar = BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB)
        avatar.createGraphics().run {
            color = Color(0x8E, 0x24, 0xAA)
            fillRect(0, 0, 64, 64)
        }
        files["avatar.png"] = ByteArrayOutputStream().also { ImageIO.write(avatar, "png", it) }.toByteArray()
        http.createContext("/") { exchange -> exchange.use { handle(it) } }
    }

    @Synchronized
    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val body = exchange.requestBody.readBytes()
        val json: Map<String, Any?> by lazy {
            @Suppress("UNCHECKED_CAST")
            (gson.fromJson(String(body, Charsets.UTF_8), Map::class.java) as Map<String, Any?>?).orEmpty()
        }
        val answer: Any? = try {
            when (path) {
                "/user/info" -> user
                "/user/update" -> (json["nickname"] as String?).let {
                    if (it.isNullOrBlank()) false else true.also { _ -> user.nickname = it }
                }
                "/upload" -> upload(exchange.requestHeaders.getFirst("Content-Type"), body)
                "/user/avatar" -> true.also { user.avatarUrl = json["avatarUrl"] as String }
                "/role/mine" -> roles
                "/role/custom/permission" -> mapOf("needUnlock" to !customRoleUnlocked)
                "/role/custom/unlock" -> {
                    val groupId = json["groupId"]
                    val rewards = adReports.count { it["event"] == "reward" && it["groupId"] == groupId }
                    (rewards >= createConfig.adCount).also { if (it) customRoleUnlocked = true }
                }
                "/unlock/configs" -> listOf(createConfig)
                "/ad/report" -> adReports.add(json)
                "/behavior/add" -> behaviors.add(json)
                else -> files[path.removePrefix("/files/")]
            }
        } catch (e: RuntimeException) {
            exchange.sendResponseHeaders(400, -1)
            return
        }
        when (answer) {
            null -> exchange.sendResponseHeaders(404, -1)
            is ByteArray -> send(exchange, "image/png", answer)
            else -> send(exchange, "application/json; charset=utf-8", gson.toJson(answer).toByteArray())
        }
    }

    private fun send(exchange: HttpExchange, contentType: String, bytes: ByteArray) {
        exchange.responseHeaders.add("Content-Type", contentType)
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    /** Stores the file part of a multipart body; answers the URL that serves it back. */
    private fun upload(contentType: String, body: ByteArray): String {
        val boundary = "--" + contentType.substringAfter("boundary=")
        val text = String(body, Charsets.ISO_8859_1)
        val start = text.indexOf("\r\n\r\n", text.indexOf("filename=")) + 4
        val end = text.indexOf("\r\n$boundary", start)
        val name = "${UUID.randomUUID()}.jpg"
        files[name] = body.copyOfRange(start, end)
        return base + "files/" + name
    }

    fun stop() = http.stop(0)

    companion object {
        fun start(port: Int): AppServer =
            AppServer(HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)).also { it.http.start() }

        @JvmStatic
        fun main(args: Array<String>) {
            val server = start(args.firstOrNull()?.toInt() ?: 8765)
            println("App server stand-in on ${server.base}")
        }
    }
}
