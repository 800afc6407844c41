/*
 * Renders a compatibility panel for a PlexusApp in two layers of the same class. Id 0 draws a
 * padded, full-width surface whose content is a remembered instance of this class with id 1. Id 1
 * lays out a column: a title, one detail row per score that is present, a filled tonal button and
 * a text button. app, context and onDismiss are shared by both layers. onDismiss is both an input
 * of the remembered click handler and the text button's direct action.
 */
package app.alnerio.ui.screens

import android.content.Context
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.CardKt
import androidx.compose.material3.MaterialTheme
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
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.tracing.Trace
import app.alnerio.R
import app.alnerio.data.remote.PlexusApp
import okhttp3.`CertificatePinner$$ExternalSyntheticLambda0`

/**
 * classId picks the layer: 0 for the surface wrapper, and any other value for the column content.
 */
class AppDetailScreenLambda9(val app: PlexusApp, val context: Context, val onDismiss: Function0<Unit>, val classId: Byte) : Function2<Any, Any, Any> {
    override fun invoke(p1: Any, p2: Any): Any {
        when (classId.toInt()) {
            0 -> {
                val composer = p1 as GapComposer
                val keys = p2 as Int
                // The content is skipped when the low two bits of keys equal 2 and shouldExecute
                // does not insist on running.
                if (composer.shouldExecute(keys and 0x1, (keys and 0x3) != 2)) {
                    val modifier = OffsetKt.padding_3ABfNKs(SizeKt.FillWholeMaxWidth, 24.0f)
                    val local = MaterialThemeKt._localMaterialTheme
                    // The surface uses the theme's large shape and surface color. Its content
                    // lambda is remembered under a fixed key, so the column instance is kept
                    // across recompositions rather than rebuilt each time.
                    SurfaceKt.Surface_T9BRK9s(
                        modifier,
                        (composer.consume(local) as MaterialTheme.Values).shapes.large,
                        (composer.consume(local) as MaterialTheme.Values).colorScheme.surface, 0L, 0.0f, 0.0f,
                        Expect_jvmKt.rememberComposableLambda(-164937057, AppDetailScreenLambda9(app, context, onDismiss, 1.toByte()), composer),
                        composer, 12582918, 120
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                val composer = p1 as GapComposer
                val keys = p2 as Int
                if (composer.shouldExecute(keys and 0x1, (keys and 0x3) != 2)) {
                    val companion = Modifier.Companion
                    val modifier = OffsetKt.padding_3ABfNKs(companion, 24.0f)
                    val columnMeasure = ColumnKt.columnMeasurePolicy(OffsetKt.Top, Alignment.Start, composer, 0)
                    val hash = composer.compositeKeyHashCode
                    // The 64-bit key hash is folded to an Int the same way as elsewhere: the high
                    // 32 bits are XORed into the low 32.
                    val keyHash = (hash xor (hash ushr 32)).toInt()
                    val state = composer.currentCompositionLocalScope()
                    val layoutModifier = AbsoluteAlignment.materializeModifier(composer, modifier)
                    composer.startReusableNode()
                    // A fresh LayoutNode is created only while inserting; otherwise the existing
                    // node is reused.
                    if (composer.inserting) {
                        composer.createNode(LayoutNode.Constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, columnMeasure, ComposeUiNode.Companion.SetMeasurePolicy)
                    Updater.set_impl(composer, state, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                    Updater.set_impl(composer, keyHash, ComposeUiNode.Companion.SetCompositeKeyHash)
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(composer, layoutModifier, ComposeUiNode.Companion.SetModifier)
                    // The title comes from a string resource, in the theme's large title style and
                    // the onSurface color.
                    val title = Trace.stringResource(R.string.plexus_compatibility, composer)
                    val local = MaterialThemeKt._localMaterialTheme
                    val titleLarge = (composer.consume(local) as MaterialTheme.Values).typography.titleLarge
                    TextKt.Text_Nvy7gAk(
                        title, null,
                        (composer.consume(local) as MaterialTheme.Values).colorScheme.onSurface, 0L, 0L, null,
                        0L, 0, false, 0, 0, titleLarge, composer, 0, 0, 131066
                    )
                    OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(companion, 16.0f))
                    val scores = app.scores
                    // A missing scores object still opens and closes an empty replace group, so
                    // both outcomes take a group with its own key and the slot layout stays
                    // consistent.
                    if (scores == null) {
                        composer.startReplaceGroup(-693255675)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(-693255674)
                        val native = scores.native_
                        // Each score field is checked separately, so either row can appear without
                        // the other; if both are null, only the empty groups remain.
                        if (native == null) {
                            composer.startReplaceGroup(-1906631251)
                            composer.end(false)
                        } else {
                            composer.startReplaceGroup(-1906631250)
                            // The row pairs a localized label with the non-null score object.
                            PlexusDetailRow(Trace.stringResource(R.string.plexus_degoogled, composer), native, composer, 0)
                            composer.end(false)
                        }
                        val microG = scores.micro_g
                        if (microG == null) {
                            composer.startReplaceGroup(-1906372432)
                            composer.end(false)
                        } else {
                            composer.startReplaceGroup(-1906372431)
                            PlexusDetailRow(Trace.stringResource(R.string.plexus_microg, composer), microG, composer, 0)
                            composer.end(false)
                        }
                        // This closes the outer group opened for non-null scores, after both inner
                        // groups are closed.
                        composer.end(false)
                    }
                    OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(companion, 16.0f))
                    // The Boolean or does not short-circuit, so every change check runs on each
                    // composition; the handler is rebuilt if context or app changes identity or
                    // onDismiss changes.
                    val changed = composer.changedInstance(context) or composer.changedInstance(app) or composer.changed(onDismiss)
                    var rememberedValue: Any? = composer.rememberedValue()
                    // The Empty sentinel means nothing has been remembered yet, as on the first
                    // composition, so a handler is built then even if no input changed.
                    if (changed || rememberedValue == Composer.Companion.Empty) {
                        // The click handler captures context, app and onDismiss together with the
                        // selector byte that class expects.
                        rememberedValue = `CertificatePinner$$ExternalSyntheticLambda0`(context, app, onDismiss, 15.toByte())
                        composer.updateRememberedValue(rememberedValue)
                    }
                    val onClick = rememberedValue as Function0<*>
                    val fillWidth = SizeKt.FillWholeMaxWidth
                    // The filled tonal button spans the full width and runs the remembered
                    // handler. Its label is a lambda from BrowseScreenKt.
                    CardKt.FilledTonalButton(
                        onClick, fillWidth, false, null, null, null, null,
                        BrowseScreenKt.`_lambda$_637574553`, composer, 805306416, 508
                    )
                    OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(companion, 8.0f))
                    // The text button calls onDismiss directly, with no remembered wrapper, and
                    // also spans the full width.
                    CardKt.TextButton(
                        onDismiss, fillWidth, false, null, null, null, BrowseScreenKt.`lambda$1057332370`,
                        composer, 805306416, 508
                    )
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
