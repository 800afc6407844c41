package app.alnerio.data.repository

import io.github.talrenix.settings.core.SettingField
import io.github.talrenix.settings.core.SettingMeta
import io.github.talrenix.settings.core.SettingsSchema
import io.github.talrenix.settings.core.fields.BooleanField
import io.github.talrenix.settings.core.fields.IntField
import io.github.talrenix.settings.core.fields.LongField
import io.github.talrenix.settings.core.fields.SerializedField
import io.github.talrenix.settings.core.fields.StringField
import io.github.talrenix.settings.core.fields.StringSetField
import io.github.talrenix.settings.core.fields.UnitField
import io.github.talrenix.settings.core.locale.AppLanguage
import kotlin.reflect.KClass
import kotlinx.serialization.json.Json

/**
 * The fields of AppSettings. Each is stored under its property name (legacy key) and a typed key.
 */
@Suppress("UNCHECKED_CAST")
object AppSettingsSchema : SettingsSchema<AppSettings> {
    val json = Json { SettingsSchemaFunction(0)(this) }

    private val resourceId = SettingsSchemaFunction(9)

    // Keys in AlnerioStringResources.settingsResources; options come from the string array.
    private fun meta(category: KClass<*>, key: String, description: String? = "${key}_desc", options: Boolean = false) =
        SettingMeta(
            category,
            "alnerio.settings.setting_$key",
            description?.let { "alnerio.settings.setting_$it" },
            if (options) resourceId("alnerio.settings.setting_${key}_options") as Int else null,
        )

