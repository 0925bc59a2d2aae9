package app.dialog

/**
 * One page of a site's step guide (GuideDialog): how to share a post to the app, or paste its
 * link, per site (TikTok, Spotify, X, Facebook, Pinterest, Instagram), and the WhatsApp status
 * steps. The screens hand GuideDialog the steps of the current site in order.
 */
enum class GuideStep {
    TTShare1, TTShare2, TTShare3,
    TTPaste1, TTPaste2, TTPaste3,
    SPShare1, SPShare2, SPShare3,
    SPPaste1, SPPaste2, SPPaste3,
    XShare1, XShare2, XShare3,
    XPaste1, XPaste2, XPaste3,
    FBShare1, FBShare2, FBShare3,
    FBPaste1, FBPaste2,
    PINShare1, PINShare2, PINShare3,
    PINPaste1, PINPaste2, PINPaste3,
    IGShare1, IGShare2, IGShare3,
    IGPaste1, IGPaste2, IGPaste3,
    WAStatus1, WAStatus2, WAStatus3,
}
