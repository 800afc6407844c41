/*
 * Arrays of attribute resource ids, one per styleable, which the platform's obtainStyledAttributes
 * takes to read a matching set of attributes from a layout or style. Each array is in ascending
 * numeric order, and obtainStyledAttributes depends on that order, so any new entry must go in its
 * sorted place. A value read back from the resulting TypedArray is found by its position in the
 * array. Inserting or removing an entry therefore shifts the position of every later attribute,
 * and any index into that styleable must change with it.
 */
package com.google.android.material;

public abstract class R$styleable {
    /**
     * The first three entries are the same values that begin SideSheetBehavior_Layout, so changes
     * to one list may need matching in the other.
     */
    public static final int[] BottomSheetBehavior_Layout = {16843039, 16843040, 16843840, 2130968663, 2130968687, 2130968690, 2130968691, 2130968692, 2130968693, 2130968694, 2130968695, 2130968696, 2130968698, 2130968699, 2130968700, 2130968701, 2130969192, 2130969432, 2130969433, 2130969434, 2130969608, 2130969610, 2130969611, 2130969615, 2130969716, 2130969727, 2130969739};
    public static final int[] Carousel = {2130968750, 2130968751, 2130968752, 2130968753, 2130968754, 2130968755, 2130968756, 2130968757, 2130968758, 2130968759, 2130968760};
    public static final int[] ExtendedFloatingActionButton_Behavior_Layout = {2130968688, 2130968689};
    public static final int[] FloatingActionButton_Behavior_Layout = {2130968688};
    public static final int[] FocusRingDrawable = {2130969165, 2130969166, 2130969167, 2130969168, 2130969169, 2130969170, 2130969171, 2130969172, 2130969173};
    public static final int[] MaterialAutoCompleteTextView = {16843296, 16843916, 2130969033, 2130969752, 2130969753, 2130969754, 2130969755};
    public static final int[] MaterialButton = {16842964, 16843014, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968663, 2130968664, 2130968954, 2130969041, 2130969234, 2130969236, 2130969238, 2130969239, 2130969241, 2130969242, 2130969599, 2130969689, 2130969706, 2130969707, 2130969708, 2130969709, 2130969716, 2130969727, 2130969814, 2130969815, 2130970001};
    public static final int[] MaterialCheckBox = {16843015, 2130968730, 2130968732, 2130968734, 2130968735, 2130968740, 2130968761, 2130968777, 2130969064, 2130969071, 2130969689, 2130970054};
    public static final int[] MaterialRadioButton = {2130968740, 2130969689, 2130970054};
    /**
     * Both values also appear in MaterialButton, BottomSheetBehavior_Layout and
     * SideSheetBehavior_Layout, at different positions in each.
     */
    public static final int[] MaterialShape = {2130969716, 2130969727};
    public static final int[] MaterialSpring = {2130968982, 2130969813};
    public static final int[] MaterialTextAppearance = {16843958, 16844144, 16844159, 2130969185, 2130969395};
    public static final int[] MaterialTextView = {16842804, 16844159, 2130969395};
    public static final int[] ScrollingViewBehavior_Layout = {2130968697};
    /**
     * Unlike the other arrays, ShapeAppearance has no value below the 2130968663 range seen
     * elsewhere.
     */
    public static final int[] ShapeAppearance = {2130968949, 2130968950, 2130968951, 2130968952, 2130968953, 2130968955, 2130968956, 2130968957, 2130968958, 2130968959};
    public static final int[] SideSheetBehavior_Layout = {16843039, 16843040, 16843840, 2130968663, 2130968690, 2130968948, 2130969716, 2130969727};
    public static final int[] ThemeEnforcement = {16842804, 2130969060, 2130969061};
}
