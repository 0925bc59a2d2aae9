/*
 * Comparator with two orderings chosen at construction: one for Candidate routes and one for
 * SortableHolder items. WeightedSelector sorts with type 0, so the candidates sharing the lowest
 * id come first.
 */
package app.media.dash;

import app.media.manifest.Candidate;
import app.media.selection.SortableHolder;

import java.util.Comparator;

public final class RouteComparator implements Comparator {
    public final int type;

    public RouteComparator(int type) {
        this.type = type;
    }

    // Type 0 orders candidates by id, then by name; any other type orders items by index.
    public final int compare(Object first, Object second) {
        if (this.type == 0) {
            Candidate firstCandidate = (Candidate) first;
            Candidate secondCandidate = (Candidate) second;
            int result = Integer.compare(firstCandidate.id, secondCandidate.id);
            // The name tie-break keeps equal-id candidates in a stable order across calls. This
            // matters because WeightedSelector builds its cache key in that order.
            return result == 0 ? firstCandidate.name.compareTo(secondCandidate.name) : result;
        }
        SortableHolder.Item firstItem = (SortableHolder.Item) first;
        SortableHolder.Item secondItem = (SortableHolder.Item) second;
        return firstItem.index - secondItem.index;
    }
}
