/*
 * Each instance captures up to three values, an int and a kind byte. On invoke, the instance casts
 * the first argument to the composer, casts the captured values to the types the chosen call
 * expects, and makes exactly one call. The secondary constructors fix the kind and decide which
 * value goes into which slot, so the slot reads in invoke must stay in step with the constructor
 * that built the instance. For some kinds the int slot carries an index instead of flags. If the
 * kind and the stored values do not match, the call fails with ClassCastException when invoke
 * runs, not when the instance is built.
 */
package app.alnerio.ui.components

import android.content.Context
import android.view.View

import androidx.compose.foundation.contextmenu.ContextMenuColors
import androidx.compose.foundation.contextmenu.ContextMenuColumn
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider
import androidx.compose.foundation.lazy.layout.SkippableItem_JVlU9Rs
import androidx.compose.foundation.lazy.layout.LazySaveableStateHolder
import androidx.compose.foundation.text.TextAnnotatorScope
import androidx.compose.foundation.text.TextLinkScope
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession
import androidx.compose.foundation.text.contextmenu.internal.OpenContextMenu
import androidx.compose.foundation.text.contextmenu.provider.TextContextMenuDataProvider
import androidx.compose.foundation.text.selection.OffsetProvider
import androidx.compose.foundation.text.selection.SelectionState
import androidx.compose.foundation.text.selection.HandlePopup
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material3.SoftKeyboardListener
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.saveable.SaveableStateHolderImpl
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.layout.SubcomposeLayoutState
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LifecycleStartStopEffectScope
import androidx.lifecycle.compose.LifecycleStopOrDisposeEffectResult
import androidx.room.ProvideBasicTextContextMenu
import kotlin.math.LifecycleStartEffectImpl

import app.alnerio.data.local.AppVariant
import app.alnerio.data.model.FDroidApp
import app.alnerio.data.repository.SettingsRepository
import app.alnerio.ui.screens.PreferredSourceSection
import app.alnerio.ui.screens.TechnicalInfoDialog
import app.alnerio.ui.screens.TvMainScreen

import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2

/**
 * Wrapper for various unrelated lambda expressions that mostly do:
 * `function(<args>, composer, Updater.updateChangedFlags(changed or 1))`,
 * the call being chosen by [kind].
 */
