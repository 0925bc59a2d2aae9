/*
 * Answers segment queries from one SegmentTable, where a segment number is an index into the
 * table's parallel arrays. Numbers are cast to int, so one outside the table throws. Table times
 * are shifted by offsetUs: lookups add it, and getTimeUs subtracts it.
 */
package app.media.dash;

import app.media.extractor.SegmentTable;
import app.media.manifest.SegmentRange;
import app.media.util.ArraySearch;

public final class SingleSegmentIndex implements SegmentIndex {
    public final long offsetUs;
    public final SegmentTable segmentTable;

    public SingleSegmentIndex(SegmentTable segmentTable, long offsetUs) {
        this.segmentTable = segmentTable;
        this.offsetUs = offsetUs;
    }

    @Override
    public long getDurationUsForSegment(long position) {
        return this.segmentTable.count;
    }

    @Override
    public long getFirstAvailableSegmentNum() {
        return 0L;
    }

    @Override
    public long getFirstSegmentNumber(long position, long durationUs) {
        return 0L;
    }

    @Override
    public long getLastSegmentNum(long position, long durationUs) {
        return -9223372036854775807L;
    }

    @Override
    public long getSegmentCountForPeriod(long position, long durationUs) {
        return this.segmentTable.count;
    }

    @Override
    public long getSegmentNumAtTime(long timeUs, long durationUs) {
        // Example: with offsetUs 1000 and table times 1000 and 3000, a timeUs of 2500 becomes
        // 3500. This lands on segment 1 if floorIndex picks the last time not above 3500, and
        // getTimeUs(1) then gives 3000 minus 1000, which is 2000.
        timeUs += this.offsetUs;
        return ArraySearch.floorIndex(this.segmentTable.timesUs, timeUs, true);
    }

    @Override
    public long getSegmentNumber(long segmentNum, long durationUs) {
        return this.segmentTable.numbers[(int) segmentNum];
    }

    @Override
    public SegmentRange getSegmentUrl(long segmentNum) {
        int index = (int) segmentNum;
        SegmentTable segmentTable = this.segmentTable;
        long offset = segmentTable.offsets[index];
        long size = segmentTable.sizes[index];
        // The range carries no uri of its own, only the table's byte offset and size for this
        // segment.
        return new SegmentRange(null, offset, size);
    }

    @Override
    public long getTimeUs(long segmentNum) {
        return this.segmentTable.timesUs[(int) segmentNum] - this.offsetUs;
    }

    @Override
    public boolean isExplicit() {
        return true;
    }
}
