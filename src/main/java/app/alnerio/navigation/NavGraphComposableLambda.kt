/*
 * Packs eleven composable and callback bodies into one Function3 class, and the byte passed last
 * to the primary constructor picks which body runs. Each secondary constructor places its
 * arguments into the four untyped captured slots in the order that its body later reads them back,
 * so a constructor and its branch of invoke must stay in step. Most branches take the Compose
 * composer as the second argument and changed flags as the third. They either emit layout nodes
 * (row, column or box) and fill them with app cards, menus, banners and snackbar wrappers, or skip
 * the group when nothing changed. Branch 2 returns a Modifier instead of Unit, and branch 8 takes
 * three strings and launches a coroutine without composing anything.
 */
package app.alnerio.navigation

import android.content.Context
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.`Animation$_CC`
import androidx.compose.animation.core.ArcSplineKt
import androidx.compose.foundation.ScrollKt
import androidx.compose.foundation.contextmenu.ContextMenuColors
import androidx.compose.foundation.contextmenu.ContextMenuPopupPositionProviderKt
import androidx.compose.foundation.internal.InlineClassHelperKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.`Arrangement$$ExternalSyntheticLambda0`
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.PaddingValuesImpl
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.foundation.text.input.internal.CursorAnimationState
import androidx.compose.material3.AndroidMenu_androidKt
import androidx.compose.material3.CardKt
import androidx.compose.material3.FadeInFadeOutState
import androidx.compose.material3.IconKt
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.MaterialThemeKt
import androidx.compose.material3.`SnackbarHostKt$animatedOpacity$2$1`
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.TextKt
import androidx.compose.material3.tokens.MotionSchemeKeyTokens
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.`Recomposer$$ExternalSyntheticLambda6`
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.ClipKt
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorKt
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.compose.ui.platform.CompositionLocalsKt
import androidx.compose.ui.platform.WindowInfo
import androidx.compose.ui.semantics.SemanticsModifierKt
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.DpKt
import androidx.compose.ui.window.`AndroidPopup_androidKt$$ExternalSyntheticLambda3`
import androidx.navigation3.runtime.NavBackStack
import androidx.paging.compose.LazyPagingItems
import androidx.room.Room
import androidx.tracing.Trace
import app.alnerio.R
import app.alnerio.data.local.AppDao_ImplContentLambda
import app.alnerio.data.model.FDroidApp
import app.alnerio.data.remote.DbMirrorPolicyProvider
import app.alnerio.data.remote.MirrorStateStoreSuspendLambda
import app.alnerio.data.repository.AlertBannerDefinition
import app.alnerio.data.repository.AppSettings
import app.alnerio.data.repository.SettingsRepository
import app.alnerio.ui.components.AlertBannerKt
import app.alnerio.ui.components.AppCardsKt
import app.alnerio.ui.screens.BrowseScreenKt
import app.alnerio.ui.screens.BrowseScreenMenuClickLambda
import app.alnerio.ui.screens.BrowseScreenMenuSelectLambda
import app.alnerio.ui.screens.BrowseScreenSemanticsLambda
import app.alnerio.ui.screens.BrowseScreenToggleLambda
import app.alnerio.ui.screens.MobileMainScaffoldDismissLambda
import app.alnerio.ui.screens.UpdatesScreenContentLambda
import app.alnerio.viewmodel.AuthorListUiState
import app.alnerio.viewmodel.BrowseViewModelDoSyncLambda
import app.alnerio.viewmodel.SettingsViewModel
import coil.`RealImageLoader$executeMain$result$1`
import coil.compose.AsyncImageKt
import coil.request.ImageRequest
import kotlin.math.MathKt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DelayKt
import okhttp3.`Handshake$$ExternalSyntheticLambda0`
import okhttp3.Headers
import org.koin.compose.KoinApplicationKt

/**
 * Holder for several composable lambdas that share one class; [classId] selects the body that
 * [invoke] runs, and the captured values are read according to that body.
 */
