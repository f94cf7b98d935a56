package com.ironsource.adqualitysdk.sdk.internal;

import android.app.Activity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import start.AppStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class DeviceSignalsTest {
    @Test
    public void rootAndEmulatorFlagsFollowTheCodesFound() throws Exception {
        Activity activity = AppStart.launch();
        ConfigSnapshot found = RootDetector.detect(activity);
        assertEquals(!Collections.disjoint(found.entries, Arrays.asList(1, 2, 3, 4)), found.isEnabled);
        assertEquals(!Collections.disjoint(found.entries, Arrays.asList(5, 6)), found.isLimited);
    }

    @Test
    public void networkCollectorReportsItsCodesAndDetails() throws Exception {
        Activity activity = AppStart.launch();
        DataCollector collector = new NetworkInfoCollector(activity);
        SettingsSnapshot found = collector.collect();
        assertEquals(found.items.isEmpty(), found.enabled);
        assertFalse(found.items.contains(30));
        new JSONObject(found.label);
    }

    @Test
    public void deviceIdIsMadeOnceAndKept() throws Exception {
        Activity activity = AppStart.launch();
        String id = DeviceIdentifier.getDeviceId(activity);
        assertFalse(id.isEmpty());
        assertEquals(id, DeviceIdentifier.getDeviceId(activity.getApplicationContext()));
    }
}
