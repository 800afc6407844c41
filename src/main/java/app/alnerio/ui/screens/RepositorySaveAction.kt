/*
 * Click handler that, only when enabled, reads the mirror URL and insecure-toggle states and
 * passes the chosen URL, the fingerprint and a transport mode name to onSave; when disabled it
 * does nothing.
 */
package app.alnerio.ui.screens

import androidx.compose.runtime.MutableState

class RepositorySaveAction(
    val insecureState: MutableState<*>,
    val mirrorUrlInput: MutableState<*>,
    val branchInput: MutableState<*>,
    val fingerprint: String,
    val onSave: (String, String, String) -> Unit,
    val enabled: Boolean,
    val allowInsecure: Boolean,
) : Function0<Unit> {
    override operator fun invoke() {
        if (enabled) {
            // InsecureHttp needs both allowInsecure and a true toggle; every other combination
            // gives HttpsOnly.
            val mode = if (allowInsecure && (insecureState.value as Boolean)) "InsecureHttp" else "HttpsOnly"
            val value = mirrorUrlInput.value as String
            // A blank mirror URL falls back to the other input.
            val url = if (value.isBlank()) branchInput.value as String else value
            onSave(url, fingerprint, mode)
        }
    }
}
