/*
 * Builds either a sort toolbar or an app-detail pane as one Compose function object, and the
 * branch is chosen by classId, which each constructor fixes to 0 or 1. Both constructors write the
 * same Any? fields with different types, and invoke casts them back in the matching branch. So
 * each field must hold the type that branch expects. Branch 0 emits a Row containing a sort chip
 * with a localized label, a flexible spacer, a toggle IconButton, and a Box with a menu button and
 * a DropdownMenu driven by menuState. Branch 1 forwards every field except classId to
 * AppDetailScreenKt.RightPaneContent.
 */
package app.alnerio.ui.screens

import androidx.compose.animation.core.`Animation$_CC`
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.`Arrangement$$ExternalSyntheticLambda0`
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.material3.AndroidMenu_androidKt
import androidx.compose.material3.CardKt
import androidx.compose.material3.ChipKt
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.MaterialThemeKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusTraversalKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.tracing.Trace
import app.alnerio.MainActivityLambda10
import app.alnerio.R
import app.alnerio.data.model.FDroidApp
import app.alnerio.data.model.ReproducibleBuildInfo
import app.alnerio.data.model.SortOption
import app.alnerio.data.repository.AppUpdatePreference
import app.alnerio.data.repository.PreferredRepo
import app.alnerio.data.repository.SettingsRepository
import app.alnerio.helper.TvFocusKt
import app.alnerio.navigation.NavGraphLambda6
import coil.util.`_Utils$$ExternalSyntheticBUOutline0`

/**
 * Composable body shared by two call sites: the browse sort bar (id 0)
 * and the app detail right pane (id 1).
 */
class BrowseScreenLambda59 : Function2<Any?, Any?, Any?> {
    /**
     * Selects the branch of invoke: 0 comes from the sort-bar constructor and 1 from the detail
     * constructor, and any value other than 0 takes the detail branch.
     */
    @JvmField val classId: Byte
    /**
     * Each of these shared fields is written by both constructors with a different type, for
     * example a SortOption for branch 0 and an FDroidApp for branch 1. invoke casts it back, so a
     * mismatch fails with ClassCastException during composition.
     */
    @JvmField val optionOrApp: Any?
    @JvmField val requesterOrList: Any?
    @JvmField val actionOrNumber: Any?
    @JvmField val menuActionOrPreference: Any?
    @JvmField val menuActionOrRepo: Any?
    @JvmField val firstFlag: Boolean
    /**
     * callback is used by both branches: branch 0 passes it into the dropdown's item content and
     * branch 1 forwards it to RightPaneContent.
     */
    @JvmField val callback: Function1<*, *>
    @JvmField val stateOrRepository: Any?
    @JvmField val menuStateOrInfo: Any?
    @JvmField val secondFlag: Boolean

