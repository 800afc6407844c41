/*
 * Keeps two captured objects and an int, and on invoke runs one of five composable bodies chosen
 * by classId. The bodies are a dismissible wrapper, CompositionLocalProvider with an array or with
 * a single provided value, a ComposableLambdaImpl call, and the fullscreen image viewer. p1 is
 * always cast to Composer, while p2 is read as the flag int only in case 0.
 */
package app.alnerio.ui.screens

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.internal.ComposableLambdaImpl

class SettingsScreenLambda10 : Function2<Any?, Any?, Any?> {

    // Selects which of the merged lambda bodies runs.
    val classId: Int
    val `$receiver`: Any?
    val `$content`: Any?
    val `$intValue`: Int

    constructor(`$intValue`: Int, classId: Int, `$receiver`: Any?, `$content`: Any?) {
        this.classId = classId
        this.`$receiver` = `$receiver`
        this.`$content` = `$content`
        this.`$intValue` = `$intValue`
    }

    /**
     * classId 4 reaches the else branch, which casts $content to the images list, $intValue to the
     * start index and $receiver to onDismiss.
     */
    constructor(images: List<*>, index: Int, onDismiss: Function0<*>, marker: Int) {
        classId = 4
        `$content` = images
        `$intValue` = index
        `$receiver` = onDismiss
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (classId) {
            0 -> {
                val function = `$receiver` as Function0<Unit>
                val content = `$content` as Function2<Composer, Int, Unit>
                return dismissibleContent(function, content, `$intValue`, p1 as Composer, p2 as Int)
            }
            1 -> {
                val values = `$receiver` as Array<ProvidedValue<*>>
                val content = `$content` as Function2<Composer, Int, Unit>
                // The low bit of $intValue is set before updateChangedFlags, so 6 becomes 7.
                AnchoredGroupPath.CompositionLocalProvider(values, content, p1 as Composer,
                        AnchoredGroupPath.updateChangedFlags(`$intValue` or 1))
                return Unit
            }
            2 -> {
                val value = `$receiver` as ProvidedValue<*>
                val content = `$content` as Function2<Composer, Int, Unit>
                AnchoredGroupPath.CompositionLocalProvider(value, content, p1 as Composer,
                        AnchoredGroupPath.updateChangedFlags(`$intValue` or 1))
                return Unit
            }
            3 -> {
                val lambda = `$receiver` as ComposableLambdaImpl
                // Unlike cases 1 and 2, the low bit is set after updateChangedFlags, not before.
                val changed = AnchoredGroupPath.updateChangedFlags(`$intValue`) or 1
                lambda.invoke(`$content`, p1 as Composer, changed)
                return Unit
            }
            else -> {
                val images = `$content` as List<*>
                val onDismiss = `$receiver` as Function0<Unit>
                // This flag is fixed and does not come from $intValue, which here serves as the
                // image index.
                val changed = AnchoredGroupPath.updateChangedFlags(385)
                FullscreenImageViewer(images, `$intValue`, onDismiss, p1 as Composer, changed)
                return Unit
            }
        }
    }
}
