/*
 * Adapts an ExoPlayer ChunkIndex to SegmentIndex. Segment numbers are array indices starting at 0,
 * and an offset separates the two time bases. getTimeUs subtracts timeOffsetUs and getSegmentNum
 * adds it: with an offset of 1,000,000, a chunk starting at 3,000,000 reports 2,000,000, and a
 * lookup at 2,000,000 searches the index for 3,000,000.
 */
package app.media;

import com.google.android.exoplayer2.extractor.ChunkIndex;
import com.google.android.exoplayer2.source.dash.manifest.RangedUri;

public final class ChunkIndexSegments implements SegmentIndex {

    private final ChunkIndex chunkIndex;
    private final long timeOffsetUs;

    public ChunkIndexSegments(ChunkIndex chunkIndex, long timeOffsetUs) {
        this.chunkIndex = chunkIndex;
        this.timeOffsetUs = timeOffsetUs;
    }

    @Override
    public long getTimeUs(long segmentNum) {
        return chunkIndex.timesUs[(int) segmentNum] - timeOffsetUs;
    }

    @Override
    public long getDurationUs(long segmentNum, long periodDurationUs) {
        // Durations come straight from the index; the period duration is not used.
        return chunkIndex.durationsUs[(int) segmentNum];
    }

    @Override
    public long getSegmentNum(long timeUs, long periodDurationUs) {
        return chunkIndex.getChunkIndex(timeUs + timeOffsetUs);
    }

    @Override
    public RangedUri getSegmentRef(long segmentNum) {
        // 合成假的引用，Range 由索引提供
        return new RangedUri(null,
                chunkIndex.offsets[(int) segmentNum],
                chunkIndex.sizes[(int) segmentNum]);
    }

    @Override
    public int getSegmentCount(long periodDurationUs) {
        return chunkIndex.length;
    }

    @Override
    public long getFirstSegmentNum() {
        return 0L;
    }

    @Override
    public boolean isExplicit() {
        return true;
    }
}
