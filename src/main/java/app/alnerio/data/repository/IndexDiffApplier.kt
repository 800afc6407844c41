/*
 * Applies one repository index diff, given as JSON, to the Room database inside a single
 * transaction. A "wiped" lifecycle first clears the repository's apps and variants. The repo
 * section then updates the repository row and the mirror registry. Each package entry can delete
 * the app, merge its metadata, or upsert and delete its version variants, and the app's summary
 * fields are then recomputed from the best remaining variant. Throughout, JSON null means delete
 * or clear, an absent key means keep, and a present value overwrites. Localized text is picked by
 * how well its language matches the device locale.
 */
package app.alnerio.data.repository

import android.os.Build
import android.util.Log

import androidx.core.os.LocaleListCompat
import androidx.room.withTransaction

import app.alnerio.data.local.AppDatabase
import app.alnerio.data.local.AppVariant
import app.alnerio.data.local.RepositoryEntity
import app.alnerio.data.model.FDroidApp
import app.alnerio.data.remote.MirrorRegistry

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull

/**
 * Applies a [RepoIndexDiff] to the local DB:
 * updates/deletes apps, app details, and version variants for the repository.
 */
class IndexDiffApplier(private val db: AppDatabase) {
    private val appDao = db.appDao()
    private val repositoryDao = db.repositoryDao()
    private val diffJson = Json { ignoreUnknownKeys = true }
    /**
     * Read once at construction, so a later change of device locale is not seen by this instance.
     */
    private val locales: LocaleListCompat = LocaleListCompat.getDefault()

    /**
     * Returns the number of package entries visited, not the number of rows changed. The payload
     * is deleted in finally, so this also happens when the transaction throws; the exception still
     * propagates and Room rolls back.
     */
    suspend fun apply(diff: RepoIndexDiff): Int {
        return try {
            db.withTransaction { applyInTransaction(diff) }
        } finally {
            diff.payload.delete()
        }
    }

    private suspend fun applyInTransaction(diff: RepoIndexDiff): Int {
        val life = diff.repoObject["lifecycle"]
        // Only the exact string primitive "wiped" triggers the wipe. Because it runs before the
        // repo and app sections, the rest of the diff rebuilds the repository from empty.
        val wiped = life is JsonPrimitive && life.contentOrNull == "wiped"
        if (wiped) {
            appDao.deleteByRepositoryUrl(diff.baseUrl)
            appDao.deleteVariantsByRepositoryUrl(diff.baseUrl)
            repositoryDao.markWiped(diff.baseUrl, System.currentTimeMillis())
        }

        // The repo section runs before the apps. This registers mirrors and updates the repository
        // row even when no apps follow.
        diff.repoObject["repo"]?.jsonObjectOrNull()?.let { applyRepoDiff(diff, it) }

        var changed = 0
        // Every key is counted, including deletions and entries that applyPackageDiff ignores
        // because they are not objects.
        for ((pkg, element) in diff.appsObject) {
            applyPackageDiff(diff, pkg, element)
            changed++
        }
        return changed
    }

    private suspend fun applyPackageDiff(diff: RepoIndexDiff, pkg: String, element: JsonElement) {
        // A null package entry removes both the app row and all of its variants for this
        // repository.
        if (element is JsonNull) {
            appDao.deleteAppForPackage(pkg, diff.baseUrl)
            appDao.deleteVariantsForPackage(pkg, diff.baseUrl)
            return
        }
        val appDiff = element as? JsonObject ?: return

        // A null metadata value deletes the app. Its versions are still processed afterwards, but
        // refreshDerivedFields then finds no app and does nothing.
        when (val meta = appDiff["metadata"]) {
            is JsonNull -> {
                appDao.deleteAppForPackage(pkg, diff.baseUrl)
                appDao.deleteVariantsForPackage(pkg, diff.baseUrl)
            }
            is JsonObject -> mergeMetadata(diff, pkg, meta)
            else -> Unit
        }

        // The else branch covers an absent or non-object versions value. The summary is still
        // recomputed from the stored variants, and whatsNew and antiFeatures stay unchanged
        // because no diff versions are passed.
        when (val versions = appDiff["versions"]) {
            is JsonNull -> {
                appDao.deleteVariantsForPackage(pkg, diff.baseUrl)
                refreshDerivedFields(diff, pkg, null)
            }
            is JsonObject -> applyVersionsDiff(diff, pkg, versions)
            else -> refreshDerivedFields(diff, pkg, null)
        }
    }

