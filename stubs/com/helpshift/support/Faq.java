// Stand-in for Helpshift's Faq: an FAQ's id and its category tags.
package com.helpshift.support;

import java.util.ArrayList;
import java.util.List;

public class Faq {
    private final String id;
    private final List<String> categoryTags;

    public Faq(String id, List<String> categoryTags) {
        this.id = id;
        this.categoryTags = new ArrayList<>(categoryTags);
    }

    public String getId() {
        return id;
    }

    public List<String> getCategoryTags() {
        return categoryTags;
    }
}
