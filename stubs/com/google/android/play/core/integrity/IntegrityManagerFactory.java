// Stand-in for Play Integrity (com.google.android.play:integrity, not served here): the factory
// of the manager, whose token requests fail because no Play Store service is on this host.
package com.google.android.play.core.integrity;

import android.content.Context;

public final class IntegrityManagerFactory {
    private IntegrityManagerFactory() {
    }

    public static IntegrityManager create(Context context) {
        return new IntegrityManager();
    }
}
