/*
 * Checks that the country code the billing client reports when the service starts is later
 * returned as the store country by the device utilities.
 */
package games.my.mrgs.internal.store;

import com.android.billingclient.api.BillingClient;

import games.my.mrgs.MRGSPlatform;
import games.my.mrgs.MRGService;
import games.my.mrgs.MRGServiceParams;
import games.my.mrgs.internal.utils.DeviceUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.AppStart;
import start.Await;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CountryStoreProviderTest {

    @After
    public void clearStore() {
        // Resets the billing client's country so later tests start without the DE value.
        BillingClient.reset();
    }

    @Test
    public void playAccountCountryIsKeptForTheShopAtStart() throws Exception {
        BillingClient.setCountryCode("DE");
        MRGService.service(AppStart.launch(), MRGServiceParams.init("app1", "secret", MRGSPlatform.ANDROID));
        // The country is picked up asynchronously, so the check polls for it.
        assertTrue(Await.until(() -> "DE".equals(DeviceUtils.getGPStoreCountryCode())));
    }
}