class AppCardsDispatchLambda(
    private val arg0: Any?,
    private val arg1: Any?,
    private val arg2: Any?,
    private val changedFlags: kotlin.Int,
    private val kind: Byte,
) : Function2<Any?, Any?, Any?> {

    // The second and third captured values are stored swapped relative to the parameter order.
    constructor(arg0: Any?, arg2: Any?, arg1: Function0<*>, changedFlags: kotlin.Int, kind: Byte) :
        this(arg0, arg1, arg2, changedFlags, kind)

    /**
     * Fixes kind 14 and stores properties in arg0 and onDismissRequest in arg1. Branch 14 swaps
     * them back into Dialog's parameter order.
     */
    constructor(
        onDismissRequest: Function0<Unit>,
        properties: DialogProperties,
        content: ComposableLambdaImpl,
        changedFlags: kotlin.Int,
    ) : this(properties, onDismissRequest, content, changedFlags, 14)

    /**
     * Fixes kind 2 and puts index in the changedFlags slot and content in arg2. Branch 2 therefore
     * reads the index back out of changedFlags.
     */
    constructor(provider: LazyLayoutItemProvider, key: Any?, index: kotlin.Int, content: Any?, ignored: kotlin.Int) :
        this(provider, key, content, index, 2)

    /**
     * Uses kind 18, which has no branch of its own and so reaches the else branch. Title, onSelect
     * and content go into arg0 to arg2, and index again takes the changedFlags slot.
     */
    constructor(
        index: kotlin.Int,
        title: String,
        onSelect: Function1<kotlin.Int, Unit>,
        content: ComposableLambdaImpl,
        ignored: kotlin.Int,
    ) : this(title, onSelect, content, index, 18)

    override fun invoke(a: Any?, b: Any?): Any? {
        val composer = a as GapComposer
        // Computed once for the branches that share it. Branches 2, 10 and else build their own
        // flag value because the int slot means something else there or is combined differently.
        val updateChangedFlags = Updater.updateChangedFlags(changedFlags or 1)
        // The byte is widened to Int, so every value from 18 upward and every negative byte goes
        // to the else branch.
        when (kind.toInt()) {
            0 -> MobileAppCard(arg0 as FDroidApp,
                arg1 as Function0<Unit>, arg2 as Function0<Unit>,
                composer, updateChangedFlags)

            1 -> ContextMenuColumn(arg0 as ContextMenuColors,
                arg1 as Modifier, arg2 as ComposableLambdaImpl, composer,
                updateChangedFlags)

            // Here changedFlags is the item index, so it is passed as data, and the flag argument
            // is built from the constant 1 alone.
            2 -> SkippableItem_JVlU9Rs(arg0 as LazyLayoutItemProvider, arg1,
                changedFlags, arg2, composer, Updater.updateChangedFlags(1))

            3 -> (arg0 as LazySaveableStateHolder).
                SaveableStateProvider(arg1, arg2 as ComposableLambdaImpl,
                    composer, updateChangedFlags)

            4 -> (arg0 as TextLinkScope).StyleAnnotation(
                *(arg1 as Array<Any?>), arg2 as Function1<TextAnnotatorScope, Unit>,
                composer, updateChangedFlags)

            // arg2 is passed before arg1 here, so the data provider must be stored in arg2 and the
            // coordinates callback in arg1.
            5 -> OpenContextMenu(arg0 as TextContextMenuSession,
                arg2 as TextContextMenuDataProvider, arg1 as Function0<LayoutCoordinates>,
                composer, updateChangedFlags)

            6 -> ProvideBasicTextContextMenu(arg0 as Modifier, arg1 as
                    ProvidableCompositionLocal<TextContextMenuDataProvider>,
                arg2 as ComposableLambdaImpl, composer, updateChangedFlags)

            7 -> HandlePopup(arg0 as OffsetProvider, arg1 as Alignment,
                arg2 as ComposableLambdaImpl, composer, updateChangedFlags)

            8 -> SelectionContainer(arg0 as Modifier, arg1 as SelectionState,
                arg2 as ComposableLambdaImpl, composer, updateChangedFlags)

            // As in branch 5, the order is reversed: Density comes from arg2 and the callback from
            // arg1.
            9 -> SoftKeyboardListener(arg0 as View, arg2 as Density,
                arg1 as Function0<Unit>, composer, updateChangedFlags)

            // Sets the lowest bit after updateChangedFlags rather than before it. The two captured
            // values become the lambda's own first two arguments.
            10 -> {
                (arg0 as ComposableLambdaImpl).invoke(arg1, arg2, composer,
                    Updater.updateChangedFlags(changedFlags) or 1)
            }

            11 -> (arg0 as SaveableStateHolderImpl).
                SaveableStateProvider(arg1, arg2 as ComposableLambdaImpl,
                    composer, updateChangedFlags)

            12 -> SubcomposeLayout(arg0 as
                    SubcomposeLayoutState, arg1 as Modifier, arg2 as
                    Function2<SubcomposeMeasureScope, Constraints,
                            MeasureResult>, composer, updateChangedFlags)

            13 -> AndroidView(arg0 as Function1<Context, View>, arg1 as Modifier,
                arg2 as Function1<View, Unit>, composer, updateChangedFlags)

            // Dialog takes onDismissRequest first, and matching constructors store it in arg1, so
            // the two slots are read in reverse.
            14 -> Dialog(arg1 as Function0<Unit>,
                arg0 as DialogProperties, arg2 as ComposableLambdaImpl,
                composer, updateChangedFlags)

            15 -> LifecycleStartEffectImpl(arg0 as LifecycleOwner,
                arg1 as LifecycleStartStopEffectScope,
                arg2 as Function1<LifecycleStartStopEffectScope, LifecycleStopOrDisposeEffectResult>,
                composer, updateChangedFlags)

            // The List<String> cast checks only that the value is a List. Element types are not
            // checked at runtime, so a wrong element shows up only where it is read.
            16 -> {
                PreferredSourceSection(
                    arg0 as String, arg1 as List<String>, arg2 as SettingsRepository,
                    composer, updateChangedFlags)
            }

            17 -> {
                // The variant comes from arg2 and the dismiss callback from arg1, the reverse of
                // their call order.
                TechnicalInfoDialog(
                    arg0 as FDroidApp, arg2 as AppVariant, arg1 as Function0<Unit>,
                    composer, updateChangedFlags)
            }

            else -> TvMainScreen(changedFlags, arg0 as String,
                arg1 as Function1<kotlin.Int, Unit>, arg2 as ComposableLambdaImpl,
                composer, Updater.updateChangedFlags(0xC01))
        }
        // Every branch ends here, so invoke returns Unit whatever the kind.
        return Unit
    }
}
