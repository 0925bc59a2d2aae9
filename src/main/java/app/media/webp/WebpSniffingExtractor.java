/*
 * Recognises WebP input by peeking at its header, and once it matches, leaves all parsing and
 * seeking to a WebpExtractor it creates. sniff only peeks, so the input is not consumed before
 * read runs.
 */
package app.media.webp;

import app.media.extractor.DefaultExtractorInput;
import app.media.extractor.Extractor;
import app.media.extractor.ExtractorInput;
import app.media.extractor.ExtractorOutput;
import app.media.extractor.PositionHolder;
import app.media.extractor.WebpExtractor;
import app.media.util.ParsableBytes;

import java.io.IOException;

public final class WebpSniffingExtractor
implements Extractor {
    public final ParsableBytes headerBuffer;
    public final WebpExtractor webpExtractor;

    public WebpSniffingExtractor() {
        this.headerBuffer = new ParsableBytes(4);
        this.webpExtractor = new WebpExtractor(-1, -1, "image/webp");
    }

    @Override
    public int read(ExtractorInput extractorInput, PositionHolder positionHolder) throws IOException {
        return this.webpExtractor.read(extractorInput, positionHolder);
    }

    @Override
    public boolean sniff(ExtractorInput extractorInput) throws IOException {
        ParsableBytes headerBuffer = this.headerBuffer;
        // The buffer is reset before each peek so that readUnsignedInt starts at its first byte.
        headerBuffer.reset(4);
        byte[] data = headerBuffer.data;
        DefaultExtractorInput input = (DefaultExtractorInput) extractorInput;
        input.peekFully(data, 0, 4, false);
        // "RIFF" container header
        if (headerBuffer.readUnsignedInt() == 1380533830L) {
            // The first peek covered bytes 0 to 3. Skipping four more puts the second peek at
            // bytes 8 to 11, past the four bytes that lie between the two tags.
            input.advancePeekPosition(4, false);
            headerBuffer.reset(4);
            input.peekFully(headerBuffer.data, 0, 4, false);
            // "WEBP" form type
            if (headerBuffer.readUnsignedInt() == 1464156752L) {
                return true;
            }
        }
        // A mismatch at either the first tag or the second rejects the input.
        return false;
    }

    @Override
    public void init(ExtractorOutput extractorOutput) {
        this.webpExtractor.init(extractorOutput);
    }

    @Override
    public void release() {
    }

    @Override
    public void seek(long position, long timeUs) {
        this.webpExtractor.seek(position, timeUs);
    }
}
