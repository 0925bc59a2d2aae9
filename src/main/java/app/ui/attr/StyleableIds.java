package app.ui.attr;

public final class StyleableIds {
    /**
     * Attribute ids are kept in ascending order, and a TypedArray index follows their position
     * here.
     */
    public static final int[] colorAttrIds = {2130969429, 2130969986};
    public static final int[] themeAttrIds = {16842931, 2130969443, 2130969444,
                                              2130969445, 2130969494, 2130969504,
                                              2130969505};
}
