package app.alnerio.ui.screens

/**
 * Variant 1 calls action only when the flag is true. Every other variant calls it only when
 * the flag is false.
 */
class FlagGuardedAction(
    @JvmField val flag: Boolean,
    @JvmField val action: Function0<*>,
    @JvmField val variant: Byte,
    ) : Function0<Any> {
    override fun invoke(): Any {
        when (variant.toInt()) {
            0 -> {
                if (!flag) {
                    action.invoke()
                }
            }

            1 -> {
                if (flag) {
                    action.invoke()
                }
            }

            else -> {
                if (!flag) {
                    action.invoke()
                }
            }
        }
        return Unit
    }
}