    private suspend fun mergeMetadata(diff: RepoIndexDiff, pkg: String, meta: JsonObject) {
        val current = appDao.getAppByPackage(pkg)
        // The lookup is by package only. An app whose row belongs to another repository keeps its
        // metadata, and this diff's metadata for it is dropped.
        if (current != null && current.repositoryUrl != diff.baseUrl) return
        val app = current ?: FDroidApp(
            packageName = pkg, name = pkg, summary = "", description = "", iconUrl = "",
            version = "", license = "Unknown", versionCode = 0, size = 0L, apkUrl = "", category = "Other",
            author = "Unknown", website = "", sourceCode = "", added = 0L, lastUpdated = 0L,
            repositoryUrl = diff.baseUrl, repository = diff.repoName
        )

        val localized = meta["localized"] as? JsonObject
        // The top-level value is merged first, then the localized object can override it. Example:
        // name "Foo" with localized {"de":{"name":"Foo DE"}} on a de-DE device gives "Foo DE".
        // With no locale or English match, the earlier value stays.
        val name = mergeLocalized(mergeLocalized(app.name, meta["name"]), localizedField(localized, "name"))
        val summary = mergeLocalized(mergeLocalized(app.summary, meta["summary"]), localizedField(localized, "summary"))
        val description = mergeLocalized(mergeLocalized(app.description, meta["description"]), localizedField(localized, "description"))
        // A present but unusable icon keeps the old URL. An absent icon with a blank old URL falls
        // back to baseUrl/icons/pkg.png.
        val icon = if ("icon" in meta) resolveIcon(diff.baseUrl, meta["icon"]) ?: app.iconUrl else app.iconUrl.ifBlank { "${diff.baseUrl}/icons/$pkg.png" }
        // For these fields, a present key holding null or a wrong type resets to the default
        // ("Unknown", "", or 0). An absent key keeps the current value. text() accepts only string
        // primitives.
        val license = if ("license" in meta) meta["license"].text() ?: "Unknown" else app.license
        val author = if ("authorName" in meta) meta["authorName"].text() ?: "Unknown" else app.author
        val website = if ("webSite" in meta) meta["webSite"].text() ?: "" else app.website
        val source = if ("sourceCode" in meta) meta["sourceCode"].text() ?: "" else app.sourceCode
        val added = if ("added" in meta) meta["added"].long() ?: 0L else app.added
        val lastUpdated = if ("lastUpdated" in meta) meta["lastUpdated"].long() ?: 0L else app.lastUpdated
        // Only the first string category is kept; an empty or null array gives "Other".
        val category = if ("categories" in meta) meta["categories"].jsonArrayOrNull()?.mapNotNull { it.text() }?.firstOrNull() ?: "Other" else app.category
        val antiFeatures = if ("antiFeatures" in meta) mergeAntiFeatures(app.antiFeatures, meta["antiFeatures"]) else app.antiFeatures
        // Names are collected in document order and each is resolved against the repository base
        // URL. A null value yields an empty list.
        val screenshots = if ("screenshots" in meta) mutableListOf<String>().also { collectScreenshotNames(meta["screenshots"], it) }.map { resolveUrl(diff.baseUrl, it) } else app.screenshots

        val updated = app.copy(
            name = name.ifBlank { pkg },
            summary = summary,
            description = description,
            iconUrl = icon,
            license = license,
            category = category,
            author = author,
            website = website,
            sourceCode = source,
            added = added,
            lastUpdated = lastUpdated,
            screenshots = screenshots,
            antiFeatures = antiFeatures,
        )
        appDao.updateApp(updated)
    }

