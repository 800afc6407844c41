/*
 * Puts nine separate callbacks behind one three-argument function, with classId choosing the body
 * and $receiver holding its single captured object. Four bodies are composable content: a centered
 * number label, a text button and two grid items. These take the composer as p2 and the flag int
 * as p3. The rest update a pinch-zoom scale, write a sync status message, forward a Throwable to a
 * cache lambda, or unlock a mutex or release a semaphore. Each cast must match the caller's types,
 * or invoke throws ClassCastException.
 */
package app.alnerio.ui.screens

import androidx.compose.animation.`Scale$$ExternalSyntheticOutline0`
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.CardKt
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ColorSchemeKt
import androidx.compose.material3.TextKt
import androidx.compose.material3.Typography
import androidx.compose.material3.TypographyKt
import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SnapshotMutableFloatStateImpl
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier_jvmKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.room.Room
import app.alnerio.data.repository.SettingCategory
import app.alnerio.viewmodel.BrowseViewModel
import app.alnerio.viewmodel.SettingsViewModel
import coil.disk.`DiskLruCache$$ExternalSyntheticLambda0`
import kotlinx.coroutines.sync.MutexImpl
import kotlinx.coroutines.sync.SemaphoreAndMutexImpl
import java.util.Locale

class SettingsScreenLambda16 : Function3<Any?, Any?, Any?, Any?> {

    // Selects which of the merged lambda bodies runs.
    val classId: Int
    val `$receiver`: Any?

    constructor(`$receiver`: Any?, classId: Int) {
        this.classId = classId
        this.`$receiver` = `$receiver`
    }

    /**
     * Sets classId 7, so invoke clears the mutex owner and then unlocks it.
     */
    constructor(mutex: MutexImpl, owner: MutexImpl.CancellableContinuationWithOwner) {
        classId = 7
        `$receiver` = mutex
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val captured = `$receiver`
        when (classId) {
            0 -> return settingsScreenContent2(captured as SettingCategory, p1 as LazyGridItemScope, p2 as Composer, p3 as Int)
            1 -> {
                val floatState = captured as SnapshotMutableFloatStateImpl
                val changed = p3 as Int
                val composer = p2 as ComposerImpl
                // The second argument to shouldExecute is false only when the 0x11 bits of changed
                // equal 16, so 16 gives false and 17 gives true. If shouldExecute declines,
                // skipToGroupEnd keeps the group's earlier output.
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // The modifier fills the full width with padding 16, and the box policy
                    // centers its content.
                    val modifier = SpacerKt.padding_3ABfNKs(SizeKt.FillWholeMaxWidth, 16f)
                    val measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Center, false)
                    val compositeKeyHash = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalScope()
                    val materialized = Modifier_jvmKt.materializeModifier(composer, modifier)
                    val nodeConstructor = ComposeUiNode.Companion.Constructor_2
                    composer.startReusableNode()
                    // A layout node is created when inserting, and the existing node is reused
                    // otherwise.
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    AnchoredGroupPath.set_impl(composer, measurePolicy, ComposeUiNode.Companion.SetMeasurePolicy)
                    AnchoredGroupPath.set_impl(composer, localMap, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                    val setCompositeKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
                    // The key hash is written only when inserting or when it differs from the
                    // remembered value.
                    if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                        `Scale$$ExternalSyntheticOutline0`.m(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                    }
                    AnchoredGroupPath.set_impl(composer, materialized, ComposeUiNode.Companion.SetModifier)
                    // Formats to one decimal place in the default locale, so 2.345f gives 2.3, and
                    // some locales print a comma.
                    val s = String.format(Locale.getDefault(), "%.1f", floatState.floatValue)
                    val headlineMedium = (composer.consume(TypographyKt.LocalTypography) as Typography).headlineMedium
                    TextKt.Text__4IGK_g(s, null,
                            (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).onPrimaryContainer, 0L,
                            0L, 0L, 0, false, 0, 0, headlineMedium, composer, 0, 0, 65530)
                    // Closes the node opened by startReusableNode, and the two calls must stay
                    // paired.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            2 -> {
                val onClick = captured as Function0<Unit>
                val changed = p3 as Int
                val composer = p2 as ComposerImpl
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    CardKt.TextButton(onClick, null, false, null, null, null, topBarActionLabel,
                            composer, 805306368, 510)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            3 -> {
                val scale = captured as MutableState<Any?>
                val zoom = p1 as Float
                // Multiplies the scale by the zoom and passes the product to Room.coerceIn with
                // bounds 1.0 and 4.0; for example, 3.0 times 2.0 gives 6.0.
                scale.value = Room.coerceIn((scale.value as Number).toFloat() * zoom, 1.0f, 4.0f)
                return Unit
            }
            4 -> return settingsViewModelItem(captured as SettingsViewModel, p1 as LazyGridItemScope, p2 as Composer, p3 as Int)
            5 -> {
                val model = captured as BrowseViewModel
                val current = p1 as Int
                val total = p2 as Int
                val source = p3 as String
                // Source Local, current 3 and total 10 produce "Syncing Local (3/10)...".
                model._status.value = "Syncing " + source + " (" + current + "/" + total + ")..."
                return Unit
            }
            6 -> {
                (captured as `DiskLruCache$$ExternalSyntheticLambda0`).invoke(p1 as Throwable)
                return Unit
            }
            7 -> {
                val mutex = captured as MutexImpl
                // The owner field is set to null through its atomic updater before unlock is
                // called with a null owner.
                MutexImpl.`owner$volatile$FU`.set(mutex, null)
                mutex.unlock(null)
                return Unit
            }
            else -> {
                (captured as SemaphoreAndMutexImpl).release()
                return Unit
            }
        }
    }
}
