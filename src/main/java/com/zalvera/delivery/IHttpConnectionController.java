/*
 * Contract for tracking OkHttp Call objects; registration may fail with
 * DeliveryInterruptedException or IOException, unregistration cannot.
 */
package com.zalvera.delivery;

import java.io.IOException;

import okhttp3.Call;

interface IHttpConnectionController {
    void registerConnection(Call call) throws DeliveryInterruptedException, IOException;
    void unregisterConnection(Call call);
}
