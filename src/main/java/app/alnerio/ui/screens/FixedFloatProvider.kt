package app.alnerio.ui.screens

class FixedFloatProvider(val value: Float, val kind: Byte) : Function0<Any?> {

    override fun invoke(): Any? {
        // Returns the captured float boxed as Any?, whatever kind holds.
        return value
    }
}
