package app.alnerio.ui.components.global

import app.alnerio.data.local.AppVariant

/**
 * classId 0 returns the String at index o; any other value appends o as an AppVariant and returns
 * Unit.
 */
class SettingsDialogsKtExternalSyntheticLambda1(
    @JvmField val list: MutableList<Any?>,
    @JvmField val classId: Byte,
) : Function1<Any?, Any?> {

    override fun invoke(o: Any?): Any? {
        val list = this.list
        return when (classId.toInt()) {
            // Looks up the option label at the given index
            0 -> list[o as Int] as String
            // Collects a variant into the list
            else -> {
                list.add(o as AppVariant)
                Unit
            }
        }
    }
}
