// Stand-in for com.urbanairship:urbanairship-message-center (Airship SDK, an AAR): the messages
// sent to this user, newest first, with their read state; listeners hear each change.
package com.urbanairship.messagecenter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Inbox {
    private final Map<String, Message> messages = new LinkedHashMap<>();
    private final List<InboxListener> listeners = new ArrayList<>();

    public synchronized void addListener(InboxListener listener) {
        listeners.add(listener);
    }

    public synchronized void removeListener(InboxListener listener) {
        listeners.remove(listener);
    }

    /** The messages, newest first, that pass the Message Center predicate. */
    public List<Message> getMessages() {
        List<Message> out = new ArrayList<>();
        synchronized (this) {
            out.addAll(messages.values());
        }
        out.removeIf(m -> !MessageCenter.shared().shows(m));
        out.sort((a, b) -> b.getSentDate().compareTo(a.getSentDate()));
        return out;
    }

    public Message getMessage(String messageId) {
        synchronized (this) {
            return messages.get(messageId);
        }
    }

    public int getUnreadCount() {
        int n = 0;
        for (Message m : getMessages()) if (!m.isRead()) n++;
        return n;
    }

    /** A message sent to this user arrives. */
    public void addMessage(Message message) {
        synchronized (this) {
            messages.put(message.getMessageId(), message);
        }
        notifyListeners();
    }

    public void markMessagesRead(Set<String> messageIds) {
        synchronized (this) {
            for (String id : messageIds) {
                Message m = messages.get(id);
                if (m != null) m.read = true;
            }
        }
        notifyListeners();
    }

    public void deleteMessages(Set<String> messageIds) {
        synchronized (this) {
            for (String id : messageIds) messages.remove(id);
        }
        notifyListeners();
    }

    private void notifyListeners() {
        List<InboxListener> toCall;
        synchronized (this) {
            toCall = new ArrayList<>(listeners);
        }
        for (InboxListener l : toCall) l.onInboxUpdated();
    }
}
