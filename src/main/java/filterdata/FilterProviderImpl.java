/*
 * Gives the provider a filter store under the app's private adblock_filters directory, which save
 * creates when it is missing.
 */
package filterdata;

import android.content.Context;

import java.io.File;

import provider.FilterProvider;

public final class FilterProviderImpl implements FilterProvider {
    public final FilterStore filterStore;

    public FilterProviderImpl(Context context) {
        filterStore = new FilterStore(new File(context.getFilesDir(), "adblock_filters"));
    }
}
