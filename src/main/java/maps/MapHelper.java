/*
 * Adds two tag-to-layout entries to a map in one call.
 */
package maps;

import java.util.Map;

/** Fills the data-binding mapper's tag-to-layout map two layouts at a time. */
public final class MapHelper {
    private MapHelper() {
    }

    /**
     * The second entry is written last, so it wins if both tags are the same.
     */
    public static void putPair(int firstId, Map<String, Integer> map, String firstTag, int secondId, String secondTag) {
        map.put(firstTag, firstId);
        map.put(secondTag, secondId);
    }
}
