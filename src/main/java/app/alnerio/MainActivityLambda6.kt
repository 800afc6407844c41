/*
 * Runs one of seven composable bodies, picked by the byte stored at construction: the navigation
 * host, two Box layouts built node by node, the Material theme, the chips section, the repository
 * settings screen and the installed-app card. Each constructor stores its arguments in four
 * untyped slots and fixes the byte. invoke then casts the slots back to the types that branch
 * expects, so the byte and the slot order must agree between construction and call. Branches 0, 1
 * and 3 check shouldExecute and skip their group when it returns false, while the other branches
 * call straight through.
 */
package app.alnerio

import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProvider
import androidx.compose.material3.CardKt
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialThemeKt
import androidx.compose.material3.Shapes
import androidx.compose.material3.Typography
import androidx.compose.material3.internal.`TextFieldImplKt$CommonDecorationBox$borderContainerWithId$1$1`
import androidx.compose.runtime.`Composer$Companion`
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.internal.PersistentCompositionLocalHashMap
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.`Alignment$Companion`
import androidx.compose.ui.Modifier
import androidx.compose.ui.`Modifier$Companion`
import androidx.compose.ui.`ZIndexNode$$ExternalSyntheticLambda0`
import androidx.compose.ui.draw.ClipKt
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.RulerKt
import androidx.compose.ui.node.`ComposeUiNode$Companion`
import androidx.compose.ui.node.LayoutNode
import androidx.navigation3.runtime.NavBackStack
import app.alnerio.data.model.FDroidApp
import app.alnerio.helper.TvFocusKtLambda3
import app.alnerio.ui.screens.AppDetailScreenKt
import app.alnerio.ui.screens.BrowseScreenKt
import app.alnerio.viewmodel.BrowseViewModel
import app.alnerio.viewmodel.SettingsViewModel
import okhttp3.internal.Tags

// Shared body of several composable lambdas; classId selects which one runs.
class MainActivityLambda6 : Function2<Any?, Any?, Any?> {
    /**
     * Selects the branch in invoke. Values 0 to 5 each have their own case, and any other value
     * falls to the installed-card case.
     */
    val classId: Byte
    /**
     * Four untyped slots. Which argument lands in which slot differs per constructor, and invoke
     * reads each one back from the same slot for the chosen classId.
     */
    val fourth: Any?
    val first: Any?
    val second: Any?
    val third: Any?

    constructor(
        state: MutableState<*>,
        labelPosition: CardKt,
        values: PaddingValues,
        content: ComposableLambdaImpl
    ) {
        // Byte 3 selects the container case, which reads the state from fourth, the padding from
        // second and the child content from third.
        classId = 3
        fourth = state
        first = labelPosition
        second = values
        third = content
    }

    /**
     * Builds the byte 1 case: modifier in first, state in fourth, child content in second and
     * context-menu provider in third.
     */
    constructor(
        modifier: Modifier,
        state: MutableState<*>,
        content: ComposableLambdaImpl,
        provider: BasicTextContextMenuProvider
    ) {
        classId = 1
        first = modifier
        fourth = state
        second = content
        third = provider
    }

    /**
     * Builds the byte 0 case with the back stack, both view models and the state whose current
     * value is handed to the navigation host.
     */
    constructor(
        backStack: NavBackStack<*>,
        browseViewModel: BrowseViewModel,
        settingsViewModel: SettingsViewModel,
        state: MutableState<*>
    ) {
        classId = 0
        first = backStack
        second = browseViewModel
        third = settingsViewModel
        fourth = state
    }

    /**
     * Builds the byte 5 case. The view model goes to third and the open-favourites callback to
     * first, matching the crossed reads in that branch.
     */
    constructor(
        viewModel: SettingsViewModel,
        onOpenFavouritesManagement: Function0<*>,
        favouritesRepoUrl: String,
        onRepoAdded: Function0<*>,
        changed: Int
    ) {
        classId = 5
        third = viewModel
        first = onOpenFavouritesManagement
        second = favouritesRepoUrl
        fourth = onRepoAdded
    }

