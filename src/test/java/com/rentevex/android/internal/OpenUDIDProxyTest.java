package com.rentevex.android.internal;

import android.content.Context;

import org.OpenUDID.OpenUDID_manager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class OpenUDIDProxyTest {
    @Test
    public void idIsTheOneOpenUDIDKeeps() {
        Context context = RuntimeEnvironment.getApplication();
        OpenUDID_manager.sync(context);
        assertEquals(context.getSharedPreferences("openudid_prefs", 0).getString("openudid", null),
                OpenUDIDProxy.getOpenUDID());
    }
}
