package app.alnerio.data.repository

public class HiddenSettingSetter(
  public val classId: Byte,
) : (AppSettings, Any?) -> Any? {
  public override fun invoke(settings: AppSettings, p2: Any?): Any? {
    // Any id other than 0..5 runs lambda7_6 with a Boolean.
    return when(this.classId.toInt()) {
      0 -> AppSettingsSchema.lambda7_0(settings, p2 as Boolean)
      // The Set<*> cast checks only that p2 is a Set, not its elements.
      1 -> AppSettingsSchema.lambda7_1(settings, p2 as Set<*>)
      2 -> AppSettingsSchema.lambda7_2(settings, p2 as String)
      3 -> AppSettingsSchema.lambda7_3(settings, p2 as Set<*>)
      4 -> AppSettingsSchema.lambda7_4(settings, p2 as Boolean)
      5 -> AppSettingsSchema.lambda7_5(settings, p2 as Boolean)
      else -> AppSettingsSchema.lambda7_6(settings, p2 as Boolean)
    }
  }
}
