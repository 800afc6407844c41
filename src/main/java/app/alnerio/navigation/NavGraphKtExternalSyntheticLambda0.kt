/*
 * Bundles the captured arguments of four composable bodies into one Function2 whose invoke
 * receives a composer and changed flags, with classId choosing the body. Two constructors fix
 * classId to 1 (a Box with a context menu) or 3 (AdvancedRepoDialog). The five-argument
 * constructor takes classId from the caller, so branch 0 (Tags.Nav3Host) and branch 2 (the docked
 * search bar) are reachable only through it. Each branch casts the five slots back to the types
 * its constructor stored, so a slot holding another type fails with ClassCastException on invoke.
 */
package app.alnerio.navigation

import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProvider
import androidx.compose.material3.SearchBarColors
import androidx.compose.material3.SearchBarKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.RulerKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.navigation3.runtime.NavBackStack
import app.alnerio.data.local.RepoConfig
import app.alnerio.helper.TvFocusKtExternalSyntheticLambda3
import app.alnerio.ui.screens.AdvancedRepoDialog
import app.alnerio.viewmodel.BrowseViewModel
import app.alnerio.viewmodel.SettingsViewModel
import okhttp3.internal.Tags

// Several composable lambdas share this class; classId selects which body runs.
class NavGraphKtExternalSyntheticLambda0 : Function2<Any?, Any?, Unit> {
    /**
     * Selects the branch in invoke; 0, 1 and 2 have their own bodies, and every other value falls
     * through to the AdvancedRepoDialog branch.
     */
    val classId: Byte
    /**
     * The five slots are untyped; what each one holds depends on classId, and invoke's casts must
     * match the order in which the constructor filled them.
     */
    val first: Any?
    val second: Any?
    val third: Any?
    val fourth: Any?
    val fifth: Any?

    constructor(
        modifier: Modifier,
        state: MutableState<*>,
        impl: ComposableLambdaImpl,
        provider: BasicTextContextMenuProvider,
        function: Function0<Unit>
    ) {
        classId = 1
        first = modifier
        second = state
        third = impl
        fourth = provider
        fifth = function
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?) {
        // Only branch 1 reads p2; the other branches ignore the caller's flags and pass a fixed
        // value built with Updater.updateChangedFlags.
        when (classId.toInt()) {
            0 -> {
                val stack = first as NavBackStack
                val model = second as BrowseViewModel
                val settingsModel = third as SettingsViewModel
                val s = fourth as String
                val function = fifth as Function0<Unit>
                val composer = p1 as GapComposer
                Tags.Nav3Host(stack, model, settingsModel, s, function, composer, Updater.updateChangedFlags(25153))
            }
            1 -> {
                val modifier = first as Modifier
                val state = second as MutableState<*>
                val impl = third as ComposableLambdaImpl
                val provider = fourth as BasicTextContextMenuProvider
                val function = fifth as Function0<Unit>
                val composer = p1 as GapComposer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // The position-on-screen callback is created only when the remember slot is
                    // still empty, so later recompositions reuse the same instance.
                    var onPositioned = composer.rememberedValue()
                    if (onPositioned === Composer.Empty) {
                        onPositioned = TvFocusKtExternalSyntheticLambda3(state, 6.toByte())
                        composer.updateRememberedValue(onPositioned)
                    }
                    val positionedModifier =
                        RulerKt.onGloballyPositioned(modifier, onPositioned as Function1<LayoutCoordinates, Unit>)
                    val policy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.TopStart, true)
                    val compositeKeyHashCode = composer.compositeKeyHashCode
                    // Folds the 64-bit key hash into an Int by XOR-ing its high and low halves,
                    // e.g. 0x1_00000002 gives 0x1_00000003, which truncates to 3.
                    val compositeKeyHash = (compositeKeyHashCode xor (compositeKeyHashCode ushr 32)).toInt()
                    val localMap = composer.currentCompositionLocalScope()
                    val materializedModifier = AbsoluteAlignment.materializeModifier(composer, positionedModifier)
                    // Emits a Box layout node holding the content and the context menu.
                    composer.startReusableNode()
                    // A new LayoutNode is created only while the composer is inserting; on
                    // recomposition the existing node is reused and only its properties are
                    // updated.
                    if (composer.inserting) {
                        composer.createNode(LayoutNode.Constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, policy, ComposeUiNode.SetMeasurePolicy)
                    Updater.set_impl(composer, localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    Updater.set_impl(composer, compositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
                    // The measure policy, composition locals and key hash are set before
                    // reconcile_impl, and the modifier only after it.
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(composer, materializedModifier, ComposeUiNode.SetModifier)
                    // The content is emitted before the context menu, so both become children of
                    // this Box in that order.
                    impl.invoke(composer, 0)
                    provider.ContextMenu(function, composer, 6)
                    // Closes the node opened by startReusableNode; the two calls must stay paired.
                    composer.end(true)
                } else {
                    // When shouldExecute returns false, nothing is emitted and the existing group
                    // is kept as it is.
                    composer.skipToGroupEnd()
                }
            }
            2 -> {
                val impl = first as ComposableLambdaImpl
                val function = second as Function1<Any?, Unit>
                val modifier = third as Modifier
                val shape = fourth as Shape
                val colors = fifth as SearchBarColors
                val composer = p1 as GapComposer
                SearchBarKt.DockedSearchBar_EQC0FA8(
                    impl, function, modifier, shape, colors, composer,
                    Updater.updateChangedFlags(100663735)
                )
            }
            else -> {
                val config = first as RepoConfig
                val firstText = fourth as String
                val secondText = second as String
                val callback = third as Function1<Any?, Unit>
                val action = fifth as Function0<Unit>
                val composer = p1 as GapComposer
                AdvancedRepoDialog(config, firstText, secondText, callback, action, composer, Updater.updateChangedFlags(24585))
            }
        }
    }

    constructor(
        config: RepoConfig,
        firstText: String,
        secondText: String,
        callback: Function1<Any?, Unit>,
        action: Function0<Unit>,
        i: Int
    ) {
        // The text parameters are stored out of order (firstText in fourth, secondText in second);
        // the else branch of invoke reads them back from the same slots.
        classId = 3
        first = config
        fourth = firstText
        second = secondText
        third = callback
        fifth = action
    }

    /**
     * The generic form used for classId 0 and 2, which no other constructor produces.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, fifth: Any?, i: Int, classId: Byte) {
        this.classId = classId
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.fifth = fifth
    }
}
