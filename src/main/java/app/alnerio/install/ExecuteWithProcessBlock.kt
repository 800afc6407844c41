package app.alnerio.install

import app.alnerio.helper.DebugLog
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Manages the lifecycle of a process execution for installation.
 */
class ExecuteWithProcessBlock(
    private val processBuilder: () -> Process?,
    private val packageName: String,
    private val installer: Installer,
    private val pipeData: suspend (Process) -> Boolean
) {
    /**
     * Runs the process and monitors its success.
     * @param scope The coroutine scope for streaming IO and waiting.
     * @return True if the process exited with code 0.
     */
    suspend fun run(scope: CoroutineScope): Boolean {
        var process: Process? = null
        var stdJob: Job? = null
        var errJob: Job? = null
        try {
            val started = processBuilder()
            // Kept outside the try block so the finally block can hand it to cleanup even if a
            // later step throws.
            process = started
            if (started == null) {
                DebugLog.log("Installer", "Process creation failed for $packageName")
                return false
            }

            installer.activeProcs[packageName] = started

            // Read both output streams of the process while it runs.
            stdJob = scope.launch { installer.readStream(packageName, started, isErr = false) }
            errJob = scope.launch { installer.readStream(packageName, started, isErr = true) }

            // A pipe failure is only logged; the exit code alone decides the result.
            val pipeOk = pipeData(started)
            if (!pipeOk) {
                DebugLog.log("Installer", "Pipe data failed for $packageName")
            }
            val exitCode = started.waitFor()
            DebugLog.log("Installer", "Process for $packageName finished with exit code: $exitCode")

            // Joined only after waitFor, so both readers drain the remaining output before the
            // result is returned.
            stdJob.join()
            errJob.join()

            return exitCode == 0
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            DebugLog.log("Installer", "Process execution failed for $packageName: ${e.message}")
            return false
        } finally {
            cleanup(stdJob, errJob, process)
        }
    }

    /**
     * Runs the cleanup of jobs and process without being cancelled.
     */
    private suspend fun cleanup(stdJob: Job?, errJob: Job?, process: Process?) {
        // NonCancellable lets cleanup suspend and finish even when this coroutine was cancelled;
        // otherwise a suspending call here would throw CancellationException.
        withContext(NonCancellable) {
            processCleanup(stdJob, errJob, installer, packageName, process)
        }
    }
}
