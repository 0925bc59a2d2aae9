/*
 * Supplies one of three values by kind. Kind 0 builds a map of HTTP headers naming an iOS YouTube
 * client, its version, an origin, a JSON content type and a user agent. Kind 1 returns
 * AdMobMappers.getFunctionsInstance(), and any other kind returns a fixed dialog log string.
 */
package extractors;

import app.ads.AdMobMappers;
import functions.Supplier;
import tuples.Pair2;
import maps.MapBuilder;

public final class YoutubeHeadersMessage implements Supplier {
    public final int kind;

    public YoutubeHeadersMessage(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                // The array is sized for exactly five headers. Every slot is filled before
                // MapBuilder.mapOf, so no null pair reaches it.
                Pair2<String, String>[] pairs = new Pair2[5];
                pairs[0] = new Pair2<>("X-Youtube-Client-Name", "5");
                // The same client version appears here, in the User-Agent below and in
                // YoutubeRequestBodyMessage's client map. Changing one does not change the others.
                pairs[1] = new Pair2<>("X-Youtube-Client-Version", "19.29.1");
                pairs[2] = new Pair2<>("Origin", "https://m.youtube.com");
                pairs[3] = new Pair2<>("Content-Type", "application/json");
                pairs[4] = new Pair2<>("User-Agent", "com.google.ios.youtube/19.29.1 (iPhone16,2; U; CPU iOS 17_5_1 like Mac OS X;)");
                return MapBuilder.mapOf(pairs);
            case 1:
                // This branch returns an object from AdMobMappers, not a message string.
                return AdMobMappers.getFunctionsInstance();
            default:
                return "WebParentTag:: displayDialog: AdaptationDownloadListDialog";
        }
    }
}
