/*
 * Drives one PackageInstaller session from creation to its final status. create opens the session
 * and records it in the open map; the caller writes the APK with openWrite and fsync, then calls
 * commit, whose broadcast reaches StatusReceiver. The receiver forwards a confirmation request to
 * the session's events and a final status to the per-session bus flow, which relayResult copies
 * into events. close drops the session from both maps and closes it, so it must come after the
 * install ends.
 */
package app.alnerio.install

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInstaller
import android.os.Build
import androidx.core.content.IntentCompat
import app.alnerio.di.SessionResultFlowFactory
import app.alnerio.helper.DebugLog
import java.io.Closeable
import java.io.OutputStream
import java.util.concurrent.ConcurrentHashMap
import java.util.function.Function
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * One PackageInstaller session. The system's status for it arrives at [StatusReceiver]: a final
 * status goes to [SessionInstallBus], a pending user action to [events].
 */
class InstallSession private constructor(private val context: Context, val sessionId: Int) : Closeable {

    sealed class Event {
        data class NeedsConfirmation(val intent: PendingIntent) : Event()
        data class Result(val success: Boolean) : Event()
    }

    private val session = context.packageManager.packageInstaller.openSession(sessionId)
    /**
     * The replay buffer keeps events emitted before a collector subscribes, so a confirmation or
     * result is not lost while the installer is still starting its collectors.
     */
    private val _events = MutableSharedFlow<Event>(replay = 8, extraBufferCapacity = 8)
    val events: SharedFlow<Event> = _events.asSharedFlow()

    fun openWrite(size: Long): OutputStream = session.openWrite("base.apk", 0, size)

    fun fsync(out: OutputStream) = session.fsync(out)

    fun commit() {
        val status = Intent(context, StatusReceiver::class.java)
            .setAction(ACTION_STATUS)
            .putExtra(PackageInstaller.EXTRA_SESSION_ID, sessionId)
        // Mutable, so the system can add the status extras.
        val flags = PendingIntent.FLAG_UPDATE_CURRENT or
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else 0
        // The session id doubles as the request code, so each session gets its own PendingIntent
        // and concurrent sessions do not overwrite each other's extras.
        session.commit(PendingIntent.getBroadcast(context, sessionId, status, flags).intentSender)
    }

    /** Passes the session's final result from the bus on to [events]. */
    suspend fun relayResult() {
        // The bus is a shared flow and never completes, so this suspends until the caller cancels
        // it; the replayed result still reaches it when the status arrived first.
        bus(sessionId).collect { _events.emit(Event.Result(it.success)) }
    }

    override fun close() {
        open.remove(sessionId)
        SessionInstallBus.release(sessionId)
        session.close()
    }

    class StatusReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val id = intent.getIntExtra(PackageInstaller.EXTRA_SESSION_ID, -1)
            // Only the system's reports carry a status.
            if (id < 0 || !intent.hasExtra(PackageInstaller.EXTRA_STATUS)) return
            val status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE)
            if (status == PackageInstaller.STATUS_PENDING_USER_ACTION) {
                // The system's confirmation screen is wrapped in an immutable activity
                // PendingIntent, so the UI can launch it later from outside this receiver.
                val confirm = IntentCompat.getParcelableExtra(intent, Intent.EXTRA_INTENT, Intent::class.java) ?: return
                confirm.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                val pending = PendingIntent.getActivity(
                    context, id, confirm, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
                )
                // tryEmit does not suspend, which onReceive cannot do; a session no longer in the
                // open map gets no event.
                open[id]?._events?.tryEmit(Event.NeedsConfirmation(pending))
                return
            }
            val message = intent.getStringExtra(PackageInstaller.EXTRA_STATUS_MESSAGE)
            DebugLog.log("Installer", "Session $id finished with status $status ${message ?: ""}")
            // Every status other than success, aborts included, is reported as a failure.
            bus(id).tryEmit(InstallSessionResult(status == PackageInstaller.STATUS_SUCCESS))
        }
    }

    companion object {
        const val ACTION_STATUS = "app.alnerio.install.SESSION_STATUS"

        private val open = ConcurrentHashMap<Int, InstallSession>()

        fun create(context: Context, packageName: String): InstallSession {
            val params = PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL)
            params.setAppPackageName(packageName)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // From Android 12 this asks the system to skip the confirmation when its rules
                // allow; otherwise a pending-user-action status arrives.
                params.setRequireUserAction(PackageInstaller.SessionParams.USER_ACTION_NOT_REQUIRED)
            }
            val id = context.packageManager.packageInstaller.createSession(params)
            return InstallSession(context, id).also { open[id] = it }
        }

        /**
         * computeIfAbsent returns the one flow held for an id, creating it on first use, so the
         * receiver and relayResult meet on the same flow whichever runs first.
         */
        @Suppress("UNCHECKED_CAST")
        fun bus(sessionId: Int) = SessionInstallBus.flows.computeIfAbsent(
            sessionId,
            SessionInstallBusFunction(SessionResultFlowFactory(0)) as Function<Int, MutableSharedFlow<InstallSessionResult>>,
        )
    }
}
