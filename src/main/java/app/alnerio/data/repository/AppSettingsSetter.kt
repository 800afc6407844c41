/*
 * Casts an untyped value to the type one AppSettingsSchema setter takes, picked by a Byte id, so
 * one class can stand for many (AppSettings, Any?) -> Any? functions. Whatever that setter returns
 * is passed back as Any?. Its ids follow the same order as AppSettingsGetter, including the else
 * branch for repo headers.
 */
package app.alnerio.data.repository

import io.github.talrenix.settings.core.locale.AppLanguage

/**
 * kind uses the same numbering as AppSettingsGetter, so a getter and a setter built with one id
 * touch the same setting; for example, 27 reads with getLastSyncAt and writes with setLastSyncAt.
 */
public class AppSettingsSetter(
  public val kind: Byte,
) : (AppSettings, Any?) -> Any? {
  /**
   * p2 must match the cast for its kind, such as Boolean for 0 or Long for 27. A value of
   * another type throws ClassCastException, and null fails every cast here because no target type
   * is nullable.
   */
  public override fun invoke(settings: AppSettings, p2: Any?): Any? {
    // Ids outside 0..28, negatives included, reach setRepoHeadersJson and must carry a String.
    return when(this.kind.toInt()) {
      0 -> AppSettingsSchema.setUseListLayout(settings, p2 as Boolean)
      1 -> AppSettingsSchema.setShowAppIcons(settings, p2 as Boolean)
      // Id 2 is the only case cast to AppLanguage rather than to a primitive, String or Unit.
      2 -> AppSettingsSchema.setLanguage(settings, p2 as AppLanguage)
      3 -> AppSettingsSchema.setTheme(settings, p2 as Int)
      4 -> AppSettingsSchema.setDynamicColors(settings, p2 as Boolean)
      5 -> AppSettingsSchema.setDefaultSort(settings, p2 as Int)
      6 -> AppSettingsSchema.setInstallerMode(settings, p2 as Int)
      7 -> AppSettingsSchema.setFallbackInstallerMode(settings, p2 as Int)
      8 -> AppSettingsSchema.setShowFocusRing(settings, p2 as Boolean)
      9 -> AppSettingsSchema.setShowDebugInfo(settings, p2 as Boolean)
      10 -> AppSettingsSchema.setRestoreLastQuery(settings, p2 as Boolean)
      11 -> AppSettingsSchema.setAutoUpdate(settings, p2 as Boolean)
      12 -> AppSettingsSchema.setWifiOnly(settings, p2 as Boolean)
      13 -> AppSettingsSchema.setSyncInterval(settings, p2 as Int)
      14 -> AppSettingsSchema.setKeepCache(settings, p2 as Boolean)
      15 -> AppSettingsSchema.setIgnoreUnstable(settings, p2 as Boolean)
      16 -> AppSettingsSchema.setProxyUrl(settings, p2 as String)
      // Ids 17 and 19 cast to Unit, so the caller must pass Unit itself, and a value such as true
      // throws ClassCastException.
      17 -> AppSettingsSchema.setClearCache(settings, p2 as Unit)
      18 -> AppSettingsSchema.setUseProxy(settings, p2 as Boolean)
      19 -> AppSettingsSchema.setSupportDevelopment(settings, p2 as Unit)
      20 -> AppSettingsSchema.setHideAntiFeatures(settings, p2 as Boolean)
      21 -> AppSettingsSchema.setShowIncompatible(settings, p2 as Boolean)
      22 -> AppSettingsSchema.setPreferredRepo(settings, p2 as Int)
      23 -> AppSettingsSchema.setAppUpdatePrefsJson(settings, p2 as String)
      24 -> AppSettingsSchema.setShowReproducibleBadges(settings, p2 as Boolean)
      25 -> AppSettingsSchema.setProxyType(settings, p2 as Int)
      26 -> AppSettingsSchema.setProxyPort(settings, p2 as Int)
      // Id 27 is the only Long case, so a boxed Int such as 5 throws here even though the number
      // would fit.
      27 -> AppSettingsSchema.setLastSyncAt(settings, p2 as Long)
      28 -> AppSettingsSchema.setProxyHost(settings, p2 as String)
      else -> AppSettingsSchema.setRepoHeadersJson(settings, p2 as String)
    }
  }
}
