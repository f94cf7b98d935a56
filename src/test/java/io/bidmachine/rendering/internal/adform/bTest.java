/*
 * Checks that b.a returns the html, video or countdown a_2 for Mraid, Video and Countdown element
 * params. It also checks that measurers whose factory call throws are left out rather than failing
 * the call.
 */
package io.bidmachine.rendering.internal.adform;

import android.content.Context;

import io.bidmachine.rendering.measurer.CompositeHtmlMeasurer;
import io.bidmachine.rendering.measurer.HtmlMeasurer;
import io.bidmachine.rendering.measurer.MeasurerFactory;
import io.bidmachine.rendering.measurer.VideoMeasurer;
import io.bidmachine.rendering.model.AdElementParams;
import io.bidmachine.rendering.model.AdElementType;
import io.bidmachine.rendering.model.MeasurerParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import start.AppStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class bTest {
    /** Makes measurers, except for those named "broken". */
    private final MeasurerFactory factory = new MeasurerFactory() {
        @Override
        public HtmlMeasurer createHtmlMeasurer(Context context, String name, Map<String, String> parameters) {
            if (name.equals("broken")) throw new IllegalStateException(name);
            return new HtmlMeasurer() { };
        }

        @Override
        public VideoMeasurer createVideoMeasurer(Context context, String name, Map<String, String> parameters) {
            // Every video measurer request throws, whatever the name, so no video measurer can be
            // made.
            throw new IllegalStateException(name);
        }
    };

    @Test
    public void elementsFollowTheirTypeAndKeepTheMeasurersThatCouldBeMade() throws Exception {
        b forms = new b(AppStart.launch(), new io.bidmachine.rendering.internal.repository.a_2());
        // Empty anonymous implementations, needed here only as arguments.
        c listener = new c() { };
        io.bidmachine.rendering.internal.event.b events = new io.bidmachine.rendering.internal.event.b() { };
        // Three measurer params; for html, one and two succeed and broken throws.
        List<MeasurerParams> measurers = List.of(param("one"), param("broken"), param("two"));

        a_2 mraid = forms.a(new AdElementParams(AdElementType.Mraid, factory, measurers), listener, events, null);
        HtmlMeasurer html = ((io.bidmachine.rendering.internal.adform.html.a_2) mraid).getMeasurer();
        // Of the three names, broken throws, leaving two measurers in the composite.
        assertEquals(2, ((CompositeHtmlMeasurer) html).getMeasurers().size());

        a_2 video = forms.a(new AdElementParams(AdElementType.Video, factory, measurers), listener, events, null);
        // All three video measurer calls throw, so the video element is expected to hold null.
        assertNull(((io.bidmachine.rendering.internal.adform.video.a_2) video).getMeasurer());

        a_2 countdown = forms.a(new AdElementParams(AdElementType.Countdown, factory, measurers), listener, events, null);
        // Only the countdown element's class is checked.
        assertTrue(countdown instanceof io.bidmachine.rendering.internal.adform.countdown.a_2);
    }

    private static MeasurerParams param(String name) {
        // Measurer params with a name and an empty parameter map.
        return new MeasurerParams(name, Collections.emptyMap());
    }
}
