// Stand-in for com.github.freshdesk:freshchat-android (support chat SDK, JitPack/vendor AAR): which
// conversations a conversation list shows.
package com.freshchat.consumer.sdk;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ConversationOptions {
    private final List<String> tags = new ArrayList<>();
    private String filteredViewTitle;

    public ConversationOptions filterByTags(Collection<String> tags, String filteredViewTitle) {
        this.tags.clear();
        if (tags != null) this.tags.addAll(tags);
        this.filteredViewTitle = filteredViewTitle;
        return this;
    }

    public List<String> getTags() {
        return new ArrayList<>(tags);
    }

    public String getFilteredViewTitle() {
        return filteredViewTitle;
    }
}
