package games.my.mrgs.internal.identifier;

import java.lang.reflect.Method;

/**
 * The advertising-id client of the app: Google Play services' one when the app has it, else one
 * that finds no id.
 */
public final class AdvertisingIdClientWrapper {
    private static final String GOOGLE_CLIENT = "com.google.android.gms.ads.identifier.AdvertisingIdClient";

    private AdvertisingIdClientWrapper() {
    }

    public static IdClient getClient() {
        try {
            Method getInfo = Class.forName(GOOGLE_CLIENT).getMethod("getAdvertisingIdInfo", android.content.Context.class);
            return context -> {
                Object info = getInfo.invoke(null, context);
                if (info == null) {
                    return null;
                }
                String id = (String) info.getClass().getMethod("getId").invoke(info);
                boolean limited = (Boolean) info.getClass().getMethod("isLimitAdTrackingEnabled").invoke(info);
                return new IdClient.Info(id, limited);
            };
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            return context -> null;
        }
    }
}
