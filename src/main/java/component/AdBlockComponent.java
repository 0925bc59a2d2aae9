/*
 * Sets up the rule storage under filesDir/adblock_rules as soon as the component is built.
 */
package component;

import android.content.Context;
import java.io.File;

/** The adblock feature's app-wide parts. */
public final class AdBlockComponent {
    public final RuleStorage ruleStorage;

    public AdBlockComponent(Context context) {
        ruleStorage = new RuleStorage(new File(context.getFilesDir(), "adblock_rules"));
    }
}
