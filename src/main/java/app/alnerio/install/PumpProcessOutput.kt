/*
 * Copies a child process's stdout or stderr to logStream on the IO dispatcher, tagged with a
 * stream label and the package name; each call suspends until logStream returns.
 */
package app.alnerio.install

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun Installer.pumpProcessStdout(process: Process, packageName: String) {
    val stdout = process.inputStream
    withContext(Dispatchers.IO) {
        logStream(stdout, "su-stdout", this@pumpProcessStdout, packageName)
    }
}

internal suspend fun Installer.pumpProcessStderr(process: Process, packageName: String) {
    val stderr = process.errorStream
    withContext(Dispatchers.IO) {
        logStream(stderr, "su-stderr", this@pumpProcessStderr, packageName)
    }
}
