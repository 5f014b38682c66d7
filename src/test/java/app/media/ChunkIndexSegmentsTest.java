/*
 * Tests the adapter from an ExoPlayer ChunkIndex to the app's SegmentIndex with a time offset, and
 * the building of an init-segment DataSpec from a DASH Representation.
 */
package app.media;

import static org.junit.Assert.assertEquals;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.extractor.ChunkIndex;
import com.google.android.exoplayer2.source.dash.manifest.RangedUri;
import com.google.android.exoplayer2.source.dash.manifest.Representation;
import com.google.android.exoplayer2.source.dash.manifest.SegmentBase;
import com.google.android.exoplayer2.upstream.DataSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChunkIndexSegmentsTest {

    @Test
    public void segmentTimesShiftByTheOffsetBothWays() {
        // Two chunks of 100 and 200 bytes at offsets 1000 and 1100, each lasting 2,000,000 us and
        // starting at 5,000,000 and 7,000,000 us.
        ChunkIndex index = new ChunkIndex(new int[]{100, 200}, new long[]{1000, 1100},
                new long[]{2_000_000, 2_000_000}, new long[]{5_000_000, 7_000_000});
        // The 1,000,000 us offset is subtracted on the way out and added on the way in. Chunk 1
        // starts at 7,000,000 - 1,000,000 = 6,000,000. A query of 6,500,000 maps back to
        // 7,500,000, which falls inside chunk 1.
        SegmentIndex segments = new ChunkIndexSegments(index, 1_000_000);

        assertEquals(6_000_000, segments.getTimeUs(1));
        assertEquals(1, segments.getSegmentNum(6_500_000, 0));
        assertEquals(2, segments.getSegmentCount(0));
        // The segment ref takes its byte range directly from the chunk's offset and size.
        RangedUri ref = segments.getSegmentRef(1);
        assertEquals(1100, ref.start);
        assertEquals(200, ref.length);
    }

    @Test
    public void initDataSpecResolvesAgainstTheRepresentationBaseUrl() {
        Representation track = Representation.newInstance(1, new Format.Builder().setId("v1").build(),
                "http://media.test/v/", new SegmentBase.SingleSegmentBase());
        // The relative "init.mp4" is resolved against the representation's base URL, and the
        // DataSpec keeps the 0..812 byte range and takes the representation's cache key.
        DataSpec spec = FormatFactory.createFormat(track, new RangedUri("init.mp4", 0, 812));

        assertEquals("http://media.test/v/init.mp4", spec.uri.toString());
        assertEquals(0, spec.position);
        assertEquals(812, spec.length);
        assertEquals(track.getCacheKey(), spec.key);
    }
}
