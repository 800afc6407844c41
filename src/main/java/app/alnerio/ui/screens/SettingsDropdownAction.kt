/*
 * Marks a setting as the one being edited. When invoked, it writes its property and Setting into
 * two shared Compose states and sets a flag state to true. The editor that appears depends only on
 * which flag state the caller passed in.
 */
package app.alnerio.ui.screens

import androidx.compose.runtime.MutableState
import app.alnerio.data.repository.Setting
import kotlin.reflect.KProperty1

/**
 * Click handler that selects a setting and opens its editor
 * (the dropdown for classId 0, the slider otherwise).
 */
internal class SettingsDropdownAction(
    private val prop: KProperty1<*, *>,
    private val ann: Setting,
    private val currentProp: MutableState<*>,
    private val currentAnn: MutableState<*>,
    private val showState: MutableState<Boolean>,
    private val classId: Int
) : () -> Unit {
    override fun invoke() {
        when (classId) {
            0 -> {
                // The stored states are star-projected, so writing needs an unchecked cast.
                // Generics are erased, so nothing checks the types here.
                @Suppress("UNCHECKED_CAST")
                (currentProp as MutableState<KProperty1<Any, *>?>).value = prop as KProperty1<Any, *>
                @Suppress("UNCHECKED_CAST")
                (currentAnn as MutableState<Setting?>).value = ann
                showState.value = true
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                (currentProp as MutableState<KProperty1<Any, *>?>).value = prop as KProperty1<Any, *>
                @Suppress("UNCHECKED_CAST")
                (currentAnn as MutableState<Setting?>).value = ann
                showState.value = true
            }
        }
    }
}
