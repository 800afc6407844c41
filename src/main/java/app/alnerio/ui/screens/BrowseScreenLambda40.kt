/*
 * Renders one app entry by calling AppListRow or FavoriteAppCard with the captured app, click
 * handlers and favorite flag. The two constructors take the same arguments in a different order,
 * and that order alone decides the variant, 0 for the list row and 1 for the card. Both paths
 * ignore p2 and pass changed flags built from the constant 1.
 */
package app.alnerio.ui.screens

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater

import app.alnerio.data.model.FDroidApp

import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function2

class BrowseScreenLambda40 private constructor(
    @JvmField val app: FDroidApp,
    @JvmField val onClick: Function0<*>,
    @JvmField val onLongClick: Function0<*>,
    @JvmField val isFavorite: Boolean,
    @JvmField val variant: Byte,
    ) : Function2<Any, Any, Any> {

    /**
     * The isFavorite-after-callbacks order selects variant 0, the list row.
     */
    constructor(
        app: FDroidApp,
        onClick: Function0<*>,
        onLongClick: Function0<*>,
        isFavorite: Boolean,
        flags: Int,
    ) : this(
        app = app,
        onClick = onClick,
        onLongClick = onLongClick,
        isFavorite = isFavorite,
        variant = 0.toByte(),
    )

    /**
     * The isFavorite-before-callbacks order selects variant 1, the favorite card.
     */
    constructor(
        app: FDroidApp,
        isFavorite: Boolean,
        onClick: Function0<*>,
        onLongClick: Function0<*>,
        flags: Int,
    ) : this(
        app = app,
        onClick = onClick,
        onLongClick = onLongClick,
        isFavorite = isFavorite,
        variant = 1.toByte(),
    )

    override fun invoke(p1: Any, p2: Any): Any {
        when (variant.toInt()) {
            0 -> {
                val composer = p1 as GapComposer
                p2 as Int
                // The flags and composer come before the app data here, matching the parameter
                // order AppListRow is called with.
                BrowseScreenKt.AppListRow(Updater.updateChangedFlags(1), composer, app, onClick, onLongClick, isFavorite)
            }

            else -> {
                val composer = p1 as GapComposer
                p2 as Int
                BrowseScreenKt.FavoriteAppCard(Updater.updateChangedFlags(1), composer, app, onClick, onLongClick,
                        isFavorite)
            }
        }
        return Unit
    }
}
