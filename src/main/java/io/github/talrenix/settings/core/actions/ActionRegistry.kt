/*
 * Maps class keys to suspend actions process-wide and runs the one registered for a key. Writers
 * swap in immutable snapshots by compare-and-set, so readers never lock.
 */
package io.github.talrenix.settings.core.actions

import java.util.Collections
import java.util.concurrent.atomic.AtomicReference
import kotlin.reflect.KClass

object ActionRegistry {
    private data class RegistryState(
        val handlers: Map<KClass<*>, suspend () -> Unit>,
        val instances: Map<Any, Any>
    )

    private val state = AtomicReference(RegistryState(emptyMap(), emptyMap()))

    fun register(kc: KClass<*>, action: suspend () -> Unit) {
        while (true) {
            val current = state.get()

            // If the map is empty, use a singleton map
            val newHandlers = if (current.handlers.isEmpty()) {
                Collections.singletonMap(kc, action)
            } else {
                // Copies before putting so snapshots already read stay unchanged; a repeated key
                // replaces its earlier action.
                current.handlers.toMutableMap().apply { put(kc, action) }
            }

            val newState = RegistryState(newHandlers, current.instances)

            // Fails if another writer swapped state first; the loop then rebuilds from the newer
            // snapshot.
            if (state.compareAndSet(current, newState)) break
        }
    }

    suspend fun execute(kc: KClass<*>): Boolean {
        val action = state.get().handlers[kc]

        return if (action != null) {
            action()
            true
        } else {
            false
        }
    }
}
