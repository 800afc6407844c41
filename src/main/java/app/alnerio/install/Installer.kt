/*
 * Turns a catalogue app or a chosen variant into a ResolvedApk with its download addresses,
 * downloads it into the cache, checks its SHA-256 and installs it through one of several modes.
 * Progress per package is published in tasks as TaskStage values and failures in errors; the
 * running, cancelled, calls, waits and activeProcs maps let cancel reach whatever step a package
 * is in. A package whose install starts is kept in shared preferences until it ends, so
 * resumePending can restart it after the process dies. The install steps are driven by helper
 * actions that receive this installer.
 */
package app.alnerio.install

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import app.alnerio.data.local.AppDao
import app.alnerio.data.local.AppVariant
import app.alnerio.data.local.RepoConfigDao
import app.alnerio.data.model.FDroidApp
import app.alnerio.data.repository.AppUpdatePreferencesMap
import app.alnerio.data.repository.PreferredRepo
import app.alnerio.data.repository.SettingsRepository
import app.alnerio.data.repository.VariantSelector
import app.alnerio.helper.DebugLog
import com.quararex.dhizuku.api.Dhizuku
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.security.MessageDigest
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import rikka.shizuku.Shizuku

/**
 * Downloads, verifies and installs packages, one task per package. Modes: 0 session installer,
 * 1 root, 2 Shizuku, 3 Dhizuku; a failing mode falls back to the fallback mode when one is set.
 */
