/*
 * Ties each step of a site's guide to the string resource that GuideDialog sets on that step's
 * row. Names combine a site prefix, Share or Paste, and the step number. A screen builds a guide
 * from one group, in number order, and GuideDialog shows at most three steps.
 */
package app.dialog

import androidx.annotation.StringRes
import free.video.downloader.converter.music.R

/**
 * One page of a site's step guide (GuideDialog): how to share a post to the app, or paste its
 * link, per site (TikTok, Spotify, X, Facebook, Pinterest, Instagram), and the WhatsApp status
 * steps. The screens hand GuideDialog the steps of the current site in order.
 */
enum class GuideStep(@StringRes val text: Int) {
    /**
     * text is a string resource id, not text. GuideDialog resolves it through setText.
     */
    TTShare1(R.string.guide_tt_share_1),
    TTShare2(R.string.guide_tt_share_2),
    TTShare3(R.string.guide_tt_share_3),
    TTPaste1(R.string.guide_tt_paste_1),
    TTPaste2(R.string.guide_tt_paste_2),
    TTPaste3(R.string.guide_tt_paste_3),
    SPShare1(R.string.guide_sp_share_1),
    SPShare2(R.string.guide_sp_share_2),
    SPShare3(R.string.guide_sp_share_3),
    SPPaste1(R.string.guide_sp_paste_1),
    SPPaste2(R.string.guide_sp_paste_2),
    SPPaste3(R.string.guide_sp_paste_3),
    XShare1(R.string.guide_x_share_1),
    XShare2(R.string.guide_x_share_2),
    XShare3(R.string.guide_x_share_3),
    XPaste1(R.string.guide_x_paste_1),
    XPaste2(R.string.guide_x_paste_2),
    XPaste3(R.string.guide_x_paste_3),
    FBShare1(R.string.guide_fb_share_1),
    FBShare2(R.string.guide_fb_share_2),
    FBShare3(R.string.guide_fb_share_3),
    /**
     * Facebook paste has only two steps. A guide built from them leaves GuideDialog's third row
     * hidden.
     */
    FBPaste1(R.string.guide_fb_paste_1),
    FBPaste2(R.string.guide_fb_paste_2),
    PINShare1(R.string.guide_pin_share_1),
    PINShare2(R.string.guide_pin_share_2),
    PINShare3(R.string.guide_pin_share_3),
    PINPaste1(R.string.guide_pin_paste_1),
    PINPaste2(R.string.guide_pin_paste_2),
    PINPaste3(R.string.guide_pin_paste_3),
    IGShare1(R.string.guide_ig_share_1),
    IGShare2(R.string.guide_ig_share_2),
    IGShare3(R.string.guide_ig_share_3),
    IGPaste1(R.string.guide_ig_paste_1),
    IGPaste2(R.string.guide_ig_paste_2),
    IGPaste3(R.string.guide_ig_paste_3),
    /**
     * The WhatsApp status steps form the only group that is neither a share guide nor a paste
     * guide.
     */
    WAStatus1(R.string.guide_wa_status_1),
    WAStatus2(R.string.guide_wa_status_2),
    WAStatus3(R.string.guide_wa_status_3);
}
