/*
 * Downloads an F-Droid style repository's files over OkHttp and turns index-v2 package JSON into
 * app records. downloadEntry makes a conditional fetch of entry.jar. downloadVerified streams a
 * listed file to disk while hashing it, then returns a response that reads the checked copy.
 * parsePackageStreamingBest reads one package object, builds an AppVariant for each usable
 * version, picks the version to show and localizes the metadata for the device's first locale.
 * Every variant parsed is appended to the shared variants list across calls and stays there until
 * the caller removes it.
 */
package app.alnerio.data.remote

import android.os.Build
import androidx.core.os.LocaleListCompat
import app.alnerio.data.local.AppVariant
import app.alnerio.data.model.FDroidApp
import app.alnerio.data.repository.RepoHeader
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.stream.JsonReader
import java.io.File
import java.io.IOException
import java.security.MessageDigest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.asResponseBody
import okio.buffer
import okio.source

/**
 * Downloads a repository's index files through [client] and parses index-v2 packages.
 * Variants met while parsing packages are kept in [variants] until the caller takes them.
 */
class FDroidApi(private val client: OkHttpClient) {

    val json = Json { ignoreUnknownKeys = true }
    /**
     * Gets every usable version of each package parsed, incompatible ones included; nothing in
     * this class clears it.
     */
    val variants = ArrayList<AppVariant>()
    /**
     * Read once when the instance is built, so pick keeps using the locale list from that moment.
     */
    private val locales: LocaleListCompat = LocaleListCompat.getDefault()

    /** entry.jar as downloaded, with the validators to store for the next conditional request. */
    class EntryJar(val file: File, val etag: String?, val lastModified: String?)

    /**
     * Conditional GET of `<base>/entry.jar` with the stored ETag/Last-Modified; null when the
     * server answers 304 Not Modified.
     */
    suspend fun downloadEntry(baseUrl: String, stored: RepoHeader, target: File): EntryJar? = withContext(Dispatchers.IO) {
        // The stored validators are sent only when present; with neither, this is a plain GET that
        // always downloads.
        val request = Request.Builder().url("$baseUrl/entry.jar").apply {
            stored.etag?.let { header("If-None-Match", it) }
            stored.lastModified?.let { header("If-Modified-Since", it) }
        }.build()
        // use closes the response on every path, including the early null return for 304.
        client.newCall(request).execute().use { resp ->
            if (resp.code == 304) return@withContext null
            // 304 is checked first because it lies outside 2xx, so isSuccessful would otherwise
            // turn a not-modified answer into an exception.
            if (!resp.isSuccessful) throw IOException("HTTP ${resp.code} for ${request.url}")
            // Replaces any earlier content of target with the full body.
            target.outputStream().use { out -> resp.body.byteStream().copyTo(out) }
            // The validators come from this response and are null when the server sends none.
            EntryJar(target, resp.header("ETag"), resp.header("Last-Modified"))
        }
    }

    /**
     * Downloads `<base><file.name>` into [target], refusing it when its SHA-256 or size differs
     * from what the signed entry announced. The returned response reads the verified copy.
     */
    suspend fun downloadVerified(baseUrl: String, file: IndexEntryFile, target: File): Response = withContext(Dispatchers.IO) {
        val url = baseUrl + "/" + file.name.trimStart('/')
        val resp = client.newCall(Request.Builder().url(url).build()).execute()
        // Closes the network response once the file is written; the caller gets the rebuilt
        // response from the last line, not this one.
        resp.use {
            if (!resp.isSuccessful) throw IOException("HTTP ${resp.code} for $url")
            val digest = MessageDigest.getInstance("SHA-256")
            target.outputStream().use { out ->
                val input = resp.body.byteStream()
                val buf = ByteArray(8192)
                // One pass both hashes and writes each chunk, so the digest covers exactly the
                // bytes saved.
                while (true) {
                    val n = input.read(buf)
                    if (n < 0) break
                    digest.update(buf, 0, n)
                    out.write(buf, 0, n)
                }
            }
            val sha = IndexVerification.toHex(digest.digest())
            // The hash is compared without regard to case. The size is checked only when the entry
            // gives a positive size, so size 0 skips that check. For example, an announced size of
            // 1200 and a 1199-byte file fail here.
            if (!sha.equals(file.sha256, ignoreCase = true) || (file.size > 0 && target.length() != file.size)) {
                // The rejected download is removed before the throw, so a mismatching file does
                // not stay at target.
                target.delete()
                throw IndexVerificationException(
                    IndexVerificationException.Reason.HASH_MISMATCH,
                    "${file.name} does not match the hash in the signed index",
                )
            }
        }
        // Keeps the network response's code and headers but swaps in a body read from target, with
        // the file's length and the original content type; closing it closes the file source.
        resp.newBuilder().body(target.source().buffer().asResponseBody(resp.body.contentType(), target.length())).build()
    }

