/*
 * Callback whose meaning depends on classId: one branch builds an updated RepoConfig from text
 * states and passes it to onSave, the other copies registry, key, saver, value and inputs into a
 * SaveableHolder. Each constructor field is cast to a different type per branch, so callers must
 * pass arguments matching the classId they choose, or invoke fails with ClassCastException.
 */
package app.alnerio.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.saveable.SaveableHolder
import androidx.compose.runtime.saveable.SaveableStateRegistry
import androidx.compose.runtime.saveable.Saver
import app.alnerio.data.local.RepoConfig
import coil.network.RealNetworkObserver

// classId 0 saves an edited repository config, any other value refreshes a saveable holder.
class RepositorySettingsConfigLambda(
    val callbackOrHolder: Any?,
    val configOrSaver: Any?,
    val nameStateOrRegistry: Any?,
    val valueStateOrKey: Any?,
    val urlStateOrValue: Any?,
    val listStateOrInputs: Any?,
    val classId: Byte,
) : Function0<Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (classId.toInt()) {
            0 -> {
                // These casts fix the expected types for the save branch: a RepoConfig callback,
                // the base config and four MutableStates.
                val onSave = callbackOrHolder as Function1<RepoConfig, Unit>
                val config = configOrSaver as RepoConfig
                val nameState = nameStateOrRegistry as MutableState<*>
                val valueState = valueStateOrKey as MutableState<*>
                val urlState = urlStateOrValue as MutableState<*>
                val listState = listStateOrInputs as MutableState<*>
                // Name is trimmed but value is passed unchanged; the URL below is trimmed and then
                // loses all trailing slashes, so ' a/b// ' is saved as 'a/b'.
                val name = (nameState.value as String).trim()
                val value = valueState.value as String
                // The first eight fields keep their current values (mask 255).
                onSave(
                    RepoConfig.`copy$default`(
                        config,
                        null,
                        false,
                        false,
                        false,
                        null,
                        null,
                        null,
                        null,
                        (urlState.value as String).trim().trimEnd('/'),
                        name,
                        value,
                        listState.value as List<*>,
                        255,
                    )
                )
            }

            else -> {
                val holder = callbackOrHolder as SaveableHolder<Any?>
                val saver = configOrSaver as Saver<Any?, Any>
                val registry = nameStateOrRegistry as SaveableStateRegistry
                val key = valueStateOrKey as String
                val inputs = listStateOrInputs as Array<Any?>
                // changed ends true when the key differs by equals, or else when the registry is a
                // different instance.
                var registryChanged = false
                if (holder.registry !== registry) {
                    holder.registry = registry
                    registryChanged = true
                }

                val changed: Boolean
                if (holder.key != key) {
                    holder.key = key
                    changed = true
                } else {
                    changed = registryChanged
                }

                // Saver, value and inputs are overwritten on every call, whether or not key or
                // registry changed.
                holder.saver = saver
                holder.value = urlStateOrValue
                holder.inputs = inputs
                // Nothing is registered here when there is no entry yet, even if key or registry
                // changed.
                val entry = holder.entry
                // Re-register under the new registry or key.
                if (entry != null && changed) {
                    (entry as RealNetworkObserver).unregister()
                    holder.entry = null
                    holder.register()
                }
            }
        }
    }
}
