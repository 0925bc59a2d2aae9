/*
 * Serves a ChunkList's entries as a sample stream. The track format is handed out once, then each
 * read encodes the next MetadataEvent into the caller's buffer, stamped with its time from
 * sampleTimesUs. readIndex is the single cursor, and readData, skipData and updateManifest all
 * move it. The value -9223372036854775807 marks an unset time.
 */
package app.media.dash;

import androidx.media3.decoder.DecoderInputBuffer;

import app.bridge.FormatHolder;
import app.media.format.TrackFormat;
import app.media.manifest.ChunkList;
import app.media.metadata.MetadataEncoder;
import app.media.metadata.MetadataEvent;
import app.media.stream.SampleSource;
import app.media.util.ArraySearch;

import java.io.IOException;

public final class SampleQueueStream implements SampleSource {
    public final TrackFormat allocator;
    public boolean endOfStream;
    public long firstSampleTimeUs;
    public ChunkList manifestFormat;
    public int readIndex;
    public final MetadataEncoder sampleDataBuffer;
    public long[] sampleTimesUs;
    public boolean sentFormat;

    public SampleQueueStream(ChunkList chunkList, TrackFormat trackFormat, boolean endOfStream) {
        this.allocator = trackFormat;
        this.manifestFormat = chunkList;
        this.sampleDataBuffer = new MetadataEncoder();
        this.firstSampleTimeUs = -9223372036854775807L;
        this.sampleTimesUs = chunkList.timesUs;
        this.updateManifest(chunkList, endOfStream);
    }

    @Override
    public int readData(FormatHolder formatHolder, DecoderInputBuffer decoderInputBuffer, int readFlags) {
        int index = this.readIndex;
        boolean atEnd = index == this.sampleTimesUs.length;
        // When every sample has been read and endOfStream is false, the buffer gets flag 4 and -4
        // is returned, ahead of any format check. When endOfStream is true, reaching the end
        // instead returns -3, meaning nothing was read.
        if (atEnd && !this.endOfStream) {
            decoderInputBuffer.a = 4;
            return -4;
        }
        // Flag 2 asks for the format; it is also handed out once before the first sample.
        if ((readFlags & 2) != 0 || !this.sentFormat) {
            formatHolder.format = this.allocator;
            this.sentFormat = true;
            return -5;
        }
        if (atEnd) {
            return -3;
        }
        // Flag 1 leaves readIndex unchanged, so the same sample comes back on the next read. Flag
        // 4 skips copying the payload but still sets the sample time.
        if ((readFlags & 1) == 0) {
            this.readIndex = index + 1;
        }
        if ((readFlags & 4) == 0) {
            MetadataEvent event = this.manifestFormat.segments[index];
            byte[] data = this.sampleDataBuffer.encode(event);
            decoderInputBuffer.g(data.length);
            decoderInputBuffer.d.put(data);
        }
        decoderInputBuffer.f = this.sampleTimesUs[index];
        decoderInputBuffer.a = 1;
        return -4;
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public void maybeThrowError() throws IOException {
    }

    @Override
    public int skipData(long positionUs) {
        // The cursor never moves backwards, because the max keeps readIndex when the position lies
        // before it. The return value is the number of samples passed: for example, readIndex 1
        // and a search result of 3 give 2.
        int newIndex = Math.max(this.readIndex, ArraySearch.ceilIndex(this.sampleTimesUs, positionUs, true));
        int skipped = newIndex - this.readIndex;
        this.readIndex = newIndex;
        return skipped;
    }

    public void updateManifest(ChunkList chunkList, boolean endOfStream) {
        int index = this.readIndex;
        // This value is read from the old times array before that array is replaced, so the last
        // sample handed out can be found again in the new list.
        long previousTimeUs = index == 0 ? -9223372036854775807L : this.sampleTimesUs[index - 1];
        this.endOfStream = endOfStream;
        this.manifestFormat = chunkList;
        long[] timesUs = chunkList.timesUs;
        this.sampleTimesUs = timesUs;
        long pendingTimeUs = this.firstSampleTimeUs;
        if (pendingTimeUs != -9223372036854775807L) {
            int newIndex = this.readIndex = ArraySearch.ceilIndex(timesUs, pendingTimeUs, true);
            // The pending time is kept only when endOfStream is true and the time lies past every
            // listed sample, so the next update tries again to place it.
            this.firstSampleTimeUs = this.endOfStream && newIndex == this.sampleTimesUs.length ? pendingTimeUs : -9223372036854775807L;
            return;
        }
        if (previousTimeUs != -9223372036854775807L) {
            this.readIndex = ArraySearch.ceilIndex(timesUs, previousTimeUs, false);
        }
    }
}
