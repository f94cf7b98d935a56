/*
 * Builds the list of TrackingEvent entries that describe where an error happened. With an AdCache
 * it adds one entry per scope up the lexicalScope chain, naming each owning ScriptFunction and its
 * definition; without one it adds a single entry built from the title and subtitle. It then
 * appends the Java call frames that lie outside the outermost ScriptFunction frame.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.Iterator;

public final class ErrorStackBuilder extends LogBuffer {

    // Constructor
    public ErrorStackBuilder(String title, String subtitle, AdCache cache) {
        super(title, subtitle);
        if (cache != null) {
            AdSession context = cache.context;
            String sessionName = null;
            if (context != null) {
                // Both values stay null when the cache has no session, and then no entry gets an
                // owner name.
                sessionName = context.sessionData.config.apiKey;
            }
            String appId = null;
            if (context != null) {
                appId = context.sdkContext.appContext.getPackageName();
            }

            // Traverse scope chain from current scope up to root, collecting scopes
            ArrayList<AdCache> scopes = new ArrayList<>();
            AdCache currentScope = cache;
            // Collection stops at the chain's end or at the first scope without an owner, so
            // scopes above an ownerless one are never reported.
            while (currentScope != null && currentScope.owner != null) {
                scopes.add(currentScope);
                currentScope = currentScope.lexicalScope;
            }

            // Iterate over collected scopes (from current to root) and add one entry per scope
            Iterator<AdCache> iterator = scopes.iterator();
            while (iterator.hasNext()) {
                AdCache scopeItem = iterator.next();
                ScriptFunction owner = scopeItem.owner;

                AppConfig appConfig = owner.definition;
                StringBuilder idBuilder = new StringBuilder();
                idBuilder.append(appConfig.appName);
                idBuilder.append(StringFog.decrypt("", ""));
                idBuilder.append(appConfig.apiKey);
                String contextId = idBuilder.toString();

                String label = MessageFormatter.format("", "", new StringBuilder().append(StringFog.decrypt("", "")).append(appConfig.appName).append(StringFog.decrypt("", "")).append(appConfig.apiKey));
                String ownerName = null;
                // The session key is attached only when both session values are known, the package
                // equals the entry's appName, and the session key differs from the entry's apiKey.
                if (sessionName != null && appId != null && appId.equals(appConfig.appName) && !sessionName.equals(appConfig.apiKey)) {
                    ownerName = sessionName;
                }
                // Depth is computeDepth plus the scope size minus one; for example computeDepth 3
                // with a scope of size 2 gives 4.
                TrackingEvent event = new TrackingEvent(contextId, owner.name, label, -1 + (owner.computeDepth() + scopeItem.size()), ownerName);
                this.items.add(event);
            }
        } else {
            StringBuilder messageBuilder = new StringBuilder();
            messageBuilder.append(title);
            String message = MessageFormatter.format("", "", messageBuilder);
            TrackingEvent scoperef = new TrackingEvent(title, subtitle, message, 0, null);
            this.items.add(scoperef);
        }

        StackTraceElement[] stackTrace = new Exception().getStackTrace();
        ArrayList<StackTraceElement> reversedAsList = new ArrayList<>();
        String targetClassName = ScriptFunction.class.getName();
        // Walking from the outermost frame inward and inserting at index 0 keeps the
        // innermost-first order and stops at the outermost ScriptFunction frame; for frames [this,
        // X, ScriptFunction, Y, main] the list becomes [Y, main]. With no ScriptFunction frame,
        // every frame is kept.
        for (int i = stackTrace.length - 1; i >= 0; i--) {
            if (stackTrace[i].getClassName().equals(targetClassName)) {
                break;
            }
            reversedAsList.add(0, stackTrace[i]);
        }

        Iterator<StackTraceElement> elementIterator = reversedAsList.iterator();
        while (elementIterator.hasNext()) {
            StackTraceElement element = elementIterator.next();
            String className = element.getClassName();
            String methodName = element.getMethodName();
            String fileName = element.getFileName();
            int lineNumber = element.getLineNumber();

            TrackingEvent stacktraceEl = new TrackingEvent(className, methodName, fileName, lineNumber, null);
            this.items.add(stacktraceEl);
        }
    }
}