    /**
     * Detail constructor: sets classId to 1 and packs the pane's arguments into the shared fields,
     * and invoke computes its own change flags instead of keeping the changed argument.
     */
    constructor(
        app: FDroidApp,
        list: List<*>,
        size: Long?,
        preference: AppUpdatePreference,
        repo: PreferredRepo,
        firstFlag: Boolean,
        callback: Function1<*, *>,
        repository: SettingsRepository,
        info: ReproducibleBuildInfo?,
        secondFlag: Boolean,
        changed: Int
    ) {
        classId = 1
        optionOrApp = app
        requesterOrList = list
        actionOrNumber = size
        menuActionOrPreference = preference
        menuActionOrRepo = repo
        this.firstFlag = firstFlag
        this.callback = callback
        stateOrRepository = repository
        menuStateOrInfo = info
        this.secondFlag = secondFlag
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val unit = Unit
        return when (classId.toInt()) {
            0 -> {
                val option = optionOrApp as SortOption
                val requester = requesterOrList as FocusRequester
                val toggleAction = actionOrNumber as Function0<Unit>
                val chipState = stateOrRepository as MutableState<*>
                val menuState = menuStateOrInfo as MutableState<Boolean>
                val firstMenuAction = menuActionOrPreference as Function0<Unit>
                val secondMenuAction = menuActionOrRepo as Function0<Unit>
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                // Compose skip check: when the low two bits of changed equal 2 and the composer
                // allows skipping, the whole body is replaced by skipToGroupEnd, and the
                // previously emitted row is kept.
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // Full-width row padded 16 dp horizontally and 8 dp vertically, with its
                    // children spaced 8 dp apart and centred vertically.
                    val modifier = OffsetKt.padding_VpY3zN4(SizeKt.FillWholeMaxWidth, 16.0f, 8.0f)
                    val vertical = Alignment.CenterVertically
                    val policy = RowKt.rowMeasurePolicy(
                        Arrangement.SpacedAligned(8.0f, true, `Arrangement$$ExternalSyntheticLambda0`()),
                        vertical, composer, 54
                    )
                    val compositeKeyHashCode = composer.compositeKeyHashCode
                    // Folds the 64-bit composite key hash into an Int by xoring its high and low
                    // halves, so 0x0000000100000002 becomes 1 xor 2 = 3.
                    val keyHash = (compositeKeyHashCode xor (compositeKeyHashCode ushr 32)).toInt()
                    val map = composer.currentCompositionLocalScope()
                    val modifier1 = AbsoluteAlignment.materializeModifier(composer, modifier)
                    // Opens the row's layout node. A new LayoutNode is created while inserting on
                    // first composition, otherwise the existing node is reused, and the Updater
                    // calls below then set its measure policy, composition locals, key hash and
                    // modifier.
                    composer.startReusableNode()
                    val inserting = composer.inserting
                    val constructor = LayoutNode.Constructor
                    if (inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                    Updater.set_impl(composer, policy, setMeasurePolicy)
                    val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                    Updater.set_impl(composer, map, setLocals)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    Updater.set_impl(composer, keyHash, setKeyHash)
                    Updater.reconcile_impl(composer)
                    val setModifier = ComposeUiNode.SetModifier
                    Updater.set_impl(composer, modifier1, setModifier)
                    // Maps the option's ordinal to a label: 0 name, 1 updated, 2 size, 3 added, so
                    // an option with ordinal 2 shows R.string.sort_size. Each stringResource call
                    // sits in its own replace group, so switching options swaps that group's
                    // slots.
                    val ordinal = option.ordinal
                    val label: String
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            if (ordinal != 2) {
                                if (ordinal != 3) {
                                    // Ordinals above 3 have no label: the group is closed, `m$1`
                                    // is called and invoke returns null before any chip is
                                    // emitted.
                                    composer.startReplaceGroup(85779332)
                                    composer.end(false)
                                    `_Utils$$ExternalSyntheticBUOutline0`.`m$1`()
                                    return null
                                }
                                composer.startReplaceGroup(85789040)
                                label = Trace.stringResource(R.string.sort_added, composer)
                                composer.end(false)
                            } else {
                                composer.startReplaceGroup(85786383)
                                label = Trace.stringResource(R.string.sort_size, composer)
                                composer.end(false)
                            }
                        } else {
                            composer.startReplaceGroup(85783666)
                            label = Trace.stringResource(R.string.sort_updated, composer)
                            composer.end(false)
                        }
                    } else {
                        composer.startReplaceGroup(85780943)
                        label = Trace.stringResource(R.string.sort_name, composer)
                        composer.end(false)
                    }
                    val companion = Modifier
                    // The chip carries the passed FocusRequester, so whoever holds requester can
                    // move focus onto it, and it gets a TV focus ring with no shape argument.
                    val modifier2 = TvFocusKt.tvFocusRing_6a0pyJM(
                        FocusTraversalKt.focusRequester(companion, requester), null, composer, 3
                    )
                    // Built on first composition from chipState and reused afterwards. Nothing
                    // keys this remember, so a different chipState passed later is not picked up.
                    var chipClick = composer.rememberedValue()
                    val empty = Composer.Empty
                    if (chipClick == empty) {
                        chipClick = MainActivityLambda10(chipState, 28.toByte())
                        composer.updateRememberedValue(chipClick)
                    }
                    // The label and the second content slot are wrapped in
                    // rememberComposableLambda with fixed keys, so the lambda objects persist
                    // across recompositions while the captured label and secondFlag are updated.
                    ChipKt.AssistChip(
                        chipClick as Function0<Unit>,
                        Expect_jvmKt.rememberComposableLambda(
                            -586238096,
                            BrowseScreenLambda32(label, 8.toByte()), composer
                        ), modifier2, false,
                        Expect_jvmKt.rememberComposableLambda(
                            -1910686733,
                            BrowseScreenLambda63(0.toByte(), secondFlag), composer
                        ), null, null,
                        null, null, null, null, composer, 24630, 8168
                    )
                    // A weight-1 spacer takes all remaining width, pushing both icon buttons to
                    // the row's end.
                    OffsetKt.Spacer(composer, LayoutWeightElement(1.0f, true))
                    // While firstFlag is true the toggle button is disabled, and the same flag is
                    // handed to its icon content.
                    val busy = firstFlag
                    val shape = RoundedCornerShapeKt.CircleShape
                    CardKt.IconButton(
                        toggleAction, TvFocusKt.tvFocusRing_6a0pyJM(companion, shape, composer, 2), !busy,
                        null, null,
                        Expect_jvmKt.rememberComposableLambda(
                            534093483,
                            BrowseScreenLambda63(3.toByte(), busy), composer
                        ), composer,
                        1572864, 56
                    )
                    // The Box wraps the menu button and the DropdownMenu so the menu is positioned
                    // against the button. It uses the same create-or-reuse node sequence as the
                    // row.
                    val policy2 = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                    val compositeKeyHashCode1 = composer.compositeKeyHashCode
                    val keyHash1 = (compositeKeyHashCode1 xor (compositeKeyHashCode1 ushr 32)).toInt()
                    val map1 = composer.currentCompositionLocalScope()
                    val modifier3 = AbsoluteAlignment.materializeModifier(composer, companion)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, policy2, setMeasurePolicy)
                    Updater.set_impl(composer, map1, setLocals)
                    `Animation$_CC`.m(keyHash1, composer, setKeyHash, composer)
                    Updater.set_impl(composer, modifier3, setModifier)
                    // The menu-open click lambda is remembered like chipClick and keeps the
                    // menuState from the first composition.
                    var menuOpen = composer.rememberedValue()
                    if (menuOpen == empty) {
                        menuOpen = MainActivityLambda10(menuState, 29.toByte())
                        composer.updateRememberedValue(menuOpen)
                    }
                    CardKt.IconButton(
                        menuOpen as Function0<Unit>, TvFocusKt.tvFocusRing_6a0pyJM(companion, shape, composer, 2),
                        false, null, null, BrowseScreenKt.`lambda$481834929`, composer, 1572870, 60
                    )
                    // Reading menuState.value during composition subscribes this scope to it, so
                    // changing the state recomposes and opens or closes the menu.
                    val expanded = menuState.value as Boolean
                    val background = (composer.consume(MaterialThemeKt._localMaterialTheme) as MaterialTheme.Values).colorScheme.background
                    var menuDismiss = composer.rememberedValue()
                    if (menuDismiss == empty) {
                        // The dismiss handler is remembered once and holds menuState.
                        menuDismiss = BrowseScreenLambda66(menuState, 0.toByte())
                        composer.updateRememberedValue(menuDismiss)
                    }
                    // The menu uses the theme's background colour. Its items come from
                    // NavGraphLambda6, which receives both menu actions, callback and menuState.
                    AndroidMenu_androidKt.DropdownMenu_IlH_yew(
                        expanded, menuDismiss as Function0<Unit>, null, 0L, null, null,
                        null, background, 0.0f,
                        Expect_jvmKt.rememberComposableLambda(
                            -2019820104,
                            NavGraphLambda6(firstMenuAction, secondMenuAction, callback, menuState), composer
                        ),
                        composer, 48
                    )
                    // Closes the Box node and then the Row node. This order must mirror the two
                    // startReusableNode calls, or the group structure is left unbalanced.
                    composer.end(true)
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            else -> {
                // Detail branch: casts each field back to the type the detail constructor stored
                // and passes them in constructor order to RightPaneContent, with flags from
                // updateChangedFlags. size and info may be null.
                val app = optionOrApp as FDroidApp
                val list = requesterOrList as List<*>
                val size = actionOrNumber as Long?
                val preference = menuActionOrPreference as AppUpdatePreference
                val repo = menuActionOrRepo as PreferredRepo
                val repository = stateOrRepository as SettingsRepository
                val info = menuStateOrInfo as ReproducibleBuildInfo?
                val composer = composerArg as GapComposer
                val updateChangedFlags = Updater.updateChangedFlags(150994945)
                AppDetailScreenKt.RightPaneContent(
                    app, list, size, preference, repo, firstFlag, callback, repository, info, secondFlag,
                    composer, updateChangedFlags
                )
                unit
            }
        }
    }

    /**
     * Sort-bar constructor: sets classId to 0 and stores the toolbar's option, focus requester,
     * actions and states in the fields read by branch 0.
     */
    constructor(
        option: SortOption,
        requester: FocusRequester,
        firstFlag: Boolean,
        toggleAction: Function0<Unit>,
        chipState: MutableState<*>,
        secondFlag: Boolean,
        menuState: MutableState<Boolean>,
        firstMenuAction: Function0<Unit>,
        secondMenuAction: Function0<Unit>,
        callback: Function1<*, *>
    ) {
        classId = 0
        optionOrApp = option
        requesterOrList = requester
        this.firstFlag = firstFlag
        actionOrNumber = toggleAction
        stateOrRepository = chipState
        this.secondFlag = secondFlag
        menuStateOrInfo = menuState
        menuActionOrPreference = firstMenuAction
        menuActionOrRepo = secondMenuAction
        this.callback = callback
    }
}
