/*
 * Builds a value from one string on demand: a Compose mutable state for kinds 0 and 3, Koin
 * parameters for 1 and 2, and a File otherwise.
 */
package app.alnerio.ui.screens

import androidx.compose.runtime.mutableStateOf
import java.io.File
import org.koin.core.parameter.parametersOf

class BrowseScreenStringFactory(
  private val value: String,
  private val kind: Byte,
) : () -> Any? {
  override fun invoke(): Any? = when (kind.toInt()) {
    0 -> mutableStateOf(value)
    1 -> parametersOf(value)
    2 -> parametersOf(value)
    3 -> mutableStateOf(value)
    else -> File(value)
  }
}
