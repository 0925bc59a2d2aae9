/*
 * Merges a separate video file and audio file into one output Uri, and measures local media length
 * with FFprobe. merge holds the MediaMerger lock for its whole run and rejects empty paths. It
 * then tries the merge and logs a success, exception or failure event. On failure it saves the
 * video file alone to the same Uri. getLocalMediaDuration probes the file as JSON and converts the
 * format duration from seconds to milliseconds, returning 0 when the path is empty or the probe or
 * parse fails.
 */
package com.synerix.android.all.watermark;

import app.base.EventAgent;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Keep;

import com.arthenica.mobileffmpeg.Config;
import com.synerix.android.downloader.dynamic.FFmpegFeature;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.util.ArrayList;

import mediainfo.MediaDetails;
import mediainfo.StreamDetails;

import mediamerge.MediaMerger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Keep
public final class FFmpegFeatureImpl implements FFmpegFeature {
    @Override
    public Uri merge(Context context, String videoPath, String audioPath, Uri uri) {
        // Locking on MediaMerger.INSTANCE serialises merges across the process, including the
        // fallback save and the event logging.
        synchronized (MediaMerger.INSTANCE) {
            File videoFile = null;
            // A null or empty path on either side returns null without attempting a merge, and
            // both cases log the same empty-url event.
            if (videoPath == null || videoPath.length() == 0) {
                EventAgent.logEvent(context, "tech_merge_video_audio_url_empty", (Bundle) null);
                return null;
            }
            if (audioPath == null || audioPath.length() == 0) {
                EventAgent.logEvent(context, "tech_merge_video_audio_url_empty", (Bundle) null);
                return null;
            }
            File mergedFile;
            try {
                mergedFile = MediaMerger.mergeVideoAudio(context, videoPath, audioPath);
            } catch (Throwable e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                Bundle bundle = new Bundle();
                bundle.putString("VERSION", Build.VERSION.RELEASE);
                bundle.putString("MODE", Build.MODEL);
                EventAgent.logEvent(context, "tech_merge_video_audio_exception", bundle);
                mergedFile = null;
            }

            if (mergedFile != null) {
                EventAgent.logEvent(context, "tech_merge_video_audio_success", (Bundle) null);
                return MediaMerger.saveToUri(context, uri, mergedFile);
            } else {
                // Failure events carry the OS release and device model, the same bundle contents
                // as the exception event.
                Bundle bundle = new Bundle();
                bundle.putString("VERSION", Build.VERSION.RELEASE);
                bundle.putString("MODE", Build.MODEL);
                EventAgent.logEvent(context, "tech_merge_video_audio_fail", bundle);

                // fall back to the video file alone
                try {
                    // Any Throwable while saving the video alone yields null, so callers get null
                    // both for empty input and for a failed fallback.
                    videoFile = new File(videoPath);
                    return MediaMerger.saveToUri(context, uri, videoFile);
                } catch (Throwable e) {
                    return null;
                }
            }
        }
    }

    @Override
    public long getLocalMediaDuration(String path) {
        long duration;
        if (path == null || path.length() == 0) {
            duration = 0L;
        } else {
            // The arguments request errors only, no banner, and JSON output with the format and
            // stream sections; only return code 0 leads to parsing.
            int returnCode = Config.nativeFFprobeExecute(new String[]{"-v", "error", "-hide_banner",
                    "-print_format", "json", "-show_format", "-show_streams", "-i", path});
            String durationText = null;
            MediaDetails mediaDetails;
            if (returnCode == 0) {
                String output = Config.b();
                try {
                    JSONObject json = new JSONObject(output);
                    JSONArray streams = json.optJSONArray("streams");
                    ArrayList<StreamDetails> streamList = new ArrayList<>();
                    // Only the count of non-null stream entries is kept, each as an empty
                    // StreamDetails; the duration is taken from the format object instead.
                    for (int i = 0; streams != null && i < streams.length(); i++) {
                        if (streams.optJSONObject(i) != null) {
                            streamList.add(new StreamDetails());
                        }
                    }
                    mediaDetails = new MediaDetails(json, streamList);
                } catch (JSONException e) {
                    Log.e("mobile-ffmpeg", "MediaInformation parsing failed.", e);
                    e.printStackTrace();
                    mediaDetails = null;
                }
            } else {
                Log.w("mobile-ffmpeg", Config.b());
                mediaDetails = null;
            }
            JSONObject format = mediaDetails == null ? null : mediaDetails.json.optJSONObject("format");
            // For a duration of "12.5" the result is 12500 ms. A non-numeric string makes
            // Float.parseFloat throw NumberFormatException out of this method.
            if (format != null && format.has("duration")) {
                durationText = format.optString("duration");
            }
            // seconds to milliseconds
            duration = durationText == null ? 0L : (long) (Float.parseFloat(durationText) * 1000);
        }
        return duration;
    }
}