    /**
     * Reads one package object of index-v2 into an [FDroidApp] carrying its best version (the
     * highest compatible versionCode, the smaller size on a tie); every version goes to [variants].
     * Null for a package without versions.
     */
    fun parsePackageStreamingBest(reader: JsonReader, packageId: String, baseUrl: String, repoName: String): FDroidApp? {
        // parseReader consumes the whole next JSON value, so the reader moves past this package
        // even when it is not an object and null is returned.
        val pkg = JsonParser.parseReader(reader) as? JsonObject ?: return null
        val meta = pkg.obj("metadata") ?: JsonObject()
        // Versions are keyed by hash. An entry that is not an object, or that parseVersion
        // rejects, is dropped.
        val found = pkg.obj("versions")?.entrySet()?.mapNotNull { (sha, v) ->
            parseVersion(v as? JsonObject ?: return@mapNotNull null, sha, packageId, baseUrl, repoName)
        }.orEmpty()
        // Returns before touching variants, so a package with no usable version adds nothing
        // there.
        if (found.isEmpty()) return null
        variants.addAll(found.map { it.first })
        // When no version is compatible, all versions compete, so such a package still shows a
        // version while isCompatible below comes out false.
        val pool = found.filter { it.first.isCompatible }.ifEmpty { found }
        val (best, bestJson) = pool.reduce { acc, v ->
            val smaller = v.first.size >= 1L && acc.first.size >= 1L && v.first.size < acc.first.size
            // A higher versionCode wins; on equal codes a strictly smaller positive size wins,
            // otherwise the earlier one stays. Codes 10/5000 bytes, 9/100 and 10/4000 give
            // 10/4000.
            if (v.first.versionCode > acc.first.versionCode || (v.first.versionCode == acc.first.versionCode && smaller)) v else acc
        }
        // The localized icon value may be an object carrying a name or a plain string;
        // icons/<package>.png is used when neither is present.
        val icon = meta.obj("icon")?.let { pick(it) }?.let { (it as? JsonObject)?.str("name") ?: it.text() }
        // Takes the phone screenshots for the device locale; anything other than an array yields
        // an empty list.
        val screenshots = meta.obj("screenshots")?.obj("phone")?.let { pick(it) }
            ?.let { shots -> if (shots.isJsonArray) shots.asJsonArray.mapNotNull { (it as? JsonObject)?.str("name") ?: it.text() } else null }
            .orEmpty()
        // Missing metadata falls back to fixed defaults, and a blank name shows the package id.
        // Anti-features and what's new come from the chosen version's JSON.
        return FDroidApp(
            packageName = packageId,
            name = localized(meta, "name")?.ifBlank { null } ?: packageId,
            summary = localized(meta, "summary") ?: "",
            description = localized(meta, "description") ?: "",
            iconUrl = resolve(baseUrl, icon ?: "icons/$packageId.png"),
            version = best.versionName,
            versionCode = best.versionCode.toInt(),
            size = best.size,
            apkUrl = best.apkUrl,
            license = meta.str("license") ?: "Unknown",
            category = meta.get("categories")?.takeIf { it.isJsonArray }?.asJsonArray?.firstOrNull()?.text() ?: "Other",
            author = meta.str("authorName") ?: "Unknown",
            website = meta.str("webSite") ?: "",
            sourceCode = meta.str("sourceCode") ?: "",
            added = meta.get("added")?.text()?.toLongOrNull() ?: 0L,
            lastUpdated = meta.get("lastUpdated")?.text()?.toLongOrNull() ?: 0L,
            screenshots = screenshots.map { resolve(baseUrl, it) },
            antiFeatures = bestJson.obj("antiFeatures")?.keySet()?.sorted().orEmpty(),
            repository = repoName,
            repositoryUrl = baseUrl,
            sha256 = best.sha256,
            whatsNew = bestJson.obj("whatsNew")?.let { pick(it)?.text() } ?: "",
            isCompatible = found.any { it.first.isCompatible },
        )
    }

