package app.callbacks;

import android.os.BaseBundle;

import app.banner.CardBannerHolder;
import free.video.downloader.converter.music.ad.CardBannerAdContainerV2;
import free.video.downloader.converter.music.message.FirebaseCloudMessageService;
import free.video.downloader.converter.music.player.VideoPlayerView;
import parse.load.ParseState;

import java.util.Map;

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
                return K6.f_2.a(((VideoPlayerView) obj).targetState, "mTargetState = ");
            case 1: {
                CardBannerAdContainerV2 container = (CardBannerAdContainerV2) obj;
                int i = CardBannerAdContainerV2.DEFAULT_STYLE;
                // Kind 1 returns a new holder rather than a message.
                return new CardBannerHolder(container);
            }
            case 2:
                return "WebParentTag:: fabLayoutClick: parseProgress: " + (ParseState) obj;
            // Any kind above 2 expects the received cloud message.
            default: {
                s9.B_2 message = (s9.B_2) obj;
                int flag = FirebaseCloudMessageService.defaultFlag;
                s9.B_2.a_2 notification = message.d();
                // Each notification field stays null when the message carries no notification.
                String str = null;
                String str2 = notification != null ? notification.e : null;
                String from = message.a.getString("from");
                s9.B_2.a_2 notification2 = message.d();
                Long l = notification2 != null ? notification2.f : null;
                BaseBundle bundle = message.a;
                // The id is read from google.message_id first, and message_id is used only when
                // that key is absent.
                String string = bundle.getString("google.message_id");
                String messageId;
                if (string == null) {
                    messageId = bundle.getString("message_id");
                } else {
                    messageId = string;
                }
                Map data = message.getData();
                s9.B_2.a_2 notification3 = message.d();
                String body = notification3 != null ? notification3.b : null;
                s9.B_2.a_2 notification4 = message.d();
                if (notification4 != null) {
                    str = notification4.d;
                }
                // The second " from: " label comes before the notification's Long value, not
                // before the sender.
                return twitter.MessageBuilder.start("FirebaseCloudMessageService:: onMessageReceived: channelId: ", str2, " from: ", from, " from: ").append(l).append(" messageId: ").append(messageId).append(" data: ").append(data).append(" body: ").append(body).append(" clickAction: ").append(str).toString();
            }
        }
    }
}
