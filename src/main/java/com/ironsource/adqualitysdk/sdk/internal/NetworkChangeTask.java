/*
 * Handles, off the main thread, a broadcast received by NetworkReceiver. For the matching action
 * it reads a boolean extra: if the extra is true it posts ConnectedTask. Otherwise it checks the
 * active network and posts NetworkOnlineTask or NetworkOfflineTask to the main-side runner.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.content.Context;
import android.content.Intent;

import com.ironsource.adqualitysdk.sdk.StringFog;

public final class NetworkChangeTask extends BaseRunnable {
    public final Intent intent;
    public final Context context;
    public final NetworkReceiver receiver;

    public NetworkChangeTask(NetworkReceiver networkReceiver, Intent intent, Context context) {
        this.receiver = networkReceiver;
        this.intent = intent;
        this.context = context;
    }

    @Override
    public final void execute2() {
        try {
            // Broadcasts with any other action are ignored, and a null action throws and is caught
            // below.
            if (this.intent.getAction().equals(StringFog.decrypt("", ""))) {
                Logger.logDebugAlways(NetworkReceiver.logTag, StringFog.decrypt("", ""));
                // An absent extra reads as false, so the decision then rests on the live
                // connectivity check.
                if (this.intent.getBooleanExtra(StringFog.decrypt("", ""), false)) {
                    Logger.logDebugAlways(NetworkReceiver.logTag, StringFog.decrypt("", ""));
                    TaskRunner.runOrPostToMain(new ConnectedTask(this));
                } else {
                    final NetworkReceiver networkReceiver = this.receiver;
                    if (NetworkReceiver.hasActiveNetwork(networkReceiver, this.context)) {
                        TaskRunner.runOrPostToMain(new NetworkOnlineTask(this));
                    } else {
                        TaskRunner.runOrPostToMain(new NetworkOfflineTask(this));
                    }
                }
            }
        } catch (Exception e) {
            // Errors are reported and swallowed, so no state task is posted for that broadcast.
            ErrorReporter.logError(NetworkReceiver.logTag, StringFog.decrypt("", ""), e, false);
        }
    }
}
