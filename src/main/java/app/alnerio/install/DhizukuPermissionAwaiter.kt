/*
 * Suspends its caller until the shared deferred completes, then returns the boolean grant result
 * stored in it.
 */
package app.alnerio.install

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope

internal class DhizukuPermissionAwaiter(
    private val deferred: CompletableDeferred<Boolean>,
) : suspend (CoroutineScope) -> Boolean {

    override suspend fun invoke(scope: CoroutineScope): Boolean {
        return deferred.await()
    }
}
