/*
 * Produces a value on demand from one stored object, with kind choosing how the object is cast and
 * what is built: kinds 0 and 1 pass a prefix and a URL to ErrorHandler.message, kind 2 delegates
 * to NovaDownloader, and any other kind builds a serial descriptor instead of a message.
 */
package extractors;

import com.arialyy.aria.core.task.AbsTask;
import com.synerix.android.downloader.NovaDownloader;

import descriptors.DescriptorBuilder;
import descriptors.SerialDescriptor;
import descriptors.SerialKinds;
import download.DownloadItem;
import functions.Supplier;
import network.perf.ErrorHandler;
import serializers.UnitDescriptorBuilder;
import serializers.UnitSerializer;

/** Builds a value lazily; {@code kind} selects which one. */
public final class DashLinkLogMessage implements Supplier {

    /**
     * Selects the branch in invoke; the stored value must have the type that branch casts to, or
     * invoke throws ClassCastException.
     */
    public final int kind;

    public final Object value;

    public DashLinkLogMessage(Object value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ErrorHandler.message("refreshed dash link: ", ((DownloadItem) this.value).url);
            case 1:
                return ErrorHandler.message("hlsLink: ", (String) this.value);
            case 2:
                return NovaDownloader.audioCompleteStateMessage((AbsTask) this.value);
            default:
                {
                    // Any kind other than 0, 1 or 2 lands here, so kind 3 or -1 returns a
                    // descriptor named "kotlin.Unit" with object kind, an empty element array and
                    // a UnitDescriptorBuilder wrapping this serializer.
                    UnitSerializer serializer = (UnitSerializer) this.value;
                    return DescriptorBuilder.build("kotlin.Unit", SerialKinds.ObjectKind.INSTANCE, new SerialDescriptor[0], new UnitDescriptorBuilder(serializer, 0));
                }
        }
    }
}
