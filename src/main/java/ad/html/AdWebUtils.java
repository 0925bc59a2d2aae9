/*
 * Injects a script into HTML at the first suitable tag outside HTML comments, and copies an ad
 * configuration's watermark into a PAG request's extra info. injectScript records every comment
 * range first. It then asks ScriptTagInserter for candidate positions in a fixed order and stops
 * at the first success. If none matches, the script is prepended.
 */
package ad.html;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.api.PAGRequest;
import com.google.android.gms.ads.mediation.MediationAdConfiguration;

import util.DimenUtils;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class AdWebUtils {

    /**
     * Wraps the js in a script tag and inserts it into the html page; tags inside html comments are ignored.
     */
    public static String injectScript(String js, String html) {
        String jsTag = "<script type=\"text/javascript\">" + js + "</script>";
        DimenUtils.requireNotEmpty(html, "HTML is null or empty");
        // [start, end] index pairs of the html comments
        ArrayList<int[]> commentRanges = new ArrayList<>();
        int length = html.length();
        int index = 0;
        // Each pass finds the next comment start from index, and a range ends where the terminator
        // begins, not after it. For "a<!--x-->b" the range is [1, 6] and scanning resumes at 9.
        while (index < length) {
            int commentStart = html.indexOf("<!--", index);
            if (commentStart >= 0) {
                int commentEnd = html.indexOf("-->", commentStart);
                if (commentEnd >= 0) {
                    commentRanges.add(new int[]{commentStart, commentEnd});
                    index = commentEnd + 3;
                    continue;
                }
                // unterminated comment runs to the end of the html
                commentRanges.add(new int[]{commentStart, length});
            }
            // Reached when no further comment start exists or the last comment is unterminated, so
            // nothing remains to scan.
            index = length;
        }
        // The empty int[0][2] only supplies the array type; toArray allocates a new int[][]
        // holding the list's pairs.
        int[][] ranges = commentRanges.toArray((int[][]) Array.newInstance(int.class, 0, 2));
        StringBuilder builder = new StringBuilder(jsTag.length() + html.length() + 16);
        // Candidates are tried as first opening, first closing, second opening, second closing,
        // third opening, third closing, then the fallback tag; the first success wins.
        if (ScriptTagInserter.insertAfterOpeningTag(html, builder, ScriptTagInserter.FIRST_OPENING_TAG, jsTag, ranges)) {
            return builder.toString();
        }
        if (ScriptTagInserter.insertBeforeClosingTag(html, builder, ScriptTagInserter.FIRST_CLOSING_TAG, jsTag, ranges)) {
            return builder.toString();
        }
        if (ScriptTagInserter.insertAfterOpeningTag(html, builder, ScriptTagInserter.SECOND_OPENING_TAG, jsTag, ranges)) {
            return builder.toString();
        }
        if (ScriptTagInserter.insertBeforeClosingTag(html, builder, ScriptTagInserter.SECOND_CLOSING_TAG, jsTag, ranges)) {
            return builder.toString();
        }
        if (ScriptTagInserter.insertAfterOpeningTag(html, builder, ScriptTagInserter.THIRD_OPENING_TAG, jsTag, ranges)) {
            return builder.toString();
        }
        if (ScriptTagInserter.insertBeforeClosingTag(html, builder, ScriptTagInserter.THIRD_CLOSING_TAG, jsTag, ranges)) {
            return builder.toString();
        }
        if (ScriptTagInserter.insertBeforeClosingTag(html, builder, ScriptTagInserter.FALLBACK_TAG, jsTag, ranges)) {
            return builder.toString();
        }
        return jsTag.concat(html);
    }

    /**
     * Acts only when both tag and the configuration's watermark are non-empty; tag is not
     * otherwise used.
     */
    public static void addWatermark(final PAGRequest pagRequest, final String tag, final MediationAdConfiguration adConfiguration) {
        if (!TextUtils.isEmpty(tag)){
            String watermarkTag = adConfiguration.getWatermark();
            if (!TextUtils.isEmpty(watermarkTag)){
                Map<String, Object> extraInfo = pagRequest.getExtraInfo();
                // A missing map is replaced so the watermark is always stored, and an existing
                // value under the same key is overwritten.
                if (extraInfo == null){
                    extraInfo = new HashMap<>();
                }
                extraInfo.put("admob_watermark",watermarkTag);
                pagRequest.setExtraInfo(extraInfo);
            }
        }
    }
}
