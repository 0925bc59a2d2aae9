/*
 * Makes sure the rule folder exists as soon as the storage is built.
 */
package component;

import java.io.File;

/** The folder that holds the compiled filter lists, one file per filter id. */
public final class RuleStorage {
    public final File directory;

    public RuleStorage(File directory) {
        // mkdirs also creates missing parents, and it does nothing when the folder already exists.
        directory.mkdirs();
        this.directory = directory;
    }
}
