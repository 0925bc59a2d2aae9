/*
 * Runs one deferred action selected by the variant, casting the two untyped arguments to the types
 * that variant expects. Variant 0 appends a line to a FileLogger's log file and first rotates the
 * file to the backup path when it has grown too large. Variant 1 reports a RolloutsState to its
 * listener, 2 resumes a continuation with a Dispatcher and Unit, and any other value hands a Uri
 * and an ImageView to ImageViewUtils.d. The logger's writer field is shared state: each run opens
 * it if null, then closes and clears it before returning.
 */
package app.monitor;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.applovin.impl.sdk.utils.ImageViewUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;
import java.text.DateFormat;
import java.util.Date;

import coroutines.CancellableContinuation;
import dispatch.Dispatcher;
import kotlin.Unit;
import rollouts.RolloutsState;
import rollouts.RolloutsStateListener;
import text.Strings;

public final class DispatchTask implements Runnable {
    /**
     * Chooses the branch in run; first and second must match that branch's casts, or run throws
     * ClassCastException.
     */
    public final int variant;
    public final Object first;
    public final Object second;

    public DispatchTask(int variant, Object first, Object second) {
        this.variant = variant;
        this.first = first;
        this.second = second;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.variant) {
            case 0: {
                FileLogger logger = (FileLogger) this.first;
                String message = (String) this.second;
                DateFormat dateFormat = logger.dateFormat;
                // When the logger has no dateFormat, null goes to Strings.concat in place of the
                // timestamp, followed by the message and a newline.
                String line = Strings.concat(dateFormat != null ? dateFormat.format(new Date()) : null, message, "\n");
                String backupPath = logger.backupPath;
                String filePath = logger.filePath;
                // Once the log grows past 1 MiB it is moved to the backup path and started anew.
                if (new File(filePath).length() > 1048576L) {
                    // The old backup is removed first so the rename below has a free target; with
                    // no backup path this step is skipped and the check that follows throws.
                    if (!TextUtils.isEmpty(backupPath)) {
                        FileUtils.deleteFile(new File(backupPath));
                    }
                    // This RuntimeException isn't caught in run, so it leaves run on the calling
                    // thread and no line is written.
                    if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(backupPath)) {
                        throw new RuntimeException("Both sourceFilePath and destFilePath cannot be null.");
                    }
                    File sourceFile = new File(filePath);
                    File backupFile = new File(backupPath);
                    if (!sourceFile.renameTo(backupFile)) {
                        // Renaming failed: copy the content over, then delete the source.
                        String sourcePath = sourceFile.getAbsolutePath();
                        String destPath = backupFile.getAbsolutePath();
                        InputStream input = null;
                        try {
                            // If the source can't be opened, input stays null and the copy block
                            // is skipped, while the source delete below still runs.
                            input = new FileInputStream(sourcePath);
                        } catch (FileNotFoundException e) {
                            Log.e("FileUtil", "copyFile: e = " + e);
                        }
                        if (input != null) {
                            File destFile = destPath != null ? new File(destPath) : null;
                            OutputStream output = null;
                            try {
                                // The parent directory is the absolute path cut at its last
                                // separator: /logs/app.bak gives /logs; with no separator it
                                // becomes empty and no directory is made.
                                String parentPath = destFile.getAbsolutePath();
                                if (!TextUtils.isEmpty(parentPath)) {
                                    int lastIndexOf = parentPath.lastIndexOf(File.separator);
                                    if (lastIndexOf == -1) {
                                        parentPath = "";
                                    } else {
                                        parentPath = parentPath.substring(0, lastIndexOf);
                                    }
                                }
                                if (!TextUtils.isEmpty(parentPath)) {
                                    File parentDir = new File(parentPath);
                                    if (!parentDir.exists() || !parentDir.isDirectory()) {
                                        parentDir.mkdirs();
                                    }
                                }
                                // false opens in overwrite mode, so any content already at the
                                // backup path is replaced.
                                output = new FileOutputStream(destFile, false);
                                byte[] buffer = new byte[1024];
                                while (true) {
                                    // Copies in 1024-byte chunks, writing only the count actually
                                    // read, until read returns -1 at the end of the stream.
                                    int read = input.read(buffer);
                                    if (read == -1) {
                                        break;
                                    }
                                    output.write(buffer, 0, read);
                                }
                                output.flush();
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                if (output != null) {
                                    try {
                                        output.close();
                                        input.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                        // The source is deleted whether or not the copy succeeded.
                        String sourceAbsolutePath = sourceFile.getAbsolutePath();
                        if (!TextUtils.isEmpty(sourceAbsolutePath)) {
                            FileUtils.deleteFile(new File(sourceAbsolutePath));
                        }
                    }
                    FileUtils.createFile(filePath);
                }
                try {
                    if (logger.writer == null) {
                        // true opens the file in append mode, so earlier lines are kept.
                        logger.writer = new FileWriter(filePath, true);
                    }
                    Writer writer = logger.writer;
                    if (writer != null) {
                        writer.write(line);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        // The writer is closed and cleared on every run, so the next run reopens
                        // the file and its rotation test sees the current length.
                        Writer writer = logger.writer;
                        if (writer != null) {
                            writer.close();
                        }
                        logger.writer = null;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                return;
            }
            case 1:
                ((RolloutsStateListener) this.first).onRolloutsStateChanged((RolloutsState) this.second);
                return;
            case 2:
                ((CancellableContinuation) this.first).resume((Dispatcher) this.second, Unit.INSTANCE);
                return;
            default: {
                ImageView imageView = (ImageView) this.first;
                ImageViewUtils.d((Uri) this.second, imageView);
                return;
            }
        }
    }
}
