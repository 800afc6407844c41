/*
 * Composable text that shows one detail field of an app, with the field fixed by kind when the
 * object is built.
 */
package app.alnerio.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import app.alnerio.data.model.FDroidApp

public class AppDetailInfoText(
    private val app: FDroidApp,
    private val kind: Int
) {
  @Composable
  public operator fun invoke() {
      // kind picks the field: 0 version, 1 size, 2 category, anything else author.
      when (kind) {
          0 -> {
              // The version gets a "v" prefix unless it already starts with "v" or "V", since the
              // check ignores case. For example, "1.2" becomes "v1.2", while "V1.2" stays as it
              // is.
              Text(
                      text = if (!app.version.startsWith(
                                  "v",
                                  true
                              )
                      )
                      {
                          "v" + app.version
                      }
                      else
                      {
                          app.version
                      }
                  )
              return
          }
          2 -> {
              Text(
                      text = app.category
                  )
              return
          }
          1 -> {
              // The raw size goes through formatBytes before it is shown.
              Text(
                      text = formatBytes(
                              app.size
                          )
                  )
              return
          }
          else -> {
              Text(
                      text = app.author
                  )
              return
          }
      }
  }
}