    /** Resolved icon URL from a plain path or a language-keyed object; null when none is usable. */
    private fun resolveIcon(base: String, icon: JsonElement?): String? {
        val rel = when (icon) {
            null, is JsonNull -> return null
            is JsonObject -> {
                // Each language's value may be a plain path or an object with a "name". It is
                // paired with its language so pickBest can rank it.
                pickBest(icon.entries.mapNotNull { (lang, v) ->
                    (v.text() ?: (v as? JsonObject)?.get("name").text())?.let { it to JsonPrimitive(lang) }
                })
            }
            is JsonPrimitive -> icon.text()
            else -> null
        }
        // A blank path counts as none, which makes the caller keep the previous icon.
        return rel?.takeIf { it.isNotBlank() }?.let { resolveUrl(base, it) }
    }

    /** Collects the entries of a `localized` object that carry [field], keyed by language. */
    private fun localizedField(localized: JsonObject?, field: String): JsonObject? {
        // Reshapes {"en-US":{"name":"A"}} into {"en-US":"A"} so mergeLocalized can rank it. The
        // result is null when no language carries the field, which leaves the current value in
        // place.
        if (localized == null) return null
        val values = localized.entries.mapNotNull { (lang, v) ->
            (v as? JsonObject)?.get(field)?.let { lang to it }
        }
        return if (values.isNotEmpty()) JsonObject(values.toMap()) else null
    }

    /**
     * Apply changed version variants into the variant table, then refresh the
     * derived [FDroidApp] row for the package.
     */
    private suspend fun applyVersionsDiff(diff: RepoIndexDiff, pkg: String, versions: JsonObject) {
        // Loaded once before the loop. Fallbacks therefore use the rows as they were before this
        // diff, matched by sha case-insensitively.
        val existing = appDao.getVariantsForPackage(pkg, diff.baseUrl)
        for ((sha, element) in versions) {
            if (element is JsonNull) {
                appDao.deleteVariant(pkg, diff.baseUrl, sha)
                continue
            }
            val v = element as? JsonObject ?: continue
            val current = existing.find { it.sha256.equals(sha, ignoreCase = true) }

            val file: JsonObject? = v["file"] as? JsonObject
            val manifest: JsonObject? = v["manifest"] as? JsonObject
            // The nested "usesSdk" shape is read first, then "sdk". The same nested-first order
            // applies to the fields below, which fall back to flat keys on the version object.
            val sdk: JsonObject? = manifest?.let { it["usesSdk"] ?: it["sdk"] } as? JsonObject

            val apkName = file?.get("name").text() ?: v["apkName"].text()
            val hash = file?.get("sha256").text() ?: v["sha256"].text() ?: v["sha256sum"].text()
            val size = file?.get("size").long() ?: v["size"].long()
            val versionCode = manifest?.get("versionCode").int() ?: v["versionCode"].int()
            val versionName = manifest?.get("versionName").text() ?: v["versionName"].text()
            val minSdk = sdk?.get("minSdkVersion").int() ?: sdk?.get("min").int()
            // An absent nativecode leaves ABI compatibility unknown (null). An explicit null means
            // no native code, and abiCompatible treats that empty list as compatible.
            val abis = when (val nc = manifest?.get("nativecode") ?: v["nativecode"]) {
                null -> null
                is JsonNull -> emptyList()
                is JsonArray -> nc.mapNotNull { it.text() }
                else -> null
            }

            // Partial-diff resilience: fall back to the existing row for any field
            // the diff omitted; only build a variant if we end up with a name+code.
            val fileName = apkName ?: current?.apkUrl?.substringAfterLast('/', current.apkUrl)
            val resolvedVersionCode = versionCode?.toLong() ?: current?.versionCode

            val variant = if (fileName != null && resolvedVersionCode != null) {
                // Compatibility: with both minSdk and nativecode, recompute; with only one,
                // combine it with the existing value (or device-compatible if new).
                val isCompatible = when {
                    // Example: SDK_INT 30 with minSdk 33 is incompatible whatever the ABIs are.
                    minSdk != null && abis != null -> Build.VERSION.SDK_INT >= minSdk && abiCompatible(abis)
                    minSdk != null -> Build.VERSION.SDK_INT >= minSdk && (current?.isCompatible ?: true)
                    abis != null -> abiCompatible(abis) && (current?.isCompatible ?: true)
                    else -> current?.isCompatible ?: true
                }
                AppVariant(
                    packageName = pkg,
                    repositoryUrl = diff.baseUrl,
                    repositoryName = current?.repositoryName ?: diff.repoName,
                    versionName = versionName ?: current?.versionName ?: "1.0",
                    versionCode = resolvedVersionCode,
                    apkUrl = resolveUrl(diff.baseUrl, apkName ?: current?.apkUrl ?: ""),
                    sha256 = hash ?: current?.sha256 ?: sha,
                    size = size ?: current?.size ?: 0L,
                    isCompatible = isCompatible,
                    // Absence means "no change". Once the diff supplies a value, trust it.
                    reproducible = if ("reproducible" in v) (v["reproducible"] as? JsonPrimitive)?.booleanOrNull == true else current?.reproducible ?: false,
                    releaseChannels = if ("releaseChannels" in v) (v["releaseChannels"] as? JsonArray)?.mapNotNull { it.text() } ?: emptyList() else current?.releaseChannels ?: emptyList()
                )
            } else {
                // This happens for a new sha whose entry lacks a file name or a version code.
                // Nothing is written for it.
                Log.w(TAG, "Skipping version $sha of $pkg, no file name or version code in diff")
                null
            }
            if (variant != null) appDao.upsertVariant(variant)
        }

        // Re-derive the FDroidApp summary fields from the (possibly updated) variants.
        refreshDerivedFields(diff, pkg, versions)
    }

