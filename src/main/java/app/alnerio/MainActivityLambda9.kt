/*
 * Implements several unrelated Compose callbacks in one three-argument function object, choosing
 * the behaviour by the `classId` fixed at construction. Two captured values and one boolean carry
 * each branch's data, and `invoke` casts them and its arguments to the types that branch expects.
 * The composable branches take the composer in the second argument and the changed flags in the
 * third. The layout branch takes a `MeasureScope`, a `Measurable` and `Constraints` instead.
 * Branches that remember values read consecutive composer slots, so the order of their remember
 * and `changed` calls must stay the same on every composition.
 */
package app.alnerio

import android.content.Context
import androidx.compose.foundation.`ScrollState$$ExternalSyntheticLambda2`
import androidx.compose.foundation.gestures.DefaultScrollableState
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.ScrollableKt
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.interaction.MutableInteractionSourceImpl
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.text.`TextFieldScrollKt$textFieldScrollable$2$wrappedScrollableState$1$1`
import androidx.compose.foundation.text.TextFieldScrollerPosition
import androidx.compose.material3.CardKt
import androidx.compose.material3.SliderColors
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.`GapComposer$$ExternalSyntheticLambda0`
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SnapshotMutableIntStateImpl
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.compose.ui.platform.CompositionLocalsKt
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.ConstraintsKt
import androidx.compose.ui.unit.LayoutDirection
import androidx.navigation3.runtime.NavBackStack
import androidx.tracing.Trace
import app.alnerio.data.model.FDroidApp
import app.alnerio.di.`AppModuleKt$$ExternalSyntheticLambda2`
import app.alnerio.helper.`TvFocusKt$$ExternalSyntheticLambda3`
import app.alnerio.navigation.NavScreen
import app.alnerio.ui.screens.BrowseScreenKt
import app.alnerio.ui.screens.`BrowseScreenKt$$ExternalSyntheticLambda32`
import app.alnerio.ui.screens.`BrowseScreenKt$$ExternalSyntheticLambda63`
import app.alnerio.ui.screens.MobileMainScaffoldKt
import coil.compose.`ContentPainterNode$$ExternalSyntheticLambda0`

/**
 * A caller must pair a `classId` with captured values of the types that branch casts to; a
 * mismatch throws `ClassCastException` inside `invoke`.
 */
