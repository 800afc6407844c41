package app.alnerio.data.repository

import io.github.talrenix.settings.core.locale.AppLanguage

public class AppSettingsSetter(
  public val classId: Byte,
) : (AppSettings, Any?) -> Any? {
  /**
   * p2 must match the cast for its classId, such as Boolean for 0 or Long for 27. A value of
   * another type throws ClassCastException, and null fails every cast here because no target type
   * is nullable.
   */
  public override fun invoke(settings: AppSettings, p2: Any?): Any? {
    // Ids outside 0..28, negatives included, reach lambda3_29 and must carry a String.
    return when(this.classId.toInt()) {
      0 -> AppSettingsSchema.lambda3_0(settings, p2 as Boolean)
      1 -> AppSettingsSchema.lambda3_1(settings, p2 as Boolean)
      2 -> AppSettingsSchema.lambda3_2(settings, p2 as AppLanguage)
      3 -> AppSettingsSchema.lambda3_3(settings, p2 as Int)
      4 -> AppSettingsSchema.lambda3_4(settings, p2 as Boolean)
      5 -> AppSettingsSchema.lambda3_5(settings, p2 as Int)
      6 -> AppSettingsSchema.lambda3_6(settings, p2 as Int)
      7 -> AppSettingsSchema.lambda3_7(settings, p2 as Int)
      8 -> AppSettingsSchema.lambda3_8(settings, p2 as Boolean)
      9 -> AppSettingsSchema.lambda3_9(settings, p2 as Boolean)
      10 -> AppSettingsSchema.lambda3_10(settings, p2 as Boolean)
      11 -> AppSettingsSchema.lambda3_11(settings, p2 as Boolean)
      12 -> AppSettingsSchema.lambda3_12(settings, p2 as Boolean)
      13 -> AppSettingsSchema.lambda3_13(settings, p2 as Int)
      14 -> AppSettingsSchema.lambda3_14(settings, p2 as Boolean)
      15 -> AppSettingsSchema.lambda3_15(settings, p2 as Boolean)
      16 -> AppSettingsSchema.lambda3_16(settings, p2 as String)
      // Only Unit passes this cast, so callers of ids 17 and 19 pass Unit.
      17 -> AppSettingsSchema.lambda3_17(settings, p2 as Unit)
      18 -> AppSettingsSchema.lambda3_18(settings, p2 as Boolean)
      19 -> AppSettingsSchema.lambda3_19(settings, p2 as Unit)
      20 -> AppSettingsSchema.lambda3_20(settings, p2 as Boolean)
      21 -> AppSettingsSchema.lambda3_21(settings, p2 as Boolean)
      22 -> AppSettingsSchema.lambda3_22(settings, p2 as Int)
      23 -> AppSettingsSchema.lambda3_23(settings, p2 as String)
      24 -> AppSettingsSchema.lambda3_24(settings, p2 as Boolean)
      25 -> AppSettingsSchema.lambda3_25(settings, p2 as Int)
      26 -> AppSettingsSchema.lambda3_26(settings, p2 as Int)
      27 -> AppSettingsSchema.lambda3_27(settings, p2 as Long)
      28 -> AppSettingsSchema.lambda3_28(settings, p2 as String)
      else -> AppSettingsSchema.lambda3_29(settings, p2 as String)
    }
  }
}
