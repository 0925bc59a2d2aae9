/*
 * Deferred debug text for a player error. It keeps the activity, the code and the message, and
 * builds the string only when invoke runs, reading the activity's url at that moment. With code 4,
 * message "x" and url u it returns "MediaPlayerTT:: onErrorMsg: url: u, code: 4, msg: x".
 */
package free.video.downloader.converter.music.view.activity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ErrorMessage extends Lambda implements Function0 {
    public final CustomPlayerActivity activity;
    public final int code;
    public final String message;

    public ErrorMessage(CustomPlayerActivity activity, int code, String message) {
        super(0);
        this.activity = activity;
        this.code = code;
        this.message = message;
    }

    @Override
    public final Object invoke() {
        boolean playbackNormal = CustomPlayerActivity.playbackNormal;
        StringBuilder sb2 = new StringBuilder("MediaPlayerTT:: onErrorMsg: url: ");
        CustomPlayerActivity customPlayerActivity = this.activity;
        sb2.append(customPlayerActivity.url);
        sb2.append(", code: ");
        sb2.append(this.code);
        sb2.append(", msg: ");
        sb2.append(this.message);
        return sb2.toString();
    }
}
