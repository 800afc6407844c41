package app.alnerio.data.repository

/**
 * One class serves as many (AppSettings) -> Any? functions. kind picks which
 * of the AppSettingsSchema getters runs, so an id must keep meaning the same function wherever
 * instances are built.
 */
public class AppSettingsGetter(
  public val kind: Byte,
) : (AppSettings) -> Any? {
  public override fun invoke(settings: AppSettings): Any? {
    // The Byte id widens to Int, so ids span -128..127. Any id outside 0..28, negatives included,
    // falls through to getRepoHeadersJson.
    return when(this.kind.toInt()) {
      0 -> AppSettingsSchema.getUseListLayout(settings)
      1 -> AppSettingsSchema.getShowAppIcons(settings)
      2 -> AppSettingsSchema.getLanguage(settings)
      3 -> AppSettingsSchema.getTheme(settings)
      4 -> AppSettingsSchema.getDynamicColors(settings)
      5 -> AppSettingsSchema.getDefaultSort(settings)
      6 -> AppSettingsSchema.getInstallerMode(settings)
      7 -> AppSettingsSchema.getFallbackInstallerMode(settings)
      8 -> AppSettingsSchema.getShowFocusRing(settings)
      9 -> AppSettingsSchema.getShowDebugInfo(settings)
      10 -> AppSettingsSchema.getRestoreLastQuery(settings)
      11 -> AppSettingsSchema.getAutoUpdate(settings)
      12 -> AppSettingsSchema.getWifiOnly(settings)
      13 -> AppSettingsSchema.getSyncInterval(settings)
      14 -> AppSettingsSchema.getKeepCache(settings)
      15 -> AppSettingsSchema.getIgnoreUnstable(settings)
      16 -> AppSettingsSchema.getProxyUrl(settings)
      17 -> AppSettingsSchema.getClearCache(settings)
      18 -> AppSettingsSchema.getUseProxy(settings)
      19 -> AppSettingsSchema.getSupportDevelopment(settings)
      20 -> AppSettingsSchema.getHideAntiFeatures(settings)
      21 -> AppSettingsSchema.getShowIncompatible(settings)
      22 -> AppSettingsSchema.getPreferredRepo(settings)
      23 -> AppSettingsSchema.getAppUpdatePrefsJson(settings)
      24 -> AppSettingsSchema.getShowReproducibleBadges(settings)
      25 -> AppSettingsSchema.getProxyType(settings)
      26 -> AppSettingsSchema.getProxyPort(settings)
      27 -> AppSettingsSchema.getLastSyncAt(settings)
      28 -> AppSettingsSchema.getProxyHost(settings)
      else -> AppSettingsSchema.getRepoHeadersJson(settings)
    }
  }
}
