// Stand-in for mobile-ffmpeg's Config (a native library, not served): no ffprobe runs here, so every
// probe fails and its output says so.
package com.arthenica.mobileffmpeg;

public final class Config {
    static String lastOutput = "";

    private Config() {
    }

    /** Runs an ffprobe command; returns its exit code, here always 1 (not available). */
    public static int nativeFFprobeExecute(String[] arguments) {
        lastOutput = "ffprobe is not available";
        return 1;
    }

    /** The output of the last command. */
    public static String b() {
        return lastOutput;
    }
}
