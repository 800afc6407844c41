package app.alnerio.data.repository

/**
 * One class serves as many (AppSettings) -> Any? functions. classId picks which
 * AppSettingsSchema.lambda1_N runs, so an id must keep meaning the same function wherever
 * instances are built.
 */
public class AppSettingsGetter(
  public val classId: Byte,
) : (AppSettings) -> Any? {
  public override fun invoke(settings: AppSettings): Any? {
    // The Byte id widens to Int, so ids span -128..127. Any id outside 0..28, negatives included,
    // falls through to lambda1_29.
    return when(this.classId.toInt()) {
      0 -> AppSettingsSchema.lambda1_0(settings)
      1 -> AppSettingsSchema.lambda1_1(settings)
      2 -> AppSettingsSchema.lambda1_2(settings)
      3 -> AppSettingsSchema.lambda1_3(settings)
      4 -> AppSettingsSchema.lambda1_4(settings)
      5 -> AppSettingsSchema.lambda1_5(settings)
      6 -> AppSettingsSchema.lambda1_6(settings)
      7 -> AppSettingsSchema.lambda1_7(settings)
      8 -> AppSettingsSchema.lambda1_8(settings)
      9 -> AppSettingsSchema.lambda1_9(settings)
      10 -> AppSettingsSchema.lambda1_10(settings)
      11 -> AppSettingsSchema.lambda1_11(settings)
      12 -> AppSettingsSchema.lambda1_12(settings)
      13 -> AppSettingsSchema.lambda1_13(settings)
      14 -> AppSettingsSchema.lambda1_14(settings)
      15 -> AppSettingsSchema.lambda1_15(settings)
      16 -> AppSettingsSchema.lambda1_16(settings)
      17 -> AppSettingsSchema.lambda1_17(settings)
      18 -> AppSettingsSchema.lambda1_18(settings)
      19 -> AppSettingsSchema.lambda1_19(settings)
      20 -> AppSettingsSchema.lambda1_20(settings)
      21 -> AppSettingsSchema.lambda1_21(settings)
      22 -> AppSettingsSchema.lambda1_22(settings)
      23 -> AppSettingsSchema.lambda1_23(settings)
      24 -> AppSettingsSchema.lambda1_24(settings)
      25 -> AppSettingsSchema.lambda1_25(settings)
      26 -> AppSettingsSchema.lambda1_26(settings)
      27 -> AppSettingsSchema.lambda1_27(settings)
      28 -> AppSettingsSchema.lambda1_28(settings)
      else -> AppSettingsSchema.lambda1_29(settings)
    }
  }
}
