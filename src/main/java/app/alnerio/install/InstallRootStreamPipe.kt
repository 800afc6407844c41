/*
 * Copies the APK file into the process's input stream through pipeWithProgress and closes both
 * streams. It returns true when the copy completes, and false after logging any Exception.
 */
package app.alnerio.install

import app.alnerio.helper.DebugLog
import java.io.File

internal class InstallRootStreamPipe(
    private val file: File,
    private val installer: Installer,
    private val size: Long,
    private val packageName: String,
    private val rootMode: Boolean,
) {
    internal suspend operator fun invoke(process: Process): Boolean {
        try {
            file.inputStream().use { input ->
                process.outputStream.use { output ->
                    installer.pipeWithProgress(input, output, size, packageName)
                }
            }
            return true
        } catch (e: Exception) {
            // rootMode only chooses the log label; the piping is the same for root and Shizuku.
            val label = if (rootMode) "Root install pipe failed: " else "Shizuku install pipe failed: "
            DebugLog.log("Installer", label + e.message)
        }
        return false
    }
}
