// Stand-in for mobile-ffmpeg's FFmpeg (a native library, not served): no FFmpeg runs here, so every
// command fails and the caller takes its fallback.
package com.arthenica.mobileffmpeg;

public final class FFmpeg {
    private FFmpeg() {
    }

    /** Runs an FFmpeg command; returns its exit code, here always 1 (not available). */
    public static int execute(String[] arguments) {
        Config.lastOutput = "FFmpeg is not available";
        return 1;
    }
}
