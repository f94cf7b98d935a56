/*
 * Collects device signals in one Robolectric test: root and emulator detection, network info and
 * the device id. Each flag is checked against the codes that were actually found, not against
 * fixed values.
 */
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
    public void rootEmulatorNetworkAndDeviceIdAreCollected() throws Exception {
        Activity activity = AppStart.launch();
        // root and emulator flags follow the codes found
        ConfigSnapshot found = RootDetector.detect(activity);
        // isEnabled holds exactly when any of codes 1 to 4 was found, and isLimited when 5 or 6
        // was.
        assertEquals(!Collections.disjoint(found.entries, Arrays.asList(1, 2, 3, 4)), found.isEnabled);
        assertEquals(!Collections.disjoint(found.entries, Arrays.asList(5, 6)), found.isLimited);

        // the network collector reports its codes and details
        SettingsSnapshot network = new NetworkInfoCollector(activity).collect();
        // enabled is true only when no codes were collected.
        assertEquals(network.items.isEmpty(), network.enabled);
        assertFalse(network.items.contains(30));
        // The label must parse as a JSON object, otherwise the JSONException fails the test.
        new JSONObject(network.label);

        // the device id is made once and kept
        String id = DeviceIdentifier.getDeviceId(activity);
        assertFalse(id.isEmpty());
        // The application context yields the same id, so the id does not depend on which context
        // is passed.
        assertEquals(id, DeviceIdentifier.getDeviceId(activity.getApplicationContext()));
    }
}
