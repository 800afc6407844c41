/*
 * Shows the fullscreen image viewer for a list of screenshots. It starts at the page held in the
 * shared int state and closes by setting viewerOpen to false.
 */
package app.alnerio.ui.screens

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier


/**
 * kind 0 draws a full-size Surface in the theme background colour and nests a kind 1
 * instance inside it. Any other value draws only the viewer.
 */
public class AppDetailSurfaceContent(
    private val images: List<String>,
    private val viewerOpen: MutableState<Boolean>,
    private val pageIndex: MutableIntState,
    private val kind: Int
) {
  @Composable
  public operator fun invoke() {
      when (kind) {
          0 -> {
              Surface(
                      modifier = Modifier.fillMaxSize(),
                      color = MaterialTheme.colorScheme.background
                  ) {
                  // The nested kind 1 instance draws the viewer inside this surface, so the viewer
                  // sits on the theme background.
                  AppDetailSurfaceContent(images, viewerOpen, pageIndex, 1)()
              }
              return
          }
          else -> {
              // Reading intValue during composition makes this recompose when the page state
              // changes.
              var pageIndexValue: Int = pageIndex.intValue
              // Keying remember on viewerOpen keeps the same dismiss lambda across recompositions
              // as long as the same state object is passed in.
              var onDismiss: () -> Unit = remember(viewerOpen) { { viewerOpen.value = false } }
              FullscreenImageViewer(
                      images,
                      pageIndexValue,
                      onDismiss
                  )
              return
          }
      }
  }
}
