/*
 * Represents a named call in an evaluated expression tree, holding a normalized name and its
 * argument subtrees. execute evaluates every argument first, then resolves the name in a fixed
 * order: the built-in report name, a ScriptFunction found in the AdCache environment, a node from
 * the session data, and finally the session's context provider. equals and hashCode compare the
 * name and the argument array element by element, and toString renders the name with its joined
 * arguments.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.Arrays;

public class FunctionCall extends ResultChain {
    public static final String REPORT_FUNCTION_NAME = StringFog.decrypt("", "");
    public final String name;
    public final ResultChain[] arguments;

    /**
     * The name is normalized once here, so every later comparison in execute uses the normalized
     * form.
     */
    public FunctionCall(String functionName, ArrayList argumentList) {
        this.name = StringNormalizer.normalize(functionName);
        ResultChain[] argumentArray = new ResultChain[argumentList.size()];
        this.arguments = argumentArray;
        argumentList.toArray(argumentArray);
    }

    @Override 
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Inherited state must match before the name and arguments are compared.
        if (!super.equals(obj)) {
            return false;
        }
        FunctionCall functionCall = (FunctionCall) obj;
        if (this.name.equals(functionCall.name)) {
            return Arrays.equals(this.arguments, functionCall.arguments);
        }
        return false;
    }

    @Override 
    public int hashCode() {
        String nameValue = this.name;
        // Combines as 31 * nameHash + argumentsHash, with 0 for a null part, so two calls with
        // equal names and equal arguments in the same order hash alike.
        int hashCode = (nameValue != null ? nameValue.hashCode() : 0) * 31;
        ResultChain[] argumentArray = this.arguments;
        return hashCode + (argumentArray != null ? Arrays.hashCode(argumentArray) : 0);
    }

    @Override 
    public String toString() {
        return formatArguments(this.arguments);
    }

    public String formatArguments(Object[] parts) {
        StringBuilder sb = new StringBuilder();
        sb.append(this.name);
        sb.append(StringFog.decrypt("", ""));
        sb.append(ResultChain.joinParts(parts));
        return MessageFormatter.format("", "", sb);
    }

    @Override 
    public BoolResult execute(AdCache environment2, AdSession adEventProcessor) {
        // Arguments are evaluated left to right before any dispatch, so each argument's side
        // effects happen even for the report call.
        ArrayList argumentValues = new ArrayList();
        for (ResultChain resultChain : this.arguments) {
            argumentValues.add(resultChain.resolveChain(environment2, adEventProcessor).value);
        }
        // Built-in function: reports its first argument and yields no value
        if (this.name.equals(REPORT_FUNCTION_NAME)) {
            String tag = StringFog.decrypt("", "");
            StringBuilder sb = new StringBuilder();
            sb.append(adEventProcessor.getDebugTag());
            sb.append(StringFog.decrypt("", ""));
            // The report call needs at least one argument; with none, get(0) throws
            // IndexOutOfBoundsException.
            sb.append(argumentValues.get(0));
            SafeErrorReporter.report(tag, sb.toString(), null, null);
            return new BoolResult(null);
        }
        ScriptFunction callNode = null;
        // A failing lookup is swallowed so the name falls through to the session data and then to
        // the provider.
        try {
            Object lookup = environment2.lookup(this.name);
            if (lookup instanceof ScriptFunction) {
                callNode = (ScriptFunction) lookup;
            }
        } catch (Exception ignored) {
        }
        if (callNode != null) {
            // Only the value is carried over into a new BoolResult; a null result yields a null
            // value.
            BoolResult result = callNode.invokeWithArgs(environment2, environment2.root, adEventProcessor, argumentValues);
            if (result != null) {
                return new BoolResult(result.value);
            }
            return new BoolResult(null);
        }
        ScriptFunction sessionCall = adEventProcessor.sessionData.findNode(this.name);
        if (sessionCall != null) {
            BoolResult sessionResult = sessionCall.invokeWithArgs(environment2, environment2.root, adEventProcessor, argumentValues);
            // Results from session nodes are marked not cached before being returned.
            sessionResult.isCached = false;
            return sessionResult;
        }
        return new BoolResult(adEventProcessor.contextProvider.handle(adEventProcessor, this.name, argumentValues, adEventProcessor.eventSender, environment2));
    }
}
