/*
 * Runs as a Flushable once settings are available. It copies the logging and debug flags from
 * FilterRegistry into static switches and stores the registry's section map as the controller's
 * rules. It then snapshots the controller's connected list and collects the entries whose ad unit
 * id matches a rule. For each match it passes that unit's JSON entry to setFlag, posts a
 * SendEventTask and removes the entry from the live list.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

/** Refreshes settings and rules, then posts a task for every connected SDK whose rule matches and removes it from the connected list. */
public final class PendingFlushTask
    implements Flushable
{
    public final SdkInitTask state;

    public PendingFlushTask(SdkInitTask paramSdkConnector)
    {
        this.state = paramSdkConnector;
    }

    @Override
    public final void execute()
    {
        TokenTable.debugEnabled = FilterRegistry.getInstance().isLoggingEnabled();
        ExpressionTokenizer.useMatcherCache = FilterRegistry.getInstance().isDebugMode();
        this.state.controller.rules = FilterRegistry.getInstance().getSectionMap();
        String str1 = StringFog.decrypt("", "");
        String str2 = StringFog.decrypt("", "");
        Logger.logDebugAlways(str1, str2);
        AdQualityController controller = this.state.controller;
        ArrayList matched = new ArrayList();
        ArrayList connectedCopy;
        // Iterating a copy keeps the removals below from disturbing the loop; a null list is
        // treated as empty, so nothing is sent.
        if (controller.connectedList != null) {
            connectedCopy = new ArrayList(controller.connectedList);
        } else {
            connectedCopy = new ArrayList();
        }
        ArrayList sdkConnectorList = connectedCopy;
        Iterator iterator = sdkConnectorList.iterator();
        for (;;)
        {
            if (!iterator.hasNext()) {
                break;
            }
            SessionManager sdkConnector = (SessionManager)iterator.next();
            if (controller.isRuleMatched(sdkConnector.config.adUnitId)) {
                matched.add(sdkConnector);
            }
        }
        Iterator matchedIterator = matched.iterator();
        String matchedLogTag = AdQualityController.LOG_TAG;
        for (;;)
        {
            if (!matchedIterator.hasNext()) {
                break;
            }
            SessionManager sdkConnector = (SessionManager)matchedIterator.next();
            Logger.logInfoIf(matchedLogTag, matchedLogTag, MessageFormatter.format("", "", new StringBuilder().append(StringFog.decrypt("", "")).append(sdkConnector.config.networkName)), true);
            String adapter = sdkConnector.config.adUnitId;
            HashMap map;
            // Only the read of the jsonDataMap field happens under the controller lock; the lookup
            // below runs on the returned map outside the lock.
            synchronized (controller)
            {
                map = controller.jsonDataMap;
            }
            // Null when the map has no entry for this ad unit; setFlag receives whatever the
            // lookup returns.
            JSONObject adapterJson = (JSONObject)map.get(adapter);
            controller.setFlag(adapter, adapterJson);
            TaskRunner.postToBackground(new SendEventTask(sdkConnector));
            // The cast requires getConnectedList to return an ArrayList; otherwise a
            // ClassCastException ends the loop for the remaining matches.
            ArrayList connectedList = (ArrayList)controller.getConnectedList();
            connectedList.remove(sdkConnector);
        }
    }
}