    /**
     * General form for any classId, including 2, 4 and the fallback case, which no dedicated
     * constructor builds. The caller must place values in the slots the selected branch casts them
     * from.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Function<*>?,
        changed: Int,
        classId: Byte
    ) {
        this.classId = classId
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
    }

    /**
     * The composition calls this with the composer as p1 and the changed bits as other.
     */
    override fun invoke(p1: Any?, other: Any?): Any? {
        // Composer.Empty marks a remembered slot that has never been written, which is how the
        // branches below tell a first composition from later passes.
        val empty = `Composer$Companion`.Empty
        // The node setters and the LayoutNode constructor are fetched once up front for the two
        // branches that emit a layout node themselves.
        val setModifier = `ComposeUiNode$Companion`.SetModifier
        val setCompositeKeyHash = `ComposeUiNode$Companion`.SetCompositeKeyHash
        val setResolvedCompositionLocals = `ComposeUiNode$Companion`.SetResolvedCompositionLocals
        val setMeasurePolicy = `ComposeUiNode$Companion`.SetMeasurePolicy
        val nodeConstructor = LayoutNode.Constructor
        val composer: GapComposer = p1 as GapComposer
        // A non-Int here fails the cast and throws before any branch runs.
        val changed: Int = other as Int
        when (classId) {
            0.toByte() -> {
                // The first three casts accept null, but the state slot is cast as non-null, so a
                // null there throws.
                val backStack: NavBackStack<*>? = first as NavBackStack<*>?
                val browseViewModel: BrowseViewModel? = second as BrowseViewModel?
                val settingsViewModel: SettingsViewModel? = third as SettingsViewModel?
                val state: MutableState<*> = fourth as MutableState<*>

                // shouldExecute gets bit 0 of changed and whether the low two bits differ from 2.
                // For changed = 2 that gives 0 and false. When it returns false the group is
                // skipped instead of run.
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // Reading state.value here, during composition, ties this lambda to that
                    // state, so a new value reaches Nav3Host on the following recomposition.
                    val value: String? = state.value as String?
                    var callback = composer.rememberedValue()
                    // The callback is built only on the first composition and then stored, so
                    // later passes hand Nav3Host the same instance, bound to the state captured
                    // then.
                    if (callback === empty) {
                        callback = MainActivityLambda10(state, 0.toByte())
                        composer.updateRememberedValue(callback)
                    }
                    Tags.Nav3Host(
                        backStack,
                        browseViewModel,
                        settingsViewModel,
                        value,
                        callback as Function0<*>,
                        composer,
                        25152
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            1.toByte() -> {
                val modifier: Modifier? = first as Modifier?
                val state: MutableState<*>? = fourth as MutableState<*>?
                val content: ComposableLambdaImpl = second as ComposableLambdaImpl
                val contextMenuProvider: BasicTextContextMenuProvider = third as BasicTextContextMenuProvider

                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // The positioning callback is remembered the same way, so onGloballyPositioned
                    // receives one stable function across recompositions.
                    var onPositioned = composer.rememberedValue()
                    if (onPositioned === empty) {
                        onPositioned = TvFocusKtLambda3(state, 7.toByte())
                        composer.updateRememberedValue(onPositioned)
                    }
                    val positionedModifier: Modifier =
                        RulerKt.onGloballyPositioned(modifier, onPositioned as Function1<*, *>)
                    val measurePolicy: MeasurePolicy =
                        BoxKt.maybeCachedBoxMeasurePolicy(`Alignment$Companion`.TopStart, true)
                    val compositeKeyHashCode: Long = composer.compositeKeyHashCode
                    // Folds the 64-bit key hash into an Int by xoring the high half into the low
                    // half. For 0x1_00000002 that gives 1 xor 2 = 3.
                    val keyHash: Int = (compositeKeyHashCode xor (compositeKeyHashCode ushr 32)).toInt()
                    val localMap: PersistentCompositionLocalHashMap = composer.currentCompositionLocalScope()
                    val materializedModifier: Modifier =
                        AbsoluteAlignment.materializeModifier(composer, positionedModifier)
                    // Emission keeps this order: open a reusable node group, create the LayoutNode
                    // when inserting or reuse the existing one otherwise, then apply the policy,
                    // locals, key hash and modifier before composing the children.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, measurePolicy, setMeasurePolicy)
                    Updater.set_impl(composer, localMap, setResolvedCompositionLocals)
                    Updater.set_impl(composer, keyHash, setCompositeKeyHash)
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(composer, materializedModifier, setModifier)
                    // Children are composed while the node is still open, so whatever content
                    // emits becomes this box's children.
                    content.invoke(composer, 0)
                    // Remembered slots are matched by their position in call order, so this second
                    // remember reads its own slot. Both remember steps must run in the same order
                    // on every pass.
                    var onDismiss = composer.rememberedValue()
                    if (onDismiss === empty) {
                        onDismiss = MainActivityLambda10(state, 8.toByte())
                        composer.updateRememberedValue(onDismiss)
                    }
                    // The context menu is composed inside the box, after the content.
                    contextMenuProvider.ContextMenu(onDismiss as Function0<*>, composer, 6)
                    // end(true) closes the node group opened by startReusableNode.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // No skip check here. MaterialTheme is always called, with changed flags produced by
            // updateChangedFlags.
            2.toByte() -> {
                val colorScheme: ColorScheme? = first as ColorScheme?
                val shapes: Shapes? = second as Shapes?
                val typography: Typography? = third as Typography?
                val tabContent: ComposableLambdaImpl? = fourth as ComposableLambdaImpl?

                MaterialThemeKt.MaterialTheme(
                    colorScheme,
                    shapes,
                    typography,
                    tabContent,
                    composer,
                    Updater.updateChangedFlags(3073)
                )
            }
            3.toByte() -> {
                val state: MutableState<*>? = fourth as MutableState<*>?
                val paddingValues: PaddingValues? = second as PaddingValues?
                val content: ComposableLambdaImpl = third as ComposableLambdaImpl

                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // The layout id tags this box as Container, so an enclosing layout can pick it
                    // out by id.
                    val outerModifier: Modifier = RulerKt.layoutId(`Modifier$Companion`.`$$INSTANCE`, "Container")
                    // The state's value getter is wrapped in a property reference object rather
                    // than read here, so this branch reads no state during composition.
                    val stateValue = `TextFieldImplKt$CommonDecorationBox$borderContainerWithId$1$1`(
                        state,
                        MutableState::class.java,
                        "value",
                        "getValue()Ljava/lang/Object;",
                        0
                    )
                    // The draw step receives that reference and the padding values, and what it
                    // draws is defined inside the lambda class it is given.
                    val withDrawParams: Modifier = ClipKt.drawWithContent(
                        outerModifier,
                        `ZIndexNode$$ExternalSyntheticLambda0`(stateValue, paddingValues, 6.toByte())
                    )
                    val measurePolicy: MeasurePolicy =
                        BoxKt.maybeCachedBoxMeasurePolicy(`Alignment$Companion`.TopStart, true)
                    val compositeKeyHashCode: Long = composer.compositeKeyHashCode
                    val keyHash: Int = (compositeKeyHashCode xor (compositeKeyHashCode ushr 32)).toInt()
                    val localMap: PersistentCompositionLocalHashMap = composer.currentCompositionLocalScope()
                    val materializedModifier: Modifier =
                        AbsoluteAlignment.materializeModifier(composer, withDrawParams)
                    // Same node emission sequence as branch 1, but without a remembered callback
                    // or a context menu.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, measurePolicy, setMeasurePolicy)
                    Updater.set_impl(composer, localMap, setResolvedCompositionLocals)
                    Updater.set_impl(composer, keyHash, setCompositeKeyHash)
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(composer, materializedModifier, setModifier)
                    // The child content is composed inside the open node and becomes the box's
                    // only children.
                    content.invoke(composer, 0)
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // Cases 4, 5 and the fallback call their screen composables directly, with no skip
            // check.
            4.toByte() -> {
                val fDroidApp: FDroidApp? = first as FDroidApp?
                val selectedVersionCode: Long? = second as Long?
                val onInstallClick: Function1<*, *>? = third as Function1<*, *>?
                val onLaunchClick: Function1<*, *>? = fourth as Function1<*, *>?

                AppDetailScreenKt.ChipsSection(
                    fDroidApp,
                    selectedVersionCode,
                    onInstallClick,
                    onLaunchClick,
                    composer,
                    Updater.updateChangedFlags(1)
                )
            }
            // The slots are read in the same crossed order the byte 5 constructor wrote them.
            5.toByte() -> {
                val viewModel: SettingsViewModel? = third as SettingsViewModel?
                val onOpenFavouritesManagement: Function0<*>? = first as Function0<*>?
                val favouritesRepoUrl: String? = second as String?
                val onRepoAdded: Function0<*>? = fourth as Function0<*>?

                BrowseScreenKt.RepositorySettingsScreen(
                    viewModel,
                    onOpenFavouritesManagement,
                    favouritesRepoUrl,
                    onRepoAdded,
                    composer,
                    Updater.updateChangedFlags(9)
                )
            }
            else -> {
                // Any classId not matched above lands here. The Long slot is cast as nullable, so
                // either a boxed Long or null passes.
                val baseApp: FDroidApp? = first as FDroidApp?
                val label: String? = second as String?
                val openAppTimeMs: Long? = third as Long?
                val onOpenClick: Function0<*>? = fourth as Function0<*>?

                BrowseScreenKt.InstalledCard(
                    baseApp,
                    label,
                    openAppTimeMs,
                    onOpenClick,
                    composer,
                    Updater.updateChangedFlags(1)
                )
            }
        }
        // Every branch returns Unit, as a composable lambda result.
        return Unit
    }
}
