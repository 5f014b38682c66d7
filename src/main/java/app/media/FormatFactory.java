/*
 * Builds a DataSpec for an initialization segment. The URI is resolved against the
 * representation's base URL, the byte range comes from the segment's start and length, and the
 * cache key comes from the representation.
 */
package app.media;

import com.google.android.exoplayer2.source.dash.manifest.RangedUri;
import com.google.android.exoplayer2.source.dash.manifest.Representation;
import com.google.android.exoplayer2.upstream.DataSpec;

public final class FormatFactory {

    public static DataSpec createFormat(Representation track, RangedUri initSegment) {
        return new DataSpec.Builder()
                .setUri(initSegment.resolveUri(track.baseUrl))
                .setPosition(initSegment.start)
                .setLength(initSegment.length)
                .setKey(track.getCacheKey())
                .build();
    }

}
