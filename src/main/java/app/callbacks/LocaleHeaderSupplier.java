/*
 * Supplies a value by kind: 0 gives a fixed release text, 1 gives consent request parameters with
 * the under-age tag off, and any other kind gives a language-preference string built from the
 * device's default locales.
 */
package app.callbacks;

import android.os.LocaleList;

import androidx.core.os.LocaleListCompat;

import com.google.android.ump.ConsentRequestParameters;

import functions.Supplier;

import free.video.downloader.converter.music.player.VideoPlayerView;

import java.util.Locale;

public final class LocaleHeaderSupplier implements Supplier {
    public final int kind;

    public LocaleHeaderSupplier(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        if (i == 0) {
            int[] aspectRatioModes = VideoPlayerView.aspectRatioModes;
            return "release\n";
        }
        if (i == 1) {
            return new ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build();
        }
        LocaleListCompat defaultList = LocaleListCompat.getEmptyLocaleList();
        LocaleList list = (LocaleList) LocaleListCompat.wrap(LocaleList.getDefault()).unwrap();
        // With no default locales there is nothing to rank, so the result is null rather than an
        // empty string.
        if (list.isEmpty()) {
            return null;
        }
        int size = list.size();
        StringBuilder sb2 = new StringBuilder();
        float f = 0.9f;
        // The first locale is written as its full tag, followed by its bare language at q=0.9, as
        // in "en-US,en;q=0.9". Each later locale adds its tag and then its language, each with a
        // weight 0.1 below the previous one. The loop stops once the weight reaches zero, and null
        // entries are skipped.
        for (int i2 = 0; i2 < size; i2++) {
            Locale locale = list.get(i2);
            if (locale == null) {
                continue;
            }
            String languageTag = locale.toLanguageTag();
            if (i2 != 0) {
                sb2.append(",");
            }
            sb2.append(languageTag);
            String language = locale.getLanguage();
            if (i2 == 0) {
                sb2.append("," + language + ";q=" + f);
            } else {
                sb2.append(";q=" + f);
                f -= 0.1f;
                if (f <= 0.0f) {
                    break;
                }
                sb2.append("," + language + ";q=" + f);
            }
            f -= 0.1f;
            if (f <= 0.0f) {
                break;
            }
        }
        return sb2.toString();
    }
}
