/*
 * Draws the technical info dialog as a Compose function object whose classId picks one of two
 * bodies. The non-zero body builds a Surface whose content is a new instance of this class with
 * classId 0, so the same captured state reaches the inner body. That inner body emits an outer
 * column holding the title, a height-capped scrolling column with either the info rows or an
 * unknown placeholder, and a dismiss button. The copy callback is cached in the composer's
 * remembered slot and rebuilt only when the clipboard, snackbar manager or label changes.
 */
package app.alnerio.ui.screens

import android.content.res.Configuration
import androidx.compose.animation.core.`Animation$_CC`
import androidx.compose.foundation.ScrollKt
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.CardKt
import androidx.compose.material3.`MaterialTheme$Values`
import androidx.compose.material3.MaterialThemeKt
import androidx.compose.material3.SurfaceKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusTraversalKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.compose.ui.platform.Clipboard
import androidx.tracing.Trace
import app.alnerio.R
import app.alnerio.ui.components.snackbar.SnackbarManager

/**
 * Composable body of the technical info dialog.
 * Kind 0 draws the content column; any other kind wraps that column in a surface.
 */
class TechnicalInfoDialogKtExternalSyntheticLambda0(
    @JvmField val onDismiss: () -> Unit,
    @JvmField val focusRequester: FocusRequester,
    @JvmField val info: TechnicalInfo?,
    @JvmField val clipboard: Clipboard,
    @JvmField val snackbarManager: SnackbarManager,
    @JvmField val copiedLabel: String,
    @JvmField val classId: Byte,
) : (Any?, Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        when (classId.toInt()) {
            0 -> {
                // Both arguments arrive untyped because the class implements the generic
                // two-argument function type, so each branch casts them back to GapComposer and
                // Int.
                val composer = composerArg as GapComposer
                val intValue = changedArg as Int
                // The low two bits of the changed flags decide whether the body runs. When
                // shouldExecute declines, skipToGroupEnd keeps the previously composed output.
                if (composer.shouldExecute(intValue and 1, (intValue and 3) != 2)) {
                    val companion = Modifier
                    // 24dp padding surrounds the whole column. Top arrangement and Start alignment
                    // are reused for the inner scroll column.
                    val modifier = OffsetKt.padding_3ABfNKs(companion, 24.0f)
                    val arrangement = OffsetKt.Top
                    val alignment = Alignment.Start
                    val measurePolicy = ColumnKt.columnMeasurePolicy(arrangement, alignment, composer, 0)
                    val compositeKeyHashCode = composer.compositeKeyHashCode
                    // Folds the 64-bit composite key hash into an Int by XORing its high and low
                    // halves, so 0x0000000100000002 becomes 0x00000003.
                    val keyHash = (compositeKeyHashCode xor (compositeKeyHashCode ushr 32)).toInt()
                    val localMap = composer.currentCompositionLocalScope()
                    val materialized = AbsoluteAlignment.materializeModifier(composer, modifier)
                    // Opens a reusable layout node. On first composition a new LayoutNode comes
                    // from the constructor, otherwise the existing node is reused, and the setters
                    // below push the measure policy, locals, key hash and modifier onto it.
                    composer.startReusableNode()
                    val constructor = LayoutNode.Constructor
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                    Updater.set_impl(composer, measurePolicy, setMeasurePolicy)
                    val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                    Updater.set_impl(composer, localMap, setLocals)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    Updater.set_impl(composer, keyHash, setKeyHash)
                    Updater.reconcile_impl(composer)
                    val setModifier = ComposeUiNode.SetModifier
                    Updater.set_impl(composer, materialized, setModifier)
                    // The title uses titleLarge and onSurface, both read from the MaterialTheme
                    // composition local.
                    val title = Trace.stringResource(R.string.technical_info, composer)
                    val local = MaterialThemeKt._localMaterialTheme
                    val titleLarge = (composer.consume(local) as `MaterialTheme$Values`).typography.titleLarge
                    TextKt.Text_Nvy7gAk(title, null,
                            (composer.consume(local) as `MaterialTheme$Values`).colorScheme.onSurface, 0L, 0L, null,
                            0L, 0, false, 0, 0, titleLarge, composer, 0, 0, 131066)
                    OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(companion, 16.0f))
                    // Scrollable area limited to 60% of the screen height
                    val scrollModifier = ScrollKt.`scroll$default`(SizeKt.`heightIn_VpY3zN4$default`(companion, 0.0f,
                            (composer.consume(AndroidCompositionLocals_androidKt.LocalConfiguration) as Configuration).screenHeightDp
                            * 0.6f, 1), ScrollKt.rememberScrollState(composer), true)
                    // A second column nests inside the first and carries the scroll modifier, so
                    // only the info section scrolls while the title and button stay put. With
                    // screenHeightDp 800, its height is capped at 480dp.
                    val measurePolicy2 = ColumnKt.columnMeasurePolicy(arrangement, alignment, composer, 0)
                    val compositeKeyHashCode2 = composer.compositeKeyHashCode
                    val keyHash2 = (compositeKeyHashCode2 xor (compositeKeyHashCode2 ushr 32)).toInt()
                    val localMap2 = composer.currentCompositionLocalScope()
                    val materialized2 = AbsoluteAlignment.materializeModifier(composer, scrollModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, measurePolicy2, setMeasurePolicy)
                    Updater.set_impl(composer, localMap2, setLocals)
                    `Animation$_CC`.m(keyHash2, composer, setKeyHash, composer)
                    Updater.set_impl(composer, materialized2, setModifier)
                    val technical = info
                    // A null info shows the unknown string in onSurfaceVariant. The two branches
                    // use different replace-group keys, so their slots stay apart when info
                    // switches between null and non-null.
                    if (technical == null) {
                        composer.startReplaceGroup(1266393780)
                        val unknown = Trace.stringResource(R.string.unknown, composer)
                        val bodyMedium = (composer.consume(local) as `MaterialTheme$Values`).typography.bodyMedium
                        TextKt.Text_Nvy7gAk(unknown, null,
                                (composer.consume(local) as `MaterialTheme$Values`).colorScheme.onSurfaceVariant, 0L,
                                0L, null, 0L, 0, false, 0, 0, bodyMedium, composer, 0, 0, 131066)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(1266632883)
                        // The non-short-circuit or makes every check run, because each call
                        // records its argument in the composer's slots and skipping one would
                        // shift those after it.
                        val changed = composer.changedInstance(clipboard) or
                                composer.changedInstance(snackbarManager) or
                                composer.changed(copiedLabel)
                        var remembered = composer.rememberedValue()
                        // A new callback is built on first composition, while the slot still holds
                        // Composer.Empty, or when any input changed. Otherwise the stored instance
                        // is reused.
                        if (changed || remembered === Composer.Empty) {
                            remembered = TechnicalInfoCopyValue(clipboard, snackbarManager, copiedLabel)
                            composer.updateRememberedValue(remembered)
                        }
                        BrowseScreenKt.TechnicalInfoContent(technical, remembered as (String) -> Unit, composer, 0)
                        composer.end(false)
                    }
                    // Closes the inner scroll column, so the Spacer and button that follow belong
                    // to the outer column.
                    composer.end(true)
                    OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(companion, 16.0f))
                    // The full-width dismiss button carries the focus requester, so its holder can
                    // move focus onto it. A click calls onDismiss.
                    val buttonModifier = FocusTraversalKt.focusRequester(SizeKt.FillWholeMaxWidth, focusRequester)
                    val buttonContent = BrowseScreenKt.`_lambda$_1474731282`
                    CardKt.TextButton(onDismiss, buttonModifier, false, null, null, null, buttonContent, composer, 805306368, 508)
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                // Outer body: a full-width Surface with 24dp padding, the theme's large shape and
                // its surface color.
                val composer = composerArg as GapComposer
                val intValue = changedArg as Int
                if (composer.shouldExecute(intValue and 1, (intValue and 3) != 2)) {
                    val modifier = OffsetKt.padding_3ABfNKs(SizeKt.FillWholeMaxWidth, 24.0f)
                    val local = MaterialThemeKt._localMaterialTheme
                    // The content lambda is remembered under a fixed key and is a fresh classId 0
                    // instance with the same captured values, so the column body renders inside
                    // the surface.
                    SurfaceKt.Surface_T9BRK9s(modifier,
                            (composer.consume(local) as `MaterialTheme$Values`).shapes.large,
                            (composer.consume(local) as `MaterialTheme$Values`).colorScheme.surface, 0L, 0.0f, 0.0f,
                            Expect_jvmKt.rememberComposableLambda(748372289,
                                    TechnicalInfoDialogKtExternalSyntheticLambda0(onDismiss, focusRequester, info,
                                            clipboard, snackbarManager, copiedLabel, 0.toByte()), composer),
                            composer, 12582918, 120)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
