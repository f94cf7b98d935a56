/*
 * Exercises Exceptions.createException: a JSON array of frames with class, method, file and line
 * becomes the stack trace in order, and a missing line becomes 0. When the frames are null, an
 * empty array or not JSON, the usual Java trace is kept, so its top frame lies in Exceptions.
 */
package com.zalvera.nativeservices.tools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ExceptionsTest {
    @Test
    public void stackIsBuiltFromTheGameFramesOrKeptWhenThereAreNone() {
        Exception e = Exceptions.createException("boom", "[{\"class\":\"Game.Duel\",\"method\":\"Start\",\"file\":\"Duel.cs\",\"line\":288},{\"class\":\"Game.Main\",\"method\":\"Update\"}]");
        assertEquals("boom", e.getMessage());
        assertEquals(2, e.getStackTrace().length);
        assertEquals(new StackTraceElement("Game.Duel", "Start", "Duel.cs", 288), e.getStackTrace()[0]);
        assertEquals(0, e.getStackTrace()[1].getLineNumber());
        for (String none : new String[]{null, "[]", "not json"})
            assertEquals(Exceptions.class.getName(), Exceptions.createException("x", none).getStackTrace()[0].getClassName());
    }
}
