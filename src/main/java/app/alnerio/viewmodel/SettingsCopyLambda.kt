package app.alnerio.viewmodel

import app.alnerio.data.repository.AppSettings
import app.alnerio.data.repository.AppUpdatePreference

class SettingsCopyLambda(val classId: Byte, val flag: Boolean) : kotlin.Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        // classId 0 and 1 both set showRecentlyAdded, and any other value sets ignoreUpdates. A
        // mismatched p1 type throws ClassCastException.
        return when (this.classId.toInt()) {
            0 -> {
                (p1 as AppSettings).copy(showRecentlyAdded = flag)
            }
            1 -> {
                (p1 as AppSettings).copy(showRecentlyAdded = flag)
            }
            else -> {
                (p1 as AppUpdatePreference).copy(ignoreUpdates = flag)
            }
        }
    }
}
