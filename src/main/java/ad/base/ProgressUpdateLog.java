package ad.base;

import format.TextBuilders;
import functions.Supplier;

public final class ProgressUpdateLog implements Supplier {
    // Selects the work that invoke() does.
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Kind 0 takes AdProvider, tag and Ad; kind 1 takes title, poster and video url; any other kind
     * builds no message.
     */
    public ProgressUpdateLog(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke() {
        Object obj = this.first;
        switch (this.kind) {
            case 0:
                AdProvider adProvider = (AdProvider) obj;
                String tag = (String) this.second;
                Ad ad = (Ad) this.third;
                StringBuilder sb = TextBuilders.of(adProvider.adType, "(", adProvider.adUnitId, ")(", tag);
                sb.append(") is valid, getAd return cache(");
                sb.append(ad);
                sb.append(")");
                return sb.toString();
            case 1:
                String title = (String) this.second;
                String poster = (String) obj;
                String videoUrl = (String) this.third;
                StringBuilder label = TextBuilders.of("title: ", title, ", poster: ", poster, ", videoUrl: ");
                label.append(videoUrl);
                return label.toString();
            default:
                // Kind 2 was a copy of WorkManager's progress update that nothing builds.
                return null;
        }
    }

    /**
     * Argument order differs from field order: the poster goes in first and the title in second,
     * as invoke() reads them.
     */
    public ProgressUpdateLog(String title, String poster, String videoUrl) {
        this.kind = 1;
        this.second = title;
        this.first = poster;
        this.third = videoUrl;
    }
}
