/*
 * Holds ten Compose-era lambda bodies behind one Function3, chosen by classId, with each body
 * reading its two captured values and the three call arguments under its own types. Ids 0 and 8
 * render the categories and settings screens, and remember a back-stack callback that is rebuilt
 * when the NavBackStack instance changes. Ids 1, 5, 7 and 9 wrap content, and ids 3 and 4 build
 * pointer and magnifier modifiers inside replace groups. Id 2 chooses a pager fling bound, and id
 * 6 applies a resolved typeface span. Any other id lays out an app row that loads the installed
 * version in an effect.
 */
package app.alnerio.navigation

import android.graphics.Typeface
import android.text.Spannable
import androidx.activity.compose.`BackHandlerKt$$ExternalSyntheticLambda2`
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.`Animation$_CC`
import androidx.compose.foundation.contextmenu.ContextMenuColors
import androidx.compose.foundation.contextmenu.ContextMenuScope
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.interaction.MutableInteractionSourceImpl
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.`Arrangement$$ExternalSyntheticLambda0`
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.FlowRowScopeInstance
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.pager.DefaultPagerState
import androidx.compose.foundation.pager.PagerStateKt
import androidx.compose.foundation.text.`TextFieldPointerModifier_commonKt$$ExternalSyntheticLambda1`
import androidx.compose.foundation.text.`TextFieldPressGestureFilterKt$tapPressTextFieldModifier$1$2$1`
import androidx.compose.foundation.text.selection.SelectionMagnifierKt
import androidx.compose.material3.IconKt
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.MaterialThemeKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.`SnapshotStateKt__DerivedStateKt`
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.SuspendPointerInputElement
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.platform.CompositionLocalsKt
import androidx.compose.ui.text.AndroidParagraphIntrinsics
import androidx.compose.ui.text.`AndroidParagraphIntrinsics$$ExternalSyntheticLambda0`
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.android.style.TypefaceSpan
import androidx.compose.ui.text.font.FontFamilyResolverImpl
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.TypefaceResult
import androidx.compose.ui.unit.DpKt
import androidx.compose.ui.unit.LayoutDirection
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavEntry
import androidx.navigation3.runtime.NavEntryDecorator
import androidx.tracing.Trace
import androidx.work.`ListenableFutureKt$launchFuture$1$2`
import app.alnerio.data.model.FDroidApp
import app.alnerio.data.repository.InstalledAppsRepository
import app.alnerio.install.`Installer$cancel$4`
import app.alnerio.ui.components.AppCardsKt
import app.alnerio.ui.screens.BrowseScreenKt
import app.alnerio.ui.screens.`BrowseScreenKt$$ExternalSyntheticLambda60`
import app.alnerio.viewmodel.BrowseUiState
import app.alnerio.viewmodel.BrowseViewModel
import app.alnerio.viewmodel.SettingsViewModel
import coil.network.RealNetworkObserver
import kotlin.math.abs
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope

