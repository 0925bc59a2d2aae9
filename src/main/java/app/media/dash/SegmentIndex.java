/*
 * Declares what a segment index must answer: which segment numbers cover a time or a period, each
 * segment's start time, duration and byte range, and whether segments are listed explicitly.
 * SingleSegmentIndex implements it from one table.
 */
package app.media.dash;

import app.media.manifest.SegmentRange;

public interface SegmentIndex {
    public long getDurationUsForSegment(long position);

    public long getFirstAvailableSegmentNum();

    public long getFirstSegmentNumber(long position, long durationUs);

    public long getLastSegmentNum(long position, long durationUs);

    public long getSegmentCountForPeriod(long position, long durationUs);

    public long getSegmentNumAtTime(long timeUs, long durationUs);

    public long getSegmentNumber(long segmentNum, long durationUs);

    public SegmentRange getSegmentUrl(long segmentNum);

    public long getTimeUs(long segmentNum);

    public boolean isExplicit();
}
