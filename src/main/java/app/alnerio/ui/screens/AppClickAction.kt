package app.alnerio.ui.screens

import app.alnerio.data.model.FDroidApp

class AppClickAction(
    val function: Function1<Any?, Any?>,
    val app: FDroidApp,
    val kind: Byte
) : Function0<Any?> {

    // kind selects which field of the app is passed on
    override fun invoke(): Any? {
        // Any kind outside 0..3 passes the author, the same as 2. The callback's result is
        // discarded.
        when (kind.toInt()) {
            0 -> function.invoke(app.packageName)
            1 -> function.invoke(app)
            2 -> function.invoke(app.author)
            3 -> function.invoke(app.category)
            else -> function.invoke(app.author)
        }
        return Unit
    }
}
