/*
 * Implements Function1 by dispatching on a byte tag. Tags 0, 8 and 10 configure a
 * kotlinx.serialization JsonBuilder, tags 1–7 delegate to AppSettingsSchema migrations, tag 9
 * looks up a string, and tag 11 and every other tag rewrite AppSettings. Each branch casts the
 * argument to its own expected type, so a mismatched input throws ClassCastException.
 */
package app.alnerio.data.repository

/**
 * Shared single-argument lambda whose behaviour is picked by [kind].
 */
class SettingsSchemaFunction(val kind: Byte) : kotlin.Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? =
        when (kind) {
            0.toByte() -> {
                val builder = p1 as kotlinx.serialization.json.JsonBuilder

                builder.ignoreUnknownKeys = true
                Unit
            }

            1.toByte() -> AppSettingsSchema.migration1(p1 as AppSettings)
            2.toByte() -> AppSettingsSchema.migration2(p1 as AppSettings)
            3.toByte() -> AppSettingsSchema.migration3(p1 as AppSettings)
            4.toByte() -> AppSettingsSchema.migration4(p1 as AppSettings)
            5.toByte() -> AppSettingsSchema.migration5(p1 as AppSettings)
            6.toByte() -> AppSettingsSchema.migration6(p1 as AppSettings)
            7.toByte() -> AppSettingsSchema.migration7(p1 as AppSettings)

            8.toByte() -> {
                val builder = p1 as kotlinx.serialization.json.JsonBuilder

                AppUpdatePreferencesMap.Companion
                builder.ignoreUnknownKeys = true
                // Unlike tags 0 and 10, this also writes properties that still hold their default
                // values.
                builder.encodeDefaults = true
                Unit
            }

            9.toByte() -> {
                val input = p1 as String
                // Falls back to 0 when the key is absent.
                AlnerioStringResources.settingsResources[input] ?: 0
            }

            10.toByte() -> {
                val builder = p1 as kotlinx.serialization.json.JsonBuilder

                builder.ignoreUnknownKeys = true
                Unit
            }

            11.toByte() -> {
                val settings = p1 as AppSettings
                // Build a proxy URL from host/port/type when only the legacy fields are set
                if (settings.useProxy &&
                    settings.proxyUrl.isBlank() &&
                    settings.proxyHost.isNotBlank()
                ) {
                    // Only proxyType 1 selects socks5; 0 or any other value gives http.
                    val scheme = if (settings.proxyType == 1) "socks5" else "http"
                    // Out-of-range ports are clamped, e.g. 0 becomes 1 and 70000 becomes 65535.
                    val port = settings.proxyPort.coerceIn(1, 65535)
                    settings.copy(proxyUrl = "$scheme://${settings.proxyHost.trim()}:$port")
                } else {
                    settings
                }
            }

            else -> {
                // Every other kind, including negatives, lands here.
                val settings = p1 as AppSettings

                // Returns a new copy, so the settings passed in stay unchanged.
                settings.copy(
                    dismissedAlertBannerIds = settings.dismissedAlertBannerIds + "keep_android_open_2026",
                )
            }
        }
}
