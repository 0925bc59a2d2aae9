/*
 * Seeks in a FLAC stream by binary search. The finder reads the sample numbers of two consecutive
 * frames found by scanning for the stream's sync word, and reports where the target lies relative
 * to them. The seeker base class narrows the byte range using those results.
 */
package transport.cct;

import extractor.BinarySearchSeeker;
import extractor.ExtractorInput;
import extractor.FlacFrameReader;
import extractor.FlacStreamMetadata;

import java.io.IOException;

import util.ParsableByteArray;

@Deprecated
public final class SyncSeekMap extends BinarySearchSeeker {
    public SyncSeekMap(BinarySearchSeeker.SeekTimestampConverter converter, BinarySearchSeeker.TimestampSeeker seeker, long durationUs, long floorTime, long ceilingTime, long floorPosition, long ceilingPosition, int searchRange) {
        super(converter, seeker, durationUs, floorTime, ceilingTime, floorPosition, ceilingPosition, searchRange);
    }

    /**
     * Holds one SampleNumberHolder that searchSync fills on each successful header check, so
     * instances are not meant to run concurrently.
     */
    public static final class SyncSeekPointFinder implements BinarySearchSeeker.TimestampSeeker {
        public final FlacStreamMetadata streamInfo;
        public final int syncWord;
        public final FlacFrameReader.SampleNumberHolder frameFinder;

        public SyncSeekPointFinder(FlacStreamMetadata metadata, int syncWord) {
            this.streamInfo = metadata;
            this.syncWord = syncWord;
            this.frameFinder = new FlacFrameReader.SampleNumberHolder();
        }

        @Override
        public BinarySearchSeeker.TimestampSearchResult searchForTimestamp(ExtractorInput input, long targetTimestamp) throws IOException {
            long position = input.getPosition();
            long searchSync = searchSync(input);
            long peekPosition = input.getPeekPosition();
            // Skips at least 6 bytes, or the minimum frame size when larger, so the second scan
            // starts past the first frame's header and finds the next frame rather than the same
            // one.
            input.advancePeekPosition(Math.max(6, this.streamInfo.minFrameSize));
            long searchSync2 = searchSync(input);
            long peekPosition2 = input.getPeekPosition();
            // Example with frames at samples 4096 and 8192: a target of 5000 returns type 0 at the
            // first frame; 9000 returns type -2 with 8192 and the second frame's position; 3000
            // returns type -1 with the starting position.
            if (searchSync <= targetTimestamp && searchSync2 > targetTimestamp) {
                return new BinarySearchSeeker.TimestampSearchResult(0, -9223372036854775807L, peekPosition);
            }
            if (searchSync2 <= targetTimestamp) {
                return new BinarySearchSeeker.TimestampSearchResult(-2, searchSync2, peekPosition2);
            }
            return new BinarySearchSeeker.TimestampSearchResult(-1, searchSync, position);
        }

        /**
         * Scans the peek window byte by byte for a 2-byte value equal to syncWord that begins a
         * valid frame header, and returns that frame's sample number. If none is found before the
         * last 6 bytes, it returns totalSamples.
         */
        public final long searchSync(ExtractorInput input) throws IOException {
            while (true) {
                // Stops once fewer than 6 bytes remain past the peek position.
                if (input.getPeekPosition() >= input.getLength() - 6) {
                    break;
                }
                long peekPosition = input.getPeekPosition();
                byte[] bArr = new byte[2];
                input.peekFully(bArr, 0, 2);
                // The two bytes are combined big-endian; for example, 0xFF and 0xF8 give 0xFFF8.
                if ((((bArr[0] & 255) << 8) | (bArr[1] & 255)) == this.syncWord) {
                    ParsableByteArray scratch = new ParsableByteArray(16);
                    System.arraycopy(bArr, 0, scratch.data, 0, 2);
                    byte[] bArr2 = scratch.data;
                    int i = 0;
                    while (i < 14) {
                        // Accumulates returned counts until 14 more bytes are held or -1 is
                        // returned, so the 16-byte scratch holds up to 2 sync bytes plus 14 header
                        // bytes.
                        int n = input.a(2 + i, 14 - i, bArr2);
                        if (n == -1) {
                            break;
                        }
                        i += n;
                    }
                    // Limits the scratch to the bytes actually obtained, so a short read near the
                    // end never exposes stale zeros to the header check.
                    scratch.setLimit(i);
                    input.resetPeekPosition();
                    // Returns the peek position to the candidate's first byte, undoing the bytes
                    // consumed by the header read.
                    input.advancePeekPosition((int) (peekPosition - input.getPosition()));
                    // On success the loop breaks with the peek position still at the frame start,
                    // and frameFinder holds the sample number.
                    if (FlacFrameReader.checkAndReadFrameHeader(scratch, this.streamInfo, this.syncWord, this.frameFinder)) {
                        break;
                    }
                } else {
                    input.resetPeekPosition();
                    input.advancePeekPosition((int) (peekPosition - input.getPosition()));
                }
                // Moves one byte forward after a rejected candidate so overlapping sync patterns
                // are still tried.
                input.advancePeekPosition(1);
            }
            if (input.getPeekPosition() < input.getLength() - 6) {
                return this.frameFinder.sampleNumber;
            }
            // Moves the peek position to the end of the input so callers see the scan exhausted
            // it.
            input.advancePeekPosition((int) (input.getLength() - input.getPeekPosition()));
            return this.streamInfo.totalSamples;
        }
    }
}
