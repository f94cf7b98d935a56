// Stand-in for Helpshift's HSApiData: the FAQs that Helpshift synced from its server. Here they
// are the ones given to storeFaqs (stand-in only); none until then.
package com.helpshift.support;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class HSApiData {
    private static final List<Faq> faqs = new ArrayList<>();

    public HSApiData(Context context) {
    }

    /** Stand-in only: the FAQs as a sync from Helpshift's server would store them. */
    public static synchronized void storeFaqs(List<Faq> synced) {
        faqs.clear();
        faqs.addAll(synced);
    }

    /** A null filter gives all FAQs. */
    public List<Faq> getAllFaqs(Object faqTagFilter) {
        synchronized (HSApiData.class) {
            return new ArrayList<>(faqs);
        }
    }
}
