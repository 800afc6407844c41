/*
 * Holds the image list, start index and dismiss callback so that invoking it composes
 * FullscreenImageViewer with them.
 */
package app.alnerio.ui.screens

import androidx.compose.runtime.Composable

internal class FullScreenImageViewerLambda0(
    private val images: List<String>,
    private val index: Int,
    private val onDismiss: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        FullscreenImageViewer(images, index, onDismiss)
    }
}
