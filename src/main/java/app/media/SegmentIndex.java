/*
 * Declares lookups that map a DASH representation's segment numbers to their start times,
 * durations and byte-ranged URIs, and times back to numbers; the duration, number and count
 * lookups also take the period's duration.
 */
package app.media;

import com.google.android.exoplayer2.source.dash.manifest.RangedUri;

/**
 * Indexes the segments of a DASH representation: their numbers, times, durations and byte ranges.
 */
public interface SegmentIndex {

    long getTimeUs(long segmentNum);

    long getDurationUs(long segmentNum, long periodDurationUs);

    long getSegmentNum(long timeUs, long periodDurationUs);

    RangedUri getSegmentRef(long segmentNum);

    int getSegmentCount(long periodDurationUs);

    long getFirstSegmentNum();

    boolean isExplicit();
}
