/*
 * For kind 0, builds a nested request-body map: a context holding a client description, a playback
 * context with an HTML5 preference, and two check flags set true. Any other kind returns a fixed
 * dialog log string.
 */
package extractors;

import functions.Supplier;
import tuples.Pair2;
import maps.MapBuilder;
import maps.SingleEntryMap;

import java.util.Map;

public final class YoutubeRequestBodyMessage implements Supplier {
    public final int kind;

    public YoutubeRequestBodyMessage(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                Pair2<String, Object>[] body = new Pair2[4];
                // Ten client fields fill indices 0 to 9. An unfilled slot would leave a null pair
                // in the array passed to MapBuilder.mapOf.
                Pair2<String, Object>[] client = new Pair2[10];
                client[0] = new Pair2<>("clientName", "IOS");
                client[1] = new Pair2<>("clientVersion", "19.29.1");
                client[2] = new Pair2<>("deviceMake", "Apple");
                client[3] = new Pair2<>("deviceModel", "iPhone16,2");
                // The userAgent and clientVersion values repeat the strings in
                // YoutubeHeadersMessage. Each copy has to be edited separately.
                client[4] = new Pair2<>("userAgent", "com.google.ios.youtube/19.29.1 (iPhone16,2; U; CPU iOS 17_5_1 like Mac OS X;)");
                client[5] = new Pair2<>("osName", "iPhone");
                client[6] = new Pair2<>("osVersion", "17.5.1.21F90");
                client[7] = new Pair2<>("hl", "en");
                client[8] = new Pair2<>("timeZone", "UTC");
                // utcOffsetMinutes is stored as a boxed Integer 0, matching timeZone UTC, so the
                // map value is a number rather than a string.
                Integer utcOffset = 0;
                Pair2<String, Object> utcOffsetPair = new Pair2<>("utcOffsetMinutes", utcOffset);
                client[9] = utcOffsetPair;
                Map<String, Object> clientValue = MapBuilder.mapOf(client);

                // SingleEntryMap wraps the client map so the body nests as context, then client,
                // then fields such as clientName.
                Map<String, Object> clientMap = SingleEntryMap.of(new Pair2<>("client", clientValue));
                Pair2<String, Object> contextPair = new Pair2<>("context", clientMap);
                body[0] = contextPair;

                // Two single-entry maps nest the preference as playbackContext, then
                // contentPlaybackContext, then html5Preference.
                Map<String, Object> playback = SingleEntryMap.of(new Pair2<>("html5Preference", "HTML5_PREF_WANTS"));
                Map<String, Object> playbackMap = SingleEntryMap.of(new Pair2<>("contentPlaybackContext", playback));
                Pair2<String, Object> playbackPair = new Pair2<>("playbackContext", playbackMap);
                body[1] = playbackPair;

                // The flags are boxed Booleans, so the map holds true, not the string "true".
                Pair2<String, Object> contentCheckPair = new Pair2<>("contentCheckOk", true);
                body[2] = contentCheckPair;

                Pair2<String, Object> racyCheckPair = new Pair2<>("racyCheckOk", true);
                body[3] = racyCheckPair;

                // The top-level map is built with mapOfArray from four pairs, keyed context,
                // playbackContext, contentCheckOk and racyCheckOk.
                return MapBuilder.mapOfArray(body);
            default:
                return "WebParentTag:: displayDialog: UnAdaptationDownloadListDialog";
        }
    }
}
