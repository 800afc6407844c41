/*
 * Describes how AppSettings is stored and shown. It keeps an ordered list of typed field
 * descriptors, each pairing one property with a read function, a copy-based write function and
 * optional display metadata. It also holds the JSON instance used for the language field and the
 * migration steps. Most fields reach the static getters below through AppSettingsGetter, whose
 * numeric id selects one of them. Later fields use lambdas or function references instead. Every
 * static setter returns a copy, so the AppSettings passed in is never changed.
 */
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
    /**
     * The builder block is handed to SettingsSchemaFunction(0). The language field serializes
     * AppLanguage with this instance, falling back to AppLanguage.SYSTEM.
     */
    val json = Json { SettingsSchemaFunction(0)(this) }

    /**
     * meta calls this only when options is true, with a name like
     * "alnerio.settings.setting_theme_options", and casts the result to Int.
     */
    private val resourceId = SettingsSchemaFunction(9)

    // Keys in AlnerioStringResources.settingsResources; options come from the string array.
    private fun meta(category: KClass<*>, key: String, description: String? = "${key}_desc", options: Boolean = false) =
        SettingMeta(
            category,
            "alnerio.settings.setting_$key",
            description?.let { "alnerio.settings.setting_$it" },
            if (options) resourceId("alnerio.settings.setting_${key}_options") as Int else null,
        )

    /**
     * For the first 30 fields, the getter and setter id equals the field's position: useListLayout
     * is 0, proxyUrl 16, repoHeadersJson 29. Positions 2, 17 and 19 use function references
     * instead. From meta, "theme" with options gives title key "alnerio.settings.setting_theme",
     * description key "alnerio.settings.setting_theme_desc" and an options resource id.
     * hideAntiFeatures passes its own description, giving
     * "alnerio.settings.setting_hide_anti_features_desc". A null meta leaves the field with no
     * metadata. The UnitField casts need the suppressed UNCHECKED_CAST, and the lambda setters
     * cast their value to Boolean.
     */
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
            ::getLanguage, ::setLanguage, AppLanguage.serializer(), AppLanguage.SYSTEM, json,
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
            ::getClearCache, ::setClearCache,
        ) as SettingField<AppSettings, *>,
        BooleanField(
            "useProxy", "useProxy", meta(Proxy::class, "use_proxy"),
            AppSettingsGetter(18), AppSettingsSetter(18),
        ),
        UnitField<AppSettings>(
            "supportDevelopment", "supportDevelopment", meta(Other::class, "support_development"),
            ::getSupportDevelopment, ::setSupportDevelopment,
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
            { it.dismissedAlertBannerIds }, ::setDismissedAlertBannerIds,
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
    /**
     * The migrations list does not run the migrationN functions by number. Its list position gives
     * each step's place: ids 1 to 7 fill positions 0 to 6, and ids 11 and 12 follow at positions 7
     * and 8.
     */
    @JvmStatic fun migration2(settings: AppSettings) = settings
    @JvmStatic fun migration3(settings: AppSettings) = settings
    @JvmStatic fun migration4(settings: AppSettings) = settings
    @JvmStatic fun migration5(settings: AppSettings) = settings
    @JvmStatic fun migration6(settings: AppSettings) = settings
    /**
     * Returns the same instance, so properties added at this step keep their constructor defaults.
     */
    @JvmStatic fun migration7(settings: AppSettings) = settings

    /**
     * AppSettingsGetter(0) lands on this getter; the matching setter returns a copy with only this
     * property changed.
     */
    @JvmStatic fun getUseListLayout(settings: AppSettings): Boolean = settings.useListLayout
    @JvmStatic fun setUseListLayout(settings: AppSettings, value: Boolean) = settings.copy(useListLayout = value)
    @JvmStatic fun getShowAppIcons(settings: AppSettings): Boolean = settings.showAppIcons
    @JvmStatic fun setShowAppIcons(settings: AppSettings, value: Boolean) = settings.copy(showAppIcons = value)
    /**
     * The language field takes these two by function reference. AppSettingsGetter(2) also maps to
     * getLanguage, although position 2 in the field list does not use it.
     */
    @JvmStatic fun getLanguage(settings: AppSettings): AppLanguage = settings.language
    @JvmStatic fun setLanguage(settings: AppSettings, value: AppLanguage) = settings.copy(language = value)
    /**
     * Theme is stored as a raw Int with no range check, so any value, such as 5, is kept as given.
     */
    @JvmStatic fun getTheme(settings: AppSettings): Int = settings.theme
    @JvmStatic fun setTheme(settings: AppSettings, value: Int) = settings.copy(theme = value)
    @JvmStatic fun getDynamicColors(settings: AppSettings): Boolean = settings.dynamicColors
    @JvmStatic fun setDynamicColors(settings: AppSettings, value: Boolean) = settings.copy(dynamicColors = value)
    /**
     * Stores the raw index; an index outside 0 to 4 still reads back unchanged here, and
     * sortOption maps it to LAST_UPDATED.
     */
    @JvmStatic fun getDefaultSort(settings: AppSettings): Int = settings.defaultSort
    @JvmStatic fun setDefaultSort(settings: AppSettings, value: Int) = settings.copy(defaultSort = value)
    @JvmStatic fun getInstallerMode(settings: AppSettings): Int = settings.installerMode
    @JvmStatic fun setInstallerMode(settings: AppSettings, value: Int) = settings.copy(installerMode = value)
    /**
     * Stored as given; 0 means no fallback installer, and n selects installer mode n - 1.
     */
    @JvmStatic fun getFallbackInstallerMode(settings: AppSettings): Int = settings.fallbackInstallerMode
    @JvmStatic fun setFallbackInstallerMode(settings: AppSettings, value: Int) = settings.copy(fallbackInstallerMode = value)
    @JvmStatic fun getShowFocusRing(settings: AppSettings): Boolean = settings.showFocusRing
    @JvmStatic fun setShowFocusRing(settings: AppSettings, value: Boolean) = settings.copy(showFocusRing = value)
    @JvmStatic fun getShowDebugInfo(settings: AppSettings): Boolean = settings.showDebugInfo
    @JvmStatic fun setShowDebugInfo(settings: AppSettings, value: Boolean) = settings.copy(showDebugInfo = value)
    @JvmStatic fun getRestoreLastQuery(settings: AppSettings): Boolean = settings.restoreLastQuery
    @JvmStatic fun setRestoreLastQuery(settings: AppSettings, value: Boolean) = settings.copy(restoreLastQuery = value)
    @JvmStatic fun getAutoUpdate(settings: AppSettings): Boolean = settings.autoUpdate
    @JvmStatic fun setAutoUpdate(settings: AppSettings, value: Boolean) = settings.copy(autoUpdate = value)
    @JvmStatic fun getWifiOnly(settings: AppSettings): Boolean = settings.wifiOnly
    @JvmStatic fun setWifiOnly(settings: AppSettings, value: Boolean) = settings.copy(wifiOnly = value)
    /**
     * The interval is stored as an index with no range check here.
     */
    @JvmStatic fun getSyncInterval(settings: AppSettings): Int = settings.syncInterval
    @JvmStatic fun setSyncInterval(settings: AppSettings, value: Int) = settings.copy(syncInterval = value)
    @JvmStatic fun getKeepCache(settings: AppSettings): Boolean = settings.keepCache
    @JvmStatic fun setKeepCache(settings: AppSettings, value: Boolean) = settings.copy(keepCache = value)
    @JvmStatic fun getIgnoreUnstable(settings: AppSettings): Boolean = settings.ignoreUnstable
    @JvmStatic fun setIgnoreUnstable(settings: AppSettings, value: Boolean) = settings.copy(ignoreUnstable = value)
    @JvmStatic fun getProxyUrl(settings: AppSettings): String = settings.proxyUrl
    @JvmStatic fun setProxyUrl(settings: AppSettings, value: String) = settings.copy(proxyUrl = value)
    /**
     * Action fields such as clear cache and support development carry no value. Their getters
     * return Unit and their setters hand the same settings back. AppSettingsGetter(17) and (19)
     * route here too, but the fields use these references directly.
     */
    @JvmStatic fun getClearCache(settings: AppSettings) = Unit
    @JvmStatic fun setClearCache(settings: AppSettings, value: Unit) = settings
    @JvmStatic fun getUseProxy(settings: AppSettings): Boolean = settings.useProxy
    @JvmStatic fun setUseProxy(settings: AppSettings, value: Boolean) = settings.copy(useProxy = value)
    @JvmStatic fun getSupportDevelopment(settings: AppSettings) = Unit
    @JvmStatic fun setSupportDevelopment(settings: AppSettings, value: Unit) = settings
    @JvmStatic fun getHideAntiFeatures(settings: AppSettings): Boolean = settings.hideAntiFeatures
    @JvmStatic fun setHideAntiFeatures(settings: AppSettings, value: Boolean) = settings.copy(hideAntiFeatures = value)
    @JvmStatic fun getShowIncompatible(settings: AppSettings): Boolean = settings.showIncompatible
    @JvmStatic fun setShowIncompatible(settings: AppSettings, value: Boolean) = settings.copy(showIncompatible = value)
    /**
     * The repository preference is an Int index kept exactly as set.
     */
    @JvmStatic fun getPreferredRepo(settings: AppSettings): Int = settings.preferredRepo
    @JvmStatic fun setPreferredRepo(settings: AppSettings, value: Int) = settings.copy(preferredRepo = value)
    /**
     * The JSON text is stored verbatim, with "{}" by default; nothing here parses or checks it.
     */
    @JvmStatic fun getAppUpdatePrefsJson(settings: AppSettings): String = settings.appUpdatePrefsJson
    @JvmStatic fun setAppUpdatePrefsJson(settings: AppSettings, value: String) = settings.copy(appUpdatePrefsJson = value)
    @JvmStatic fun getShowReproducibleBadges(settings: AppSettings): Boolean = settings.showReproducibleBadges
    @JvmStatic fun setShowReproducibleBadges(settings: AppSettings, value: Boolean) = settings.copy(showReproducibleBadges = value)
    /**
     * 0 means HTTP and 1 means SOCKS5; the port and host are separate fields read with it.
     */
    @JvmStatic fun getProxyType(settings: AppSettings): Int = settings.proxyType
    @JvmStatic fun setProxyType(settings: AppSettings, value: Int) = settings.copy(proxyType = value)
    @JvmStatic fun getProxyPort(settings: AppSettings): Int = settings.proxyPort
    @JvmStatic fun setProxyPort(settings: AppSettings, value: Int) = settings.copy(proxyPort = value)
    /**
     * A Long so large epoch values fit; 0 by default.
     */
    @JvmStatic fun getLastSyncAt(settings: AppSettings): Long = settings.lastSyncAt
    @JvmStatic fun setLastSyncAt(settings: AppSettings, value: Long) = settings.copy(lastSyncAt = value)
    @JvmStatic fun getProxyHost(settings: AppSettings): String = settings.proxyHost
    @JvmStatic fun setProxyHost(settings: AppSettings, value: String) = settings.copy(proxyHost = value)
    /**
     * The repoHeadersJson field uses AppSettingsGetter(29), which reaches this getter through its
     * else branch.
     */
    @JvmStatic fun getRepoHeadersJson(settings: AppSettings): String = settings.repoHeadersJson
    @JvmStatic fun setRepoHeadersJson(settings: AppSettings, value: String) = settings.copy(repoHeadersJson = value)
    /**
     * The reverseSort field reads its property with a lambda, so there is no getReverseSort to
     * match this setter.
     */
    @JvmStatic fun setReverseSort(settings: AppSettings, value: Boolean) = settings.copy(reverseSort = value)
    /**
     * Any element type is accepted and turned into text, and values that match after conversion
     * collapse. For example, {1, "1"} is stored as {"1"}.
     */
    @JvmStatic fun setDismissedAlertBannerIds(settings: AppSettings, value: Set<*>) =
        settings.copy(dismissedAlertBannerIds = value.mapTo(mutableSetOf()) { it.toString() })
    /**
     * Like setReverseSort, these setters have no static getters; their fields read the property
     * with lambdas.
     */
    @JvmStatic fun setLastQuery(settings: AppSettings, value: String) = settings.copy(lastQuery = value)
    @JvmStatic fun setShowAds(settings: AppSettings, value: Boolean) = settings.copy(showAds = value)
    @JvmStatic fun setShowUnsupportedApps(settings: AppSettings, value: Boolean) = settings.copy(showUnsupportedApps = value)
    /**
     * Copies with only showAppsWithNoFindings replaced; the other properties carry over unchanged.
     */
    @JvmStatic fun setShowAppsWithNoFindings(settings: AppSettings, value: Boolean) = settings.copy(showAppsWithNoFindings = value)
}