    override val fields: List<SettingField<AppSettings, *>> = listOf<SettingField<AppSettings, *>>(
        BooleanField(
            "useListLayout", "useListLayout", meta(Appearance::class, "use_list_layout"),
            AppSettingsGetter(0), AppSettingsSetter(0),
        ),
        BooleanField(
            "showAppIcons", "showAppIcons", meta(Appearance::class, "show_app_icons"),
            AppSettingsGetter(1), AppSettingsSetter(1),
        ),
        SerializedField(
            "language", "language", null,
            ::lambda1_2, ::lambda3_2, AppLanguage.serializer(), AppLanguage.SYSTEM, json,
        ),
        IntField(
            "theme", "theme", meta(Appearance::class, "theme", options = true),
            AppSettingsGetter(3), AppSettingsSetter(3),
        ),
        BooleanField(
            "dynamicColors", "dynamicColors", meta(Appearance::class, "dynamic_colors"),
            AppSettingsGetter(4), AppSettingsSetter(4),
        ),
        IntField(
            "defaultSort", "defaultSort", meta(General::class, "default_sort", options = true),
            AppSettingsGetter(5), AppSettingsSetter(5),
        ),
        IntField(
            "installerMode", "installerMode", meta(Downloads::class, "installer", options = true),
            AppSettingsGetter(6), AppSettingsSetter(6),
        ),
        IntField(
            "fallbackInstallerMode", "fallbackInstallerMode", meta(Downloads::class, "fallback_installer", options = true),
            AppSettingsGetter(7), AppSettingsSetter(7),
        ),
        BooleanField(
            "showFocusRing", "showFocusRing", meta(Appearance::class, "show_focus_ring"),
            AppSettingsGetter(8), AppSettingsSetter(8),
        ),
        BooleanField(
            "showDebugInfo", "showDebugInfo", meta(Other::class, "show_debug_info"),
            AppSettingsGetter(9), AppSettingsSetter(9),
        ),
        BooleanField(
            "restoreLastQuery", "restoreLastQuery", meta(General::class, "restore_last_query"),
            AppSettingsGetter(10), AppSettingsSetter(10),
        ),
        BooleanField(
            "autoUpdate", "autoUpdate", meta(Downloads::class, "auto_update"),
            AppSettingsGetter(11), AppSettingsSetter(11),
        ),
        BooleanField(
            "wifiOnly", "wifiOnly", meta(Downloads::class, "wifi_only"),
            AppSettingsGetter(12), AppSettingsSetter(12),
        ),
        IntField(
            "syncInterval", "syncInterval", meta(General::class, "sync_interval", options = true),
            AppSettingsGetter(13), AppSettingsSetter(13),
        ),
        BooleanField(
            "keepCache", "keepCache", meta(Downloads::class, "keep_cache"),
            AppSettingsGetter(14), AppSettingsSetter(14),
        ),
        BooleanField(
            "ignoreUnstable", "ignoreUnstable", meta(Filters::class, "ignore_unstable"),
            AppSettingsGetter(15), AppSettingsSetter(15),
        ),
        StringField(
            "proxyUrl", "proxyUrl", meta(Proxy::class, "proxy_url", description = null),
            AppSettingsGetter(16), AppSettingsSetter(16),
        ),
        UnitField<AppSettings>(
            "clearCache", "clearCache", meta(Other::class, "clear_cache"),
            ::lambda1_17, ::lambda3_17,
        ) as SettingField<AppSettings, *>,
        BooleanField(
            "useProxy", "useProxy", meta(Proxy::class, "use_proxy"),
            AppSettingsGetter(18), AppSettingsSetter(18),
        ),
        UnitField<AppSettings>(
            "supportDevelopment", "supportDevelopment", meta(Other::class, "support_development"),
            ::lambda1_19, ::lambda3_19,
        ) as SettingField<AppSettings, *>,
        BooleanField(
            "hideAntiFeatures", "hideAntiFeatures", meta(Filters::class, "hide_anti", description = "hide_anti_features_desc"),
            AppSettingsGetter(20), AppSettingsSetter(20),
        ),
        BooleanField(
            "showIncompatible", "showIncompatible", meta(Filters::class, "show_incompatible"),
            AppSettingsGetter(21), AppSettingsSetter(21),
        ),
        IntField(
            "preferredRepo", "preferredRepo", meta(Downloads::class, "preferred_repo", options = true),
            AppSettingsGetter(22), AppSettingsSetter(22),
        ),
        StringField(
            "appUpdatePrefsJson", "appUpdatePrefsJson", null,
            AppSettingsGetter(23), AppSettingsSetter(23),
        ),
        BooleanField(
            "showReproducibleBadges", "showReproducibleBadges", meta(Filters::class, "show_reproducible"),
            AppSettingsGetter(24), AppSettingsSetter(24),
        ),
        IntField(
            "proxyType", "proxyType", null,
            AppSettingsGetter(25), AppSettingsSetter(25),
        ),
        IntField(
            "proxyPort", "proxyPort", null,
            AppSettingsGetter(26), AppSettingsSetter(26),
        ),
        LongField(
            "lastSyncAt", "lastSyncAt", null,
            AppSettingsGetter(27), AppSettingsSetter(27),
        ),
        StringField(
            "proxyHost", "proxyHost", null,
            AppSettingsGetter(28), AppSettingsSetter(28),
        ),
        StringField(
            "repoHeadersJson", "repoHeadersJson", null,
            AppSettingsGetter(29), AppSettingsSetter(29),
        ),
        BooleanField<AppSettings>(
            "reverseSort", "reverseSort", null,
            { it.reverseSort }, HiddenSettingSetter(0),
        ),
        StringSetField<AppSettings>(
            "dismissedAlertBannerIds", "dismissedAlertBannerIds", null,
            { it.dismissedAlertBannerIds }, ::lambda7_1,
        ),
        StringField<AppSettings>(
            "lastQuery", "lastQuery", null,
            { it.lastQuery }, HiddenSettingSetter(2),
        ),
        BooleanField<AppSettings>(
            "showAds", "showAds", null,
            { it.showAds }, HiddenSettingSetter(4),
        ),
        BooleanField<AppSettings>(
            "showUnsupportedApps", "showUnsupportedApps", null,
            { it.showUnsupportedApps }, HiddenSettingSetter(5),
        ),
        BooleanField<AppSettings>(
            "showAppsWithNoFindings", "showAppsWithNoFindings", null,
            { it.showAppsWithNoFindings }, HiddenSettingSetter(6),
        ),
        BooleanField<AppSettings>(
            "differentialSync", "differentialSync", meta(General::class, "differential_sync"),
            { it.differentialSync }, { s, v -> s.copy(differentialSync = v as Boolean) },
        ),
        BooleanField<AppSettings>(
            "failOnTrustErrors", "failOnTrustErrors", meta(General::class, "fail_on_trust_errors"),
            { it.failOnTrustErrors }, { s, v -> s.copy(failOnTrustErrors = v as Boolean) },
        ),
        BooleanField<AppSettings>(
            "settingsReverseSort", "settingsReverseSort", null,
            { it.settingsReverseSort }, { s, v -> s.copy(settingsReverseSort = v as Boolean) },
        ),
        BooleanField<AppSettings>(
            "favoritesReverseSort", "favoritesReverseSort", null,
            { it.favoritesReverseSort }, { s, v -> s.copy(favoritesReverseSort = v as Boolean) },
        ),
        BooleanField<AppSettings>(
            "showRecentlyAdded", "showRecentlyAdded", null,
            { it.showRecentlyAdded }, { s, v -> s.copy(showRecentlyAdded = v as Boolean) },
        ),
    )

