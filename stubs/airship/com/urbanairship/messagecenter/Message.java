// Stand-in for com.urbanairship:urbanairship-message-center (Airship SDK, an AAR): one Message
// Center message.
package com.urbanairship.messagecenter;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class Message {
    private final String messageId;
    private final String title;
    private final Date sentDate;
    private final Map<String, String> extras;
    boolean read;

    public Message(String messageId, String title, Date sentDate, Map<String, String> extras) {
        this.messageId = messageId;
        this.title = title;
        this.sentDate = sentDate;
        this.extras = extras == null ? new HashMap<>() : new HashMap<>(extras);
    }

    public String getMessageId() {
        return messageId;
    }

    public String getTitle() {
        return title;
    }

    public Date getSentDate() {
        return sentDate;
    }

    public Map<String, String> getExtrasMap() {
        return new HashMap<>(extras);
    }

    public boolean isRead() {
        return read;
    }
}
