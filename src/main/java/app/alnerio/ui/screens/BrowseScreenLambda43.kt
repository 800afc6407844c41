/*
 * Re-runs BrowseScreen with all of its captured arguments whenever the composer invokes this
 * function. Each field is handed through unchanged, in declaration order, followed by the
 * composer. The changed flags come from the constant 9 via updateChangedFlags and not from p2,
 * which is only cast.
 */
package app.alnerio.ui.screens

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.paging.compose.LazyPagingItems

import app.alnerio.data.model.SortOption
import app.alnerio.viewmodel.UiText

import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2

/**
 * The constructor's flags argument is not stored in any field.
 */
class BrowseScreenLambda43(
    @JvmField val index: LazyPagingItems<*>,
    @JvmField val backPressed: String,
    @JvmField val second: SortOption,
    @JvmField val focusedThird: Boolean,
    @JvmField val fourth: Function1<*, *>,
    @JvmField val onBack: Function1<*, *>,
    @JvmField val onMoreCategories: Function1<*, *>,
    @JvmField val onQueryChange: Function1<*, *>,
    @JvmField val onSearchAction: Function1<*, *>,
    @JvmField val onOpenApp: Function0<*>,
    @JvmField val sixth: Function0<*>,
    @JvmField val onTryVpnBypass: Function0<*>,
    @JvmField val onReloadList: Boolean,
    @JvmField val canGoBack: Boolean,
    @JvmField val categoryError: UiText.StringResource,
    @JvmField val scrollProgress: Float,
    @JvmField val scrollLabel: UiText.StringResource,
    @JvmField val onScrollToPosition: Function0<*>,
    flags: Int,
    ) : Function2<Any, Any, Any> {
    override fun invoke(p1: Any, p2: Any): Any {
        val composer = p1 as GapComposer
        p2 as Int
        // The constant 9 sets bits 0 and 3; p2 plays no part in the flags passed on.
        val updateChangedFlags = Updater.updateChangedFlags(9)
        // The argument order must match BrowseScreen's parameters exactly, because several
        // neighbors share a type, such as the five Function1 values, and swapping them would still
        // compile.
        BrowseScreenKt.BrowseScreen(index, backPressed, second, focusedThird, fourth, onBack, onMoreCategories,
                onQueryChange, onSearchAction, onOpenApp, sixth, onTryVpnBypass, onReloadList, canGoBack,
                categoryError, scrollProgress, scrollLabel, onScrollToPosition, composer, updateChangedFlags)
        return Unit
    }
}