class NavGraphComposableLambda(
    val captured0: Any?,
    val captured1: Any?,
    val captured2: Any?,
    val captured3: Any?,
    val classId: Byte,
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Fills the slots for the error banner body (id 10, which lands in the else branch of invoke):
     * details go to captured0, showDetails to captured1, message to captured2 and onIconClick to
     * captured3.
     */
    constructor(details: List<*>, message: String?, onIconClick: Function0<*>, showDetails: MutableState<*>) :
        this(details, showDetails, message, onIconClick, 10)

    /**
     * Fills the slots for the snackbar fade wrapper (id 3). The label is stored in captured2 and
     * the fade state in captured3, which reverses the parameter order, and branch 3 reads them
     * back the same way.
     */
    constructor(
        item: SnackbarHostState.SnackbarDataImpl?,
        currentItem: SnackbarHostState.SnackbarDataImpl?,
        fadeState: FadeInFadeOutState,
        label: String?,
    ) : this(item, currentItem, label, fadeState, 3)

    /**
     * Fills the slots for the author app list body (id 5): the paging items go to captured0, the
     * click callback to captured1, the author name to captured2 and the UI state to captured3.
     */
    constructor(items: LazyPagingItems<*>, authorName: String?, onAppClick: Function1<*, *>, uiState: MutableState<*>) :
        this(items, onAppClick, authorName, uiState, 5)

    /**
     * Fills the slots for the app card body (id 4). The second click action goes to captured1 and
     * the first to captured3, so branch 4 reads captured3 as the first action.
     */
    constructor(shape: RoundedCornerShape, firstClickAction: Function0<*>, secondClickAction: Function0<*>, app: FDroidApp) :
        this(shape, secondClickAction, app, firstClickAction, 4)

    /**
     * Fills the slots for the update list row (id 9): app in captured0, version code in captured1,
     * version name in captured2 and onClick in captured3, matching the reads in updatesRow.
     */
    constructor(onClick: Function0<*>, app: FDroidApp, currentVersionName: String?, currentVersionCode: Long?) :
        this(app, currentVersionCode, currentVersionName, onClick, 9)

    /**
     * Fills the slots for the dropdown menu items (id 6). The first action is moved to captured3
     * and the other values shift down one slot.
     */
    constructor(firstAction: Function0<*>, secondAction: Function0<*>, thirdAction: Function1<*, *>, expanded: MutableState<*>) :
        this(secondAction, thirdAction, expanded, firstAction, 6)

    /**
     * Fills the slots for the three-string callback (id 8), with the view model in captured0 and
     * the scope in captured1.
     */
    constructor(scope: CoroutineScope, model: SettingsViewModel, provider: DbMirrorPolicyProvider, dialogVisible: MutableState<*>) :
        this(model, scope, provider, dialogVisible, 8)

    /** Update list row: app icon followed by name, version change and summary. */
    private fun updatesRow(p1: Any?, p2: Any?, p3: Any?): Any {
        // Reads the slots laid out by the constructor that takes onClick, app, currentVersionName
        // and currentVersionCode. A cast fails here if the object was built for another id.
        val onClick = captured3 as Function0<*>
        val app = captured0 as FDroidApp
        // Kept as var because it is replaced step by step: first by a blank check, then by a
        // fallback string, then by the final version label.
        var versionText = captured2 as String?
        val versionCode = captured1 as Long?
        val composer = p2 as GapComposer
        val flags = p3 as Int
        // The flag check lets the composer skip the whole row when the caller reports that nothing
        // it depends on changed and skipping is allowed. Otherwise the row is emitted.
        if (composer.shouldExecute(flags and 1, (flags and 0x11) != 16)) {
            // The row fills the full width and has 12 dp padding on each side. The padding is
            // applied before clickable, so the padding area is part of the click target.
            val paddedModifier = OffsetKt.padding_3ABfNKs(SizeKt.FillWholeMaxWidth, 12.0f)
            val clickChanged = composer.changed(onClick)
            // The click wrapper is remembered and rebuilt only when onClick changes, or on first
            // composition when the slot still holds Composer.Empty. This keeps the clickable
            // modifier stable across recompositions.
            var clickHandler = composer.rememberedValue()
            if (clickChanged || clickHandler === Composer.Empty) {
                clickHandler = `Handshake$$ExternalSyntheticLambda0`(onClick, 4)
                composer.updateRememberedValue(clickHandler)
            }
            val rowModifier = ScrollKt.`clickable_oSLSa3U$default`(paddedModifier, false, null, clickHandler as Function0<*>, 15)
            // The row measure policy spaces children 12 dp apart and aligns them to the top, so
            // the icon and the text column line up at their upper edges.
            val rowPolicy = RowKt.rowMeasurePolicy(
                Arrangement.SpacedAligned(12.0f, true, `Arrangement$$ExternalSyntheticLambda0`()),
                Alignment.Top, composer, 6
            )
            // The composite key hash is a Long. XORing its high half into its low half folds it
            // into the Int that the node stores.
            val rowKeyHash = composer.compositeKeyHashCode
            val rowHash = (rowKeyHash xor (rowKeyHash ushr 32)).toInt()
            val rowLocals = composer.currentCompositionLocalScope()
            val rowMaterialized = AbsoluteAlignment.materializeModifier(composer, rowModifier)
            // Standard node emission: start a reusable node, then create a new LayoutNode when the
            // composer is inserting or reuse the existing one otherwise. The node then receives
            // its measure policy, composition locals, key hash and modifier in that order, and a
            // matching end(true) closes it.
            composer.startReusableNode()
            val nodeConstructor = LayoutNode.Constructor
            if (composer.inserting) {
                composer.createNode(nodeConstructor)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
            Updater.set_impl(composer, rowPolicy, setMeasurePolicy)
            val setResolvedCompositionLocals = ComposeUiNode.SetResolvedCompositionLocals
            Updater.set_impl(composer, rowLocals, setResolvedCompositionLocals)
            val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
            Updater.set_impl(composer, rowHash, setCompositeKeyHash)
            // Reconcile runs after the key hash is set and before the modifier is applied, keeping
            // the node update sequence used for every node in this class.
            Updater.reconcile_impl(composer)
            val setModifier = ComposeUiNode.SetModifier
            Updater.set_impl(composer, rowMaterialized, setModifier)
            // app.version is the target version that the current version is compared with below.
            val name = app.name
            val version = app.version
            // The icon is the first row child, ahead of the weighted text column.
            AppCardsKt.AppIcon(name, app.iconUrl, 0.0f, composer, 0, 4)
            // A blank name counts as absent, so a name of only spaces falls back to the version
            // code.
            if (versionText == null || versionText.isBlank()) {
                versionText = null
            }
            // When no usable name is present, the version code is formatted with the
            // version_prefix string. For example, a null name with code 42 gives that prefix
            // string filled with 42. With no code either, the text stays null.
            if (versionText == null) {
                composer.startReplaceGroup(131050724)
                if (versionCode == null) {
                    composer.startReplaceGroup(131050723)
                    composer.end(false)
                    versionText = null
                } else {
                    composer.startReplaceGroup(131050724)
                    // The code is passed as a Long format argument inside a vararg array to the
                    // string resource lookup, which runs within composition.
                    versionText = Trace.stringResource(R.string.version_prefix, arrayOf<Any?>(versionCode.toLong()), composer)
                    composer.end(false)
                }
                composer.end(false)
            } else {
                composer.startReplaceGroup(-688512008)
                composer.end(false)
            }
            // Still null here means both the name and the code were missing, so the shown current
            // version becomes the localized unknown string.
            if (versionText == null) {
                composer.startReplaceGroup(-688506965)
                versionText = Trace.stringResource(R.string.unknown, composer)
            } else {
                composer.startReplaceGroup(-688511956)
            }
            composer.end(false)
            // When the derived current text equals the app's version, it is shown alone. Otherwise
            // both are combined through version_update_format, for example the prefixed code 42
            // and version "1.3" as old and new.
            if (versionText == version) {
                composer.startReplaceGroup(131221317)
            } else {
                composer.startReplaceGroup(131278760)
                versionText = Trace.stringResource(R.string.version_update_format, arrayOf<Any?>(versionText, version), composer)
            }
            composer.end(false)
            // The text column takes weight 1 with fill, so it uses all row width left after the
            // icon and the spacing.
            val weightElement = LayoutWeightElement(1.0f, true)
            val columnPolicy = ColumnKt.columnMeasurePolicy(OffsetKt.Top, Alignment.Start, composer, 0)
            val columnKeyHash = composer.compositeKeyHashCode
            val columnHash = (columnKeyHash xor (columnKeyHash ushr 32)).toInt()
            val columnLocals = composer.currentCompositionLocalScope()
            // The column's modifier is only the weight element. Weight is read from the parent
            // row, which is why this node is emitted inside the row.
            val columnMaterialized = AbsoluteAlignment.materializeModifier(composer, weightElement)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeConstructor)
            } else {
                composer.useNode()
            }
            Updater.set_impl(composer, columnPolicy, setMeasurePolicy)
            Updater.set_impl(composer, columnLocals, setResolvedCompositionLocals)
            // This helper call is where the column's compositeKeyHash gets applied; it stands in
            // for the set and reconcile steps used for the row above.
            `Animation$_CC`.m(columnHash, composer, setCompositeKeyHash, composer)
            Updater.set_impl(composer, columnMaterialized, setModifier)
            // The column shows name, the derived version label and summary. The null argument
            // leaves that AppTexts slot empty.
            AppCardsKt.AppTexts(app.name, versionText, null, app.summary, composer, 384)
            // The first end(true) closes the text column node and the second closes the row node.
            // The order must mirror the two startReusableNode calls.
            composer.end(true)
            composer.end(true)
        } else {
            // Skipping keeps the previously composed row unchanged when recomposition is not
            // needed.
            composer.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Dispatches on classId. Ids 0 to 9 have their own branches and any other value falls into the
     * else branch, which is the error banner. Each branch casts the captured slots to the types
     * its constructor stored.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // The node appliers, the LayoutNode constructor, the Composer.Empty sentinel and Unit are
        // read once here and shared by every branch below.
        val setModifier = ComposeUiNode.SetModifier
        val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
        val setResolvedCompositionLocals = ComposeUiNode.SetResolvedCompositionLocals
        val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
        val nodeConstructor = LayoutNode.Constructor
        // rememberedValue returns this sentinel when a slot has never been written, which is how
        // each branch spots first composition.
        val empty = Composer.Empty
        val unit = Unit
        when (classId.toInt()) {
            // Settings screen entry: builds a back callback over the navigation back stack and
            // passes it, together with the view model and the captured argument and action, to
            // RepositorySettingsScreen.
            0 -> {
                val model = captured0 as SettingsViewModel
                val stack = captured1 as NavBackStack<*>
                val screenArgument = captured2 as String?
                val screenAction = captured3 as Function0<*>
                val composer = p2 as GapComposer
                val flags = p3 as Int
                if (composer.shouldExecute(flags and 1, (flags and 0x11) != 16)) {
                    // changedInstance compares the stack by identity, so the back callback is
                    // rebuilt only when a different back stack object arrives.
                    val stackChanged = composer.changedInstance(stack)
                    var onBack = composer.rememberedValue()
                    if (stackChanged || onBack === empty) {
                        // The remembered back callback holds the stack; id 0 selects the action
                        // that NavGraphActionLambda runs.
                        onBack = NavGraphActionLambda(stack, 0)
                        composer.updateRememberedValue(onBack)
                    }
                    BrowseScreenKt.RepositorySettingsScreen(model, onBack as Function0<*>, screenArgument, screenAction, composer, 8)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            // Context menu item. The label comes from a composable provider invoked with the
            // current composer, and the colors arrive as the first invoke argument.
            1 -> {
                val labelProvider = captured0 as Function2<Any?, Any?, Any?>
                val leadingIcon = captured2 as Function3<*, *, *, *>
                val onClick = captured3 as Function0<*>
                val colors = p1 as ContextMenuColors
                val composer = p2 as GapComposer
                var flags = p3 as Int
                // If the caller has not already stated whether colors changed (bits 6 clear), the
                // composer is asked and the answer is written into the flags. This lets the skip
                // check below use it.
                if ((flags and 6) == 0) {
                    flags = flags or if (composer.changed(colors)) 4 else 2
                }
                // The skip check uses a wider mask than the no-argument branches because this
                // lambda has a parameter whose change bits are included.
                if (composer.shouldExecute(flags and 1, (flags and 0x13) != 18)) {
                    // The label is computed on every execution. A blank label throws an
                    // IllegalStateException before anything is emitted.
                    val label = labelProvider.invoke(composer, 0) as String
                    if (label.isBlank()) {
                        InlineClassHelperKt.throwIllegalStateException("Label must not be blank")
                    }
                    // Shifting the flags left by 9 and masking with 0x1c00 moves the colors'
                    // change bits into the position the item lambda expects for its third
                    // parameter.
                    ContextMenuPopupPositionProviderKt.`_lambda$_1571120048`.invoke(
                        label, true, colors, leadingIcon, onClick, composer, (flags shl 9) and 0x1c00
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            // Cursor modifier factory: returns a Modifier that draws the text cursor, instead of
            // emitting nodes. All group starts and ends here are balanced within the branch.
            2 -> {
                val cursorBrush = captured0 as SolidColor
                val textFieldState = captured1 as LegacyTextFieldState
                val value = captured2 as TextFieldValue
                val selection = value.selection
                val offsetMapping = captured3 as OffsetMapping
                // The incoming modifier is the base that the draw-with-content cursor is attached
                // to when the cursor is shown.
                val modifier = p1 as Modifier
                val composer = p2 as GapComposer
                composer.startReplaceGroup(-84507373)
                // Whether the cursor blinks is read from a composition local, and the animation
                // state is rebuilt only when that setting changes.
                val blinkEnabled = composer.consume(CompositionLocalsKt.LocalCursorBlinkEnabled) as Boolean
                val blinkChanged = composer.changed(blinkEnabled)
                var rememberedAnimation = composer.rememberedValue()
                if (blinkChanged || rememberedAnimation === empty) {
                    rememberedAnimation = CursorAnimationState(blinkEnabled)
                    composer.updateRememberedValue(rememberedAnimation)
                }
                val cursorState = rememberedAnimation as CursorAnimationState
                // A brush whose color is Unspecified counts as no cursor color, and no cursor is
                // drawn for it.
                val brushSpecified = cursorBrush.value != Color.Unspecified
                val cursorModifier: Modifier
                // The cursor is drawn only when all four conditions hold: the window is focused,
                // the field has focus, the selection is collapsed (no range selected) and the
                // brush is specified.
                if ((composer.consume(CompositionLocalsKt.LocalWindowInfo) as WindowInfo).isWindowFocused &&
                    textFieldState.hasFocus && selection.collapsed && brushSpecified
                ) {
                    composer.startReplaceGroup(-707487962)
                    val annotatedString = value.annotatedString
                    val animationChanged = composer.changedInstance(cursorState)
                    var blinkEffect = composer.rememberedValue()
                    if (animationChanged || blinkEffect === empty) {
                        // The blink coroutine is remembered per cursor state, and the
                        // LaunchedEffect below restarts it whenever the text or the selection
                        // changes.
                        blinkEffect = MirrorStateStoreSuspendLambda(6, cursorState, null)
                        composer.updateRememberedValue(blinkEffect)
                    }
                    // Keying the effect on the annotated string and the selection restarts the
                    // blink timing after every edit or caret move.
                    Updater.LaunchedEffect(annotatedString, selection, blinkEffect as Function2<*, *, *>, composer)
                    // The draw block is rebuilt when any input it captures changes, whether by
                    // identity or by equality, so it never draws with a stale offset mapping or
                    // value.
                    val drawChanged = composer.changedInstance(cursorState) or composer.changedInstance(offsetMapping) or
                        composer.changed(value) or composer.changedInstance(textFieldState) or composer.changed(cursorBrush)
                    var drawBlock = composer.rememberedValue()
                    if (drawChanged || drawBlock === empty) {
                        val cursorDraw = `AndroidPopup_androidKt$$ExternalSyntheticLambda3`(
                            cursorState, offsetMapping, value, textFieldState, cursorBrush, 3
                        )
                        composer.updateRememberedValue(cursorDraw)
                        drawBlock = cursorDraw
                    }
                    // The cursor is drawn by wrapping the incoming modifier, so the returned chain
                    // keeps the caller's modifier plus the cursor drawing.
                    cursorModifier = ClipKt.drawWithContent(modifier, drawBlock as Function1<*, *>)
                    composer.end(false)
                } else {
                    // When the cursor is hidden, the bare Modifier companion is returned, not the
                    // incoming modifier.
                    composer.startReplaceGroup(-705473241)
                    composer.end(false)
                    cursorModifier = Modifier.Companion
                }
                // Closes the outer replace group opened at the start of this branch.
                composer.end(false)
                return cursorModifier
            }
            // Snackbar fade and scale wrapper: animates one snackbar in or out depending on
            // whether it is the current item, then hosts its content in a box.
            3 -> {
                val item = captured0 as SnackbarHostState.SnackbarDataImpl?
                val currentItem = captured1 as SnackbarHostState.SnackbarDataImpl?
                val fadeState = captured3 as FadeInFadeOutState
                val label = captured2 as String?
                val content = p1 as Function2<Any?, Any?, Any?>
                val composer = p2 as GapComposer
                var flags = p3 as Int
                if ((flags and 6) == 0) {
                    flags = flags or if (composer.changedInstance(content)) 4 else 2
                }
                if (composer.shouldExecute(flags and 1, (flags and 0x13) != 18)) {
                    // Visibility is decided by equality with the current item. Two null items
                    // count as equal and therefore as visible.
                    val isVisible = item == currentItem
                    // The opacity and scale specs come from the motion scheme's fast effects and
                    // fast spatial tokens.
                    val opacitySpec = CardKt.value(MotionSchemeKeyTokens.FastEffects, composer)
                    val finishChanged = composer.changed(item) or composer.changedInstance(fadeState)
                    var rememberedFinish = composer.rememberedValue()
                    if (finishChanged || rememberedFinish === empty) {
                        // The finish callback captures the item and the fade state, and it is
                        // rebuilt when either changes. The opacity effect calls it when its
                        // animation completes.
                        rememberedFinish = `Recomposer$$ExternalSyntheticLambda6`(item, fadeState, 20)
                        composer.updateRememberedValue(rememberedFinish)
                    }
                    val onOpacityFinished = rememberedFinish as Function0<*>
                    // The opacity Animatable has no change key, so it is created once per slot.
                    // Its start value depends on visibility only at first composition, after which
                    // the effect drives it.
                    var rememberedOpacity = composer.rememberedValue()
                    if (rememberedOpacity === empty) {
                        // At first composition the opacity starts at 1 when the item is not
                        // visible and at 0 when it is.
                        rememberedOpacity = ArcSplineKt.`Animatable$default`(if (!isVisible) 1.0f else 0.0f)
                        composer.updateRememberedValue(rememberedOpacity)
                    }
                    val opacity = rememberedOpacity as Animatable<*, *>
                    // The opacity effect lambda is rebuilt when the animatable, the visibility,
                    // the spec or the finish callback changes.
                    val opacityEffectChanged = composer.changedInstance(opacity) or composer.changed(isVisible) or
                        composer.changedInstance(opacitySpec) or composer.changed(onOpacityFinished)
                    var opacityEffect = composer.rememberedValue()
                    if (opacityEffectChanged || opacityEffect === empty) {
                        opacityEffect = `SnackbarHostKt$animatedOpacity$2$1`(opacity, isVisible, opacitySpec, onOpacityFinished, null)
                        composer.updateRememberedValue(opacityEffect)
                    }
                    // The effect is keyed on isVisible only, so a change in visibility cancels the
                    // running animation and starts a new one toward the new target.
                    Updater.LaunchedEffect(composer, isVisible, opacityEffect as Function2<*, *, *>)
                    val opacityState = opacity.internalState
                    val scaleSpec = CardKt.value(MotionSchemeKeyTokens.FastSpatial, composer)
                    // The scale Animatable is created once, in the same way as opacity.
                    var rememberedScale = composer.rememberedValue()
                    if (rememberedScale === empty) {
                        // At first composition the scale starts at 1 when the item is not visible
                        // and at 0.8 when it is.
                        rememberedScale = ArcSplineKt.`Animatable$default`(if (!isVisible) 1.0f else 0.8f)
                        composer.updateRememberedValue(rememberedScale)
                    }
                    val scale = rememberedScale as Animatable<*, *>
                    val scaleEffectChanged = composer.changedInstance(scale) or composer.changed(isVisible) or
                        composer.changedInstance(scaleSpec)
                    var scaleEffect = composer.rememberedValue()
                    if (scaleEffectChanged || scaleEffect === empty) {
                        // The scale animation is launched in its own effect, also keyed on
                        // visibility, so scale and opacity run in parallel.
                        scaleEffect = BrowseViewModelDoSyncLambda(scale, isVisible, scaleSpec, null)
                        composer.updateRememberedValue(scaleEffect)
                    }
                    Updater.LaunchedEffect(composer, isVisible, scaleEffect as Function2<*, *, *>)
                    val scaleState = scale.internalState
                    // Both scale axes read the same animated value, so the snackbar scales
                    // uniformly. These reads are state reads and make the branch recompose on each
                    // animation frame.
                    val scaleX = ((scaleState.`value$delegate` as State<*>).value as Number).toFloat()
                    val scaleY = ((scaleState.`value$delegate` as State<*>).value as Number).toFloat()
                    val alpha = ((opacityState.`value$delegate` as State<*>).value as Number).toFloat()
                    // The graphics layer applies scale and alpha to a fresh Modifier. The trailing
                    // mask leaves every other layer parameter at its default.
                    val layerModifier = ColorKt.`graphicsLayer_56HxDYs$default`(
                        Modifier.Companion, scaleX, scaleY, alpha, 0.0f, 0.0f, null, false, 1048568
                    )
                    // The semantics block depends on visibility, item and label, and it is rebuilt
                    // when any of them changes.
                    val semanticsChanged = composer.changed(isVisible) or composer.changed(item) or composer.changed(label)
                    var semanticsBlock = composer.rememberedValue()
                    if (semanticsChanged || semanticsBlock === empty) {
                        semanticsBlock = BrowseScreenSemanticsLambda(isVisible, label, item, 2)
                        composer.updateRememberedValue(semanticsBlock)
                    }
                    // Semantics are attached after the graphics layer, so accessibility sees this
                    // snackbar's state on the same box.
                    val semanticsModifier = SemanticsModifierKt.semantics(layerModifier, false, semanticsBlock as Function1<*, *>)
                    val boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                    val boxKeyHash = composer.compositeKeyHashCode
                    val boxHash = (boxKeyHash xor (boxKeyHash ushr 32)).toInt()
                    val boxLocals = composer.currentCompositionLocalScope()
                    val boxMaterialized = AbsoluteAlignment.materializeModifier(composer, semanticsModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, boxPolicy, setMeasurePolicy)
                    Updater.set_impl(composer, boxLocals, setResolvedCompositionLocals)
                    Updater.set_impl(composer, boxHash, setCompositeKeyHash)
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(composer, boxMaterialized, setModifier)
                    // The content receives only its own change bits (flags and 0xe), which keeps
                    // its skip logic consistent with this wrapper's.
                    content.invoke(composer, flags and 0xe)
                    // Closes the box node opened above.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            // App grid card: a clipped, clickable box with a padded column of icon, name, summary
            // and a category and version row.
            4 -> {
                val shape = captured0 as RoundedCornerShape
                val firstClickAction = captured3 as Function0<*>
                val secondClickAction = captured1 as Function0<*>
                val app = captured2 as FDroidApp
                val composer = p2 as GapComposer
                val flags = p3 as Int
                if (composer.shouldExecute(flags and 1, (flags and 0x11) != 16)) {
                    // The SettingsRepository is resolved from the current Koin scope. The change
                    // check covers the scope, so a new scope leads to a new lookup.
                    val koinScope = KoinApplicationKt.currentKoinScope(composer)
                    val injectChanged = composer.changed(null) or composer.changed(koinScope)
                    val rememberedRepository = composer.rememberedValue()
                    val repository = (
                        if (injectChanged || rememberedRepository === empty) {
                            `Modifier$_CC`.m(SettingsRepository::class.java, koinScope, null, composer)
                        } else {
                            rememberedRepository
                        }
                        ) as SettingsRepository
                    val fullWidth = SizeKt.FillWholeMaxWidth
                    // The full-width modifier is clipped to the card shape first, so the click
                    // area and its feedback follow the rounded corners. Both click actions are
                    // handed to combinedClickable.
                    val cardModifier = ScrollKt.`combinedClickable_hoGz1lA$default`(
                        ClipKt.clip(fullWidth, shape), firstClickAction, secondClickAction
                    )
                    // The outer box uses a top-start policy and holds only the padded column
                    // below.
                    val boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                    val boxKeyHash = composer.compositeKeyHashCode
                    val boxHash = (boxKeyHash xor (boxKeyHash ushr 32)).toInt()
                    val boxLocals = composer.currentCompositionLocalScope()
                    val boxMaterialized = AbsoluteAlignment.materializeModifier(composer, cardModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, boxPolicy, setMeasurePolicy)
                    Updater.set_impl(composer, boxLocals, setResolvedCompositionLocals)
                    Updater.set_impl(composer, boxHash, setCompositeKeyHash)
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(composer, boxMaterialized, setModifier)
                    // A 12 dp padding inside the clipped box keeps the card content off its
                    // rounded edges.
                    val paddedModifier = OffsetKt.padding_3ABfNKs(Modifier.Companion, 12.0f)
                    val columnPolicy = ColumnKt.columnMeasurePolicy(OffsetKt.Top, Alignment.Start, composer, 0)
                    val columnKeyHash = composer.compositeKeyHashCode
                    val columnHash = (columnKeyHash xor (columnKeyHash ushr 32)).toInt()
                    val columnLocals = composer.currentCompositionLocalScope()
                    val columnMaterialized = AbsoluteAlignment.materializeModifier(composer, paddedModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, columnPolicy, setMeasurePolicy)
                    Updater.set_impl(composer, columnLocals, setResolvedCompositionLocals)
                    `Animation$_CC`.m(columnHash, composer, setCompositeKeyHash, composer)
                    Updater.set_impl(composer, columnMaterialized, setModifier)
                    // Settings are collected as state with a default AppSettings as the starting
                    // value, so the first frame uses default settings until the flow emits.
                    val settings = Updater.collectAsState(
                        repository.settingsFlow, AppSettings(), composer, AppSettings.`$stable` shl 3, 2
                    ).value as AppSettings
                    // Both branches reserve a full-width 140 dp area, so cards keep the same
                    // layout whether or not icons are shown.
                    if (settings.showAppIcons) {
                        composer.startReplaceGroup(2034183757)
                        // The image request uses the Android context from composition, loads the
                        // icon URL and turns on crossfade.
                        val builder = ImageRequest.Builder(composer.consume(AndroidCompositionLocals_androidKt.LocalContext) as Context)
                        builder.data = app.iconUrl
                        builder.crossfade()
                        val request = builder.build()
                        val iconName = app.name
                        // The same placeholder drawable serves as the loading painter and the
                        // error painter.
                        val placeholder = Room.painterResource(R.drawable.ic_app_placeholder, composer)
                        val errorPainter = Room.painterResource(R.drawable.ic_app_placeholder, composer)
                        AsyncImageKt.AsyncImage_Vb_qNX0(
                            request, iconName, SizeKt.height_3ABfNKs(fullWidth, 140.0f), placeholder, errorPainter, composer, 37248
                        )
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(2034722351)
                        // With icons turned off, an empty box of the same height takes the image's
                        // place.
                        BoxKt.Box(SizeKt.height_3ABfNKs(fullWidth, 140.0f), composer, 6)
                        composer.end(false)
                    }
                    // An 8 dp spacer separates the image area from the title.
                    OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(Modifier.Companion, 8.0f))
                    val name = app.name
                    val theme = MaterialThemeKt._localMaterialTheme
                    // The name uses the titleSmall style from the Material theme read through the
                    // composition local.
                    TextKt.Text_Nvy7gAk(
                        name, null, 0L, 0L, 0L, null, 0L, 2, false, 1, 0,
                        (composer.consume(theme) as MaterialTheme.Values).typography.titleSmall, composer, 0,
                        24960, 110590
                    )
                    val summary = app.summary
                    val bodySmall = (composer.consume(theme) as MaterialTheme.Values).typography.bodySmall
                    // The summary uses bodySmall in the onSurfaceVariant color.
                    TextKt.Text_Nvy7gAk(
                        summary, null,
                        (composer.consume(theme) as MaterialTheme.Values).colorScheme.onSurfaceVariant, 0L, 0L,
                        null, 0L, 2, false, 2, 0, bodySmall, composer, 0, 24960, 110586
                    )
                    OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(Modifier.Companion, 6.0f))
                    // A 6 dp spacer comes before the category and version row, which gets primary
                    // and onSurfaceVariant colors and fills the width.
                    AppCardsKt.CategoryVersionRow(
                        app.category, app.version,
                        (composer.consume(theme) as MaterialTheme.Values).colorScheme.primary,
                        (composer.consume(theme) as MaterialTheme.Values).colorScheme.onSurfaceVariant, fullWidth,
                        composer, 24576
                    )
                    // Closes the column node first and then the outer box node.
                    composer.end(true)
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            // Author app list screen body: inside scaffold padding it shows a loader, an empty
            // message, or a grid of that author's apps.
            5 -> {
                val items = captured0 as LazyPagingItems<*>
                val authorName = captured2 as String?
                val onAppClick = captured1 as Function1<*, *>
                val uiState = captured3 as MutableState<*>
                // The scaffold's padding values arrive as the first argument, and their change bit
                // is computed below when the caller did not provide it.
                val paddingValues = p1 as PaddingValues
                val composer = p2 as GapComposer
                var flags = p3 as Int
                val center = Alignment.Center
                if ((flags and 6) == 0) {
                    flags = flags or if (composer.changed(paddingValues)) 4 else 2
                }
                if (composer.shouldExecute(flags and 1, (flags and 0x13) != 18)) {
                    val fullSize = SizeKt.FillWholeMaxSize
                    // The box fills the whole screen minus the scaffold padding, so its content
                    // avoids the bars.
                    val paddedModifier = OffsetKt.padding(fullSize, paddingValues)
                    val boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                    val boxKeyHash = composer.compositeKeyHashCode
                    val boxHash = (boxKeyHash xor (boxKeyHash ushr 32)).toInt()
                    val boxLocals = composer.currentCompositionLocalScope()
                    val boxMaterialized = AbsoluteAlignment.materializeModifier(composer, paddedModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, boxPolicy, setMeasurePolicy)
                    Updater.set_impl(composer, boxLocals, setResolvedCompositionLocals)
                    Updater.set_impl(composer, boxHash, setCompositeKeyHash)
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(composer, boxMaterialized, setModifier)
                    // Reading the state value here makes this body recompose when the loading flag
                    // changes.
                    val isLoading = (uiState.value as AuthorListUiState).isLoading
                    val boxScope = BoxScopeInstance.INSTANCE
                    // Loading has priority: the spinner shows even if items are already present.
                    // The empty message is checked only after loading finishes.
                    if (isLoading) {
                        composer.startReplaceGroup(-41797549)
                        CardKt.LoadingIndicator_3IgeMak(
                            SizeKt.size_3ABfNKs(boxScope.align(center), 48.0f), 0L, null, composer, 0, 6
                        )
                        composer.end(false)
                    } else if (items.itemCount == 0) {
                        composer.startReplaceGroup(-41516441)
                        val emptyText = Trace.stringResource(R.string.no_apps_by_author, arrayOf<Any?>(authorName), composer)
                        val theme = MaterialThemeKt._localMaterialTheme
                        val bodyLarge = (composer.consume(theme) as MaterialTheme.Values).typography.bodyLarge
                        val onSurfaceVariant = (composer.consume(theme) as MaterialTheme.Values).colorScheme.onSurfaceVariant
                        TextKt.Text_Nvy7gAk(
                            emptyText, boxScope.align(center), onSurfaceVariant, 0L, 0L, null, 0L, 0,
                            false, 0, 0, bodyLarge, composer, 0, 0, 131064
                        )
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(-41112914)
                        // Adaptive columns at least 160 dp wide: for example, a 360 dp width minus
                        // 32 dp of padding gives 328 dp, which fits two columns.
                        val columns = GridCells.Adaptive(160.0f)
                        val contentPadding = PaddingValuesImpl(16.0f, 16.0f, 16.0f, 16.0f)
                        val verticalSpacing = Arrangement.SpacedAligned(12.0f, true, `Arrangement$$ExternalSyntheticLambda0`())
                        val horizontalSpacing = Arrangement.SpacedAligned(12.0f, true, `Arrangement$$ExternalSyntheticLambda0`())
                        // The grid content lambda is rebuilt when the paging items object or the
                        // click callback changes, so items added by the pager reach the grid.
                        val gridChanged = composer.changedInstance(items) or composer.changed(onAppClick)
                        var gridContent = composer.rememberedValue()
                        if (gridChanged || gridContent === empty) {
                            gridContent = AppDao_ImplContentLambda(items, onAppClick, 14)
                            composer.updateRememberedValue(gridContent)
                        }
                        // The grid fills the padded box and uses 12 dp gaps in both directions
                        // plus 16 dp content padding on every side.
                        MathKt.LazyVerticalGrid(
                            columns, fullSize, null, contentPadding, horizontalSpacing, verticalSpacing, null, false, null,
                            gridContent as Function1<*, *>, composer, 1772592, 916
                        )
                        composer.end(false)
                    }
                    // Closes the box node that holds whichever of the three states was chosen.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            // Dropdown menu content: three items, each running its action together with the shared
            // expanded state.
            6 -> {
                val firstAction = captured3 as Function0<*>
                val secondAction = captured0 as Function0<*>
                val thirdAction = captured1 as Function1<*, *>
                val expanded = captured2 as MutableState<*>
                val composer = p2 as GapComposer
                val flags = p3 as Int
                // With nothing changed, all three items are skipped together.
                if (composer.shouldExecute(flags and 1, (flags and 0x11) != 16)) {
                    // The item texts and icons are read from shared values so the menu entries
                    // stay the same for every invocation.
                    val firstText = BrowseScreenKt.firstMenuItemText
                    val firstChanged = composer.changed(firstAction)
                    var firstClick = composer.rememberedValue()
                    // Each click wrapper is keyed only on its action. The expanded state is
                    // captured on creation, which is fine while the same MutableState is passed
                    // each time.
                    if (firstChanged || firstClick === empty) {
                        firstClick = BrowseScreenMenuClickLambda(firstAction, expanded, 0)
                        composer.updateRememberedValue(firstClick)
                    }
                    AndroidMenu_androidKt.DropdownMenuItem(
                        firstText, firstClick as Function0<*>, null,
                        BrowseScreenKt.firstMenuItemIcon, null, false, null, null, composer, 3078, 500
                    )
                    // The second item wraps its action with the same click wrapper type as the
                    // first, using variant 1.
                    val secondText = BrowseScreenKt.secondMenuItemText
                    val secondChanged = composer.changed(secondAction)
                    var secondClick = composer.rememberedValue()
                    if (secondChanged || secondClick === empty) {
                        secondClick = BrowseScreenMenuClickLambda(secondAction, expanded, 1)
                        composer.updateRememberedValue(secondClick)
                    }
                    AndroidMenu_androidKt.DropdownMenuItem(
                        secondText, secondClick as Function0<*>, null,
                        BrowseScreenKt.secondMenuItemIcon, null, false, null, null, composer, 3078, 500
                    )
                    // The third action takes one argument, so it is wrapped by the select variant
                    // instead of the plain click wrapper.
                    val thirdText = BrowseScreenKt.thirdMenuItemText
                    val thirdChanged = composer.changed(thirdAction)
                    var thirdClick = composer.rememberedValue()
                    if (thirdChanged || thirdClick === empty) {
                        thirdClick = BrowseScreenMenuSelectLambda(thirdAction, expanded, 0)
                        composer.updateRememberedValue(thirdClick)
                    }
                    AndroidMenu_androidKt.DropdownMenuItem(
                        thirdText, thirdClick as Function0<*>, null,
                        BrowseScreenKt.thirdMenuItemIcon, null, false, null, null, composer, 3078, 500
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            // Main scaffold content: a column with an optional alert banner on top and the screen
            // content below it, filling the remaining height.
            7 -> {
                val definition = captured0 as AlertBannerDefinition?
                val scope = captured1 as CoroutineScope
                val repository = captured2 as SettingsRepository
                val content = captured3 as ComposableLambdaImpl
                // The padding values come from the scaffold and are applied to the column, so both
                // the banner and the content sit inside the bars.
                val paddingValues = p1 as PaddingValues
                val composer = p2 as GapComposer
                var flags = p3 as Int
                if ((flags and 6) == 0) {
                    flags = flags or if (composer.changed(paddingValues)) 4 else 2
                }
                // Both the banner and the content are skipped when the padding and the captured
                // values did not change.
                if (composer.shouldExecute(flags and 1, (flags and 0x13) != 18)) {
                    val paddedModifier = OffsetKt.padding(SizeKt.FillWholeMaxSize, paddingValues)
                    val columnPolicy = ColumnKt.columnMeasurePolicy(OffsetKt.Top, Alignment.Start, composer, 0)
                    val columnKeyHash = composer.compositeKeyHashCode
                    val columnLocals = composer.currentCompositionLocalScope()
                    val columnMaterialized = AbsoluteAlignment.materializeModifier(composer, paddedModifier)
                    composer.startReusableNode()
                    val columnHash = (columnKeyHash xor (columnKeyHash ushr 32)).toInt()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, columnPolicy, setMeasurePolicy)
                    Updater.set_impl(composer, columnLocals, setResolvedCompositionLocals)
                    Updater.set_impl(composer, columnHash, setCompositeKeyHash)
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(composer, columnMaterialized, setModifier)
                    // With no banner definition, an empty group is still opened and closed, so the
                    // group structure matches across recompositions.
                    if (definition == null) {
                        composer.startReplaceGroup(794944394)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(794944395)
                        val dismissChanged = composer.changedInstance(scope) or composer.changedInstance(repository) or
                            composer.changedInstance(definition)
                        var onDismiss = composer.rememberedValue()
                        if (dismissChanged || onDismiss === empty) {
                            // The dismiss callback uses the coroutine scope and repository to act
                            // on this definition, and it is rebuilt when any of the three changes.
                            onDismiss = MobileMainScaffoldDismissLambda(scope, repository, definition, 1)
                            composer.updateRememberedValue(onDismiss)
                        }
                        AlertBannerKt.AlertBanner(definition, onDismiss as Function0<*>, null, composer, 8)
                        composer.end(false)
                    }
                    // The content box takes weight 1, so it gets all column height left after the
                    // banner, or the full height when there is no banner.
                    val weightElement = LayoutWeightElement(1.0f, true)
                    val boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                    val boxKeyHash = composer.compositeKeyHashCode
                    val boxHash = (boxKeyHash xor (boxKeyHash ushr 32)).toInt()
                    val boxLocals = composer.currentCompositionLocalScope()
                    val boxMaterialized = AbsoluteAlignment.materializeModifier(composer, weightElement)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, boxPolicy, setMeasurePolicy)
                    Updater.set_impl(composer, boxLocals, setResolvedCompositionLocals)
                    `Animation$_CC`.m(boxHash, composer, setCompositeKeyHash, composer)
                    Updater.set_impl(composer, boxMaterialized, setModifier)
                    // The screen content gets flags 0, so it decides about skipping by itself.
                    content.invoke(composer, 0)
                    // Closes the content box and then the column, in reverse of their opening
                    // order.
                    composer.end(true)
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            // Confirmation callback: takes three strings and starts background work with them,
            // with no composer involved.
            8 -> {
                val scope = captured1 as CoroutineScope
                val model = captured0 as SettingsViewModel
                val provider = captured2 as DbMirrorPolicyProvider
                val dialogVisible = captured3 as MutableState<Boolean>
                // All three arguments are cast to String, so a null or non-string argument throws
                // here before anything launches.
                val firstValue = p1 as String
                val secondValue = p2 as String
                val thirdValue = p3 as String
                // The work is launched in the captured scope without waiting. The view model, the
                // three values and the mirror policy provider are passed to the coroutine body.
                DelayKt.`launch$default`(
                    scope, null, null,
                    `RealImageLoader$executeMain$result$1`(model, firstValue, secondValue, thirdValue, provider, null, 11), 3
                )
                // The dialog is hidden right after launching, before the background work finishes
                // or reports any error.
                dialogVisible.value = false
                return unit
            }
            // The update row body is kept in its own method. It receives the same three arguments.
            9 -> return updatesRow(p1, p2, p3)
            else -> {
                // Error banner body for every id outside 0 to 9. Details are label and value pairs
                // that can be shown under the message.
                val details = captured0 as List<Pair<String, String>>
                val message = captured2 as String?
                val onIconClick = captured3 as Function0<*>
                val showDetails = captured1 as MutableState<Boolean>
                val composer = p2 as GapComposer
                val flags = p3 as Int
                // Skips the whole banner when nothing changed.
                if (composer.shouldExecute(flags and 1, (flags and 0x11) != 16)) {
                    val paddedModifier = OffsetKt.padding_3ABfNKs(SizeKt.FillWholeMaxWidth, 12.0f)
                    val columnPolicy = ColumnKt.columnMeasurePolicy(OffsetKt.Top, Alignment.Start, composer, 0)
                    val columnKeyHash = composer.compositeKeyHashCode
                    val columnHash = (columnKeyHash xor (columnKeyHash ushr 32)).toInt()
                    val columnLocals = composer.currentCompositionLocalScope()
                    val columnMaterialized = AbsoluteAlignment.materializeModifier(composer, paddedModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, columnPolicy, setMeasurePolicy)
                    Updater.set_impl(composer, columnLocals, setResolvedCompositionLocals)
                    Updater.set_impl(composer, columnHash, setCompositeKeyHash)
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(composer, columnMaterialized, setModifier)
                    // The top row centers its children vertically: icon, spacer, weighted message,
                    // optional details toggle and the trailing icon button.
                    val rowPolicy = RowKt.rowMeasurePolicy(OffsetKt.Start_2, Alignment.CenterVertically, composer, 48)
                    val rowKeyHash = composer.compositeKeyHashCode
                    val rowHash = (rowKeyHash xor (rowKeyHash ushr 32)).toInt()
                    val rowLocals = composer.currentCompositionLocalScope()
                    val rowMaterialized = AbsoluteAlignment.materializeModifier(composer, Modifier.Companion)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, rowPolicy, setMeasurePolicy)
                    Updater.set_impl(composer, rowLocals, setResolvedCompositionLocals)
                    `Animation$_CC`.m(rowHash, composer, setCompositeKeyHash, composer)
                    Updater.set_impl(composer, rowMaterialized, setModifier)
                    // The error icon is built once and cached.
                    var errorIcon = DpKt._error
                    // The icon is cached in a shared field, so the path is built only on the first
                    // banner composition in the process.
                    if (errorIcon == null) {
                        // Defines a 24 by 24 vector icon of 24 dp in size. The path below is added
                        // with a black solid fill and then tinted when drawn.
                        val builder = ImageVector.Builder("Filled.Error", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val fill = SolidColor(Color.Black)
                        val path = Headers.Builder(1)
                        path.moveTo(12.0f, 2.0f)
                        path.curveTo(6.48f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f)
                        path.reflectiveCurveToRelative(4.48f, 10.0f, 10.0f, 10.0f)
                        path.reflectiveCurveToRelative(10.0f, -4.48f, 10.0f, -10.0f)
                        path.reflectiveCurveTo(17.52f, 2.0f, 12.0f, 2.0f)
                        path.close()
                        path.moveTo(13.0f, 17.0f)
                        path.horizontalLineToRelative(-2.0f)
                        path.verticalLineToRelative(-2.0f)
                        path.horizontalLineToRelative(2.0f)
                        path.verticalLineToRelative(2.0f)
                        path.close()
                        path.moveTo(13.0f, 13.0f)
                        path.horizontalLineToRelative(-2.0f)
                        path.lineTo(11.0f, 7.0f)
                        path.horizontalLineToRelative(2.0f)
                        path.verticalLineToRelative(6.0f)
                        path.close()
                        // The collected path data goes into the builder as one path, and the built
                        // vector is stored for later calls.
                        ImageVector.Builder.`addPath_oIyEayM$default`(builder, path.namesAndValues, fill)
                        errorIcon = builder.build()
                        DpKt._error = errorIcon
                    }
                    val theme = MaterialThemeKt._localMaterialTheme
                    // The icon uses the theme's onErrorContainer color, which overrides the black
                    // fill from the vector.
                    IconKt.Icon_ww6aTOc_2(
                        errorIcon, null, null,
                        (composer.consume(theme) as MaterialTheme.Values).colorScheme.onErrorContainer, composer,
                        48, 4
                    )
                    // An 8 dp spacer keeps the message text off the icon.
                    OffsetKt.Spacer(composer, SizeKt.width_3ABfNKs(Modifier.Companion, 8.0f))
                    val weightElement = LayoutWeightElement(1.0f, true)
                    val bodyMedium = (composer.consume(theme) as MaterialTheme.Values).typography.bodyMedium
                    TextKt.Text_Nvy7gAk(
                        message, weightElement,
                        (composer.consume(theme) as MaterialTheme.Values).colorScheme.onErrorContainer, 0L, 0L,
                        null, 0L, 0, false, 0, 0, bodyMedium, composer, 0, 0, 131064
                    )
                    // The details toggle appears only when there are details. An empty list leaves
                    // an empty group so the structure stays stable.
                    if (!details.isEmpty()) {
                        composer.startReplaceGroup(2131674196)
                        // The toggle is remembered once with no change key, since it only flips
                        // the captured showDetails state.
                        var onToggle = composer.rememberedValue()
                        if (onToggle === empty) {
                            onToggle = BrowseScreenToggleLambda(showDetails, 23)
                            composer.updateRememberedValue(onToggle)
                        }
                        // The button label is a remembered composable lambda over showDetails, so
                        // its text can follow the toggled state.
                        CardKt.TextButton(
                            onToggle as Function0<*>, null, false, null, null, null,
                            Expect_jvmKt.rememberComposableLambda(
                                -1273771559, UpdatesScreenContentLambda(showDetails, 0), composer
                            ),
                            composer, 805306374, 510
                        )
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(2131855825)
                        composer.end(false)
                    }
                    // The trailing icon button runs the caller's onIconClick, and its icon content
                    // comes from a shared composable.
                    CardKt.IconButton(
                        onIconClick, null, false, null, null, BrowseScreenKt.bannerIconButtonContent, composer,
                        1572864, 62
                    )
                    // Closes the top row. The details list below belongs to the column, not the
                    // row.
                    composer.end(true)
                    // Details are listed only when the toggle is on and the list is not empty, so
                    // toggling with no details shows nothing.
                    if (showDetails.value && !details.isEmpty()) {
                        composer.startReplaceGroup(944020300)
                        OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(Modifier.Companion, 8.0f))
                        for (pair in details) {
                            // Each pair is shown as a bullet line, "• first: second". For example,
                            // a pair of "code" and "500" becomes "• code: 500", in labelSmall,
                            // followed by a 4 dp spacer.
                            val line = "\u2022 " + pair.first + ": " + pair.second
                            val lineTheme = MaterialThemeKt._localMaterialTheme
                            val labelSmall = (composer.consume(lineTheme) as MaterialTheme.Values).typography.labelSmall
                            TextKt.Text_Nvy7gAk(
                                line, null,
                                (composer.consume(lineTheme) as MaterialTheme.Values).colorScheme.onErrorContainer,
                                0L, 0L, null, 0L, 0, false, 0, 0, labelSmall, composer, 0, 0, 131066
                            )
                            OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(Modifier.Companion, 4.0f))
                        }
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(944298029)
                        composer.end(false)
                    }
                    // Closes the column node that holds the row and the optional details.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
        }
    }
}
