/*
 * Evaluates one call in the script language and returns its value wrapped in a BoolResult. execute
 * evaluates the argument expressions first, then picks a target by the receiver's kind: a special
 * text tag calls a named function in the enclosing scope, a CommandHandler handles the call
 * itself, an AdSession runs its own named function under a lock, and any other object is called by
 * reflection through MethodResolver. When no method matches, the call goes to the session's
 * contextProvider with the receiver prepended to the arguments. equals, hashCode and
 * formatArguments combine the FunctionCall name and arguments with the receiver and arguments2.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * A call written as receiver, name, optional parameter-type list and argument list, where the type
 * list forces an exact method match.
 */
public final class ExpressionCall extends FunctionCall {
    // Expressions yielding the parameter types used to pick an exact method; null when not given
    public ResultChain[] arguments2;
    /**
     * Expression for the call target; it is resolved on every execute, except when it is the
     * special text tag.
     */
    public final ResultChain receiver;

    /**
     * A null type list leaves arguments2 null, so execute matches methods by argument values. An
     * empty list gives a zero-length array, which still takes the exact path and asks for a method
     * with no parameters.
     */
    public ExpressionCall(ResultChain expression, String str, ArrayList arrayList, ArrayList arrayList2) {
        super(str, arrayList2);
        this.receiver = expression;
        if (arrayList != null) {
            ResultChain[] expressionArr = new ResultChain[arrayList.size()];
            this.arguments2 = expressionArr;
            arrayList.toArray(expressionArr);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!super.equals(obj)) {
            return false;
        }
        ExpressionCall expressionCall = (ExpressionCall) obj;
        ResultChain expression = this.receiver;
        // Receivers must both be null or be equal. Arrays.equals below also counts two null type
        // lists as equal.
        if (expression != null ? !expression.equals(expressionCall.receiver) : expressionCall.receiver != null) {
            return false;
        }
        return Arrays.equals(this.arguments2, expressionCall.arguments2);
    }

    @Override
    public final int hashCode() {
        // Standard 31-multiplier mix of base hash, receiver and type list. A null receiver or a
        // null arguments2 each add 0, since Arrays.hashCode(null) is 0.
        int iHashCode = super.hashCode() * 31;
        ResultChain expression = this.receiver;
        return Arrays.hashCode(this.arguments2) + ((iHashCode + (expression != null ? expression.hashCode() : 0)) * 31);
    }

    @Override
    public final String toString() {
        return formatArguments(this.arguments);
    }

    @Override
    public final String formatArguments(Object[] objArr) {
        StringBuilder sb = new StringBuilder();
        sb.append(this.receiver);
        sb.append(StringFog.decrypt("", ""));
        sb.append(this.name);
        sb.append(this.arguments2 != null ? MessageFormatter.format("", "", new StringBuilder().append(StringFog.decrypt("", "")).append(ResultChain.joinParts(this.arguments2))) : "");
        sb.append(StringFog.decrypt("", ""));
        sb.append(ResultChain.joinParts(objArr));
        return MessageFormatter.format("", "", sb);
    }

    @Override
    public final BoolResult execute(AdCache adCache, AdSession adSession) {
        ArrayList arrayList = new ArrayList();
        // Arguments are evaluated in order before the receiver, so their side effects happen even
        // when the receiver turns out to be the tag.
        for (ResultChain expression : this.arguments) {
            arrayList.add(expression.resolveChain(adCache, adSession).value);
        }
        // A call on the special receiver tag is resolved in the enclosing scope
        if ((this.receiver instanceof TextExpression) && ((TextExpression) this.receiver).text.equals(StringFog.decrypt("", ""))) {
            ScriptFunction adUnit = adSession.sessionData.parent.findNode(this.name);
            BoolResult boolResultExecute = adUnit.invokeWithArgs(adCache, adCache.root, adSession, arrayList);
            // isCached is cleared on results of script-function calls so callers do not treat them
            // as cached.
            boolResultExecute.isCached = false;
            return boolResultExecute;
        }
        Object obj = this.receiver.resolveChain(adCache, adSession).value;
        if (obj instanceof CommandHandler) {
            return new BoolResult(((CommandHandler) obj).handle(adSession, this.name, arrayList, adSession.eventSender, adCache));
        }
        if (obj instanceof AdSession) {
            // Locking the target session keeps two calls into the same session's functions from
            // running at once. The function runs against that session's own cache root, not the
            // caller's.
            synchronized (obj) {
                AdSession adSession2 = (AdSession) obj;
                String str = this.name;
                ScriptFunction sessionUnit = str != null ? adSession2.sessionData.findNode(str) : null;
                // A null name skips the lookup, so it fails here the same way as an unknown name.
                if (sessionUnit == null) {
                    throw new InitFailureException(adSession, adCache, str, StringFog.decrypt("", "") + this.name);
                }
                BoolResult boolResultExecute2 = sessionUnit.invokeWithArgs(adCache, adSession2.adCache.root, adSession2, arrayList);
                boolResultExecute2.isCached = false;
                return boolResultExecute2;
            }
        }
        try {
            Method method;
            if (this.arguments2 != null) {
                // Parameter types are re-evaluated on every call, and each must resolve to a Class
                // (see evaluateArgs).
                ArrayList arrayListEvaluateArgs = evaluateArgs(this.arguments2, adCache, adSession);
                String str2 = this.name;
                method = MethodResolver.getMethodExact(obj, str2, arrayListEvaluateArgs);
            } else {
                method = MethodResolver.findMethod(obj, this.name, arrayList);
            }
            if (method == null) {
                // The receiver is inserted at index 0, so for a call like obj.f(a, b) the handler
                // receives [obj, a, b].
                arrayList.add(0, obj);
                return new BoolResult(adSession.contextProvider.handle(adSession, this.name, arrayList, adSession.eventSender, adCache));
            }
            Class<?> declaringClass = method.getDeclaringClass();
            // For a method on a non-public class, access is forced where the platform allows it.
            // If setAccessible throws, invoke may raise IllegalAccessException, which is caught
            // below.
            if (!Modifier.isPublic(declaringClass.getModifiers())) {
                try {
                    method.setAccessible(true);
                } catch (RuntimeException unused) {
                }
            }
            return new BoolResult(method.invoke(obj, arrayList.toArray()));
        } catch (IllegalAccessException | InvocationTargetException e) {
            // Both reflective failures are wrapped with this call's text from toString. Other
            // runtime exceptions, such as a ClassCastException from evaluateArgs, propagate
            // unwrapped.
            throw new TrackedException(adSession, adCache, StringFog.decrypt("", "") + this, e);
        }
    }

    /**
     * Evaluates each type expression and casts its value to Class. A non-Class value throws
     * ClassCastException, and an empty array yields an empty list.
     */
    public static ArrayList evaluateArgs(ResultChain[] expressionArr, AdCache adCache, AdSession adSession) {
        ArrayList arrayList = new ArrayList();
        for (ResultChain expression : expressionArr) {
            arrayList.add((Class) expression.resolveChain(adCache, adSession).value);
        }
        return arrayList;
    }
}
