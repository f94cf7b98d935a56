// Stand-in for the ad network SDK's url helpers.
package com.mbridge.msdk.foundation.tools;

import android.net.Uri;

public class UrlTools {
    public static int getQueryParamCount(String url) {
        return Uri.parse(url).getQueryParameterNames().size();
    }
}