    /**
     * Returns null when the version has no file name or no versionCode readable as a Long; the
     * returned pair keeps the raw JSON for the caller.
     */
    private fun parseVersion(v: JsonObject, sha: String, pkg: String, baseUrl: String, repoName: String): Pair<AppVariant, JsonObject>? {
        val file = v.obj("file")
        val manifest = v.obj("manifest")
        val name = file?.str("name") ?: return null
        val code = manifest?.get("versionCode")?.text()?.toLongOrNull() ?: return null
        // A missing or non-numeric minSdkVersion reads as 0, which passes on every SDK level.
        val minSdk = manifest.obj("usesSdk")?.get("minSdkVersion")?.text()?.toIntOrNull() ?: 0
        // An empty list counts as code that runs on any ABI; otherwise one case-insensitive
        // overlap with the device's ABIs is enough. arm64-v8a against a device supporting
        // arm64-v8a and armeabi-v7a passes.
        val abis = manifest.get("nativecode")?.takeIf { it.isJsonArray }?.asJsonArray?.mapNotNull { it.text() }.orEmpty()
        val compatible = Build.VERSION.SDK_INT >= minSdk &&
            (abis.isEmpty() || abis.any { abi -> Build.SUPPORTED_ABIS.any { it.equals(abi, ignoreCase = true) } })
        // The version's map key stands in for sha256 when the file object carries none, and size
        // defaults to 0.
        return AppVariant(
            packageName = pkg,
            repositoryUrl = baseUrl,
            repositoryName = repoName,
            versionName = manifest.str("versionName") ?: "1.0",
            versionCode = code,
            apkUrl = resolve(baseUrl, name),
            sha256 = file.str("sha256") ?: sha,
            size = file.get("size")?.text()?.toLongOrNull() ?: 0L,
            isCompatible = compatible,
            reproducible = v.get("reproducible")?.takeIf { it.isJsonPrimitive }?.asBoolean == true,
            releaseChannels = v.get("releaseChannels")?.takeIf { it.isJsonArray }?.asJsonArray?.mapNotNull { it.text() }.orEmpty(),
        ) to v
    }

    /**
     * Metadata fields may be a per-language object or a plain string; both give text here.
     */
    private fun localized(meta: JsonObject, field: String): String? {
        val value = meta.get(field) ?: return null
        return if (value.isJsonObject) pick(value.asJsonObject)?.text() else value.text()
    }

    /** The value for the device locale: exact tag, then same language, then English. */
    private fun pick(byLanguage: JsonObject): JsonElement? {
        // With no first locale, tag and primary are null, so only English keys can match.
        val tag = locales[0]?.toLanguageTag()?.lowercase()
        val primary = locales[0]?.language?.lowercase()
        // Device locale de-AT ranks "de_AT" 0 after underscores become hyphens, "de" 1, "en-US" 2
        // and "fr" 3, which is then excluded.
        fun rank(lang: String): Int {
            val key = lang.replace('_', '-').lowercase()
            return when {
                key == tag -> 0
                key.substringBefore('-') == primary -> 1
                key == "en-us" || key == "en" -> 2
                else -> 3
            }
        }
        // Equal ranks keep the first entry in object order. Null when no key ranks below 3.
        return byLanguage.entrySet().filter { rank(it.key) < 3 }.minByOrNull { rank(it.key) }?.value
    }

    private fun resolve(base: String, rel: String): String = when {
        rel.startsWith("http://") || rel.startsWith("https://") -> rel
        rel.startsWith("/") -> base + rel
        else -> "$base/$rel"
    }

    private fun JsonObject.obj(name: String): JsonObject? = get(name)?.takeIf { it.isJsonObject }?.asJsonObject
    private fun JsonObject.str(name: String): String? = get(name)?.text()
    /**
     * Arrays, objects and JSON null are not primitives, so they read as null rather than throwing.
     */
    private fun JsonElement.text(): String? = takeIf { it.isJsonPrimitive }?.asString
}
