package app.alnerio.sync

import java.io.File
import java.security.MessageDigest
import mockwebserver3.Dispatcher
import mockwebserver3.MockResponse
import mockwebserver3.MockWebServer
import mockwebserver3.RecordedRequest
import okio.Buffer

/**
 * The stubs/ local repository for tests: make-repo.py writes the repository into [dir] and a
 * MockWebServer serves it on 127.0.0.1 under /repo, with an ETag per file and 304 answers to a
 * matching If-None-Match.
 */
class LocalRepo(private val dir: File) {
    val server = MockWebServer()
    val requests = java.util.Collections.synchronizedList(ArrayList<RecordedRequest>())
    val out = File(dir, "repo")
    lateinit var fingerprint: String

    init {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requests += request
                val file = File(out, request.url.encodedPath.removePrefix("/repo/"))
                if (!request.url.encodedPath.startsWith("/repo/") || !file.isFile) return MockResponse.Builder().code(404).build()
                val bytes = file.readBytes()
                val etag = "\"" + MessageDigest.getInstance("SHA-256").digest(bytes).joinToString("") { "%02x".format(it) } + "\""
                if (request.headers["If-None-Match"] == etag) return MockResponse.Builder().code(304).addHeader("ETag", etag).build()
                return MockResponse.Builder().code(200).addHeader("ETag", etag).body(Buffer().write(bytes)).build()
            }
        }
        server.start()
    }

    val url: String get() = server.url("/repo").toString().trimEnd('/')

    /** Writes the repository for [description] (JSON); the arguments go to make-repo.py. */
    fun publish(description: String, vararg args: String) {
        val desc = File(dir, "apps.json").apply { writeText(description) }
        val script = File(System.getProperty("root.dir") ?: ".", "stubs/local-repo/make-repo.py")
        val process = ProcessBuilder(listOf("python3", script.path, desc.path, out.path, "--address", url) + args)
            .redirectErrorStream(true).start()
        val output = process.inputStream.bufferedReader().readText()
        check(process.waitFor() == 0) { output }
        if ("--keystore" !in args) fingerprint = output.trim().lines().last()
    }

    fun close() = server.close()

    companion object {
        fun app(pkg: String, name: String, vararg versions: String, extra: String = "") =
            """{"packageName": "$pkg", "name": $name, "summary": "About $pkg", "license": "MIT", "authorName": "Ann",
               "categories": ["Tools"], "added": 1690000000000, "lastUpdated": 1699000000000, "screenshots": 2 $extra,
               "versions": [${versions.joinToString(",")}]}"""

        fun version(code: Int, extra: String = "") = """{"versionCode": $code, "versionName": "$code.0" $extra}"""

        fun description(timestamp: Long, vararg apps: String) =
            """{"name": "Local", "description": "Local test repository", "timestamp": $timestamp, "apps": [${apps.joinToString(",")}]}"""
    }
}
