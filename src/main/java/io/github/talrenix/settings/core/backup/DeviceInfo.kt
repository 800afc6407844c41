/*
 * Describes the device a backup came from; the no-argument constructor reads the OS release and
 * leaves model and locale null.
 */
package io.github.talrenix.settings.core.backup

import android.os.Build
import kotlinx.serialization.Serializable

@Serializable
data class DeviceInfo(
    val platform: String,
    val osVersion: String,
    val appVersion: String,
    val deviceModel: String? = null,
    val locale: String? = null
) {
    constructor() : this(
        platform = "Android",
        osVersion = Build.VERSION.RELEASE,
        appVersion = "4.6.2"
    )
}
