/*
 * Checks that PrioritizedRequest equality and hashing follow the PendingRequest id alone. Two id-1
 * requests with different JSON bodies are equal, so a set of all three requests holds two.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import org.json.JSONObject;
import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;

public class EventQueueTest {
    @Test
    public void queuedRequestsWithOneIdAreOneRequest() throws Exception {
        PrioritizedRequest stored = new PrioritizedRequest(new PendingRequest("id-1", new JSONObject("{\"n\":1}")));
        PrioritizedRequest named = new PrioritizedRequest(new PendingRequest("id-1", new JSONObject("{\"n\":1,\"name\":\"x\"}")));
        PrioritizedRequest other = new PrioritizedRequest(new PendingRequest("id-2", new JSONObject("{\"n\":1}")));
        assertEquals(stored, named);
        assertEquals(2, new HashSet<>(Arrays.asList(stored, named, other)).size());
    }
}
