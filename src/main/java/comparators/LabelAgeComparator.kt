/*
 * Compares tabs by operateTime, oldest first, so a sort puts the tab used longest ago at the
 * start. Equal times compare as 0.
 */
package comparators

import free.video.downloader.converter.music.data.LabelData

/** Orders tabs by their last use (operateTime), so the minimum is the tab used longest ago. */
class LabelAgeComparator : Comparator<LabelData> {
    override fun compare(a: LabelData, b: LabelData): Int = a.operateTime.compareTo(b.operateTime)
}