class MainActivityLambda9 : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Selects the `invoke` branch: 0 to 4 each have their own case, and any other value falls to
     * the app-actions case.
     */
    @JvmField
    val classId: Byte

    /**
     * Per branch: the back stack, scroller position, width state, interaction source, text state,
     * or app.
     */
    @JvmField
    val firstCaptured: Any?

    @JvmField
    val flag: Boolean

    /**
     * Per branch: the screen content, interaction source, height state, slider colours,
     * placeholder text, or click callback.
     */
    @JvmField
    val secondCaptured: Any?

    // Scroll modifier for a text field
    constructor(position: TextFieldScrollerPosition, enabled: Boolean, interactionSource: MutableInteractionSourceImpl) {
        this.classId = 1
        this.firstCaptured = position
        this.flag = enabled
        this.secondCaptured = interactionSource
    }

    /**
     * Takes the same values as the next constructor in a different parameter order; the two build
     * identical objects.
     */
    constructor(first: Any?, second: Any?, flag: Boolean, classId: Byte) {
        this.classId = classId
        this.firstCaptured = first
        this.secondCaptured = second
        this.flag = flag
    }

    constructor(flag: Boolean, first: Any?, second: Any?, classId: Byte) {
        this.classId = classId
        this.flag = flag
        this.firstCaptured = first
        this.secondCaptured = second
    }

    /**
     * Only the layout branch reads `p1`. The others use `p2` as the composer, and the branches
     * that may skip also read `p3` as the changed flags.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // A remembered slot holding this sentinel has never been written, so each comparison
        // against it detects first use.
        val empty = Composer.Empty
        when (this.classId.toInt()) {
            // TvMainScreen / MobileMainScaffold dispatch
            0 -> {
                val backStack = this.firstCaptured as NavBackStack<*>
                val content = this.secondCaptured as ComposableLambdaImpl
                val composer = p2 as GapComposer
                val changed = p3 as Int

                // Runs the body unless the changed flags allow skipping; the skip path must call
                // `skipToGroupEnd` so the slot table stays aligned.
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // Chooses the TV screen when set and the mobile scaffold otherwise; the two
                    // use distinct group keys so their slots never mix.
                    if (this.flag) {
                        composer.startReplaceGroup(1515642821)
                        val selectedIndex = MainActivity.`onCreate$lambda$0$selectedIndexForTop`(backStack)
                        // An empty back stack gives null here, which the key below turns into
                        // "root".
                        val top = backStack.lastOrNull() as NavScreen?
                        // Key identifying the screen on top of the back stack
                        val tabKey = when (top) {
                            is NavScreen.Detail -> "detail:" + top.pkg
                            is NavScreen.Categories -> "categories:" + top.selected
                            is NavScreen.AuthorList -> "author:" + top.authorName
                            is NavScreen.Browse -> "browse"
                            is NavScreen.Updates -> "updates"
                            is NavScreen.Favorites -> "favorites"
                            is NavScreen.Settings -> "settings"
                            is NavScreen.Repositories -> "repositories"
                            else -> top?.toString() ?: "root"
                        }
                        // The navigation callback is rebuilt only when a different back-stack
                        // instance arrives; otherwise the remembered one is reused across
                        // recompositions.
                        val changedInstance = composer.changedInstance(backStack)
                        var onNavigate = composer.rememberedValue()
                        if (changedInstance || onNavigate === empty) {
                            onNavigate = `MainActivity$onCreate$3$3$1$2$1$1`(backStack, 0.toByte())
                            composer.updateRememberedValue(onNavigate)
                        }
                        // Receives the index of the selected top-level destination together with a
                        // key such as "detail:" plus the package for a detail screen, or "browse"
                        // for the browse screen.
                        BrowseScreenKt.TvMainScreen(selectedIndex, tabKey, onNavigate as Function1<*, *>, content, composer, 3072)
                        // Closes the replace group opened at the start of this path; every start
                        // must be matched before returning.
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(1515987138)
                        val selectedIndex = MainActivity.`onCreate$lambda$0$selectedIndexForTop`(backStack)
                        val changedInstance = composer.changedInstance(backStack)
                        var onNavigate = composer.rememberedValue()
                        if (changedInstance || onNavigate === empty) {
                            // Same construction as the TV path but with a different tag byte, so
                            // the mobile scaffold gets its own callback.
                            onNavigate = `MainActivity$onCreate$3$3$1$2$1$1`(backStack, 1.toByte())
                            composer.updateRememberedValue(onNavigate)
                        }
                        MobileMainScaffoldKt.MobileMainScaffold(selectedIndex, onNavigate as Function1<*, *>, content, composer, 384)
                        composer.end(false)
                    }
                } else {
                    // Skipping leaves the previously emitted TV or mobile content in place.
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            // Scrollable modifier following the text field's orientation
            1 -> {
                val position = this.firstCaptured as TextFieldScrollerPosition
                // The orientation is read as state, so a change in it recomposes this modifier.
                val orientationState = position.`orientation$delegate`
                val interactionSource = this.secondCaptured as MutableInteractionSourceImpl
                val composer = p2 as GapComposer

                composer.startReplaceGroup(-2137546592)

                val isRtl = composer.consume(CompositionLocalsKt.LocalLayoutDirection) == LayoutDirection.Rtl
                // Worked cases: a vertical field always gives true; a horizontal field gives true
                // under left-to-right and false only under right-to-left.
                val reverseDirection = orientationState.value as Orientation == Orientation.Vertical || !isRtl

                // The delta handler is rebuilt whenever the position object changes.
                val positionChanged = composer.changed(position)
                var deltaHandler = composer.rememberedValue()
                if (positionChanged || deltaHandler === empty) {
                    deltaHandler = `ScrollState$$ExternalSyntheticLambda2`(position, 21.toByte())
                    composer.updateRememberedValue(deltaHandler)
                }
                // Wraps the latest handler in a state holder that is updated on each composition,
                // so later readers see the newest handler.
                val latestDeltaHandler = Updater.rememberUpdatedState(deltaHandler as Function1<*, *>, composer)

                // Created only on first composition and never keyed. Its callback captures the
                // updated-state holder rather than a fixed handler, so this scrollable state
                // survives handler changes.
                var rememberedState = composer.rememberedValue()
                if (rememberedState === empty) {
                    val onDelta = `TvFocusKt$$ExternalSyntheticLambda3`(latestDeltaHandler, 1.toByte())
                    val defaultState = DefaultScrollableState(onDelta)
                    composer.updateRememberedValue(defaultState)
                    rememberedState = defaultState
                }
                val scrollableState = rememberedState as ScrollableState

                // Uses the eager `or` so both `changed` calls always run and consume their slots;
                // short-circuiting would shift later slot reads.
                val wrappedChanged = composer.changed(scrollableState) or composer.changed(position)
                var wrappedState = composer.rememberedValue()
                if (wrappedChanged || wrappedState === empty) {
                    wrappedState = `TextFieldScrollKt$textFieldScrollable$2$wrappedScrollableState$1$1`(scrollableState, position)
                    composer.updateRememberedValue(wrappedState)
                }

                // Scrolling is enabled only when `flag` is set and the position's maximum is
                // non-zero. Example: an enabled field whose maximum is 0 yields a disabled
                // scrollable.
                val modifier = ScrollableKt.`scrollable$default`(
                    wrappedState as `TextFieldScrollKt$textFieldScrollable$2$wrappedScrollableState$1$1`,
                    orientationState.value as Orientation,
                    this.flag && position.`maximum$delegate`.floatValue != 0.0f,
                    reverseDirection,
                    interactionSource
                )

                composer.end(false)
                // Returns the built modifier as the result of `invoke`, unlike the composable
                // branches, which return Unit.
                return modifier
            }

            // Measures the content with the stored width and height
            2 -> {
                val widthState = this.firstCaptured as SnapshotMutableIntStateImpl
                val heightState = this.secondCaptured as SnapshotMutableIntStateImpl
                val scope = p1 as MeasureScope
                val measurable = p2 as Measurable
                val constraints = p3 as Constraints

                // Clamps the stored width into the incoming range. Example: a stored 500 with a
                // 0..300 range gives 300, and a stored 0 with a 100..300 range gives 100.
                val width = ConstraintsKt.constrainWidth_K40F9xA(widthState.intValue, constraints.value)
                val height = ConstraintsKt.constrainHeight_K40F9xA(heightState.intValue, constraints.value)

                // With `flag` set, both width bounds collapse to the clamped width, forcing the
                // child to exactly that width. Otherwise the incoming width range passes through
                // unchanged.
                val minimumWidth: Int = if (this.flag) width else Constraints.getMinWidth_impl(constraints.value)
                val maximumWidth: Int = if (!this.flag) Constraints.getMaxWidth_impl(constraints.value) else width

                // The child's constraints are derived from the incoming ones, with the width
                // bounds chosen above and the clamped stored height applied to the height.
                val placeable = measurable.measure_BRTryo0(
                    Constraints.`copy_Zbe2FdA$default`(constraints.value, minimumWidth, maximumWidth, 0, height, 4)
                )

                val placeContent = `ContentPainterNode$$ExternalSyntheticLambda0`(placeable, 12.toByte())
                // The layout takes the measured child's own size, so with `flag` clear the
                // reported width can differ from the stored width.
                return scope.layout(placeable.width, placeable.height, emptyMap(), placeContent)
            }

            // Slider thumb
            3 -> {
                val interactionSource = this.firstCaptured as MutableInteractionSourceImpl
                val colors = this.secondCaptured as SliderColors
                val composer = p2 as GapComposer

                // `flag` is passed as the thumb's enabled argument.
                SliderDefaults.Thumb_9LiSoMs(interactionSource, null, colors, this.flag, 0L, composer, 196608)
                return Unit
            }

            // Outlined text field bound to a string state
            4 -> {
                val textState = this.firstCaptured as MutableState<*>
                val placeholderText = this.secondCaptured as String
                val composer = p2 as GapComposer
                val changed = p3 as Int

                // Same skip protocol as the navigation branch.
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    val value = textState.value as String
                    // Example: with `flag` false, "abc" marks an error and "" does not; with
                    // `flag` true, no text is ever an error.
                    val isError = !this.flag && (textState.value as String).length > 0

                    // The theme colours are looked up on each composition, so a theme change is
                    // reflected on the next recomposition.
                    val colors = TextFieldDefaults.colors_0hiis_0(
                        0L,
                        0L,
                        0L,
                        0L,
                        0L,
                        CardKt.getColorScheme(composer).primary,
                        CardKt.getColorScheme(composer).outline,
                        CardKt.getColorScheme(composer).error,
                        CardKt.getColorScheme(composer).primary,
                        CardKt.getColorScheme(composer).onSurfaceVariant,
                        CardKt.getColorScheme(composer).error,
                        0L,
                        0L,
                        composer,
                        2055186431
                    )

                    val modifier = SizeKt.FillWholeMaxWidth
                    // Remembered without a key, so the first callback, bound to this instance's
                    // text state, is reused for the life of the slot.
                    var onValueChange = composer.rememberedValue()
                    if (onValueChange === empty) {
                        onValueChange = `TvFocusKt$$ExternalSyntheticLambda3`(textState, 10.toByte())
                        composer.updateRememberedValue(onValueChange)
                    }

                    // The placeholder lambda captures `placeholderText`. Both slot lambdas go
                    // through `rememberComposableLambda` with fixed keys, so they stay stable
                    // across recompositions.
                    CardKt.OutlinedTextField(
                        value,
                        onValueChange as Function1<*, *>,
                        modifier,
                        false,
                        false,
                        null,
                        Expect_jvmKt.rememberComposableLambda(
                            1967892193,
                            `BrowseScreenKt$$ExternalSyntheticLambda32`(placeholderText, 2.toByte()),
                            composer
                        ),
                        Expect_jvmKt.rememberComposableLambda(
                            1409908130,
                            `AppModuleKt$$ExternalSyntheticLambda2`(11.toByte()),
                            composer
                        ),
                        null,
                        null,
                        isError,
                        null,
                        null,
                        null,
                        true,
                        0,
                        0,
                        null,
                        colors,
                        composer,
                        14156208,
                        12582912,
                        4054840
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            // App actions: first button runs the captured callback, second shares the app
            else -> {
                // Any `classId` outside 0 to 4 reaches this branch.
                val app = this.firstCaptured as FDroidApp
                val onClick = this.secondCaptured as Function0<*>
                val composer = p2 as GapComposer
                val changed = p3 as Int

                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    val context = composer.consume(AndroidCompositionLocals_androidKt.LocalContext) as Context
                    // Both share subjects are formatted from the app's package name and
                    // repository. They are resolved again on each composition, so a locale change
                    // updates them.
                    val packageSubject = Trace.stringResource(R.string.share_subject_package, arrayOf<Any?>(app.packageName), composer)
                    val sourceSubject = Trace.stringResource(R.string.share_subject_source, arrayOf<Any?>(app.repository), composer)

                    // The first button calls the captured callback directly. Its icon content is
                    // chosen by `flag`.
                    CardKt.IconButton(
                        onClick,
                        null,
                        false,
                        null,
                        null,
                        Expect_jvmKt.rememberComposableLambda(
                            957275155,
                            `BrowseScreenKt$$ExternalSyntheticLambda63`(2.toByte(), this.flag),
                            composer
                        ),
                        composer,
                        1572864,
                        62
                    )

                    // Eager `or` evaluates all four `changed` checks so each consumes its slot.
                    // The share callback is rebuilt when the app, either subject, or the context
                    // changes.
                    val shareChanged = composer.changedInstance(app) or composer.changed(packageSubject) or
                        composer.changed(sourceSubject) or composer.changedInstance(context)
                    var onShare = composer.rememberedValue()
                    if (shareChanged || onShare === empty) {
                        val shareAction = `GapComposer$$ExternalSyntheticLambda0`(context, app, packageSubject, sourceSubject, 7.toByte())
                        composer.updateRememberedValue(shareAction)
                        onShare = shareAction
                    }

                    // The share button's icon is a single shared lambda; only its click action
                    // varies.
                    CardKt.IconButton(
                        onShare as Function0<*>,
                        null,
                        false,
                        null,
                        null,
                        BrowseScreenKt.`_lambda$_2109733124`,
                        composer,
                        1572864,
                        62
                    )
                } else {
                    // Skipping keeps both previously emitted buttons.
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
