/*
 * Picks one AppSettingsSchema setter by a Byte id and casts the untyped value to that setter's
 * parameter type.
 */
package app.alnerio.data.repository

public class HiddenSettingSetter(
  public val kind: Byte,
) : (AppSettings, Any?) -> Any? {
  public override fun invoke(settings: AppSettings, p2: Any?): Any? {
    // Any id other than 0..5 runs setShowAppsWithNoFindings with a Boolean.
    return when(this.kind.toInt()) {
      0 -> AppSettingsSchema.setReverseSort(settings, p2 as Boolean)
      // Ids 1 and 3 both reach setDismissedAlertBannerIds, and the Set<*> cast checks only that
      // the value is a Set, not what its elements are.
      1 -> AppSettingsSchema.setDismissedAlertBannerIds(settings, p2 as Set<*>)
      2 -> AppSettingsSchema.setLastQuery(settings, p2 as String)
      3 -> AppSettingsSchema.setDismissedAlertBannerIds(settings, p2 as Set<*>)
      4 -> AppSettingsSchema.setShowAds(settings, p2 as Boolean)
      5 -> AppSettingsSchema.setShowUnsupportedApps(settings, p2 as Boolean)
      else -> AppSettingsSchema.setShowAppsWithNoFindings(settings, p2 as Boolean)
    }
  }
}
