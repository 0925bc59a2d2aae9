// Stand-in for Play Integrity (not served here): the answer of a token request (the stand-in
// manager never gives one).
package com.google.android.play.core.integrity;

public abstract class IntegrityTokenResponse {
    public abstract String token();
}
