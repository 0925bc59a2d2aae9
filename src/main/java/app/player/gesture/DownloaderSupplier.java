/*
 * Returns a value chosen by kind on each invoke: the constant onDown for 0, the results of static
 * GlobalConfig and NovaDownloader factories for 1 and 2, and otherwise an HttpClient configured
 * from ParserConfig.timeoutMs.
 */
package app.player.gesture;

import com.synerix.android.downloader.NovaDownloader;

import free.video.downloader.converter.music.data.GlobalConfig;

import java.util.concurrent.TimeUnit;

import app.http.HttpClient;

import app.tiktok.ParserConfig;

import functions.Supplier;

public final class DownloaderSupplier implements Supplier {
    public final int kind;

    public DownloaderSupplier(int kind) { this.kind = kind; }

    @Override
    public final Object invoke() {
        switch (this.kind) {
        case 0:
            int classMarker = GestureOverlayListener.defaultMode;

            return "onDown";
        case 1:
            return GlobalConfig.createDefaultValue();
        case 2:
            return NovaDownloader.createUpdateAllData();
        default:
            // All three timeouts take ParserConfig.timeoutMs. Only the read timeout is given an
            // explicit unit, milliseconds.
            HttpClient.Builder builder = new HttpClient.Builder();
            // Every call with the default kind builds a separate client; nothing is cached between
            // calls.
            long j = ParserConfig.timeoutMs;
            TimeUnit unit = TimeUnit.MILLISECONDS;
            builder.connectTimeout(j);
            builder.readTimeout(j, unit);
            builder.writeTimeout(j);
            return new HttpClient(builder);
        }
    }
}