// Several lambdas share this class; classId selects which body runs.
class NavGraphLambda3(
    val capturedFirst: Any?,
    val capturedSecond: Any?,
    private val classId: Byte,
) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Every cast below assumes the caller pairs classId with matching captures and arguments; a
     * mismatched pairing throws ClassCastException rather than falling through to another branch.
     */
    @Suppress("UNCHECKED_CAST", "UNUSED_VARIABLE")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
  val companion = Modifier.Companion
  // The sentinel rememberedValue returns for a slot never written, so each `=== empty` check below
  // means first composition of that slot.
  val empty = Composer.Companion.Empty
  // Ids 0 to 9 have their own branches, and every other byte value runs the app-row body at the
  // end.
  when (classId.toInt()) {
    0 -> {
      val browseVm = this.capturedFirst as BrowseViewModel
      val backStack = this.capturedSecond as NavBackStack
      val key = p1 as NavScreen.Categories
      val composer = p2 as GapComposer
      var changed = p3 as Int
      // If `changed` carries no verdict for the key, the composer is asked directly and the answer
      // is folded in before the skip test.
      if ((changed and 6) == 0) {
        changed = changed or if (composer.changed(key)) 4 else 2
      }
      if (composer.shouldExecute(changed and 1, (changed and 0x13) != 18)) {
        val state = DpKt.collectAsStateWithLifecycle(browseVm.uiState, composer).value as BrowseUiState
        val isSyncing = state.isSyncing
        val progress = state.progress
        // A null selection from the key is shown as the "All" category.
        val selected = key.selected ?: "All"
        // The callback is cached in a slot and recreated only on a new back-stack instance, so
        // recompositions reuse the same lambda object.
        val stackChanged = composer.changedInstance(backStack)
        var onSelect = composer.rememberedValue()
        if (stackChanged || onSelect === empty) {
          onSelect = PushScreenCallback(backStack, 6.toByte())
          composer.updateRememberedValue(onSelect)
        }
        BrowseScreenKt.CategoriesScreen(isSyncing, onSelect as Function1<Any?, Unit>, progress, selected, composer, 0)
      } else {
        composer.skipToGroupEnd()
      }
      return Unit
    }
    1 -> {
      val content = this.capturedFirst as Function1<ContextMenuScope, Unit>
      val colors = this.capturedSecond as ContextMenuColors
      p1 as ColumnScopeInstance
      val composer = p2 as GapComposer
      val changed = p3 as Int
      // When shouldExecute returns false, skipToGroupEnd keeps the previous output of this group
      // instead of re-running the body.
      if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
        var remembered = composer.rememberedValue()
        // One ContextMenuScope is created per composition position and reused on later passes.
        if (remembered === empty) {
          remembered = ContextMenuScope()
          composer.updateRememberedValue(remembered)
        }
        val modalMenuScope = remembered as ContextMenuScope
        // The reused scope is emptied before content runs; without this, each recomposition would
        // append the menu items again on top of the old ones.
        modalMenuScope.composables.clear()
        content.invoke(modalMenuScope)
        // Content$foundation draws whatever content registered in this pass, so it must come after
        // the invoke above.
        modalMenuScope.`Content$foundation`(colors, composer, 0)
      } else {
        composer.skipToGroupEnd()
      }
      return Unit
    }
    2 -> {
      // Chooses the bound a pager fling settles on.
      val state = this.capturedFirst as DefaultPagerState
      val layoutDirection = this.capturedSecond as LayoutDirection
      // p2 is the lower candidate bound and p3 the upper; the branch returns one of them or 0f.
      val velocity = p1 as Float
      var bound = p2 as Float
      val upperBound = p3 as Float
      var isForward = Trace.isScrollingForward(state, velocity)
      // For horizontal pagers in a non-Ltr direction the forward sense is inverted.
      if (state.layoutInfo.orientation != Orientation.Vertical && layoutDirection != LayoutDirection.Ltr) {
        isForward = !isForward
      }
      val pageSize = state.layoutInfo.pageSize
      // A zero page size yields position 0 instead of dividing by zero.
      val currentPosition = if (pageSize == 0) 0f else Trace.dragGestureDelta(state) / pageSize
      // Fractional part of the position, such as 0.7 for 1.7 or -0.3 for -1.3, since toInt
      // truncates toward zero.
      val pageOffset =
        currentPosition - currentPosition.toInt()
      val density = state.density
      var direction = 0
      // Only a velocity of at least 400 after density.toPx_0680j_4 counts as a fling; slower
      // releases use the position rules below.
      if (!(abs(velocity) < density.toPx_0680j_4(400f))) {
        direction = if (velocity > 0f) 1 else 2
      }
      if (direction == 0) {
        // With no fling and more than half a page passed, a forward move settles on the upper
        // bound and any other move keeps p2; for example, offset 0.7 moving forward returns
        // upperBound.
        if (abs(pageOffset) > 0.5f) {
          if (isForward) {
            bound = upperBound
          }
        } else {
          val distance = abs(currentPosition)
          val unitDensity = PagerStateKt.UnitDensity
          // Example: if 56 becomes 112 px and the page is 1000 px, min(112, 500) / 1000 gives a
          // threshold of 0.112.
          val threshold = abs(
            min(density.toPx_0680j_4(56f), state.`getPageSize$foundation`() / 2f) /
              state.`getPageSize$foundation`()
          )
          // Past the threshold, the upper bound is taken when not moving forward; below it, the
          // upper bound is taken when its magnitude does not exceed the lower one's.
          val takeUpper = if (distance >= threshold) !isForward else !(abs(bound) < abs(upperBound))
          if (takeUpper) {
            bound = upperBound
          }
        }
      } else if (direction != 1) {
        // Direction 2, a negative-velocity fling, leaves the p2 bound unchanged.
        if (direction != 2) {
          bound = 0f
        }
      } else {
        // A positive-velocity fling always settles on the upper bound.
        bound = upperBound
      }
      return bound
    }
    3 -> {
      val onTextFieldSelected = this.capturedFirst as `TextFieldPointerModifier_commonKt$$ExternalSyntheticLambda1`
      val interactionSource = this.capturedSecond as MutableInteractionSourceImpl
      val modifier = p1 as Modifier
      val composer = p2 as GapComposer
      p3 as Int
      // This group must be closed by the composer.end(false) below before the modifier is
      // returned, or later slots would be misaligned.
      composer.startReplaceGroup(-102778667)
      // The coroutine scope is created once and outlives recompositions, and the press handler
      // launches on it.
      var scopeSlot = composer.rememberedValue()
      if (scopeSlot === empty) {
        scopeSlot = Updater.createCompositionCoroutineScope(composer)
        composer.updateRememberedValue(scopeSlot)
      }
      val coroutineScope = scopeSlot as CoroutineScope
      var textFieldSlot = composer.rememberedValue()
      if (textFieldSlot === empty) {
        // Starts as null, so no text field is recorded until the handler stores one.
        textFieldSlot = Updater.`mutableStateOf$default`(null)
        composer.updateRememberedValue(textFieldSlot)
      }
      val textField = textFieldSlot as MutableState<*>
      // The updated-state wrapper lets the handler read the newest callback without being rebuilt
      // when only the callback changes.
      val onTextFieldSelectedState = Updater.rememberUpdatedState(onTextFieldSelected, composer)
      val sourceChanged = composer.changed(interactionSource)
      var disposeSlot = composer.rememberedValue()
      if (sourceChanged || disposeSlot === empty) {
        disposeSlot = `BackHandlerKt$$ExternalSyntheticLambda2`(textField, interactionSource, 27.toByte())
        composer.updateRememberedValue(disposeSlot)
      }
      // The dispose lambda is keyed on interactionSource, so switching sources tears down the
      // effect tied to the old one.
      Updater.DisposableEffect(interactionSource, disposeSlot as Function1<Any?, Any?>, composer)
      // `or` is used instead of `||` so that all three changed() calls run, keeping the composer's
      // slot reads in the same order on every pass.
      val inputsChanged = composer.changedInstance(coroutineScope) or composer.changed(interactionSource) or
        composer.changed(onTextFieldSelectedState)
      var handlerSlot = composer.rememberedValue()
      if (inputsChanged || handlerSlot === empty) {
        handlerSlot = `TextFieldPressGestureFilterKt$tapPressTextFieldModifier$1$2$1`(
          coroutineScope,
          textField,
          interactionSource,
          onTextFieldSelectedState,
        )
        composer.updateRememberedValue(handlerSlot)
      }
      val handler = handlerSlot as PointerInputEventHandler
      // The returned modifier's key is interactionSource and its handler is the remembered one, so
      // pointer input restarts only when these change.
      val mod = SuspendPointerInputElement(interactionSource, null, handler, 6)
      composer.end(false)
      return mod
    }
    4 -> {
      val calculation = this.capturedFirst as Function0<Any?>
      val targetValueByState = this.capturedSecond as Function1<Any?, Any?>
      val modifier = p1 as Modifier
      val composer = p2 as GapComposer
      p3 as Int
      composer.startReplaceGroup(759876635)
      // The derived center is remembered with no key, so the calculation captured on first
      // composition stays in use.
      var centerSlot = composer.rememberedValue()
      if (centerSlot === empty) {
        centerSlot = `SnapshotStateKt__DerivedStateKt`.derivedStateOf(calculation)
        composer.updateRememberedValue(centerSlot)
      }
      val magnifierCenter = centerSlot as State<*>
      var animatableSlot = composer.rememberedValue()
      if (animatableSlot === empty) {
        // The Animatable starts at the center's value at creation time and is not recreated when
        // the center changes.
        val center = magnifierCenter.value as Offset
        val converter = SelectionMagnifierKt.UnspecifiedSafeOffsetVectorConverter
        val threshold = SelectionMagnifierKt.OffsetDisplacementThreshold
        animatableSlot = Animatable(center, converter, Offset(threshold), 8)
        composer.updateRememberedValue(animatableSlot)
      }
      val animatable = animatableSlot as Animatable<*, *>
      val animatableChanged = composer.changedInstance(animatable)
      var effectSlot = composer.rememberedValue()
      if (animatableChanged || effectSlot === empty) {
        effectSlot = `ListenableFutureKt$launchFuture$1$2`(magnifierCenter, animatable, null, 13.toByte())
        composer.updateRememberedValue(effectSlot)
      }
      // Keyed on Unit, the effect starts once at entry and is not restarted by later
      // recompositions.
      Updater.LaunchedEffect(composer, Unit, effectSlot as Function2<Any?, Any?, Any?>)
      val internalState = animatable.internalState
      // The target lambda is rebuilt when the animatable's internal state object changes.
      val internalStateChanged = composer.changed(internalState)
      var targetSlot = composer.rememberedValue()
      if (internalStateChanged || targetSlot === empty) {
        targetSlot = `BrowseScreenKt$$ExternalSyntheticLambda60`(internalState, 1.toByte())
        composer.updateRememberedValue(targetSlot)
      }
      // targetValueByState receives a lambda instead of a value, so the modifier can read the
      // animated state lazily.
      val magnifierModifier = targetValueByState.invoke(targetSlot as Function0<Any?>) as Modifier
      composer.end(false)
      return magnifierModifier
    }
    5 -> {
      val layoutDirection = this.capturedFirst as LayoutDirection
      val content = this.capturedSecond as ComposableLambdaImpl
      p1 as FlowRowScopeInstance
      val composer = p2 as GapComposer
      val changed = p3 as Int
      if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
        // Content sees layoutDirection through LocalLayoutDirection in place of the surrounding
        // direction.
        Updater.CompositionLocalProvider(
          CompositionLocalsKt.LocalLayoutDirection.`defaultProvidedValue$runtime`(layoutDirection),
          content,
          composer,
          8,
        )
      } else {
        composer.skipToGroupEnd()
      }
      return Unit
    }
    6 -> {
      val spannableString = this.capturedFirst as Spannable
      val resolveLambda = this.capturedSecond as `AndroidParagraphIntrinsics$$ExternalSyntheticLambda0`
      val span = p1 as SpanStyle
      val start = p2 as Int
      val end = p3 as Int
      val fontFamily = span.fontFamily
      // An unset weight falls back to FontWeight.Normal, and an unset style and synthesis fall
      // back to fixed defaults.
      val fontWeight = span.fontWeight ?: FontWeight.Normal
      val fontStyle = span.fontStyle?.value ?: 0
      val fontSynthesis = span.fontSynthesis?.value ?: 65535
      val intrinsics = resolveLambda.`f$0` as AndroidParagraphIntrinsics
      val typefaces = intrinsics.fontFamilyResolver as FontFamilyResolverImpl
      val asyncTypefaceResult = typefaces.resolve_DPcqOEQ(fontFamily, fontWeight, fontStyle, fontSynthesis)
      val resolvedTypeface: Typeface
      // A result that is not Immutable is wrapped with the previous resolvedTypefaces, and the
      // wrapper becomes the new head, forming a chain of pending results.
      if (asyncTypefaceResult !is TypefaceResult.Immutable) {
        val typefaceCache = intrinsics.resolvedTypefaces
        val listener = RealNetworkObserver(asyncTypefaceResult, typefaceCache)
        intrinsics.resolvedTypefaces = listener
        resolvedTypeface = listener.networkCallback as Typeface
      } else {
        resolvedTypeface = asyncTypefaceResult.value as Typeface
      }
      // The span covers the characters from start up to, but not including, end.
      spannableString.setSpan(TypefaceSpan(resolvedTypeface, 0.toByte()), start, end, 33)
      return Unit
    }
    7 -> {
      val decorator = this.capturedFirst as NavEntryDecorator<Any?>
      val entry = this.capturedSecond as NavEntry<Any?>
      val composer = p2 as GapComposer
      val changed = p3 as Int
      if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
        // The decorator's composable receives the captured entry and is called with a changed
        // value of 0.
        decorator.decorate.invoke(entry, composer, 0)
      } else {
        composer.skipToGroupEnd()
      }
      return Unit
    }
    8 -> {
      val settingsVm = this.capturedFirst as SettingsViewModel
      val backStack = this.capturedSecond as NavBackStack
      p1 as NavScreen.Settings
      val composer = p2 as GapComposer
      val changed = p3 as Int
      if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
        val stackChanged = composer.changedInstance(backStack)
        var onBack = composer.rememberedValue()
        if (stackChanged || onBack === empty) {
          // The back callback is keyed on the back-stack instance, as in the categories branch.
          onBack = BackOrRepositoriesCallback(backStack, 1.toByte())
          composer.updateRememberedValue(onBack)
        }
        BrowseScreenKt.SettingsScreen(settingsVm, onBack as Function0<Unit>, composer, 8)
      } else {
        composer.skipToGroupEnd()
      }
      return Unit
    }
    9 -> {
      val icon = this.capturedFirst as ImageVector
      val label = this.capturedSecond as String
      p1 as RowScope
      val composer = p2 as GapComposer
      val changed = p3 as Int
      if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
        // The icon has no content description, and the label text beside it carries the meaning.
        IconKt.Icon_ww6aTOc_2(icon, null, null, 0L, composer, 48, 12)
        // Places an 8-wide gap between the icon and the label.
        OffsetKt.Spacer(composer, SizeKt.width_3ABfNKs(companion, 8f))
        TextKt.Text_Nvy7gAk(label, null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
      } else {
        composer.skipToGroupEnd()
      }
      return Unit
    }
    else -> {
      val app = this.capturedFirst as FDroidApp
      val installedRepo = this.capturedSecond as InstalledAppsRepository
      p1 as ColumnScopeInstance
      val composer = p2 as GapComposer
      val changed = p3 as Int
      if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
        // The row is padded by 12 on all sides, spaces its children 12 apart and centers them
        // vertically.
        val rowModifier = OffsetKt.padding_3ABfNKs(companion, 12f)
        val rowPolicy = RowKt.rowMeasurePolicy(
          Arrangement.SpacedAligned(12f, true, `Arrangement$$ExternalSyntheticLambda0`()),
          Alignment.Companion.CenterVertically,
          composer,
          54,
        )
        val rowKeyHash = composer.compositeKeyHashCode
        // Folds the key hash into an Int by mixing its high 32 bits into the low ones before
        // truncating.
        val rowHash = (rowKeyHash xor (rowKeyHash ushr 32)).toInt()
        val rowLocals = composer.currentCompositionLocalScope()
        val rowMaterialized = AbsoluteAlignment.materializeModifier(composer, rowModifier)
        composer.startReusableNode()
        val constructor = LayoutNode.Constructor
        // A fresh LayoutNode is made while inserting; otherwise the existing node at this position
        // is reused.
        if (composer.inserting) {
          composer.createNode(constructor)
        } else {
          composer.useNode()
        }
        val setMeasurePolicy = ComposeUiNode.Companion.SetMeasurePolicy
        // The policy, locals and key hash are applied before reconcile_impl, and the modifier is
        // applied after it.
        Updater.set_impl(composer, rowPolicy, setMeasurePolicy)
        val setLocals = ComposeUiNode.Companion.SetResolvedCompositionLocals
        Updater.set_impl(composer, rowLocals, setLocals)
        val setKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
        Updater.set_impl(composer, rowHash, setKeyHash)
        Updater.reconcile_impl(composer)
        val setModifier = ComposeUiNode.Companion.SetModifier
        Updater.set_impl(composer, rowMaterialized, setModifier)
        // The app icon comes first in the row at size 56.
        AppCardsKt.AppIcon_6a0pyJM(app.name, app.iconUrl, 56f, composer, 384, 0)
        // The column gets weight 1 with fill enabled, so it takes the row width left after the
        // icon and the category text.
        val weight = LayoutWeightElement(1f, true)
        val columnPolicy = ColumnKt.columnMeasurePolicy(OffsetKt.Top, Alignment.Companion.Start, composer, 0)
        val columnKeyHash = composer.compositeKeyHashCode
        val columnHash = (columnKeyHash xor (columnKeyHash ushr 32)).toInt()
        val columnLocals = composer.currentCompositionLocalScope()
        val columnMaterialized = AbsoluteAlignment.materializeModifier(composer, weight)
        composer.startReusableNode()
        if (composer.inserting) {
          composer.createNode(constructor)
        } else {
          composer.useNode()
        }
        Updater.set_impl(composer, columnPolicy, setMeasurePolicy)
        Updater.set_impl(composer, columnLocals, setLocals)
        `Animation$_CC`.m(columnHash, composer, setKeyHash, composer)
        Updater.set_impl(composer, columnMaterialized, setModifier)
        var versionSlot = composer.rememberedValue()
        if (versionSlot === empty) {
          // Starts as null, so the version line stays empty until the effect stores a version.
          versionSlot = Updater.`mutableStateOf$default`(null)
          composer.updateRememberedValue(versionSlot)
        }
        val versionState = versionSlot as MutableState<*>
        val packageName = app.packageName
        // The effect object is rebuilt when the repository or app instance changes, but
        // LaunchedEffect restarts only when packageName changes.
        val inputsChanged = composer.changedInstance(installedRepo) or composer.changedInstance(app)
        var effect = composer.rememberedValue()
        if (inputsChanged || effect === empty) {
          effect = `Installer$cancel$4`(versionState, installedRepo, app, null, 4.toByte())
          composer.updateRememberedValue(effect)
        }
        Updater.LaunchedEffect(composer, packageName, effect as Function2<Any?, Any?, Any?>)
        val installedVersion = versionState.value as String?
        // Render the installed version; prefix "v" only when it isn't already there.
        val versionLabel = installedVersion?.let { v ->
          if (v.startsWith("v")) v else "v$v"
        }
        // Example: an installed version of "1.2" shows as "v1.2", "v1.2" is kept as it is, and
        // null passes through as null.
        AppCardsKt.AppTexts(app.name, versionLabel, app.version, app.summary, composer, 0)
        // Closes the column node, so the category text below becomes the row's third child, placed
        // after the column.
        composer.end(true)
        val category = app.category
        val local = MaterialThemeKt._localMaterialTheme
        val labelSmall = (composer.consume(local) as MaterialTheme.Values).typography.labelSmall
        TextKt.Text_Nvy7gAk(
          category, null,
          (composer.consume(local) as MaterialTheme.Values).colorScheme.primary, 0L, 0L, null, 0L,
          0, false, 0, 0, labelSmall, composer, 0, 0, 131066,
        )
        // Closes the row node opened above.
        composer.end(true)
      } else {
        composer.skipToGroupEnd()
      }
      return Unit
    }
  }
}

}
