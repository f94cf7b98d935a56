/*
 * First task of SDK startup. Under the controller lock it checks for shutdown and refreshes the
 * logging switches. On the first run it logs the SDK version, schedules SdkInitTask and starts
 * provider initialization. When the controller is available, the first of three providers runs in
 * an InitStepTask that continues into a ChainedInitTask carrying the other two, ending in
 * AdInitChain. Otherwise a single fallback provider runs straight into AdInitChain. Later runs
 * skip all of this and only schedule a CallbackNotifyTask for the PostToMainTask.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.content.Context;

import com.ironsource.adqualitysdk.sdk.IronSourceAdQuality;
import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.Arrays;

/** Starts SDK initialization once: logs the SDK version and schedules the init chain over the network adapters. */
public final class StartupTask
    extends BaseRunnable
{
    public final ConfigLoadTask host;

    public StartupTask(ConfigLoadTask paramAdQualitySDK)
    {
        this.host = paramAdQualitySDK;
    }

    @Override
    public final void execute2()
    {
        // A disabled host returns before it touches the controller or schedules anything.
        if (!host.enabled) {
            return;
        }
        final AdQualityController controller = host.sdk.sdkLifecycle;
        final Context ctx = host.context;
        final PostToMainTask postTask = new PostToMainTask(this);
        // Holding the controller lock makes the check and the setting of initialized one step, so
        // concurrent starts schedule initialization only once.
        synchronized (controller)
        {
            // A controller that has already shut down gets neither initialization nor the callback
            // task.
            if (controller.shutdownFlag.get()) {
                return;
            }
            TokenTable.debugEnabled = FilterRegistry.getInstance().isLoggingEnabled();
            ExpressionTokenizer.useMatcherCache = FilterRegistry.getInstance().isDebugMode();
            if (!controller.initialized)
            {
                String str1 = StringFog.decrypt("", "");
                String str3 = StringFog.decrypt("", "") + IronSourceAdQuality.getSDKVersion() + StringFog.decrypt("", "");
                Logger.logInfoIf(str1, str1, str3, true);
                TaskRunner.runOrPostToMain(new SdkInitTask(controller, ctx));
                AdInitChain chain = new AdInitChain(controller, postTask, ctx);
                BaseRunnable afterNetworkInit = chain;
                if (controller.isAvailable())
                {
                    NetworkDescriptor adapter1 = new IronSourceAdQualityProvider();
                    NetworkDescriptor adapter2 = new AdQualityProviderAlt();
                    NetworkDescriptor adapter3 = new TertiaryInitializer();
                    NetworkDescriptor[] adapters = {adapter1, adapter2, adapter3};
                    ArrayList providers = new ArrayList(Arrays.asList(adapters));
                    // Step keys are removed in the same order as providers, so the first provider
                    // is paired with the first key; SUPPORTED_TYPES must not be empty, or
                    // remove(0) throws.
                    ArrayList initSteps = new ArrayList(NetworkClassRegistry.SUPPORTED_TYPES);
                    if (!providers.isEmpty())
                    {
                        NetworkDescriptor firstAdapter = (NetworkDescriptor)providers.remove(0);
                        String firstStepKey = (String)initSteps.remove(0);
                        BaseRunnable afterStep;
                        // Two of the three providers remain after the first is removed, so the
                        // chain goes on through ChainedInitTask; with a single provider it would
                        // go straight to AdInitChain.
                        if (!providers.isEmpty()) {
                            afterStep = new ChainedInitTask(controller, ctx, providers, initSteps, chain);
                        } else {
                            afterStep = afterNetworkInit;
                        }
                        TaskRunner.runOrPostToMain(new InitStepTask(controller, firstStepKey, ctx, firstAdapter, afterStep));
                    }
                }
                else
                {
                    AdQualityProvider fallback = new AdQualityProvider();
                    String fallbackKey = NetworkClassRegistry.DEFAULT_KEY;
                    TaskRunner.runOrPostToMain(new InitStepTask(controller, fallbackKey, ctx, fallback, afterNetworkInit));
                }
                // Set inside the lock after all tasks are scheduled, so any later run holding the
                // lock takes the callback branch.
                controller.initialized = true;
            }
            else
            {
                // Repeat starts still deliver the post-initialization step, through a
                // CallbackNotifyTask that wraps the PostToMainTask.
                TaskRunner.runOrPostToMain(new CallbackNotifyTask(postTask));
            }
        }
    }
}
