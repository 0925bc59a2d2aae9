// Stand-in for Play Integrity (not served here): a token request fails, since no Play Store
// integrity service is on this host; the app's failure listener handles it.
package com.google.android.play.core.integrity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class IntegrityManager {
    public Task<IntegrityTokenResponse> requestIntegrityToken(IntegrityTokenRequest request) {
        return Tasks.forException(new IllegalStateException("Integrity API unavailable: no Play Store service"));
    }
}
