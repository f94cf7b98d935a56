// Stand-in for Helpshift's MetadataCallable: asked for a conversation's metadata.
package com.helpshift.support;

public interface MetadataCallable {
    Metadata call();
}
