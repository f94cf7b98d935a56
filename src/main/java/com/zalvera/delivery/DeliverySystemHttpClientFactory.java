/*
 * Builds the OkHttp client for CDN downloads and picks, from the delivery settings, which network
 * its sockets use. When metered connections are disallowed, sockets are bound to the first network
 * that isUnmeteredNetwork accepts. If no such network exists, building fails with
 * ConnectException.
 */
package com.zalvera.delivery;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import java.net.ConnectException;
import java.util.concurrent.TimeUnit;

import javax.net.SocketFactory;

import okhttp3.OkHttpClient;

class DeliverySystemHttpClientFactory {
    /**
     * Throwing blocks instantiation, so the factory is used only through its static methods.
     */
    private DeliverySystemHttpClientFactory(){
        throw new UnsupportedOperationException("Only static usage");
    }

    /**
     * The socket factory is picked once, at build time, so a client keeps its sockets bound to the
     * network chosen then; building a new client picks again. Both timeouts take
     * getCdnConnectTimeoutMs, in milliseconds.
     */
    public static OkHttpClient createHttpClient(Context context, DeliverySystemSettings deliverySystemSettings) throws ConnectException {
        return new OkHttpClient.Builder()
                .readTimeout(deliverySystemSettings.getCdnConnectTimeoutMs(), TimeUnit.MILLISECONDS)
                .connectTimeout(deliverySystemSettings.getCdnConnectTimeoutMs(), TimeUnit.MILLISECONDS)
                .followRedirects(true)
                .socketFactory(getSocketFactory(context, deliverySystemSettings))
                .build();
    }

    private static SocketFactory getSocketFactory(Context context, DeliverySystemSettings deliverySystemSettings) throws ConnectException {
        if (!deliverySystemSettings.doNotUseMeteredConnections()) {
            return SocketFactory.getDefault();
        } else {
            final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            // The first qualifying network in getAllNetworks order wins, and a cellular network is
            // skipped even when it is the active default.
            for (Network network : connectivityManager.getAllNetworks()) {
                if (isUnmeteredNetwork(connectivityManager, network)) {
                    return network.getSocketFactory();
                }
            }

            throw new ConnectException("Unmetered network not found");
        }
    }

    static boolean isUnmeteredNetwork(ConnectivityManager connectivityManager, Network network) {
        final NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);

        // Capabilities can be null for a network that has already gone away, and such a network
        // never qualifies.
        if (networkCapabilities == null) {
            return false;
        }

        // A network qualifies only if it runs over Wi-Fi or Ethernet, is not metered, and is
        // either validated internet or a VPN.
        if ((networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED))
                || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
            // Example: validated internet over cellular reaches this line but fails the transport
            // test. A VPN network passes without validation if it also reports Wi-Fi or Ethernet
            // transport and is not metered.
            return (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                    || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
                    && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED);
        }
        return false;
    }
}
