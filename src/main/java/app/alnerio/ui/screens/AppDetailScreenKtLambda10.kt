/*
 * Adapts a set of composable calls to a two-argument (composer, changed) function. Each instance
 * stores a classId, an Int and two captured objects. invoke uses classId to pick one call and
 * casts the captured objects to the types that call needs. The composer arrives as p1 and the Int
 * mask as p2; most branches ignore the mask's value and build their own flags from intArgument.
 * Every branch returns Unit, and a capture of the wrong type fails its cast when invoke runs, not
 * when the instance is built.
 */
package app.alnerio.ui.screens

import androidx.compose.animation.core.Transition
import androidx.compose.foundation.lazy.LazyListItemProviderImpl
import androidx.compose.foundation.lazy.grid.LazyGridItemProviderImpl
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider
import androidx.compose.foundation.pager.PagerLazyLayoutItemProvider
import androidx.compose.foundation.text.AnnotatedStringResolveInlineContentKt
import androidx.compose.material3.CardKt
import androidx.compose.material3.SnackbarHostState.SnackbarDataImpl
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.viewinterop.AndroidView_androidKt
import app.alnerio.data.remote.PlexusApp

// classId selects which captured composable call this instance performs.
class AppDetailScreenKtLambda10(
    val classId: Byte,
    val intArgument: Int,
    val target: Any?,
    val argument: Any?,
) : Function2<Any?, Any?, Any?> {
    // The trailing Int is accepted but not stored.
    constructor(intArgument: Int, function: Function1<*, *>?, impl: ComposableLambdaImpl?, changed: Int) :
        this(12.toByte(), intArgument, function, impl)

    /**
     * Fixes classId to 4. That branch is the only one that reads the incoming mask itself, and it
     * passes 0 as the item's flags.
     */
    constructor(intArgument: Int, provider: LazyLayoutItemProvider?, argument: Any?) :
        this(4.toByte(), intArgument, provider, argument)

    // The Int before classId is accepted but not stored.
    constructor(provider: LazyLayoutItemProvider?, intArgument: Int, argument: Any?, changed: Int, classId: Byte) :
        this(classId, intArgument, provider, argument)

    /**
     * p2 must be an Int even where its value is unused; anything else fails the cast before any
     * composable call runs.
     */
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(p1: Any?, p2: Any?): Any? {
        when (classId.toInt()) {
            0 -> {
                val app = target as PlexusApp
                val onDismiss = argument as Function0<Unit>
                val composer = p1 as GapComposer
                p2 as Int
                // The or keeps the caller's flags and adds bit 0, so for intArgument 6 the value
                // handed to updateChangedFlags is 7.
                AppDetailScreenKt.PlexusDetailsDialog(app, onDismiss, composer, Updater.updateChangedFlags(intArgument or 1))
                return Unit
            }
            1 -> {
                val transition = target as Transition<Any?>
                val composer = p1 as GapComposer
                p2 as Int
                transition.`animateTo$animation_core`(argument, composer, Updater.updateChangedFlags(intArgument or 1))
                return Unit
            }
            2 -> {
                val provider = target as LazyListItemProviderImpl
                val composer = p1 as GapComposer
                p2 as Int
                // Here intArgument is the first Item argument rather than a set of flags, and the
                // flags are always updateChangedFlags(1); branches 3 and 5 follow the same
                // pattern.
                provider.Item(intArgument, argument, composer, Updater.updateChangedFlags(1))
                return Unit
            }
            3 -> {
                val provider = target as LazyGridItemProviderImpl
                val composer = p1 as GapComposer
                p2 as Int
                provider.Item(intArgument, argument, composer, Updater.updateChangedFlags(1))
                return Unit
            }
            4 -> {
                val provider = target as LazyLayoutItemProvider
                val it = p1 as GapComposer
                val default = p2 as Int
                // The first argument is bit 0 of the mask, and the second is whether the low two
                // bits differ from binary 10: mask 2 gives (0, false) and mask 3 gives (1, true).
                // When shouldExecute returns false, no item is emitted and the group is skipped.
                if (it.shouldExecute(default and 1, (default and 3) != 2)) {
                    provider.Item(intArgument, argument, it, 0)
                } else {
                    it.skipToGroupEnd()
                }
                return Unit
            }
            5 -> {
                val provider = target as PagerLazyLayoutItemProvider
                val composer = p1 as GapComposer
                p2 as Int
                provider.Item(intArgument, argument, composer, Updater.updateChangedFlags(1))
                return Unit
            }
            6 -> {
                val text = target as AnnotatedString
                val inlineContents = argument as List<Any?>
                val composer = p1 as GapComposer
                p2 as Int
                AnnotatedStringResolveInlineContentKt.InlineChildren(text, inlineContents, composer, Updater.updateChangedFlags(intArgument or 1))
                return Unit
            }
            7 -> {
                val snackbarData = target as SnackbarDataImpl
                val modifier = argument as Modifier
                val composer = p1 as GapComposer
                p2 as Int
                CardKt.FadeInFadeOutWithScale(snackbarData, modifier, composer, Updater.updateChangedFlags(intArgument or 1))
                return Unit
            }
            8 -> {
                val value = target as ProvidedValue<*>
                val content = argument as Function2<GapComposer, Int, Unit>
                val composer = p1 as GapComposer
                p2 as Int
                Updater.CompositionLocalProvider(value, content, composer, Updater.updateChangedFlags(intArgument or 1))
                return Unit
            }
            9 -> {
                // Unlike branch 8, target here holds an array of provided values, so the two
                // branches reach CompositionLocalProvider with different first arguments.
                val values = target as Array<out ProvidedValue<*>>
                val content = argument as Function2<GapComposer, Int, Unit>
                val composer = p1 as GapComposer
                p2 as Int
                Updater.CompositionLocalProvider(values, content, composer, Updater.updateChangedFlags(intArgument or 1))
                return Unit
            }
            10 -> {
                val lambda = target as ComposableLambdaImpl
                val composer = p1 as GapComposer
                p2 as Int
                // Bit 0 is set after updateChangedFlags runs, not before as in the other branches,
                // so it is in the result whatever updateChangedFlags returns.
                lambda.invoke(argument, composer, Updater.updateChangedFlags(intArgument) or 1)
                return Unit
            }
            11 -> {
                val factory = target as Function1<*, *>
                val update = argument as Function1<*, *>
                val composer = p1 as GapComposer
                p2 as Int
                AndroidView_androidKt.AndroidView(factory, update, composer, Updater.updateChangedFlags(intArgument or 1))
                return Unit
            }
            else -> {
                // Reached by classId 12 from the first secondary constructor and by any classId
                // not matched above. intArgument goes first to MobileMainScaffold, and the flags
                // are a fixed 385 that does not depend on intArgument.
                val callback = target as Function1<*, *>
                val content = argument as ComposableLambdaImpl
                val composer = p1 as GapComposer
                p2 as Int
                MobileMainScaffoldKt.MobileMainScaffold(intArgument, callback, content, composer, Updater.updateChangedFlags(385))
                return Unit
            }
        }
    }
}
