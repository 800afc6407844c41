// Stand-in for the Shizuku server (this machine has no Shizuku host): the service binder that the
// Shizuku client library talks to. Hand it to the client with
// `Shizuku.onBinderReceived(ShizukuStandIn(binDir), packageName)`. It answers the client's attach
// and permission request (granting it, as a user would) and runs the commands the client asks for
// as real processes, with [binDir] first on PATH (stubs/root holds the `pm` stand-in).
package stubs.shizuku

import android.os.Bundle
import android.os.IBinder
import android.os.ParcelFileDescriptor
import java.io.File
import java.nio.file.Files
import java.util.concurrent.TimeUnit
import moe.shizuku.server.IRemoteProcess
import moe.shizuku.server.IShizukuApplication
import moe.shizuku.server.IShizukuService

class ShizukuStandIn(private val binDir: File) :
    IShizukuService.Stub(), IShizukuService by IShizukuService.Default() {

    @Volatile private var granted = false
    private var application: IShizukuApplication? = null

    override fun asBinder(): IBinder = this

    override fun getVersion() = 13

    override fun getUid() = 2000

    override fun checkSelfPermission() = granted

    override fun attachApplication(application: IShizukuApplication, args: Bundle?) {
        this.application = application
        application.bindApplication(Bundle().apply {
            putInt("shizuku:attach-reply-uid", getUid())
            putInt("shizuku:attach-reply-version", getVersion())
            putInt("shizuku:attach-reply-patch-version", 0)
            putBoolean("shizuku:attach-reply-permission-granted", granted)
        })
    }

    override fun requestPermission(requestCode: Int) {
        granted = true
        application?.dispatchRequestPermissionResult(
            requestCode, Bundle().apply { putBoolean("shizuku:request-permission-reply-allowed", true) },
        )
    }

    override fun newProcess(cmd: Array<String>, env: Array<String>?, dir: String?): IRemoteProcess {
        if (!granted) throw SecurityException("Shizuku permission not granted")
        return RemoteProcess(cmd, env, dir)
    }

    /**
     * A process whose standard streams are named pipes, handed to the client as file descriptors
     * the way the real server hands out its pipes.
     */
    private inner class RemoteProcess(cmd: Array<String>, env: Array<String>?, dir: String?) : IRemoteProcess.Stub() {
        private val fifos = Files.createTempDirectory("shizuku").toFile()
        private val stdin = fifo("in")
        private val stdout = fifo("out")
        private val stderr = fifo("err")
        private val process = ProcessBuilder(
            listOf("sh", "-c", "exec \"\$@\" <'$stdin' >'$stdout' 2>'$stderr'", "sh") + cmd,
        ).apply {
            dir?.let { directory(File(it)) }
            env?.forEach { environment()[it.substringBefore('=')] = it.substringAfter('=') }
            environment()["PATH"] = binDir.path + File.pathSeparator + environment()["PATH"]
        }.start()

        private fun fifo(name: String): File {
            val file = File(fifos, name)
            check(ProcessBuilder("mkfifo", file.path).start().waitFor() == 0) { "mkfifo failed" }
            return file
        }

        override fun getOutputStream(): ParcelFileDescriptor = ParcelFileDescriptor.open(stdin, ParcelFileDescriptor.MODE_WRITE_ONLY)

        override fun getInputStream(): ParcelFileDescriptor = ParcelFileDescriptor.open(stdout, ParcelFileDescriptor.MODE_READ_ONLY)

        override fun getErrorStream(): ParcelFileDescriptor = ParcelFileDescriptor.open(stderr, ParcelFileDescriptor.MODE_READ_ONLY)

        override fun waitFor(): Int = process.waitFor().also { fifos.deleteRecursively() }

        override fun exitValue() = process.exitValue()

        override fun destroy() {
            process.destroy()
        }

        override fun alive() = process.isAlive

        override fun waitForTimeout(timeout: Long, unit: String) = process.waitFor(timeout, TimeUnit.valueOf(unit))
    }
}