class Installer(
    val context: Context,
    val settings: SettingsRepository,
    private val appDao: AppDao,
    private val repoConfigDao: RepoConfigDao,
    private val clientFor: suspend (url: String, failOnTrustErrors: Boolean) -> OkHttpClient,
) {
    /**
     * urls are tried in order until one download succeeds; sha256 is hex, compared ignoring case;
     * size stands in for the length when the server sends none.
     */
    data class ResolvedApk(
        val packageName: String,
        val sha256: String,
        val versionCode: Long,
        val size: Long,
        val urls: List<String>,
    )

    class AttemptResult(val success: Boolean)

    /**
     * SupervisorJob keeps one failing child from cancelling the others; cancel launches its cache
     * cleanup here.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    val commitMutex = Mutex()
    val downloadPermits = Semaphore(2)
    /**
     * Keyed by package so cancel can destroy the running install process; processCleanup removes
     * an entry only while it still holds that same process.
     */
    val activeProcs = ConcurrentHashMap<String, Process>()
    /**
     * The getter recreates the directory on each access, so a cleared cache folder does not break
     * the next download.
     */
    val baseCacheDir: File get() = File(context.cacheDir, "apks").apply { mkdirs() }

    /** The shell that root installs run under. */
    var suCommand = "su"

    /**
     * The map is replaced as a whole through update, which retries on contention, so concurrent
     * emitStage calls from downloads and receivers do not lose each other's entries.
     */
    private val _tasks = MutableStateFlow<Map<String, TaskStage>>(emptyMap())
    val tasks: StateFlow<Map<String, TaskStage>> = _tasks.asStateFlow()

    /** The last error per package; cleared when the package is installed again. */
    private val _errors = MutableStateFlow<Map<String, String>>(emptyMap())
    val errors: StateFlow<Map<String, String>> = _errors.asStateFlow()

    /**
     * A package is in running from the start of run until its finally block; add returning false
     * is what rejects a second install of the same package.
     */
    private val running = ConcurrentHashMap.newKeySet<String>()
    /**
     * Flags checked between steps; run's finally clears them, so a cancel never carries over to
     * the next install.
     */
    private val cancelled = ConcurrentHashMap.newKeySet<String>()
    private val calls = ConcurrentHashMap<String, Call>()
    private val waits = ConcurrentHashMap<String, Job>()
    /**
     * Holds the "pending" set of packages whose install has started and not ended; it survives
     * process death.
     */
    private val pendingPrefs = context.getSharedPreferences("installer", Context.MODE_PRIVATE)

    fun emitStage(pkg: String, stage: TaskStage) {
        _tasks.update { it + (pkg to stage) }
    }

    fun isCancelled(pkg: String): Boolean = pkg in cancelled

    fun clearCancel(pkg: String) {
        cancelled.remove(pkg)
    }

    /**
     * The name carries package, version code and the first 16 hex digits of the hash, so versions
     * 41 and 42 of one package, or two builds with different hashes, never share a cache file.
     */
    fun cacheFileFor(apk: ResolvedApk): File =
        File(baseCacheDir, "${apk.packageName}-${apk.versionCode}-${apk.sha256.take(16)}.apk")

    /**
     * A catalogue app with no usable variant and no APK address gets an error but no stage.
     */
    suspend fun install(app: FDroidApp): Boolean {
        val apk = resolve(app)
        if (apk == null) {
            fail(app.packageName, "No downloadable version of ${app.packageName}")
            return false
        }
        return run(apk)
    }

    suspend fun install(variant: AppVariant): Boolean = run(resolve(variant))

    /** Installs the version picked in the "install from" list, whatever repository it comes from. */
    suspend fun installFromShelf(target: AppVariant): Boolean = install(target)

    /**
     * Order matters: the running check comes first so a duplicate call returns false without
     * touching errors, stage or the pending set; the finally block undoes all three flags even
     * when the install throws or is cancelled.
     */
    private suspend fun run(apk: ResolvedApk): Boolean {
        val pkg = apk.packageName
        if (!running.add(pkg)) return false
        _errors.update { it - pkg }
        setPending(pkg, true)
        return try {
            emitStage(pkg, TaskStage.Queued)
            InstallResolvedAction(this, apk)()
        } finally {
            running.remove(pkg)
            clearCancel(pkg)
            setPending(pkg, false)
        }
    }

    /** Installs again the packages whose install was started but never ended (the process died meanwhile). */
    suspend fun resumePending() {
        // Copied to a list because install rewrites the stored set through setPending while this
        // loop runs.
        val pending = pendingPrefs.getStringSet("pending", emptySet()).orEmpty().toList()
        for (pkg in pending) {
            if (pkg in running) continue
            val app = appDao.getAppByPackage(pkg)
            // A package no longer in the catalogue is dropped from the pending set instead of
            // being retried each time.
            if (app == null) setPending(pkg, false) else install(app)
        }
    }

    /**
     * Read-modify-write of the stored set; without the lock two installs starting together could
     * each write a set missing the other's package. The set is copied because the one returned by
     * shared preferences must not be modified.
     */
    @Synchronized
    private fun setPending(pkg: String, pending: Boolean) {
        val set = pendingPrefs.getStringSet("pending", emptySet()).orEmpty().toMutableSet()
        if (pending) set.add(pkg) else set.remove(pkg)
        pendingPrefs.edit().putStringSet("pending", set).apply()
    }

    /** Stops the download or install of [pkg]; a package with no task loses its stage. */
    fun cancel(pkg: String) {
        // The flag is set first so every loop that checks isCancelled afterwards stops; then the
        // in-flight HTTP call, install process and session wait are aborted.
        cancelled.add(pkg)
        calls.remove(pkg)?.cancel()
        activeProcs.remove(pkg)?.destroy()
        waits.remove(pkg)?.cancel()
        // With no task running, the flag is cleared at once so the next install does not start
        // cancelled, and the stale stage is removed.
        if (pkg !in running) {
            clearCancel(pkg)
            _tasks.update { it - pkg }
        }
        // Runs later on the IO scope; the cache is kept when keepCache is on or when the package
        // has started installing again meanwhile.
        scope.launch {
            if (!settings.settingsFlow.first().keepCache && pkg !in running) deleteCachedFiles(pkg)
        }
    }

    fun uninstall(packageName: String) {
        // NEW_TASK is needed because context may not be an activity; the system uninstall dialog
        // does the rest.
        val intent = Intent(Intent.ACTION_DELETE, Uri.parse("package:$packageName"))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    private fun fail(pkg: String, message: String) {
        DebugLog.log("Installer", message)
        _errors.update { it + (pkg to message) }
    }

    // ── Resolving ────────────────────────────────────────────────────────

    suspend fun resolve(app: FDroidApp): ResolvedApk? {
        // Per-app preferences override the global ones; a per-app ignoreUnstable of null falls
        // back to the global setting, while the repository lock and URL are per-app only.
        val s = settings.settingsFlow.first()
        val prefs = AppUpdatePreferencesMap.fromJson(s.appUpdatePrefsJson).get(app.packageName)
        val variant = VariantSelector.pickCompatible(
            appDao.variantsFor(app.packageName),
            PreferredRepo.fromIndex(s.preferredRepo),
            prefs.preferredRepoUrl,
            prefs.lockToRepo,
            prefs.ignoreUnstable ?: s.ignoreUnstable,
        )
        if (variant != null) return resolve(variant)
        // No compatible variant: fall back to the app row's own APK fields, or give up when it has
        // no APK address.
        if (app.apkUrl.isBlank()) return null
        return ResolvedApk(
            app.packageName, app.sha256, app.versionCode.toLong(), app.size, resolveUrls(app.repositoryUrl, app.apkUrl),
        )
    }

    suspend fun resolve(variant: AppVariant): ResolvedApk = ResolvedApk(
        variant.packageName, variant.sha256, variant.versionCode, variant.size,
        resolveUrls(variant.repositoryUrl, variant.apkUrl),
    )

    /** The repository address as its settings are stored under. */
    suspend fun resolveBase(repositoryUrl: String): String = repositoryUrl.trim().substringBefore('?').trimEnd('/')

    /** The repository's download base (its own address unless one is set) and its custom mirrors. */
    suspend fun resolveDownloadBaseAndTrust(repositoryUrl: String): Pair<String, List<String>> {
        val base = resolveBase(repositoryUrl)
        val config = repoConfigDao.get(base)
        // A stored download base is trimmed and loses its trailing slash; a blank or missing one
        // falls back to the repository address itself.
        val downloadBase = config?.downloadBase?.trim()?.trimEnd('/')?.takeIf { it.isNotEmpty() } ?: base
        return downloadBase to config?.customMirrors.orEmpty().map { it.trim().trimEnd('/') }.filter { it.isNotEmpty() }
    }

    /** The addresses to fetch [apkUrl] from, in order: download base, the index's address, custom mirrors. */
    suspend fun resolveUrls(repositoryUrl: String, apkUrl: String): List<String> {
        val base = resolveBase(repositoryUrl)
        val (downloadBase, mirrors) = resolveDownloadBaseAndTrust(repositoryUrl)
        // An APK outside the repository's address cannot be remapped, so it is fetched only from
        // where the index points.
        if (!apkUrl.startsWith("$base/")) return listOf(apkUrl)
        val path = apkUrl.removePrefix(base)
        // The path keeps its leading slash. Example: base B, apkUrl B/a.apk, download base D and
        // one mirror M give D/a.apk, B/a.apk, M/a.apk; with no download base set D equals B and
        // distinct leaves two entries.
        return (listOf(downloadBase + path, apkUrl) + mirrors.map { it + path }).distinct()
    }

    // ── Download and verification ────────────────────────────────────────

    /** Downloads the APK (unless a verified copy is cached) and checks its sha256; null on failure. */
    suspend fun prepare(apk: ResolvedApk, debug: Boolean): File? = withContext(Dispatchers.IO) {
        val pkg = apk.packageName
        val target = cacheFileFor(apk)
        // A cached file is reused only when its hash still matches; otherwise it is downloaded
        // again.
        if (!target.exists() || !sha256Of(target).equals(apk.sha256, ignoreCase = true)) {
            // Downloads go to a .part file and are renamed only after success, so a half-written
            // file never sits under the cached name.
            val part = File(target.path + ".part")
            val failOnTrustErrors = settings.settingsFlow.first().failOnTrustErrors
            var ok = false
            for (url in apk.urls) {
                if (isCancelled(pkg)) break
                if (debug) DebugLog.log("Installer", "Downloading $pkg from $url")
                ok = download(url, part, apk, failOnTrustErrors)
                if (ok) break
            }
            // Cancellation wins even over a finished download: the part file is dropped and the
            // stage becomes Cancelled, not Finished.
            if (isCancelled(pkg)) {
                part.delete()
                emitStage(pkg, TaskStage.Cancelled)
                return@withContext null
            }
            // A failed rename counts as a failed download.
            if (!ok || !part.renameTo(target)) {
                part.delete()
                fail(pkg, "Download of $pkg failed")
                emitStage(pkg, TaskStage.Finished(false))
                return@withContext null
            }
        }
        emitStage(pkg, TaskStage.Verifying)
        // Checked again on both paths, so a file altered since the first check is caught before
        // installing.
        if (!sha256Of(target).equals(apk.sha256, ignoreCase = true)) {
            // The bad file is deleted so the next attempt downloads it again instead of reusing
            // it.
            target.delete()
            fail(pkg, "Checksum of $pkg does not match")
            emitStage(pkg, TaskStage.Finished(false))
            return@withContext null
        }
        target
    }

    private suspend fun download(url: String, part: File, apk: ResolvedApk, failOnTrustErrors: Boolean): Boolean {
        val pkg = apk.packageName
        return try {
            val call = clientFor(url, failOnTrustErrors).newCall(Request.Builder().url(url).build())
            // Registered before executing so cancel can abort the blocking call; the following
            // check covers a cancel that ran before registration and found no call.
            calls[pkg] = call
            if (isCancelled(pkg)) call.cancel()
            // A cancelled call throws an IOException, which ends as false below.
            call.execute().use { response ->
                if (!response.isSuccessful) {
                    DebugLog.log("Installer", "HTTP ${response.code} for $url")
                    return false
                }
                // contentLength is -1 when unknown, in which case the index's size drives the
                // progress.
                val total = response.body.contentLength().takeIf { it > 0 } ?: apk.size
                response.body.byteStream().use { input ->
                    part.outputStream().use { output ->
                        copyWithProgress(input, output, total) { emitStage(pkg, TaskStage.Downloading(it)) }
                    }
                }
            }
            true
        } catch (e: IOException) {
            DebugLog.log("Installer", "Download from $url failed: ${e.message}")
            false
        } finally {
            // Removed whatever the outcome, so cancel never aborts a finished call.
            calls.remove(pkg)
        }
    }

    // ── Installing ───────────────────────────────────────────────────────

    suspend fun attemptModes(modesToTry: List<Int>, file: File, expectedPackage: String, expectedSha256: String): AttemptResult {
        // Modes run in the given order, each restarting progress at 0; the first success ends the
        // loop and a cancel stops it before the next mode.
        for (mode in modesToTry) {
            if (isCancelled(expectedPackage)) break
            emitStage(expectedPackage, TaskStage.Installing(0f))
            if (tryInstallWithMode(mode, file, expectedPackage, expectedSha256)) return AttemptResult(true)
            DebugLog.log("Installer", "Mode $mode failed for $expectedPackage")
        }
        return AttemptResult(false)
    }

    suspend fun tryInstallWithMode(mode: Int, file: File, expectedPackage: String, expectedSha256: String): Boolean {
        // The cached file may have changed since it was verified.
        if (!sha256Of(file).equals(expectedSha256, ignoreCase = true)) return false
        // A file the package manager cannot parse gives null and is not rejected here; only a
        // parsed file for another package is.
        val archived = context.packageManager.getPackageArchiveInfo(file.path, 0)
        if (archived != null && archived.packageName != expectedPackage) {
            fail(expectedPackage, "${file.name} holds ${archived.packageName}, not $expectedPackage")
            return false
        }
        return try {
            when (mode) {
                0 -> installWithSession(file, expectedPackage)
                1 -> installWithProcess(file, expectedPackage, rootMode = true)
                // Shizuku needs a live binder and a granted permission, waited for up to 30
                // seconds, before the shell install runs.
                2 -> Shizuku.pingBinder() && requestShizukuPermission(30_000L) &&
                    installWithProcess(file, expectedPackage, rootMode = false)
                // Dhizuku reuses the session installer once its permission is granted.
                3 -> requestDhizukuPermission(30_000L) && installWithSession(file, expectedPackage)
                else -> false
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            DebugLog.log("Installer", "Install mode $mode failed for $expectedPackage: ${e.message}")
            false
        }
    }

    /**
     * use closes the session on every exit, which also removes it from the open session and bus
     * maps.
     */
    private suspend fun installWithSession(file: File, pkg: String): Boolean = withContext(Dispatchers.IO) {
        InstallSession.create(context, pkg).use { session ->
            session.openWrite(file.length()).use { out ->
                file.inputStream().use { pipeWithProgress(it, out, file.length(), pkg) }
                // fsync flushes the written bytes to the session before commit.
                session.fsync(out)
            }
            coroutineScope {
                // relay copies the bus result into events and watcher turns a confirmation request
                // into a stage; both collect forever, so they are cancelled below to let
                // coroutineScope finish.
                val relay = launch { session.relayResult() }
                val watcher = launch {
                    session.events.collect {
                        if (it is InstallSession.Event.NeedsConfirmation) emitStage(pkg, TaskStage.NeedsConfirmation(it.intent))
                    }
                }
                val wait = async { InstallSessionEventWait(session.events, true)() }
                // Registered so cancel can stop the wait for the system's result.
                waits[pkg] = wait
                // A cancel that came before the wait was registered found nothing to stop.
                if (isCancelled(pkg)) wait.cancel() else session.commit()
                val event = try {
                    wait.await()
                } catch (e: CancellationException) {
                    null
                }
                waits.remove(pkg)
                relay.cancel()
                watcher.cancel()
                (event as? InstallSession.Event.Result)?.success == true
            }
        }
    }

    private suspend fun installWithProcess(file: File, pkg: String, rootMode: Boolean): Boolean = coroutineScope {
        val size = file.length()
        // pm install -S takes the APK size and reads the bytes from standard input.
        val command = arrayOf("pm", "install", "-S", size.toString())
        val builder: () -> Process? = {
            try {
                // Under root the command is joined into one string for the shell's -c option.
                if (rootMode) ProcessBuilder(suCommand, "-c", command.joinToString(" ")).start()
                else newShizukuProcess(command)
            } catch (e: Exception) {
                DebugLog.log("Installer", "Could not start the install process: ${e.message}")
                null
            }
        }
        val pipe = InstallRootStreamPipe(file, this@Installer, size, pkg, rootMode)
        ExecuteWithProcessBlock(builder, pkg, this@Installer) { pipe(it) }.run(this)
    }

    private fun newShizukuProcess(command: Array<String>): Process {
        // Looks up Shizuku's newProcess taking the command, environment and working directory.
        val method = Shizuku::class.java.getDeclaredMethod(
            "newProcess", Array<String>::class.java, Array<String>::class.java, String::class.java,
        )
        // Made accessible so the reflective call works whatever the method's declared visibility.
        method.isAccessible = true
        // Null environment and directory are passed for the last two arguments.
        return method.invoke(null, command, null, null) as Process
    }

    suspend fun requestShizukuPermission(timeoutMs: Long): Boolean {
        // Shizuku servers older than version 11 are not supported here, so this mode fails at
        // once.
        if (Shizuku.isPreV11()) return false
        if (Shizuku.checkSelfPermission() == PackageManager.PERMISSION_GRANTED) return true
        val deferred = CompletableDeferred<Boolean>()
        val listener = Shizuku.OnRequestPermissionResultListener { code, result ->
            if (code == SHIZUKU_REQUEST_CODE) deferred.complete(result == PackageManager.PERMISSION_GRANTED)
        }
        // The listener is added before the request so a fast answer is not missed; answers for
        // other request codes are ignored.
        Shizuku.addRequestPermissionResultListener(listener)
        return try {
            Shizuku.requestPermission(SHIZUKU_REQUEST_CODE)
            // A timeout gives false; the listener is removed in every case.
            withTimeoutOrNull(timeoutMs) { deferred.await() } ?: false
        } finally {
            Shizuku.removeRequestPermissionResultListener(listener)
        }
    }

    private suspend fun requestDhizukuPermission(timeoutMs: Long): Boolean {
        // A Dhizuku that cannot be initialised fails this mode without asking.
        if (!Dhizuku.init(context)) return false
        if (Dhizuku.isPermissionGranted()) return true
        val deferred = CompletableDeferred<Boolean>()
        Dhizuku.requestPermission(DhizukuRequestPermissionListener(deferred))
        // The deferred is completed through the listener; a timeout or null result gives false.
        return withTimeoutOrNull(timeoutMs) { DhizukuPermissionAwaiter(deferred)(this) } ?: false
    }

    suspend fun pipeWithProgress(input: InputStream, output: OutputStream, size: Long, pkg: String) {
        withContext(Dispatchers.IO) {
            // Copy progress is published as the Installing stage.
            copyWithProgress(input, output, size) { emitStage(pkg, TaskStage.Installing(it)) }
        }
    }

    suspend fun readStream(pkg: String, process: Process, isErr: Boolean) {
        // Chooses the reader for the process's error or output stream.
        if (isErr) pumpProcessStderr(process, pkg) else pumpProcessStdout(process, pkg)
    }

    private fun copyWithProgress(input: InputStream, output: OutputStream, size: Long, onProgress: (Float) -> Unit) {
        val buffer = ByteArray(64 * 1024)
        var done = 0L
        var lastPercent = -1
        while (true) {
            val n = input.read(buffer)
            if (n < 0) break
            output.write(buffer, 0, n)
            done += n
            // Progress is whole percent, reported only when it changes. Example: size 200000 and
            // 64 KiB reads give 32, 65, 98 and 100 percent, four callbacks; a size of 0 or less
            // reports 0 once; more bytes than expected stay at 100.
            val percent = if (size > 0) (done * 100 / size).toInt().coerceAtMost(100) else 0
            if (percent != lastPercent) {
                lastPercent = percent
                onProgress(percent / 100f)
            }
        }
        // Flushed so every byte has reached the session or process before the caller continues.
        output.flush()
    }

    private fun sha256Of(file: File): String {
        val md = MessageDigest.getInstance("SHA-256")
        file.inputStream().use { input ->
            val buffer = ByteArray(64 * 1024)
            while (true) {
                val n = input.read(buffer)
                if (n < 0) break
                md.update(buffer, 0, n)
            }
        }
        // Gives 64 lowercase hex digits; callers compare ignoring case.
        return md.digest().joinToString("") { "%02x".format(it) }
    }

    companion object {
        /**
         * Matched by the Shizuku permission listener to pick out this installer's request.
         */
        private const val SHIZUKU_REQUEST_CODE = 4711
    }
}

/** Logs each line of a process stream. */
fun logStream(stream: InputStream, tag: String, installer: Installer, packageName: String) {
    try {
        // forEachLine returns when the process's stream reaches its end.
        stream.bufferedReader().forEachLine { DebugLog.log("Installer", "[$tag] $packageName: $it") }
    } catch (e: IOException) {
        // The stream closes when the process is destroyed.
    }
}

/** Ends a finished or failed install process and its stream readers. */
suspend fun processCleanup(stdJob: Job?, errJob: Job?, installer: Installer, packageName: String, process: Process?) {
    // Destroying the process first closes its streams, so the reader jobs blocked on them finish
    // and the joins return.
    process?.destroy()
    stdJob?.join()
    errJob?.join()
    // Removes the entry only while it still maps to this process, so a newer process for the same
    // package stays reachable by cancel; a null process leaves the map untouched.
    installer.activeProcs.remove(packageName, process)
}

/**
 * Deletes every cached version of the package and any leftover .part file, since all their names
 * start with the package name and a dash.
 */
private suspend fun Installer.deleteCachedFiles(packageName: String) {
    // A missing or unreadable directory gives null, so nothing is deleted.
    val files = baseCacheDir.listFiles() ?: return
    // The trailing dash stops "com.app" from matching files of "com.appx".
    val prefix = "$packageName-"
    files.forEach { file ->
        if (!file.name.startsWith(prefix)) return@forEach
        // A file that cannot be deleted is skipped and the rest are still tried.
        runCatching { file.delete() }
    }
}
