/*
 * Lazily builds log text by kind: 0 reports the player view's target state, 2 reports the parse
 * progress state, and any other kind summarizes a received Firebase cloud message.
 */
package app.callbacks;

import android.os.BaseBundle;

import free.video.downloader.converter.music.message.FirebaseCloudMessageService;
import free.video.downloader.converter.music.player.VideoPlayerView;
import parse.load.ParseState;

import java.util.Map;

/** Log lines by kind (WebDownloadHelper creates kind 2); kind 1's card-banner holder exists nowhere and is left out. */
public final class MessageInfoSupplier implements kotlin.jvm.functions.Function0<Object> {
    public final int kind;
    public final Object value;

    public MessageInfoSupplier(Object obj, int i) {
        kind = i;
        this.value = obj;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Object obj = this.value;
        switch (kind) {
            case 0:
                return "mTargetState = " + ((VideoPlayerView) obj).getTargetState();
            case 2:
                return "WebParentTag:: fabLayoutClick: parseProgress: " + (ParseState) obj;
            // Every kind other than 0 and 2 ends here, so value must then be a RemoteMessage.
            default: {
                com.google.firebase.messaging.RemoteMessage message = (com.google.firebase.messaging.RemoteMessage) obj;
                int flag = FirebaseCloudMessageService.defaultFlag;
                // The notification part may be absent, so each notification field is read behind
                // its own null check and shows as "null" in the text when missing. The sender,
                // message id and data come from the message itself.
                com.google.firebase.messaging.RemoteMessage.Notification notification = message.getNotification();
                String str = null;
                String str2 = notification != null ? notification.getChannelId() : null;
                String from = message.getFrom();
                com.google.firebase.messaging.RemoteMessage.Notification notification2 = message.getNotification();
                // The event time is kept as a boxed Long so that it can stay null.
                Long l = notification2 != null ? notification2.getEventTime() : null;
                String messageId = message.getMessageId();
                Map data = message.getData();
                com.google.firebase.messaging.RemoteMessage.Notification notification3 = message.getNotification();
                String body = notification3 != null ? notification3.getBody() : null;
                com.google.firebase.messaging.RemoteMessage.Notification notification4 = message.getNotification();
                if (notification4 != null) {
                    str = notification4.getClickAction();
                }
                // The labels are fixed in this order; the second " from: " label is followed by
                // the notification's event time, not the sender.
                return new StringBuilder("FirebaseCloudMessageService:: onMessageReceived: channelId: ").append(str2).append(" from: ").append(from).append(" from: ").append(l).append(" messageId: ").append(messageId).append(" data: ").append(data).append(" body: ").append(body).append(" clickAction: ").append(str).toString();
            }
        }
    }
}
