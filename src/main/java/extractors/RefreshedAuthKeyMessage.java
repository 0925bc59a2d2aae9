/*
 * Builds a one-line log message, labelled as refreshed, from an auth key, a vs key and two request
 * parameters, in that order, when invoke is called.
 */
package extractors;

import builders.TwitterStringBuilder;
import functions.Supplier;
import joiners.MessageJoiner;

public final class RefreshedAuthKeyMessage implements Supplier {
    public final String authKey;
    public final String vsKey;
    public final String dataParam;
    public final String sbParam;

    public RefreshedAuthKeyMessage(String authKey, String vsKey, String dataParam, String sbParam) {
        this.authKey = authKey;
        this.vsKey = vsKey;
        this.dataParam = dataParam;
        this.sbParam = sbParam;
    }

    @Override
    public final Object invoke() {
        // TwitterStringBuilder.start takes the first labels and values, and MessageJoiner.join
        // adds dataParam, the sbParam label and sbParam.
        return MessageJoiner.join(
                TwitterStringBuilder.start("refreshed authKey: ", authKey, ", vsKey: ", vsKey, ", dataParam: "),
                dataParam,
                ", sbParam: ",
                sbParam);
    }
}
