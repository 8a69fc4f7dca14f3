/*
 * Holds integer arrays of attribute ids, plus one int constant (0) that is an index into the
 * SwipeRefreshLayout array; styled-attribute lookups can read values by such positions.
 */
package androidx.swiperefreshlayout;

public abstract class R$styleable {
    public static final int SwipeRefreshLayout_swipeRefreshLayoutProgressSpinnerBackgroundColor;
    public static final int[] ColorStateListItem;
    public static final int[] FontFamily;
    public static final int[] FontFamilyFont;
    public static final int[] GradientColor;
    public static final int[] GradientColorItem;
    public static final int[] SwipeRefreshLayout;

    static {
        // Index 0 selects the only entry of the one-element SwipeRefreshLayout array set below, so
        // the two must change together.
        SwipeRefreshLayout_swipeRefreshLayoutProgressSpinnerBackgroundColor = 0;
        ColorStateListItem = new int[]{16843173, 16843551, 16844359, 2130903092, 2130903694};
        FontFamily = new int[]{2130903576, 2130903577, 2130903578, 2130903579, 2130903580, 2130903581, 2130903582,
                2130903583};
        FontFamilyFont = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130903574, 2130903584, 2130903585,
                2130903586, 2130904333};
        GradientColor = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275,
                16844048, 16844049, 16844050, 16844051};
        GradientColorItem = new int[]{16843173, 16844052};
        // A single-entry array, so the only valid index into it is 0, the value of the constant
        // above.
        SwipeRefreshLayout = new int[]{2130904148};
    }
}
