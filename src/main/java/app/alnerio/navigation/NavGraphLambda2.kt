/*
 * Holds three captured values and a selector byte, and when invoked as a composable body runs one
 * of six blocks chosen by that byte: the browse destination, a radio list, app info chips, app
 * link chips, a two-button row, or a pair of dropdown menu items. Each block casts the captured
 * values, the composer and the change flags to the types it needs, so whoever builds an instance
 * must pair each selector with matching captures. Every block follows the same flow: check whether
 * the change flags allow skipping, then build or reuse remembered callbacks in a fixed slot order,
 * then emit layout nodes or library components. Values 0 to 4 pick their own blocks, and any other
 * value reaches the menu-item block.
 */
package app.alnerio.navigation

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.`Arrangement$$ExternalSyntheticLambda0`
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.selection.SelectableKt
import androidx.compose.material3.AndroidMenu_androidKt
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CardKt
import androidx.compose.material3.ChipKt
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.MaterialThemeKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.unit.DpKt
import androidx.navigation3.runtime.NavBackStack
import androidx.paging.compose.LazyPagingItemsKt
import androidx.room.`RoomDatabase$closeBarrier$1`
import androidx.work.`Worker$$ExternalSyntheticLambda1`
import app.alnerio.data.model.FDroidApp
import app.alnerio.data.model.SortOption
import app.alnerio.ui.components.SetStateValueAction
import app.alnerio.ui.screens.AppDetailScreenLambda58
import app.alnerio.ui.screens.AppDetailScreenLambda73
import app.alnerio.ui.screens.BrowseScreenKt
import app.alnerio.ui.screens.AppClickAction
import app.alnerio.ui.screens.BrowseScreenLambda66
import app.alnerio.ui.screens.SettingsScreenLambda1
import app.alnerio.ui.screens.SettingsScreenLambda2
import app.alnerio.viewmodel.BrowseUiState
import app.alnerio.viewmodel.BrowseViewModel
import coil.`ImageLoader$Builder$$ExternalSyntheticLambda2`
import rikka.sui.Sui

/**
 * Composable content blocks with three captured values; [classId] selects which block runs.
 */
