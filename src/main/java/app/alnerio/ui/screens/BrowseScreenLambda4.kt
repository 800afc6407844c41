package app.alnerio.ui.screens

import kotlin.Unit
import kotlin.jvm.functions.Function0

/**
 * Variant 1 calls onLongClick only when the flag is true. Every other variant calls it only when
 * the flag is false.
 */
class BrowseScreenLambda4(
    @JvmField val onClick: Boolean,
    @JvmField val onLongClick: Function0<*>,
    @JvmField val variant: Byte,
    ) : Function0<Any> {
    override fun invoke(): Any {
        when (variant.toInt()) {
            0 -> {
                if (!onClick) {
                    onLongClick.invoke()
                }
            }

            1 -> {
                if (onClick) {
                    onLongClick.invoke()
                }
            }

            else -> {
                if (!onClick) {
                    onLongClick.invoke()
                }
            }
        }
        return Unit
    }
}
