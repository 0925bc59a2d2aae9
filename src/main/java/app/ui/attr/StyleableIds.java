/*
 * Two fixed attribute-id arrays: keylines with status-bar background, and seven layout-related ids
 * led by one literal numeric id.
 */
package app.ui.attr;

import free.video.downloader.converter.music.R;

public final class StyleableIds {
    public static final int[] colorAttrIds = {R.attr.keylines, R.attr.statusBarBackground};
    public static final int[] themeAttrIds = {16842931, R.attr.layout_anchor, R.attr.layout_anchorGravity,
                                              R.attr.layout_behavior, R.attr.layout_dodgeInsetEdges, R.attr.layout_insetEdge,
                                              R.attr.layout_keyline};
}
