package app.alnerio.ui.screens

class BrowseScreenKtExternalSyntheticLambda16(val value: Float, val classId: Byte) : Function0<Any?> {

    override fun invoke(): Any? {
        // Returns the captured float boxed as Any?, whatever classId holds.
        return value
    }
}
