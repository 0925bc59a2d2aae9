// Stand-in for Firebase Cloud Messaging's RemoteMessage (not served here): a message read from a
// bundle. Keys "from" and "gcm.notification.*" (title, body, tag, image) are the sender and the
// notification part; every other string extra is a data pair.
package com.google.firebase.messaging;

import android.net.Uri;
import android.os.Bundle;
import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
    private static final String NOTIFICATION = "gcm.notification.";
    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public String getFrom() {
        return bundle.getString("from");
    }

    /** google.message_id, else message_id. */
    public String getMessageId() {
        String id = bundle.getString("google.message_id");
        return id != null ? id : bundle.getString("message_id");
    }

    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            // Keys such as google.message_id stay in the map here, whereas Firebase also leaves
            // out keys starting with "google." or "gcm." as well as collapse_key and message_type.
            if (value instanceof String && !key.equals("from") && !key.startsWith(NOTIFICATION)) {
                data.put(key, (String) value);
            }
        }
        return data;
    }

    public Notification getNotification() {
        for (String key : bundle.keySet()) {
            if (key.startsWith(NOTIFICATION)) {
                return new Notification(bundle);
            }
        }
        return null;
    }

    public static class Notification {
        private final Bundle bundle;

        Notification(Bundle bundle) {
            this.bundle = bundle;
        }

        public String getTitle() {
            return bundle.getString(NOTIFICATION + "title");
        }

        public String getBody() {
            return bundle.getString(NOTIFICATION + "body");
        }

        public String getChannelId() {
            return bundle.getString(NOTIFICATION + "android_channel_id");
        }

        public String getClickAction() {
            return bundle.getString(NOTIFICATION + "click_action");
        }

        public Long getEventTime() {
            String time = bundle.getString(NOTIFICATION + "event_time");
            try {
                return time == null ? null : Long.valueOf(time);
            } catch (NumberFormatException e) {
                return null;
            }
        }

        public String getTag() {
            return bundle.getString(NOTIFICATION + "tag");
        }

        public Uri getImageUrl() {
            String image = bundle.getString(NOTIFICATION + "image");
            return image == null ? null : Uri.parse(image);
        }
    }
}