    /**
     * Recompute the [FDroidApp] summary from its remaining variants. Picks the
     * highest versionCode, preferring the smaller known size on ties, and applies
     * whatsNew/antiFeatures from the picked variant's entry in [diffVersions].
     */
    private suspend fun refreshDerivedFields(
        diff: RepoIndexDiff,
        pkg: String,
        diffVersions: JsonObject?
    ) {
        val app = appDao.getAppByPackage(pkg) ?: return
        if (app.repositoryUrl != diff.baseUrl) return
        // Read after all upserts and deletes, so the pick reflects this diff's changes.
        val all = appDao.getVariantsForPackage(pkg, diff.baseUrl)

        // A higher versionCode wins. On equal codes the later variant replaces the earlier one
        // only when both sizes are at least 1 and it is smaller. Example: code 5 with size 0, then
        // code 5 with size 100, keeps the first. An empty list gives null.
        val best: AppVariant? = all.reduceOrNull { acc, v ->
            val accFullyKnown = acc.size >= 1L
            val vFullyKnown = v.size >= 1L
            val vBetterDownload = vFullyKnown && accFullyKnown && v.size < acc.size
            if (v.versionCode > acc.versionCode || (v.versionCode == acc.versionCode && vBetterDownload)) v else acc
        }
        // whatsNew and antiFeatures from a version entry apply only when that entry's key matches
        // the chosen variant's sha256.
        val changed = diffVersions?.entries?.firstOrNull { (sha, _) -> sha.equals(best?.sha256, ignoreCase = true) }?.value as? JsonObject

        var whatsNew = app.whatsNew
        var antiFeatures = app.antiFeatures
        if (changed != null) {
            if ("whatsNew" in changed) whatsNew = mergeLocalized(app.whatsNew, changed["whatsNew"])
            if ("antiFeatures" in changed) antiFeatures = mergeAntiFeatures(antiFeatures, changed["antiFeatures"])
        }

        // The app is compatible if any remaining variant is.
        val fromVariants = all.any { it.isCompatible }
        // With no variants left, only compatibility is updated; version, size, URL and hash keep
        // their previous values.
        val updated = if (best == null) {
            app.copy(isCompatible = fromVariants)
        } else {
            app.copy(
                version = best.versionName,
                versionCode = best.versionCode.toInt(),
                size = best.size,
                apkUrl = best.apkUrl,
                antiFeatures = antiFeatures,
                sha256 = best.sha256,
                whatsNew = whatsNew,
                isCompatible = fromVariants
            )
        }
        appDao.updateApp(updated)
    }

