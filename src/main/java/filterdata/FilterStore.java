/*
 * Writes each filter text as UTF-8 into a file under one directory, named by its key as given.
 */
package filterdata;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Keeps filter texts as files named by their key. */
public final class FilterStore {
    public final File directory;

    public FilterStore(File directory) {
        this.directory = directory;
    }

    public void save(String key, String text) throws IOException {
        directory.mkdirs();
        // Files.write truncates an existing file, so saving a key again replaces its text.
        Files.write(new File(directory, key).toPath(), text.getBytes(StandardCharsets.UTF_8));
    }
}
