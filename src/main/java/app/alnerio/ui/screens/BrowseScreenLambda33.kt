/*
 * Defers to one of two composables once a composer becomes available, re-invoking it with
 * arguments captured at construction. The public constructor picks the target: the one taking a
 * value string sets variant 0, which calls TvSearchBar, and the one taking scene and
 * navigation-event state sets variant 1, which calls NavDisplay. Both store their arguments in the
 * same shared fields, so each field's type depends on the variant, and invoke casts them back
 * accordingly. The changed flags passed on come from the captured changed value, not from p2.
 */
package app.alnerio.ui.screens

import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.core.graphics.PathParser
import androidx.navigation3.scene.SceneState
import androidx.navigationevent.compose.NavigationEventState

import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2

/**
 * The fields first, second, third and fourth hold different types per variant. They may only be
 * read through the cast for the matching branch, or a ClassCastException follows.
 */
class BrowseScreenLambda33 private constructor(
    @JvmField val first: Any,
    @JvmField val onValueChange: Function1<*, *>,
    @JvmField val second: Any,
    @JvmField val modifier: Modifier,
    @JvmField val third: Any,
    @JvmField val fourth: Any,
    @JvmField val onDone: Function1<*, *>,
    @JvmField val index: Int,
    @JvmField val variant: Byte,
    ) : Function2<Any, Any, Any> {

    constructor(
        sceneState: SceneState<*>,
        eventState: NavigationEventState<*>,
        modifier: Modifier,
        alignment: Alignment,
        firstTransform: Function1<*, *>,
        secondTransform: Function1<*, *>,
        content: Function2<*, *, *>,
        changed: Int,
    ) : this(
        first = sceneState,
        onValueChange = firstTransform,
        second = eventState,
        modifier = modifier,
        third = alignment,
        fourth = content,
        onDone = secondTransform,
        index = changed,
        variant = 1.toByte(),
    )

    constructor(
        value: String,
        onValueChange: Function1<*, *>,
        onSearch: Function0<*>,
        modifier: Modifier,
        focusRequester: FocusRequester,
        colors: TextFieldColors,
        onFocusChange: Function1<*, *>,
        changed: Int,
    ) : this(
        first = value,
        onValueChange = onValueChange,
        second = onSearch,
        modifier = modifier,
        third = focusRequester,
        fourth = colors,
        onDone = onFocusChange,
        index = changed,
        variant = 0.toByte(),
    )

    override fun invoke(p1: Any, p2: Any): Any {
        when (variant.toInt()) {
            0 -> {
                val value = first as String
                val onSearch = second as Function0<*>
                val focusRequester = third as FocusRequester
                val colors = fourth as TextFieldColors
                val composer = p1 as GapComposer
                p2 as Int
                // Sets bit 0 of the captured flags before updateChangedFlags; for example, changed
                // = 6 becomes 7.
                val updateChangedFlags = Updater.updateChangedFlags(index or 1)
                BrowseScreenKt.TvSearchBar(value, onValueChange, onSearch, modifier, focusRequester, colors, onDone,
                        composer, updateChangedFlags)
            }

            else -> {
                val sceneState = first as SceneState<*>
                val eventState = second as NavigationEventState<*>
                val alignment = third as Alignment
                val content = fourth as Function2<*, *, *>
                val composer = p1 as GapComposer
                p2 as Int
                val updateChangedFlags = Updater.updateChangedFlags(index or 1)
                // Any variant other than 0 takes this path, and the shared fields are read as
                // navigation state, alignment and content.
                PathParser.NavDisplay(sceneState, eventState, modifier, alignment, onValueChange, onDone, content,
                        composer, updateChangedFlags)
            }
        }
        return Unit
    }
}
