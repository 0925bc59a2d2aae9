/*
 * Plays a tiny generated MP4 through ExoMediaPlayer backed by a real ExoPlayer, wired the same way
 * the player view wires it. open() registers listeners that append to events, so each test checks
 * both which callbacks fire and their order. mp4() writes only an ftyp box and a moov box, which
 * is enough to read a duration and a video size. The main looper is idled by hand because the
 * player posts its callbacks there.
 */
package app.callbacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** ExoMediaPlayer on the Media3 stand-in, wired as the player view's prepareSource wires it. */
@RunWith(RobolectricTestRunner.class)
public class ExoMediaPlayerTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Filled in order by the listeners set in open(); the assertions compare whole lists, so order
     * matters.
     */
    private final List<String> events = new ArrayList<>();

    private ExoMediaPlayer open(File file) {
        ExoMediaPlayer player = new ExoMediaPlayer(context);
        player.setPreparedListener(p -> events.add("prepared"));
        player.setCompletionListener(p -> events.add("completed"));
        player.setErrorListener((p, what, extra) -> events.add("error " + what));
        player.setVideoSizeListener((p, w, h, cw, ch) -> events.add("size " + w + "x" + h));
        ExoPlayer exoPlayer = new ExoPlayer.Builder(context).build();
        // The listener is attached and the player handed to the wrapper before prepare();
        // otherwise the size and prepared events could fire before anyone listens.
        exoPlayer.setMediaItem(MediaItem.fromUri(Uri.fromFile(file)));
        exoPlayer.addListener(player.getPlayerListener());
        player.setExoPlayer(exoPlayer);
        exoPlayer.prepare();
        // Running the looper's queued tasks lets preparation finish, so events is already filled
        // when open() returns.
        shadowOf(Looper.getMainLooper()).idle();
        return player;
    }

    /**
     * Writes one MP4 box: a 4-byte big-endian size that counts the 8 header bytes, the 4-character
     * type, then the body. A 16-byte body gives a size of 24.
     */
    private static void box(DataOutputStream out, String type, byte[] body) throws IOException {
        out.writeInt(8 + body.length);
        out.writeBytes(type);
        out.write(body);
    }

    /** An MP4 header: 3 s long (mvhd, timescale 1000), one 320x240 track (tkhd). */
    public static File mp4(Context context) throws IOException {
        ByteArrayOutputStream mvhd = new ByteArrayOutputStream();
        DataOutputStream m = new DataOutputStream(mvhd);
        // mvhd body: version/flags, creation time and modification time are all zero, the
        // timescale is 1000 and the duration is 3000, so the length is 3000/1000 = 3 s. The 80
        // zero bytes fill out the rest of the version-0 header.
        m.writeInt(0); m.writeInt(0); m.writeInt(0); m.writeInt(1000); m.writeInt(3000); m.write(new byte[80]);
        ByteArrayOutputStream tkhd = new ByteArrayOutputStream();
        DataOutputStream t = new DataOutputStream(tkhd);
        // tkhd: 76 zero bytes reach the width and height fields, which are 16.16 fixed point, so
        // 320 << 16 reads back as 320.
        t.write(new byte[76]); t.writeInt(320 << 16); t.writeInt(240 << 16);
        ByteArrayOutputStream trak = new ByteArrayOutputStream();
        box(new DataOutputStream(trak), "tkhd", tkhd.toByteArray());
        ByteArrayOutputStream moov = new ByteArrayOutputStream();
        box(new DataOutputStream(moov), "mvhd", mvhd.toByteArray());
        box(new DataOutputStream(moov), "trak", trak.toByteArray());
        // The file goes in the app's cache directory so that Uri.fromFile gives a file URI the
        // player can open.
        File file = new File(context.getCacheDir(), "clip.mp4");
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            // The ftyp body is a 4-character brand followed by a zero 4-byte minor version.
            box(out, "ftyp", "isom\0\0\0\0".getBytes("US-ASCII"));
            box(out, "moov", moov.toByteArray());
        }
        return file;
    }

    @Test
    public void playsALocalFileToTheEnd() throws IOException {
        ExoMediaPlayer player = open(mp4(context));
        assertEquals(List.of("size 320x240", "prepared"), events);
        // The duration comes back in milliseconds, matching the 3000 ticks at timescale 1000 in
        // mvhd.
        assertEquals(3000L, player.getExoPlayer().getDuration());

        player.getExoPlayer().play();
        // idleFor moves the fake clock by 1000 ms, so the position reads exactly 1000.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(player.isPlaying());
        assertEquals(1000L, player.getCurrentPosition());

        // Seeking to 2500 leaves 500 ms. Idling 600 ms runs past the end, so completion fires and
        // the position is held at the 3000 ms duration.
        player.seekTo(2500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals("completed", events.get(events.size() - 1));
        assertEquals(3000L, player.getCurrentPosition());
    }

    @Test
    public void aMissingFileReportsTheError() {
        open(new File(context.getCacheDir(), "gone.mp4"));
        // The error is the only event: no size or prepared callback comes before it.
        assertEquals(List.of("error 2005"), events);
    }
}
