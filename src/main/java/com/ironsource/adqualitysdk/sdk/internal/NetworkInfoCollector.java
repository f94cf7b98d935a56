/*
 * Probes the device's network setup from a Context and returns one SettingsSnapshot. collect runs
 * independent checks in sequence, each inside its own try block, so a failure only makes that
 * check read as unset: a missing not-VPN capability adds code 30, an interface matching the name
 * lists adds 31, and a non-blank system property adds 32. It also reads the operator name, the
 * active transport and the interface names, then packs booleans, the transport and the interface
 * count into a JSON string that becomes the snapshot's details.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.telephony.TelephonyManager;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import org.json.JSONObject;

public final class NetworkInfoCollector implements DataCollector {
    /**
     * Lowercased interface names are matched against these with startsWith, so entries only match
     * if they are written in lower case.
     */
    public static final String[] FLAGGED_INTERFACE_PREFIXES;
    /**
     * Each entry is compared for exact equality with every lowercased interface name.
     */
    public static final String[] FLAGGED_INTERFACE_NAMES;
    /**
     * Source of the connectivity and telephony services, which each call to collect fetches again.
     */
    public final Context context;

    static {
        FLAGGED_INTERFACE_PREFIXES = new String[]{StringFog.decrypt("", ""), StringFog.decrypt("", ""), StringFog.decrypt("", "")};
        FLAGGED_INTERFACE_NAMES = new String[]{StringFog.decrypt("", ""), StringFog.decrypt("", "")};
    }

    public NetworkInfoCollector(Context context) {
        this.context = context;
    }

    @Override
    public final String getName() {
        return StringFog.decrypt("", "");
    }

    @Override
    public final SettingsSnapshot collect() {
        ArrayList arrayList = new ArrayList();
        // Capability 15 is NET_CAPABILITY_NOT_VPN; its absence means the active network is a VPN
        boolean vpnActive;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) this.context.getSystemService(StringFog.decrypt("", ""));
            if (connectivityManager != null) {
                Network activeNetwork = connectivityManager.getActiveNetwork();
                if (activeNetwork != null) {
                    NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
                    // A null capability set counts as no VPN; the surrounding catch takes
                    // Throwable, so errors from these platform calls also leave the flag false.
                    vpnActive = networkCapabilities != null ? !networkCapabilities.hasCapability(15) : false;
                } else {
                    vpnActive = false;
                }
            } else {
                vpnActive = false;
            }
        } catch (Throwable ignored) {
            vpnActive = false;
        }
        if (vpnActive) {
            arrayList.add(30);
        }
        // Flags when any network interface matches a listed name or prefix
        boolean interfaceMatched = false;
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            if (networkInterfaces != null) {
                search:
                while (networkInterfaces.hasMoreElements()) {
                    // The labeled break ends the whole scan at the first hit, and exact names are
                    // checked before prefixes for each interface.
                    String lowerCase = networkInterfaces.nextElement().getName().toLowerCase();
                    for (String interfaceName : FLAGGED_INTERFACE_NAMES) {
                        if (lowerCase.equals(interfaceName)) {
                            interfaceMatched = true;
                            break search;
                        }
                    }
                    for (String prefix : FLAGGED_INTERFACE_PREFIXES) {
                        if (lowerCase.startsWith(prefix)) {
                            interfaceMatched = true;
                            break search;
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
        if (interfaceMatched) {
            arrayList.add(31);
        }
        boolean systemPropertySet;
        try {
            String property = System.getProperty(StringFog.decrypt("", ""));
            // A property that is null or only whitespace counts as unset.
            systemPropertySet = property != null && !property.trim().isEmpty();
        } catch (Exception ignored) {
            systemPropertySet = false;
        }
        if (systemPropertySet) {
            arrayList.add(32);
        }
        String networkOperatorName;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) this.context.getSystemService(StringFog.decrypt("", ""));
            if (telephonyManager != null) {
                networkOperatorName = telephonyManager.getNetworkOperatorName();
                // A blank operator name becomes null, and the JSON later records only whether a
                // name was found.
                if (networkOperatorName == null || networkOperatorName.trim().isEmpty()) {
                    networkOperatorName = null;
                }
            } else {
                networkOperatorName = null;
            }
        } catch (Exception ignored) {
            networkOperatorName = null;
        }
        String transportName;
        try {
            ConnectivityManager connectivityManager2 = (ConnectivityManager) this.context.getSystemService(StringFog.decrypt("", ""));
            if (connectivityManager2 == null) {
                // A missing service, no active network and missing capabilities each fall back to
                // a fixed name instead of leaving the field unset.
                transportName = StringFog.decrypt("", "");
            } else {
                Network activeNetwork2 = connectivityManager2.getActiveNetwork();
                if (activeNetwork2 == null) {
                    transportName = StringFog.decrypt("", "");
                } else {
                    NetworkCapabilities networkCapabilities2 = connectivityManager2.getNetworkCapabilities(activeNetwork2);
                    if (networkCapabilities2 == null) {
                        transportName = StringFog.decrypt("", "");
                    } else if (networkCapabilities2.hasTransport(1)) {
                        transportName = StringFog.decrypt("", "");
                    } else if (networkCapabilities2.hasTransport(0)) {
                        transportName = StringFog.decrypt("", "");
                    } else if (networkCapabilities2.hasTransport(3)) {
                        transportName = StringFog.decrypt("", "");
                    } else if (networkCapabilities2.hasTransport(2)) {
                        transportName = StringFog.decrypt("", "");
                    } else if (networkCapabilities2.hasTransport(4)) {
                        transportName = StringFog.decrypt("", "");
                    } else {
                        transportName = StringFog.decrypt("", "");
                    }
                }
            }
        } catch (Throwable ignored) {
            transportName = StringFog.decrypt("", "");
        }
        try {
            TelephonyManager telephonyManager2 = (TelephonyManager) this.context.getSystemService(StringFog.decrypt("", ""));
            if (telephonyManager2 != null) {
                String simCountryIso = telephonyManager2.getSimCountryIso();
                if (simCountryIso != null) {
                    simCountryIso.trim().isEmpty();
                }
            }
        } catch (Exception ignored) {
        }
        List interfaceNames;
        try {
            Enumeration<NetworkInterface> networkInterfaces2 = NetworkInterface.getNetworkInterfaces();
            if (networkInterfaces2 != null) {
                // Every interface name is gathered, but only the size of the list reaches the
                // JSON.
                ArrayList names = new ArrayList();
                while (networkInterfaces2.hasMoreElements()) {
                    names.add(networkInterfaces2.nextElement().getName());
                }
                interfaceNames = names;
            } else {
                // An absent enumeration and a failed call both give an empty list, so the JSON
                // count is 0.
                interfaceNames = Collections.emptyList();
            }
        } catch (Exception ignored) {
            interfaceNames = Collections.emptyList();
        }
        String details;
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(StringFog.decrypt("", ""), vpnActive);
            jSONObject.put(StringFog.decrypt("", ""), transportName);
            jSONObject.put(StringFog.decrypt("", ""), systemPropertySet);
            jSONObject.put(StringFog.decrypt("", ""), networkOperatorName != null);
            jSONObject.put(StringFog.decrypt("", ""), interfaceNames.size());
            details = jSONObject.toString();
        } catch (Exception ignored) {
            // If building the JSON fails, the details fall back to a fixed string, while the flag
            // codes are still returned.
            details = StringFog.decrypt("", "");
        }
        // The first argument is true only when none of codes 30, 31 or 32 was added; a device with
        // only a VPN, for example, gives false and the list [30].
        return new SettingsSnapshot(arrayList.isEmpty(), arrayList, details, null);
    }
}
