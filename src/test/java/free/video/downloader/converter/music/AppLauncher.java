/*
 * Starts the app's launcher activity under Robolectric with native graphics, follows the chain of
 * activities each screen starts, and dumps the last screen as an indented view tree and a PNG
 * file. main runs the one test through JUnitCore, so the class works as a plain program and exits
 * 0 only when the test passed. Three system properties steer it: launch.url adds a VIEW or SEND
 * intent, launch.action=SEND picks the share form, and launch.out names the image, launch.png by
 * default.
 */
package free.video.downloader.converter.music;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start under Robolectric: finds the manifest's MAIN/LAUNCHER activity, starts it (with an
 * optional VIEW or SEND intent carrying -Dlaunch.url), prints the view tree and writes a PNG.
 * Run by `mvn -q test-compile exec:exec@launch`; its name matches no surefire pattern.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    public static void main(String[] args) {
        // Runs the class under its RobolectricTestRunner, so launch gets the application and the
        // manifest just as a test would.
        Result result = JUnitCore.runClasses(AppLauncher.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        // The exit code follows the result, so a build step can fail on it.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Limited to the app's own package, so only this app's launcher activity can be resolved.
        ResolveInfo launcher = app.getPackageManager().resolveActivity(main, 0);
        if (launcher == null) throw new IllegalStateException("The manifest names no launcher activity");
        ActivityInfo info = launcher.activityInfo;
        Class<? extends Activity> cls;
        try {
            // The manifest can name a class that is not compiled; that case ends the run with a
            // message instead of a failure.
            cls = Class.forName(info.name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println("The launcher " + info.name + " is not built yet (listed in build-excludes.txt).");
            return;
        }
        // By default the MAIN/LAUNCHER intent, now aimed explicitly at the class.
        Intent intent = new Intent(main).setClassName(app, info.name);
        String url = System.getProperty("launch.url", "");
        if (!url.isEmpty()) {
            if ("SEND".equals(System.getProperty("launch.action"))) {
                // SEND carries the URL as plain EXTRA_TEXT, the way a share from another app
                // arrives.
                intent = new Intent(Intent.ACTION_SEND).setClassName(app, info.name).setType("text/plain").putExtra(Intent.EXTRA_TEXT, url);
            } else {
                // Any other launch.action, including none, gives a VIEW intent with the URL as its
                // data.
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setClassName(app, info.name);
            }
        }
        Activity shown = Robolectric.buildActivity(cls, intent).setup().get();
        System.out.println("Started " + cls.getName());
        // The chain's screens wait on timers (splash, ad wait): follow each screen started in turn.
        for (Intent next; (next = idleAndNext(shown)) != null; ) {
            System.out.println("which starts " + next.getComponent() + " " + next.getExtras());
            try {
                shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            } catch (ClassNotFoundException e) {
                System.out.println(next.getComponent().getClassName() + " is not built yet (listed in build-excludes.txt).");
                break;
            }
        }
        View root = shown.getWindow().getDecorView();
        print(root, 0);
        screenshot(root, System.getProperty("launch.out", "launch.png"));
    }

    static Intent idleAndNext(Activity activity) {
        // Moves the main looper's clock 20 seconds ahead, running every task that falls due; a
        // screen that waits longer than that does not start its next screen within one step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        Intent next = shadowOf(activity).getNextStartedActivity();
        // An intent without a component counts as the end of the chain, since the loop needs a
        // class name to build the next activity.
        return next != null && next.getComponent() != null ? next : null;
    }

    static void print(View v, int depth) {
        Rect r = new Rect();
        // The printed bounds are the view's visible area in window coordinates.
        v.getGlobalVisibleRect(r);
        // Ids of 0 or below, such as View.NO_ID, get no name.
        String id = v.getId() > 0 ? idName(v) : "";
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println("  ".repeat(depth) + v.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id) + text + " " + r.toShortString()
                + (v.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
        // Depth-first, two spaces of indent per level.
        if (v instanceof ViewGroup g) for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i), depth + 1);
    }

    static String idName(View v) {
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            // An id that names no resource makes the lookup throw, so its hex value is printed
            // instead.
            return Integer.toHexString(v.getId());
        }
    }

    static void screenshot(View root, String file) throws IOException {
        // A view that was never laid out has width and height 0; clamping to 1 keeps createBitmap
        // from throwing on a zero size.
        int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file);
    }
}
