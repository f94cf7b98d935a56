/*
 * Snapshot of a builder's results that keeps the version and a read-only copy of the ids.
 * formatIds turns those ids into a sorted, comma-joined string and places it in a formatted
 * message together with the version.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;

public final class InitResult {
    public final List ids;
    public final int version;

    public InitResult(ResultBuilder builder) {
        this.version = builder.version;
        List warningsCopy = new ArrayList(builder.warnings);
        Collections.unmodifiableList(warningsCopy);
        List errorsCopy = new ArrayList(builder.errors);
        Collections.unmodifiableList(errorsCopy);
        HashMap attsCopy = new HashMap(builder.attributes);
        Collections.unmodifiableMap(attsCopy);
        List idsCopy = new ArrayList(builder.ids);
        // Copying first means later changes to the builder's list do not show here, and the
        // wrapper rejects writes made through this field.
        this.ids = Collections.unmodifiableList(idsCopy);
        List codesCopy = new ArrayList(builder.codes);
        Collections.unmodifiableList(codesCopy);
    }

    public final String formatIds() {
        String ids;
        if (!this.ids.isEmpty()) {
            // The TreeSet sorts the ids and drops duplicates: [5, null, 2, 5] becomes {2, 5} and
            // prints "2,5". Every non-null element must be an Integer or the cast throws
            // ClassCastException.
            TreeSet sortedIds = new TreeSet();

            for (Object id : this.ids)
                if (id != null)
                    sortedIds.add((Integer) id);

            // Reached when the list held only nulls; a decoded placeholder is used, just as for an
            // empty list below.
            if (sortedIds.isEmpty()) {
                ids = StringFog.decrypt("", "");
            } else {
                StringBuilder sb = new StringBuilder();
                boolean first = true;
                for (Object id : sortedIds) {
                    if (!first) {
                        sb.append(',');
                    }
                    sb.append(id);
                    first = false;
                }
                ids = sb.toString();
            }

        } else {
            ids = StringFog.decrypt("", "");
        }

        // The first message argument joins decoded text, the version and the fixed number 13, and
        // the second argument is the id string.
        return MessageFormatter.format("", "",
                new StringBuilder().append(StringFog.decrypt("", "")).append(this.version)
                        .append(StringFog.decrypt("", "")).append(13), ids);
    }
}
