/*
 * Chooses one route from a list of candidates. Candidates with a blocked name or id are dropped,
 * the rest are sorted by id then name, and one of those sharing the lowest id is drawn at random
 * in proportion to weight. The draw is cached per group, keyed by the group's names and weights,
 * so the same group yields the same candidate on later calls. The block maps hold expiry times
 * compared against SystemClock.elapsedRealtime.
 */
package app.media.dash;

import android.os.SystemClock;
import android.util.Pair;

import androidx.annotation.Nullable;

import app.media.manifest.Candidate;
import app.util.ListUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class WeightedSelector {
    public final HashMap cache = new HashMap();
    public final Random random = new Random();
    public final HashMap blockedPairs = new HashMap();
    public final HashMap blockedIds = new HashMap();

    // Drops every entry whose expiry time is not after the given time.
    public static void removeExpiredEntries(long nowMs, HashMap map) {
        // Keys are gathered first and removed afterwards, because removing from the map while its
        // entry iterator runs would throw ConcurrentModificationException. Each value must be a
        // non-null Long so it can be unboxed.
        ArrayList expiredKeys = new ArrayList();
        Iterator<Map.Entry<Object, Long>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Object, Long> entry = iterator.next();
            if (entry.getValue() > nowMs) continue;
            expiredKeys.add(entry.getKey());
        }
        for (int i = 0; i < expiredKeys.size(); ++i) {
            map.remove(expiredKeys.get(i));
        }
    }

    public final ArrayList<Candidate> filterAvailable(List<Candidate> list) {
        long nowMs = SystemClock.elapsedRealtime();
        HashMap map = this.blockedPairs;
        WeightedSelector.removeExpiredEntries(nowMs, map);
        map = this.blockedIds;
        WeightedSelector.removeExpiredEntries(nowMs, map);
        ArrayList<Candidate> available = new ArrayList<Candidate>();
        for (int i = 0; i < list.size(); ++i) {
            Candidate candidate = list.get(i);
            if (this.blockedPairs.containsKey(candidate.name) || this.blockedIds.containsKey(candidate.id)) continue;
            available.add(candidate);
        }
        return available;
    }

    // Picks one of the candidates sharing the lowest id by weight and remembers the choice for that group.
    @Nullable
    public final Candidate select(List<Candidate> candidates) {
        ArrayList<Candidate> available = this.filterAvailable(candidates);
        // With no candidates left this returns null, and with exactly one it returns that one;
        // neither case touches the cache.
        if (available.size() < 2) {
            Iterator<Candidate> iterator = available.iterator();
            return iterator.hasNext() ? iterator.next() : null;
        }
        Collections.sort(available, new RouteComparator(0));
        ArrayList<Pair<String, Integer>> group = new ArrayList<Pair<String, Integer>>();
        int topId = available.get(0).id;
        int index = 0;
        while (index < available.size()) {
            Candidate candidate = available.get(index);
            if (topId == candidate.id) {
                group.add(new Pair<String, Integer>(candidate.name, candidate.weight));
                ++index;
                continue;
            }
            // When the lowest id belongs to a single candidate, that candidate is returned
            // directly, with no draw and no cache entry.
            if (group.size() == 1) {
                return available.get(0);
            }
            break;
        }
        // The cache key is the list of (name, weight) pairs, so any change of weight or membership
        // in the group leads to a new draw.
        Candidate candidate = (Candidate) this.cache.get(group);
        if (candidate == null) {
            List<Candidate> sameId = available.subList(0, group.size());
            int totalWeight = 0;
            for (int i = 0; i < sameId.size(); ++i) {
                totalWeight += sameId.get(i).weight;
            }
            // Example: weights 1 and 3 give a total of 4, so target 0 picks the first candidate
            // and targets 1 to 3 pick the second. A total of zero or less makes nextInt throw
            // IllegalArgumentException.
            int target = this.random.nextInt(totalWeight);
            int cumulativeWeight = 0;
            int position;
            for (position = 0; position < sameId.size(); ++position) {
                candidate = sameId.get(position);
                if (target < (cumulativeWeight += candidate.weight)) break;
            }
            candidate = position == sameId.size() ? (Candidate) ListUtils.last(sameId) : sameId.get(position);
            this.cache.put(group, candidate);
            return candidate;
        }
        return candidate;
    }
}
