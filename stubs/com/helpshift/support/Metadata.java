// Stand-in for Helpshift's Metadata: custom data and tags attached to a conversation.
package com.helpshift.support;

import java.util.Map;

public class Metadata {
    private final Map<String, Object> metadata;
    private final String[] tags;

    public Metadata(Map<String, Object> metadata, String[] tags) {
        this.metadata = metadata;
        this.tags = tags;
    }

    public Map<String, Object> getMetadata() {
        return metadata;
    }

    public String[] getTags() {
        return tags;
    }
}
