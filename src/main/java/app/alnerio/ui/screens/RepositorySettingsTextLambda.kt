/*
 * Composable text whose label is picked by index from a list, falling back to a given string. Both
 * classId branches run the same code.
 */
package app.alnerio.ui.screens

import androidx.compose.material3.TextKt
import androidx.compose.runtime.GapComposer

class RepositorySettingsTextLambda(
    val labels: List<*>,
    val index: Int,
    val fallback: String,
    val classId: Byte,
) : Function2<Any?, Any?, Unit> {
    override operator fun invoke(p1: Any?, p2: Any?) {
        when (classId.toInt()) {
            0 -> {
                val composer = p1 as GapComposer
                val changed = p2 as Int
                // The composer decides from the changed bits whether to draw; otherwise the group
                // is skipped.
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // getOrNull yields null for an index below zero or past the end, and a stored
                    // null stays null, so both show the fallback; with two labels and index 5 the
                    // fallback appears. A non-null element that is not a String throws
                    // ClassCastException.
                    val label = labels.getOrNull(index) as String?
                    TextKt.Text_Nvy7gAk(
                        label ?: fallback,
                        null,
                        0L,
                        0L,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        0,
                        0,
                        262142,
                    )
                } else {
                    // Skipped calls jump to the group end to keep the slot table aligned.
                    composer.skipToGroupEnd()
                }
            }

            else -> {
                val composer = p1 as GapComposer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // Same lookup and fallback as the first branch.
                    val label = labels.getOrNull(index) as String?
                    TextKt.Text_Nvy7gAk(
                        label ?: fallback,
                        null,
                        0L,
                        0L,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        0,
                        0,
                        262142,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