    /**
     * Absent keeps the current value and null clears it to "". JsonNull must be matched before
     * JsonPrimitive because it is a subtype. A language object with no locale or English match
     * keeps the current value.
     */
    private fun mergeLocalized(current: String, diff: JsonElement?): String = when (diff) {
        null -> current
        is JsonNull -> ""
        is JsonPrimitive -> diff.contentOrNull ?: current
        is JsonObject -> pickBest(diff.entries.mapNotNull { (lang, v) ->
            if (v is JsonPrimitive && v.isString) v.contentOrNull?.let { it to JsonPrimitive(lang) } else null
        }) ?: current
        else -> current
    }

    /**
     * Picks the value whose language best matches the device locale: exact tag,
     * then same language, then English. Returns null if none of these match.
     */
    private fun pickBest(candidates: List<Pair<String, JsonElement>>): String? {
        // Only the first locale in the list is consulted.
        val tag = locales[0]?.toLanguageTag()?.lowercase()
        val primary = locales[0]?.language?.lowercase()
        var best: String? = null
        // Starting at rank 3 with a strict comparison means unmatched languages are never chosen.
        // Among equal ranks, the first candidate wins.
        var bestRank = 3
        for ((value, elem) in candidates) {
            // Each pair is (value, language). The language is normalized, so "pt_BR" becomes
            // "pt-br". On a pt-BR device, "pt-br" ranks 0, "pt" or "pt-PT" ranks 1, and "en" ranks
            // 2.
            val key = (elem as? JsonPrimitive)?.contentOrNull?.replace('_', '-')?.lowercase() ?: continue
            val rank = when {
                tag != null && key == tag -> 0
                primary != null && key.substringBefore('-') == primary -> 1
                key == "en-us" || key == "en" -> 2
                else -> 3
            }
            if (rank < bestRank) {
                bestRank = rank
                best = value
            }
        }
        return best
    }

    /**
     * An empty list counts as compatible. Otherwise at least one listed ABI must appear in
     * Build.SUPPORTED_ABIS, compared ignoring case.
     */
    private fun abiCompatible(abis: List<String>): Boolean =
        abis.isEmpty() || abis.any { abi -> Build.SUPPORTED_ABIS.any { it.equals(abi, ignoreCase = true) } }

    private fun JsonElement?.jsonObjectOrNull(): JsonObject? = this as? JsonObject
    private fun JsonElement?.jsonArrayOrNull(): JsonArray? = this as? JsonArray
    /**
     * Accepts only string primitives. int() and long() take any primitive whose content parses, so
     * both 12 and "12" give 12.
     */
    private fun JsonElement?.text(): String? = (this as? JsonPrimitive)?.takeIf { it.isString }?.contentOrNull
    private fun JsonElement?.int(): Int? = (this as? JsonPrimitive)?.contentOrNull?.toIntOrNull()
    private fun JsonElement?.long(): Long? = (this as? JsonPrimitive)?.contentOrNull?.toLongOrNull()