    // Index i moves stored settings from schema version i to i + 1.
    val migrations: List<(AppSettings) -> AppSettings> =
        listOf<Byte>(1, 2, 3, 4, 5, 6, 7, 11, 12).map { id ->
            { settings: AppSettings -> SettingsSchemaFunction(id)(settings) as AppSettings }
        }

    // Versions 1 to 7 only added fields, which read as their defaults.
    @JvmStatic fun migration1(settings: AppSettings) = settings
    @JvmStatic fun migration2(settings: AppSettings) = settings
    @JvmStatic fun migration3(settings: AppSettings) = settings
    @JvmStatic fun migration4(settings: AppSettings) = settings
    @JvmStatic fun migration5(settings: AppSettings) = settings
    @JvmStatic fun migration6(settings: AppSettings) = settings
    @JvmStatic fun migration7(settings: AppSettings) = settings

    @JvmStatic fun lambda1_0(settings: AppSettings): Boolean = settings.useListLayout
    @JvmStatic fun lambda3_0(settings: AppSettings, value: Boolean) = settings.copy(useListLayout = value)
    @JvmStatic fun lambda1_1(settings: AppSettings): Boolean = settings.showAppIcons
    @JvmStatic fun lambda3_1(settings: AppSettings, value: Boolean) = settings.copy(showAppIcons = value)
    @JvmStatic fun lambda1_2(settings: AppSettings): AppLanguage = settings.language
    @JvmStatic fun lambda3_2(settings: AppSettings, value: AppLanguage) = settings.copy(language = value)
    @JvmStatic fun lambda1_3(settings: AppSettings): Int = settings.theme
    @JvmStatic fun lambda3_3(settings: AppSettings, value: Int) = settings.copy(theme = value)
    @JvmStatic fun lambda1_4(settings: AppSettings): Boolean = settings.dynamicColors
    @JvmStatic fun lambda3_4(settings: AppSettings, value: Boolean) = settings.copy(dynamicColors = value)
    @JvmStatic fun lambda1_5(settings: AppSettings): Int = settings.defaultSort
    @JvmStatic fun lambda3_5(settings: AppSettings, value: Int) = settings.copy(defaultSort = value)
    @JvmStatic fun lambda1_6(settings: AppSettings): Int = settings.installerMode
    @JvmStatic fun lambda3_6(settings: AppSettings, value: Int) = settings.copy(installerMode = value)
    @JvmStatic fun lambda1_7(settings: AppSettings): Int = settings.fallbackInstallerMode
    @JvmStatic fun lambda3_7(settings: AppSettings, value: Int) = settings.copy(fallbackInstallerMode = value)
    @JvmStatic fun lambda1_8(settings: AppSettings): Boolean = settings.showFocusRing
    @JvmStatic fun lambda3_8(settings: AppSettings, value: Boolean) = settings.copy(showFocusRing = value)
    @JvmStatic fun lambda1_9(settings: AppSettings): Boolean = settings.showDebugInfo
    @JvmStatic fun lambda3_9(settings: AppSettings, value: Boolean) = settings.copy(showDebugInfo = value)
    @JvmStatic fun lambda1_10(settings: AppSettings): Boolean = settings.restoreLastQuery
    @JvmStatic fun lambda3_10(settings: AppSettings, value: Boolean) = settings.copy(restoreLastQuery = value)
    @JvmStatic fun lambda1_11(settings: AppSettings): Boolean = settings.autoUpdate
    @JvmStatic fun lambda3_11(settings: AppSettings, value: Boolean) = settings.copy(autoUpdate = value)
    @JvmStatic fun lambda1_12(settings: AppSettings): Boolean = settings.wifiOnly
    @JvmStatic fun lambda3_12(settings: AppSettings, value: Boolean) = settings.copy(wifiOnly = value)
    @JvmStatic fun lambda1_13(settings: AppSettings): Int = settings.syncInterval
    @JvmStatic fun lambda3_13(settings: AppSettings, value: Int) = settings.copy(syncInterval = value)
    @JvmStatic fun lambda1_14(settings: AppSettings): Boolean = settings.keepCache
    @JvmStatic fun lambda3_14(settings: AppSettings, value: Boolean) = settings.copy(keepCache = value)
    @JvmStatic fun lambda1_15(settings: AppSettings): Boolean = settings.ignoreUnstable
    @JvmStatic fun lambda3_15(settings: AppSettings, value: Boolean) = settings.copy(ignoreUnstable = value)
    @JvmStatic fun lambda1_16(settings: AppSettings): String = settings.proxyUrl
    @JvmStatic fun lambda3_16(settings: AppSettings, value: String) = settings.copy(proxyUrl = value)
    @JvmStatic fun lambda1_17(settings: AppSettings) = Unit
    @JvmStatic fun lambda3_17(settings: AppSettings, value: Unit) = settings
    @JvmStatic fun lambda1_18(settings: AppSettings): Boolean = settings.useProxy
    @JvmStatic fun lambda3_18(settings: AppSettings, value: Boolean) = settings.copy(useProxy = value)
    @JvmStatic fun lambda1_19(settings: AppSettings) = Unit
    @JvmStatic fun lambda3_19(settings: AppSettings, value: Unit) = settings
    @JvmStatic fun lambda1_20(settings: AppSettings): Boolean = settings.hideAntiFeatures
    @JvmStatic fun lambda3_20(settings: AppSettings, value: Boolean) = settings.copy(hideAntiFeatures = value)
    @JvmStatic fun lambda1_21(settings: AppSettings): Boolean = settings.showIncompatible
    @JvmStatic fun lambda3_21(settings: AppSettings, value: Boolean) = settings.copy(showIncompatible = value)
    @JvmStatic fun lambda1_22(settings: AppSettings): Int = settings.preferredRepo
    @JvmStatic fun lambda3_22(settings: AppSettings, value: Int) = settings.copy(preferredRepo = value)
    @JvmStatic fun lambda1_23(settings: AppSettings): String = settings.appUpdatePrefsJson
    @JvmStatic fun lambda3_23(settings: AppSettings, value: String) = settings.copy(appUpdatePrefsJson = value)
    @JvmStatic fun lambda1_24(settings: AppSettings): Boolean = settings.showReproducibleBadges
    @JvmStatic fun lambda3_24(settings: AppSettings, value: Boolean) = settings.copy(showReproducibleBadges = value)
    @JvmStatic fun lambda1_25(settings: AppSettings): Int = settings.proxyType
    @JvmStatic fun lambda3_25(settings: AppSettings, value: Int) = settings.copy(proxyType = value)
    @JvmStatic fun lambda1_26(settings: AppSettings): Int = settings.proxyPort
    @JvmStatic fun lambda3_26(settings: AppSettings, value: Int) = settings.copy(proxyPort = value)
    @JvmStatic fun lambda1_27(settings: AppSettings): Long = settings.lastSyncAt
    @JvmStatic fun lambda3_27(settings: AppSettings, value: Long) = settings.copy(lastSyncAt = value)
    @JvmStatic fun lambda1_28(settings: AppSettings): String = settings.proxyHost
    @JvmStatic fun lambda3_28(settings: AppSettings, value: String) = settings.copy(proxyHost = value)
    @JvmStatic fun lambda1_29(settings: AppSettings): String = settings.repoHeadersJson
    @JvmStatic fun lambda3_29(settings: AppSettings, value: String) = settings.copy(repoHeadersJson = value)
    @JvmStatic fun lambda7_0(settings: AppSettings, value: Boolean) = settings.copy(reverseSort = value)
    @JvmStatic fun lambda7_1(settings: AppSettings, value: Set<*>) =
        settings.copy(dismissedAlertBannerIds = value.mapTo(mutableSetOf()) { it.toString() })
    @JvmStatic fun lambda7_2(settings: AppSettings, value: String) = settings.copy(lastQuery = value)
    @JvmStatic fun lambda7_3(settings: AppSettings, value: Set<*>) =
        settings.copy(dismissedAlertBannerIds = value.mapTo(mutableSetOf()) { it.toString() })
    @JvmStatic fun lambda7_4(settings: AppSettings, value: Boolean) = settings.copy(showAds = value)
    @JvmStatic fun lambda7_5(settings: AppSettings, value: Boolean) = settings.copy(showUnsupportedApps = value)
    @JvmStatic fun lambda7_6(settings: AppSettings, value: Boolean) = settings.copy(showAppsWithNoFindings = value)
}
