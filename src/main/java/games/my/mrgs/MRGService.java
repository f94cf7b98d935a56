/*
 * Static entry points of the SDK, each delegating to the MRGServiceImpl singleton. service()
 * starts it with a context and params; getAppContext() returns whatever context the implementation
 * holds.
 */
package games.my.mrgs;

import android.app.Activity;
import android.content.Context;

import games.my.mrgs.internal.MRGServiceImpl;

/**
 * The game-services SDK: the game starts it once with {@link #service(Context, MRGServiceParams)}.
 */
public abstract class MRGService {

    public static MRGService getInstance() {
        return MRGServiceImpl.getInstance();
    }

    public static Context getAppContext() {
        return MRGServiceImpl.getInstance().getContext();
    }

    public static void service(Context context, MRGServiceParams params) {
        MRGServiceImpl.getInstance().start(context, params);
    }

    public abstract Activity getCurrentActivity();

    public abstract boolean isInitialized();
}