@Suppress("UNCHECKED_CAST")
class NavGraphLambda2(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val classId: Byte,
) : Function3<Any?, Any?, Any?, Any> {

    /**
     * Returns Unit on every path, and all visible output goes through the composer. The second
     * argument must be a GapComposer and the third an Int of change flags. Each block also casts
     * first, second and third to fixed types, so a selector paired with the wrong captures fails
     * with ClassCastException at the first cast.
     */
    override fun invoke(scope: Any?, composerArg: Any?, changedArg: Any?): Any {
        // Fetched once before the switch and shared by the blocks that build layout nodes
        // themselves (selectors 1 and 4). The other blocks only call library composables and never
        // use them.
        val setModifier = ComposeUiNode.Companion.SetModifier
        val setCompositeKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
        val setResolvedCompositionLocals = ComposeUiNode.Companion.SetResolvedCompositionLocals
        val setMeasurePolicy = ComposeUiNode.Companion.SetMeasurePolicy
        val nodeConstructor = LayoutNode.Constructor
        val unit = Unit
        // rememberedValue returns this sentinel for a slot that has never been written. Comparing
        // against it by identity is how every block tells a first composition from a later one.
        val empty = Composer.Companion.Empty
        // The byte is widened to Int before matching. Values 0 to 4 pick their named blocks, and
        // every other value, including a negative byte such as -1, falls to the menu-item block.
        when (classId.toInt()) {
            0 -> {
                // Browse destination: wires the view model state into the browse screen.
                val browseViewModel = first as BrowseViewModel
                val context = second as Context
                val navBackStack = third as NavBackStack
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                // The body runs unless the flags show all arguments unchanged and no forced run.
                // Example: changed = 16 gives 16 and 0x11 = 16, so the second argument is false
                // and the composer may skip. Changed = 0 or 17 gives 0 or 17, which is not 16, so
                // the body runs, and the low bit of 17 also marks a forced run.
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // Reading .value subscribes this block to each flow, so a new query, sort,
                    // reverse flag or UI state recomposes it. A value of a type other than the
                    // cast fails here.
                    val query = DpKt.collectAsStateWithLifecycle(browseViewModel.query, composer).value as String
                    val sortOption = DpKt.collectAsStateWithLifecycle(browseViewModel.sort, composer).value as SortOption
                    val reverseSort = DpKt.collectAsStateWithLifecycle(browseViewModel.reverseSort, composer).value as Boolean
                    val uiState = DpKt.collectAsStateWithLifecycle(browseViewModel.uiState, composer).value as BrowseUiState
                    val pagingItems = LazyPagingItemsKt.collectAsLazyPagingItems(browseViewModel.pagedApps, composer)
                    // Each callback slot is rebuilt only when the view model instance differs from
                    // the previous composition or the slot is still empty. Otherwise the stored
                    // reference is reused, so BrowseScreen receives the same callback objects
                    // between recompositions.
                    val changedInstance = composer.changedInstance(browseViewModel)
                    // Remembered slots are read strictly in call order, so the seven view-model
                    // callbacks and the two navigation callbacks below must keep their sequence.
                    // Adding or removing one in the middle would hand later reads another
                    // callback's stored object.
                    var setSortRef = composer.rememberedValue()
                    if (changedInstance || setSortRef === empty) {
                        // Built from the view model, its class, and the name and signature of
                        // setSort. It is later cast to a one-argument callback taking a
                        // SortOption.
                        setSortRef = Nav3HostFunctionReference(1, browseViewModel, BrowseViewModel::class.java, "setSort",
                            "setSort(Lapp/alnerio/data/model/SortOption;)V", 0, 0)
                        composer.updateRememberedValue(setSortRef)
                    }
                    val changedInstance2 = composer.changedInstance(browseViewModel)
                    var setReverseSortRef = composer.rememberedValue()
                    if (changedInstance2 || setReverseSortRef === empty) {
                        setReverseSortRef = Nav3HostFunctionReference(1, browseViewModel, BrowseViewModel::class.java, "setReverseSort",
                            "setReverseSort(Z)V", 0, 6)
                        composer.updateRememberedValue(setReverseSortRef)
                    }
                    val changedInstance3 = composer.changedInstance(browseViewModel)
                    var setQueryRef = composer.rememberedValue()
                    if (changedInstance3 || setQueryRef === empty) {
                        setQueryRef = Nav3HostFunctionReference(1, browseViewModel, BrowseViewModel::class.java, "setQuery",
                            "setQuery(Ljava/lang/String;)V", 0, 7)
                        composer.updateRememberedValue(setQueryRef)
                    }
                    val changedInstance4 = composer.changedInstance(browseViewModel)
                    var syncReposRef = composer.rememberedValue()
                    if (changedInstance4 || syncReposRef === empty) {
                        // The no-argument methods use a different reference type, which is later
                        // cast to Function0. The same view-model key rule applies to it.
                        syncReposRef = `RoomDatabase$closeBarrier$1`(0, browseViewModel, BrowseViewModel::class.java, "syncRepos",
                            "syncRepos()V", 0, 8)
                        composer.updateRememberedValue(syncReposRef)
                    }
                    val changedInstance5 = composer.changedInstance(browseViewModel)
                    var forceSyncReposRef = composer.rememberedValue()
                    if (changedInstance5 || forceSyncReposRef === empty) {
                        forceSyncReposRef = `RoomDatabase$closeBarrier$1`(0, browseViewModel, BrowseViewModel::class.java, "forceSyncRepos",
                            "forceSyncRepos()V", 0, 9)
                        composer.updateRememberedValue(forceSyncReposRef)
                    }
                    val changedInstance6 = composer.changedInstance(browseViewModel)
                    var clearAllAppsRef = composer.rememberedValue()
                    if (changedInstance6 || clearAllAppsRef === empty) {
                        clearAllAppsRef = `RoomDatabase$closeBarrier$1`(0, browseViewModel, BrowseViewModel::class.java, "clearAllApps",
                            "clearAllApps()V", 0, 10)
                        composer.updateRememberedValue(clearAllAppsRef)
                    }
                    // The sync fields all come from the single collected UiState snapshot, so
                    // within one composition they agree with each other.
                    val isSyncing = uiState.isSyncing
                    val progress = uiState.progress
                    val errorMessage = uiState.errorMessage
                    val changedInstance7 = composer.changedInstance(browseViewModel)
                    var clearErrorRef = composer.rememberedValue()
                    if (changedInstance7 || clearErrorRef === empty) {
                        clearErrorRef = `RoomDatabase$closeBarrier$1`(0, browseViewModel, BrowseViewModel::class.java, "clearError",
                            "clearError()V", 0, 11)
                        composer.updateRememberedValue(clearErrorRef)
                    }
                    val statusTextRes = uiState.statusTextRes
                    val packageManager = context.packageManager
                    // These feature names are checked against the package manager. Their order
                    // only decides which feature is tested first.
                    val tvFeatures = Sui.listOf("android.software.leanback", "android.hardware.type.television")
                    // The device counts as a TV when it reports any of the TV features.
                    var isTv = false
                    // An empty list leaves isTv false. Otherwise the loop stops at the first
                    // reported feature, so a device reporting the first feature is marked as a TV
                    // after one check and never queries the second.
                    if (!tvFeatures.isEmpty()) {
                        val iterator = tvFeatures.iterator()
                        while (iterator.hasNext()) {
                            if (packageManager.hasSystemFeature(iterator.next() as String)) {
                                isTv = true
                                break
                            }
                        }
                    }
                    // These casts are unchecked for the generic types, so a wrongly typed stored
                    // object would only fail when the screen calls it.
                    val onSortChange = setSortRef as Function1<SortOption, Unit>
                    val onReverseSortChange = setReverseSortRef as Function1<Boolean, Unit>
                    val onQueryChange = setQueryRef as Function1<String, Unit>
                    // The two navigation callbacks are keyed on the back stack instance, not on
                    // the view model. They differ only in the selector, 4 or 5, given to
                    // NavGraphLambda10, and both take a String.
                    val changedInstance8 = composer.changedInstance(navBackStack)
                    var onFirstNavigate = composer.rememberedValue()
                    if (changedInstance8 || onFirstNavigate === empty) {
                        onFirstNavigate = NavGraphLambda10(navBackStack, 4)
                        composer.updateRememberedValue(onFirstNavigate)
                    }
                    val function3 = onFirstNavigate as Function1<String, Unit>
                    val changedInstance9 = composer.changedInstance(navBackStack)
                    var onSecondNavigate = composer.rememberedValue()
                    if (changedInstance9 || onSecondNavigate === empty) {
                        onSecondNavigate = NavGraphLambda10(navBackStack, 5)
                        composer.updateRememberedValue(onSecondNavigate)
                    }
                    val function4 = onSecondNavigate as Function1<String, Unit>
                    val onSync = syncReposRef as Function0<Unit>
                    val onForceSync = forceSyncReposRef as Function0<Unit>
                    val onClearAll = clearAllAppsRef as Function0<Unit>
                    val onClearError = clearErrorRef as Function0<Unit>
                    val companion = FDroidApp.Companion
                    // Arguments follow BrowseScreen's parameter order. The three String callbacks
                    // share one type, and so do the four Function0 callbacks, so swapping two of
                    // them would still compile; the order has to be kept by hand.
                    BrowseScreenKt.BrowseScreen(pagingItems, query, sortOption, reverseSort, onSortChange, onReverseSortChange,
                        onQueryChange, function3, function4, onSync, onForceSync, onClearAll, isSyncing, isTv, statusTextRes,
                        progress, errorMessage, onClearError, composer, 8)
                } else {
                    // Skipping moves the composer past this block's group, so the previous output,
                    // including all remembered callbacks, stays in place.
                    composer.skipToGroupEnd()
                }
                return unit
            }
            1 -> {
                // Column of radio rows, one per option, labelled by the captured formatter.
                val options = first as List<*>
                // Holds the current choice shared by all rows; a row counts as selected when its
                // option equals this state's value.
                val selectedState = second as MutableState<Any?>
                // Turns each option into its visible label. Its result is cast to String, so a
                // formatter returning anything else fails at that cast.
                val optionLabel = third as Function1<Any?, *>
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // Stacks the rows from the top, aligned to the start edge.
                    val columnPolicy = ColumnKt.columnMeasurePolicy(OffsetKt.Top, Alignment.Companion.Start, composer, 0)
                    val keyHashCode = composer.compositeKeyHashCode
                    // Folds the 64-bit composite key into an Int by xoring its two halves.
                    // Example: 0x0000000100000002 shifted right by 32 is 1, the xor gives
                    // 0x0000000100000003, and toInt keeps the low half, 3.
                    val compositeKeyHash = (keyHashCode xor (keyHashCode ushr 32)).toInt()
                    val localMap = composer.currentCompositionLocalScope()
                    val modifierCompanion = Modifier.Companion
                    val columnModifier = AbsoluteAlignment.materializeModifier(composer, modifierCompanion)
                    // On first composition a new layout node is created, and on later ones the
                    // existing node is reused. The updater calls below then write only the
                    // properties that differ.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    // The policy, locals and key hash are set before reconcile, and the modifier
                    // last. The row nodes below and the block for selector 4 use the same order.
                    Updater.set_impl(composer, columnPolicy, setMeasurePolicy)
                    Updater.set_impl(composer, localMap, setResolvedCompositionLocals)
                    Updater.set_impl(composer, compositeKeyHash, setCompositeKeyHash)
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(composer, columnModifier, setModifier)
                    // The replace group wraps the whole loop, so the row nodes and their
                    // remembered callbacks live under one group key inside the column.
                    composer.startReplaceGroup(-1668302373)
                    // An empty list leaves the column with no children. Rows are matched to slots
                    // by position, not by option, so reordering the list rebuilds callbacks
                    // wherever the option at a position changed.
                    for (option in options) {
                        val centerVertically = Alignment.Companion.CenterVertically
                        val fillWidth = SizeKt.FillWholeMaxWidth
                        // Options are compared with ==, so two equal options both render as
                        // selected. A state value that matches no option selects none.
                        val isSelected = selectedState.value == option
                        // Rebuilt when the option at this position is a different instance. The
                        // state object is not a key, so a new state object with the same options
                        // keeps the old callback.
                        val changedOption = composer.changedInstance(option)
                        var onRowSelect = composer.rememberedValue()
                        if (changedOption || onRowSelect === empty) {
                            onRowSelect = SetStateValueAction(option, selectedState, 0)
                            composer.updateRememberedValue(onRowSelect)
                        }
                        // The padding sits inside the selectable area, so a tap anywhere on the
                        // full-width row, padding included, runs the row callback.
                        val rowModifier = OffsetKt.padding_VpY3zN4(SelectableKt.`selectable_oSLSa3U$default`(fillWidth,
                            isSelected, onRowSelect as Function0<Unit>), 16.0f, 12.0f)
                        // Children sit side by side from the start edge and are centred
                        // vertically, so the radio button and the label line up.
                        val rowPolicy = RowKt.rowMeasurePolicy(OffsetKt.Start_2, centerVertically, composer, 48)
                        val rowKeyHashCode = composer.compositeKeyHashCode
                        val rowCompositeKeyHash = (rowKeyHashCode xor (rowKeyHashCode ushr 32)).toInt()
                        val rowLocalMap = composer.currentCompositionLocalScope()
                        val materializedRowModifier = AbsoluteAlignment.materializeModifier(composer, rowModifier)
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(nodeConstructor)
                        } else {
                            composer.useNode()
                        }
                        Updater.set_impl(composer, rowPolicy, setMeasurePolicy)
                        Updater.set_impl(composer, rowLocalMap, setResolvedCompositionLocals)
                        Updater.set_impl(composer, rowCompositeKeyHash, setCompositeKeyHash)
                        Updater.reconcile_impl(composer)
                        Updater.set_impl(composer, materializedRowModifier, setModifier)
                        // Selection is read again for the radio button with the same comparison,
                        // so the row and the button agree on it.
                        val isSelectedRadio = selectedState.value == option
                        val changedOption2 = composer.changedInstance(option)
                        var onRadioClick = composer.rememberedValue()
                        if (changedOption2 || onRadioClick === empty) {
                            // The radio button gets its own callback with selector 1, remembered
                            // in its own slot right after the row callback.
                            onRadioClick = SetStateValueAction(option, selectedState, 1)
                            composer.updateRememberedValue(onRadioClick)
                        }
                        val onRadioSelect = onRadioClick as Function0<Unit>
                        val localMaterialTheme = MaterialThemeKt._localMaterialTheme
                        // The colours are taken from the current theme's primary and
                        // onSurfaceVariant entries. They are read during composition, so a theme
                        // change recomposes the row.
                        CardKt.RadioButton(isSelectedRadio, onRadioSelect, null, false,
                            CardKt.colors_ro_MJ88((composer.consume(localMaterialTheme) as MaterialTheme.Values).colorScheme.primary,
                                (composer.consume(localMaterialTheme) as MaterialTheme.Values).colorScheme.onSurfaceVariant,
                                composer), composer, 0)
                        // A spacer 12 wide separates the radio button from its label.
                        OffsetKt.Spacer(composer, SizeKt.width_3ABfNKs(modifierCompanion, 12.0f))
                        val label = optionLabel.invoke(option) as String
                        val bodyLarge = (composer.consume(localMaterialTheme) as MaterialTheme.Values).typography.bodyLarge
                        TextKt.Text_Nvy7gAk(label, null,
                            (composer.consume(localMaterialTheme) as MaterialTheme.Values).colorScheme.onSurface, 0L, 0L,
                            null, 0L, 0, false, 0, 0, bodyLarge, composer, 0, 0, 131066)
                        // Closes the row node opened for this option. Every startReusableNode
                        // needs a matching end(true), or the node tree goes out of step.
                        composer.end(true)
                    }
                    // The first end closes the replace group around the loop, and the second
                    // closes the column node. The order must mirror the starts.
                    composer.end(false)
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            2 -> {
                // Elevated info chips of an app; category and author chips only when present.
                val fDroidApp = first as FDroidApp
                val onCategoryClick = second as Function1<*, *>
                val onAuthorClick = third as Function1<*, *>
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // Remembered with no key, so it is built once on the first composition and
                    // reused for every later app shown by this block. The second chip's callback
                    // follows the same rule.
                    var firstChipClick = composer.rememberedValue()
                    if (firstChipClick === empty) {
                        firstChipClick = `Worker$$ExternalSyntheticLambda1`(29)
                        composer.updateRememberedValue(firstChipClick)
                    }
                    // The chip label is a composable lambda remembered under a fixed key,
                    // capturing the app with selector 0. The later chips use selectors 1 to 3,
                    // each with its own key.
                    ChipKt.ElevatedAssistChip(firstChipClick as Function0<Unit>,
                        Expect_jvmKt.rememberComposableLambda(-1175699075,
                            AppDetailScreenLambda58(fDroidApp, 0), composer), null,
                        false, null, null, null, null, null, composer, 54)
                    var secondChipClick = composer.rememberedValue()
                    if (secondChipClick === empty) {
                        secondChipClick = `ImageLoader$Builder$$ExternalSyntheticLambda2`(1)
                        composer.updateRememberedValue(secondChipClick)
                    }
                    ChipKt.ElevatedAssistChip(secondChipClick as Function0<Unit>,
                        Expect_jvmKt.rememberComposableLambda(-204645978,
                            AppDetailScreenLambda58(fDroidApp, 1), composer), null,
                        false, null, null, null, null, null, composer, 54)
                    // isBlank treats empty and whitespace-only text alike, so a category made only
                    // of spaces shows no chip.
                    if (!fDroidApp.category.isBlank()) {
                        composer.startReplaceGroup(631058464)
                        // The non-short-circuit or makes both change checks run every time. Each
                        // check reads its own slot, and skipping one would shift every later slot.
                        val invalid = composer.changed(onCategoryClick) or composer.changedInstance(fDroidApp)
                        var categoryClick = composer.rememberedValue()
                        if (invalid || categoryClick === empty) {
                            // Built with selector 3 from the caller's handler and the app; the
                            // author chip uses selector 4.
                            categoryClick = AppClickAction(onCategoryClick, fDroidApp, 3)
                            composer.updateRememberedValue(categoryClick)
                        }
                        ChipKt.ElevatedAssistChip(categoryClick as Function0<Unit>,
                            Expect_jvmKt.rememberComposableLambda(1549457922,
                                AppDetailScreenLambda58(fDroidApp, 2), composer), null,
                            false, null, null, null, null, null, composer, 48)
                        composer.end(false)
                    } else {
                        // An empty group under a different key keeps the two branches apart. When
                        // the category turns blank, the remembered values from the chip branch are
                        // dropped instead of being read by other code.
                        composer.startReplaceGroup(631235288)
                        composer.end(false)
                    }
                    if (!fDroidApp.author.isBlank()) {
                        composer.startReplaceGroup(631282470)
                        val invalid = composer.changed(onAuthorClick) or composer.changedInstance(fDroidApp)
                        var authorClick = composer.rememberedValue()
                        if (invalid || authorClick === empty) {
                            authorClick = AppClickAction(onAuthorClick, fDroidApp, 4)
                            composer.updateRememberedValue(authorClick)
                        }
                        ChipKt.ElevatedAssistChip(authorClick as Function0<Unit>,
                            Expect_jvmKt.rememberComposableLambda(-1258822421,
                                AppDetailScreenLambda58(fDroidApp, 3), composer), null,
                            false, null, null, null, null, null, composer, 48)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(631453528)
                        composer.end(false)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            3 -> {
                // Link chips of an app; each link chip only when its value is present.
                val fDroidApp = first as FDroidApp
                val context = second as Context
                // May be null, and when it is, no extra chip is shown.
                val onExtraAction = third as Function0<Unit>?
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // Every optional chip here, including the extra-action chip, has its own keyed
                    // group plus an empty counterpart group for the absent case, so slots stay
                    // aligned whichever fields are set.
                    if (!fDroidApp.website.isBlank()) {
                        composer.startReplaceGroup(470784159)
                        // Rebuilt when either the context or the app instance changes. Both checks
                        // always run because of the non-short-circuit or.
                        val invalid = composer.changedInstance(context) or composer.changedInstance(fDroidApp)
                        var websiteClick = composer.rememberedValue()
                        if (invalid || websiteClick === empty) {
                            // Selectors 0 to 5 are passed for website, source code, repository,
                            // license and then the two unconditional chips, in that order.
                            websiteClick = AppDetailScreenLambda73(context, fDroidApp, 0)
                            composer.updateRememberedValue(websiteClick)
                        }
                        ChipKt.AssistChip(websiteClick as Function0<Unit>, BrowseScreenKt.`_lambda$_1505426872`, null, false, null,
                            null, null, null, null, null, null, composer, 48, 8188)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(1709550232)
                        composer.end(false)
                    }
                    if (!fDroidApp.sourceCode.isBlank()) {
                        composer.startReplaceGroup(470790406)
                        val invalid = composer.changedInstance(context) or composer.changedInstance(fDroidApp)
                        var sourceCodeClick = composer.rememberedValue()
                        if (invalid || sourceCodeClick === empty) {
                            sourceCodeClick = AppDetailScreenLambda73(context, fDroidApp, 1)
                            composer.updateRememberedValue(sourceCodeClick)
                        }
                        ChipKt.AssistChip(sourceCodeClick as Function0<Unit>, BrowseScreenKt.`_lambda$_1532031745`, null, false, null,
                            null, null, null, null, null, null, composer, 48, 8188)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(1709750616)
                        composer.end(false)
                    }
                    if (!fDroidApp.repositoryUrl.isBlank()) {
                        composer.startReplaceGroup(470796972)
                        val invalid = composer.changedInstance(context) or composer.changedInstance(fDroidApp)
                        var repositoryClick = composer.rememberedValue()
                        if (invalid || repositoryClick === empty) {
                            repositoryClick = AppDetailScreenLambda73(context, fDroidApp, 2)
                            composer.updateRememberedValue(repositoryClick)
                        }
                        ChipKt.AssistChip(repositoryClick as Function0<Unit>, BrowseScreenKt.`lambda$757444672`, null, false, null, null,
                            null, null, null, null, null, composer, 48, 8188)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(1709959928)
                        composer.end(false)
                    }
                    if (!fDroidApp.license.isBlank()) {
                        composer.startReplaceGroup(470803539)
                        val invalid = composer.changedInstance(context) or composer.changedInstance(fDroidApp)
                        var licenseClick = composer.rememberedValue()
                        if (invalid || licenseClick === empty) {
                            licenseClick = AppDetailScreenLambda73(context, fDroidApp, 3)
                            composer.updateRememberedValue(licenseClick)
                        }
                        ChipKt.AssistChip(licenseClick as Function0<Unit>, BrowseScreenKt.`_lambda$_1248046207`, null, false, null,
                            null, null, null, null, null, null, composer, 48, 8188)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(1710170232)
                        composer.end(false)
                    }
                    // These two chips have no field check and always appear after whichever link
                    // chips are shown, in a fixed order.
                    val invalid = composer.changedInstance(context) or composer.changedInstance(fDroidApp)
                    var fourthChipClick = composer.rememberedValue()
                    if (invalid || fourthChipClick === empty) {
                        fourthChipClick = AppDetailScreenLambda73(context, fDroidApp, 4)
                        composer.updateRememberedValue(fourthChipClick)
                    }
                    ChipKt.AssistChip(fourthChipClick as Function0<Unit>, BrowseScreenKt.`_lambda$_1037598803`, null, false, null, null,
                        null, null, null, null, null, composer, 48, 8188)
                    val invalid2 = composer.changedInstance(context) or composer.changedInstance(fDroidApp)
                    var fifthChipClick = composer.rememberedValue()
                    if (invalid2 || fifthChipClick === empty) {
                        fifthChipClick = AppDetailScreenLambda73(context, fDroidApp, 5)
                        composer.updateRememberedValue(fifthChipClick)
                    }
                    ChipKt.AssistChip(fifthChipClick as Function0<Unit>, BrowseScreenKt.`lambda$1374143780`, null, false, null, null,
                        null, null, null, null, null, composer, 48, 8188)
                    // The handler is passed directly as the click callback, not wrapped or
                    // remembered.
                    if (onExtraAction != null) {
                        composer.startReplaceGroup(1710580424)
                        ChipKt.AssistChip(onExtraAction, BrowseScreenKt.`lambda$1041430210`, null, false, null, null, null,
                            null, null, null, null, composer, 48, 8188)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(1710749560)
                        composer.end(false)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            4 -> {
                // Row of two equally weighted buttons; the second is outlined in the error colour.
                val firstState = first as MutableState<*>
                val secondState = second as MutableState<*>
                val thirdState = third as MutableState<*>
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    val fillWidth = SizeKt.FillWholeMaxWidth
                    // Children are spaced 12 apart and aligned to the top, and the row fills the
                    // available width.
                    val rowPolicy = RowKt.rowMeasurePolicy(Arrangement.SpacedAligned(12.0f, true,
                        `Arrangement$$ExternalSyntheticLambda0`()), Alignment.Companion.Top, composer, 6)
                    val keyHashCode = composer.compositeKeyHashCode
                    val compositeKeyHash = (keyHashCode xor (keyHashCode ushr 32)).toInt()
                    val localMap = composer.currentCompositionLocalScope()
                    val rowModifier = AbsoluteAlignment.materializeModifier(composer, fillWidth)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, rowPolicy, setMeasurePolicy)
                    Updater.set_impl(composer, localMap, setResolvedCompositionLocals)
                    Updater.set_impl(composer, compositeKeyHash, setCompositeKeyHash)
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(composer, rowModifier, setModifier)
                    // Both button callbacks are remembered with no key. They are built on first
                    // composition and keep the state objects captured then, even if later calls
                    // pass different ones.
                    var buttonClick = composer.rememberedValue()
                    if (buttonClick === empty) {
                        buttonClick = SettingsScreenLambda1(firstState, secondState, 2)
                        composer.updateRememberedValue(buttonClick)
                    }
                    // Both buttons take weight 1 with fill, so they split the width left after
                    // spacing equally. Example: a 300-wide row minus the 12 spacing leaves 288,
                    // giving each button 144.
                    CardKt.Button(buttonClick as Function0<Unit>, LayoutWeightElement(1.0f, true), false, null, null, null,
                        null, null, BrowseScreenKt.`lambda$1865934804`, composer, 805306374, 508)
                    var outlinedClick = composer.rememberedValue()
                    if (outlinedClick === empty) {
                        outlinedClick = BrowseScreenLambda66(thirdState, 7)
                        composer.updateRememberedValue(outlinedClick)
                    }
                    val onOutlinedClick = outlinedClick as Function0<Unit>
                    val outlinedWeight = LayoutWeightElement(1.0f, true)
                    val contentPadding = ButtonDefaults.ContentPadding
                    val localMaterialTheme = MaterialThemeKt._localMaterialTheme
                    // Read from the current theme, so the outlined button follows theme changes.
                    val error = (composer.consume(localMaterialTheme) as MaterialTheme.Values).colorScheme.error
                    val unspecified = Color.Unspecified
                    // Starts from the theme's default outlined colours and replaces only the
                    // content colour with the error colour. The Unspecified arguments keep the
                    // default container and disabled colours.
                    CardKt.OutlinedButton(onOutlinedClick, outlinedWeight, false, null,
                        ButtonDefaults.`getDefaultOutlinedButtonColors$material3`((composer.consume(localMaterialTheme) as MaterialTheme.Values).colorScheme)
                            .copy_jRlVdoo(unspecified, error, unspecified, unspecified), null, null, BrowseScreenKt.`lambda$335524626`, composer,
                        805306374, 492)
                    // Closes the row node opened above.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            else -> {
                // Dropdown menu items that each start one of the captured activity launchers.
                val firstLauncher = first as ManagedActivityResultLauncher<*, *>
                val secondLauncher = second as ManagedActivityResultLauncher<*, *>
                // Both menu items share this state, while each uses its own launcher.
                val menuState = third as MutableState<*>
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    val firstItemText = BrowseScreenKt.`_lambda$_995139770`
                    // Each item's callback is keyed only on its launcher instance, so a new menu
                    // state object on its own does not rebuild it.
                    val changedFirst = composer.changedInstance(firstLauncher)
                    var firstItemClick = composer.rememberedValue()
                    if (changedFirst || firstItemClick === empty) {
                        // Selector 0 pairs the first launcher with the menu state, and the second
                        // item uses selector 1.
                        firstItemClick = SettingsScreenLambda2(firstLauncher, menuState, 0)
                        composer.updateRememberedValue(firstItemClick)
                    }
                    // The item text and leading content are fixed composables; only the click
                    // callback differs between the two items.
                    AndroidMenu_androidKt.DropdownMenuItem(firstItemText, firstItemClick as Function0<Unit>, null,
                        BrowseScreenKt.`_lambda$_900460919`, null, false, null, null, composer, 3078, 500)
                    val secondItemText = BrowseScreenKt.`_lambda$_31875011`
                    val changedSecond = composer.changedInstance(secondLauncher)
                    var secondItemClick = composer.rememberedValue()
                    if (changedSecond || secondItemClick === empty) {
                        secondItemClick = SettingsScreenLambda2(secondLauncher, menuState, 1)
                        composer.updateRememberedValue(secondItemClick)
                    }
                    AndroidMenu_androidKt.DropdownMenuItem(secondItemText, secondItemClick as Function0<Unit>, null,
                        BrowseScreenKt.`lambda$760187584`, null, false, null, null, composer, 3078, 500)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
        }
    }
}