    /** Apply the repository part of a diff: name/description/webBaseUrl/mirrors into [RepositoryEntity]. */
    private suspend fun applyRepoDiff(diff: RepoIndexDiff, repo: JsonObject) {
        // Trailing slashes are stripped so the address can be compared with, and listed alongside,
        // the base URL.
        val newAddress = (repo["address"] as? JsonPrimitive)?.contentOrNull
            ?.trim()
            ?.trimEnd('/')
            ?.takeIf { it.isNotBlank() }
        val address = newAddress ?: diff.baseUrl
        // The address always heads the registered URL list. The preferred mirror is the first one
        // flagged isPrimary. Any failure from the registry is swallowed by runCatching, so the
        // repository row is still updated.
        repo["mirrors"]?.jsonArrayOrNull()?.let { mirrors ->
            val urls = mirrors.mapNotNull { it.urlOf() }
            val preferred = mirrors.firstOrNull { m ->
                (m as? JsonObject)?.get("isPrimary")?.let { (it as? JsonPrimitive)?.booleanOrNull } == true
            }?.urlOf()
            runCatching { MirrorRegistry.register(address, listOf(address) + urls, preferred) }
        }
        // Looked up by the diff's base URL first, then the announced address; with neither present
        // the repository fields are not updated.
        val repoEntity = repositoryDao.get(diff.baseUrl) ?: repositoryDao.get(address) ?: return
        val baseName = repoEntity.name
        val baseDesc = repoEntity.description
        // A null name or description clears to "", which the ifBlank below turns back into the
        // stored value; these fields can be replaced but never emptied.
        val name = mergeLocalized(baseName, repo["name"])
        val desc = mergeLocalized(baseDesc, repo["description"])
        val web = (repo["webBaseUrl"] as? JsonPrimitive)?.contentOrNull

        repositoryDao.upsert(
            repoEntity.copy(
                name = name.ifBlank { baseName },
                description = desc.ifBlank { baseDesc },
                webBaseUrl = web?.takeIf { it.isNotBlank() } ?: repoEntity.webBaseUrl,
            )
        )
    }

    /**
     * Accepts either an object with a "url" field or a bare string. A JsonNull gives null, so
     * mapNotNull drops it.
     */
    private fun JsonElement.urlOf(): String? = (this as? JsonObject)?.get("url")?.let { (it as? JsonPrimitive)?.contentOrNull }
        ?: (this as? JsonPrimitive)?.contentOrNull

    /**
     * Collect relative-path strings from a metadata value of any shape into [out]: plain array,
     * language-keyed object (`{ "en-US": "f.png" }` or `{ "en-US": [{name:...}] }`),
     * or flat object (`{ "screenshot": "f.png" }`). Paths are resolved at the call site.
     */
    private fun collectScreenshotNames(element: JsonElement?, out: MutableList<String>) {
        // Any other top-level value, including null, adds nothing. Object items use a string
        // "name" when present and are otherwise searched recursively. Primitive items are added
        // whether or not they are strings.
        when (element) {
            is JsonArray -> element.forEach { item ->
                when (item) {
                    is JsonPrimitive -> item.contentOrNull?.let(out::add)
                    is JsonObject -> {
                        val name = item["name"].text()
                        if (name != null) out.add(name) else collectScreenshotNames(item, out)
                    }
                    is JsonArray -> collectScreenshotNames(item, out)
                    else -> Unit
                }
            }
            is JsonObject -> element.values.forEach { v ->
                when (v) {
                    is JsonPrimitive -> v.contentOrNull?.let(out::add)
                    is JsonObject -> collectScreenshotNames(v, out)
                    is JsonArray -> collectScreenshotNames(v, out)
                    else -> Unit
                }
            }
            else -> Unit
        }
    }

    private fun resolveUrl(base: String, rel: String): String = when {
        rel.startsWith("http://") || rel.startsWith("https://") -> rel
        rel.startsWith("/") -> base + rel
        else -> "$base/$rel"
    }

    /**
     * An array replaces the list and null clears it. An object removes keys whose value is null
     * and adds every other key, ignoring the values. Example: [Ads, Tracking] with
     * {"Tracking":null,"NonFreeNet":{}} gives [Ads, NonFreeNet]. Results are always deduplicated
     * and sorted.
     */
    private fun mergeAntiFeatures(existing: List<String>, element: JsonElement?): List<String> = when (element) {
        null -> existing
        is JsonNull -> emptyList()
        is JsonArray -> element.mapNotNull { it.text() }.distinct().sorted()
        is JsonObject -> {
            val drops = element.entries.filter { (_, v) -> v is JsonNull }.map { it.key }
            val adds = element.entries.filter { (_, v) -> v !is JsonNull }.map { it.key }
            ((if (drops.isEmpty()) existing else existing.filter { it !in drops }) + adds).distinct().sorted()
        }
        else -> existing
    }

    private companion object {
        const val TAG = "IndexDiffApplier"
    }
}
