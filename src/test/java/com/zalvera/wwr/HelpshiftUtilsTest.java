/*
 * Checks that HelpshiftUtils passes conversation metadata to the support SDK: the JSON and tags
 * given to setMetadataForConversation, plus the tags of the FAQ the player opened. The FAQs are
 * stored first, then the metadata is set and initialize runs. A support screen then opens faq-2
 * before startConversation reads the result.
 */
package com.zalvera.wwr;

import android.app.Activity;
import android.os.Looper;

import com.helpshift.support.Faq;
import com.helpshift.support.HSApiData;
import com.helpshift.support.Metadata;
import com.helpshift.support.Support;
import com.helpshift.support.activities.ParentActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import start.AppStart;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HelpshiftUtilsTest {
    @Test
    public void conversationGetsStoredMetadataAndTheShownFaqsTags() throws Exception {
        Activity activity = AppStart.launch();
        HSApiData.storeFaqs(Arrays.asList(new Faq("faq-1", Collections.singletonList("account")),
                new Faq("faq-2", Arrays.asList("billing", "vip"))));
        HelpshiftUtils.setMetadataForConversation(activity, new JSONObject("{\"level\": 12}"), new String[]{"vip", "android"});
        HelpshiftUtils.initialize(activity);
        shadowOf(Looper.getMainLooper()).idle();

        ParentActivity helpshift = Robolectric.buildActivity(ParentActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        helpshift.openQuestion("faq-2");
        Metadata metadata = Support.startConversation();
        assertEquals(12, metadata.getMetadata().get("level"));
        // faq-2's tags merge with the given tags, and the set drops the duplicate vip. faq-1's
        // account tag is absent because that FAQ was not opened.
        assertEquals(new HashSet<>(Arrays.asList("vip", "android", "billing")), new HashSet<>(Arrays.asList(metadata.getTags())));
    }
}
