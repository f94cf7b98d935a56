/*
 * Launches the app, then replays a script file against it one line at a time, printing each line
 * and then its result or its failure. A line may assign its result to a $name; the rest is either
 * a keyword command (wait, broadcast, service, activity) or a reflective call. A call's
 * comma-separated arguments are parsed by literal() and matched against each overload by convert()
 * and to(), and the first overload that accepts them all is used. Variables and the current
 * activity persist across lines, so later lines can use earlier results. After every line, idle()
 * runs the main looper's due tasks and creates the services the app asked to start.
 */
package start;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Executable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.IntStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: Android starts the app (application, then the launcher activity) under Robolectric,
 * then this plays the game's C# scripts, which reach the plugins through Unity's Java bridge. It
 * runs the script named by -Dscript, one call a line, and prints each result:
 * <pre>
 *   # comment
 *   [$name =] some.Class.staticMethod(args)      [$name =] new some.Class(args)
 *   [$name =] $name.method(args)                 wait MILLIS
 *   [$name =] broadcast ACTION [receiver.Class] [{extras}]
 *   [$name =] service some.Service [ACTION] [{extras}]     (created and started as Android does)
 *   [$name =] activity some.Activity [ACTION] [{extras}]
 * </pre>
 * Extras are a JSON object; an array in it becomes a string array.
 * Services that the app starts (startService, startForegroundService) are created and started as
 * Android does, after each line and while waiting.
 * Arguments: "text", numbers, true, false, null, JSON text ({...} or [...]), $name, activity (the
 * current activity), context (the application) and proxy (for an interface parameter: prints each
 * call it receives, as Unity's AndroidJavaProxy would pass it to C#).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    /**
     * Marks a value that cannot be converted to a parameter type; null cannot serve here, since
     * null is a valid argument for object parameters.
     */
    private static final Object NO = new Object();
    /**
     * "$x = new a.B()" gives group 1 "$x" and group 2 "new a.B()"; the name keeps its $ and is
     * used as the key in vars.
     */
    private static final Pattern ASSIGNMENT = Pattern.compile("(\\$\\w+)\\s*=\\s*(.*)");
    /**
     * A line that throws never reaches vars.put, so its name keeps its earlier value or stays
     * unknown.
     */
    private final Map<String, Object> vars = new HashMap<>();
    /**
     * Set at launch and replaced by each activity command; the argument word activity reads it.
     */
    private Activity activity;

    @Test
    public void start() throws Exception {
        activity = AppStart.launch();
        System.out.println("started " + context().getClass().getName() + " with " + activity.getClass().getName());
        String script = System.getProperty("script");
        if (script == null || script.isEmpty() || script.startsWith("$"))
            return;
        for (String line : Files.readAllLines(Paths.get(script))) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#"))
                continue;
            System.out.println("> " + line);
            try {
                Object result = run(line);
                System.out.println("< " + show(result));
            } catch (InvocationTargetException e) {
                // Method.invoke and newInstance wrap the exception of the called code, so the
                // cause is printed instead of the wrapper.
                System.out.println("! " + e.getCause());
            } catch (Exception e) {
                System.out.println("! " + e);
            }
            // This runs even after a failed line, so the main-looper work and the services that
            // the line started are handled before the next line.
            idle(0);
        }
    }

    private Object run(String line) throws Exception {
        String name = null;
        Matcher assignment = ASSIGNMENT.matcher(line);
        if (assignment.matches()) {
            name = assignment.group(1);
            line = assignment.group(2);
        }
        Object result = evaluate(line);
        if (name != null)
            vars.put(name, result);
        return result;
    }

    private Object evaluate(String line) throws Exception {
        // At most four words: anything after the third stays together in words[3], and extras()
        // rejoins the words from the first one starting with {.
        String[] words = line.split("\\s+", 4);
        switch (words[0]) {
            case "wait":
                idle(Long.parseLong(words[1]));
                return null;
            case "broadcast": {
                Intent intent = new Intent(words[1]);
                String extras = extras(words, 2);
                // A third word that is not JSON names the receiver class, which makes the
                // broadcast explicit within the app's package.
                if (words.length > 2 && !words[2].startsWith("{"))
                    intent.setComponent(new ComponentName(context(), words[2]));
                putExtras(intent, extras);
                context().sendBroadcast(intent);
                return intent;
            }
            case "service":
            case "activity": {
                Intent intent = new Intent(context(), Class.forName(words[1]));
                if (words.length > 2 && !words[2].startsWith("{"))
                    intent.setAction(words[2]);
                putExtras(intent, extras(words, 2));
                if (words[0].equals("activity")) {
                    activity = AppStart.show(intent).get();
                    return activity;
                }
                return startService(intent);
            }
            default:
                return call(line);
        }
    }

    private Object call(String line) throws Exception {
        int open = line.indexOf('(');
        // The head is everything before the first (, so parentheses nested inside the arguments do
        // not matter.
        if (open < 0 || !line.endsWith(")"))
            throw new IllegalArgumentException("not a call: " + line);
        String head = line.substring(0, open).trim();
        List<Object> args = new ArrayList<>();
        for (String arg : split(line.substring(open + 1, line.length() - 1)))
            args.add(literal(arg));
        if (head.startsWith("new ")) {
            Class<?> cls = Class.forName(head.substring(4).trim());
            // The first public constructor that accepts every argument is used; getConstructors
            // returns constructors in no particular order.
            for (Constructor<?> c : cls.getConstructors()) {
                Object[] converted = convert(c, args);
                if (converted != null)
                    return c.newInstance(converted);
            }
            throw new NoSuchMethodException("no constructor " + head.substring(4).trim() + " for " + args.size() + " arguments");
        }
        // The head is split at its last dot: "a.b.C.m" calls m on class a.b.C, and "$x.m" calls m
        // on variable $x. A head without a dot throws, and the line prints as a failure.
        int dot = head.lastIndexOf('.');
        String target = head.substring(0, dot), method = head.substring(dot + 1);
        Object receiver = null;
        Class<?> cls;
        if (target.startsWith("$")) {
            receiver = variable(target);
            // Methods come from the runtime class of the value; a variable holding null throws
            // here.
            cls = receiver.getClass();
        } else {
            cls = Class.forName(target);
        }
        for (Method m : cls.getMethods()) {
            // A class target admits only static methods; a variable receiver admits both kinds,
            // and invoke ignores the receiver for static ones.
            if (!m.getName().equals(method) || (receiver == null && !Modifier.isStatic(m.getModifiers())))
                continue;
            Object[] converted = convert(m, args);
            if (converted != null) {
                m.trySetAccessible(); // Unity's JNI bridge also reaches public methods of package-private classes
                return m.invoke(receiver, converted);
            }
        }
        throw new NoSuchMethodException("no method " + cls.getName() + "." + method + " for " + args.size() + " arguments");
    }

    private Object variable(String name) {
        if (!vars.containsKey(name))
            throw new IllegalArgumentException("unknown " + name);
        return vars.get(name);
    }

    /**
     * Special words are checked first, then $variables, then JSON: "text" gives a String, 7 an
     * Integer, 2.5 a Double, true a Boolean, {..} a JSONObject, [..] a JSONArray, and null gives
     * null.
     */
    private Object literal(String arg) throws Exception {
        switch (arg) {
            case "activity": return activity;
            case "context": return context();
            case "proxy": return Kind.PROXY;
        }
        if (arg.startsWith("$"))
            return variable(arg);
        Object value = new JSONTokener(arg).nextValue();
        return value == JSONObject.NULL ? null : value;
    }

    /**
     * Marks the word proxy, which to() resolves for each parameter, because the interface to
     * implement is known only once an overload is tried.
     */
    private enum Kind { PROXY }

    /**
     * Returns the arguments fitted to the parameters, or null if the count or any argument does
     * not fit. With varargs the fixed parameters are filled first and the rest are packed into one
     * array: m(String, int...) given "a", 1, 2 receives "a" and int[]{1, 2}; given only "a" it
     * receives an empty int[].
     */
    private Object[] convert(Executable e, List<Object> args) {
        Class<?>[] types = e.getParameterTypes();
        int fixed = e.isVarArgs() ? types.length - 1 : types.length;
        if (e.isVarArgs() ? args.size() < fixed : args.size() != fixed)
            return null;
        Object[] out = new Object[types.length];
        for (int i = 0; i < fixed; i++) {
            out[i] = to(types[i], args.get(i));
            if (out[i] == NO)
                return null;
        }
        if (e.isVarArgs()) {
            Class<?> component = types[fixed].getComponentType();
            Object rest = Array.newInstance(component, args.size() - fixed);
            for (int i = fixed; i < args.size(); i++) {
                Object value = to(component, args.get(i));
                if (value == NO)
                    return null;
                Array.set(rest, i - fixed, value);
            }
            out[fixed] = rest;
        }
        return out;
    }

    /**
     * Converts one parsed argument to a parameter type, or gives NO. Numbers are narrowed to the
     * boxed target, so 3.7 for an int gives 3 and 300 for a byte gives 44. An Object parameter
     * takes the value as it was parsed, and a number is never turned into a String.
     */
    private Object to(Class<?> type, Object value) {
        if (value == Kind.PROXY)
            return type.isInterface() ? proxy(type) : NO;
        // null fits any reference type but no primitive.
        if (value == null)
            return type.isPrimitive() ? NO : null;
        Class<?> boxed = box(type);
        if (value instanceof Number) {
            Number n = (Number) value;
            if (boxed == Integer.class) return n.intValue();
            if (boxed == Long.class) return n.longValue();
            if (boxed == Double.class) return n.doubleValue();
            if (boxed == Float.class) return n.floatValue();
            if (boxed == Short.class) return n.shortValue();
            if (boxed == Byte.class) return n.byteValue();
        }
        if (boxed.isInstance(value))
            return value;
        try {
            // JSON text given as a quoted string is parsed for a JSONObject or JSONArray
            // parameter; bad text is caught below and gives NO.
            if (value instanceof String && (type == JSONObject.class || type == JSONArray.class))
                return type == JSONObject.class ? new JSONObject((String) value) : new JSONArray((String) value);
            if ((value instanceof JSONObject || value instanceof JSONArray) && type == String.class)
                return value.toString();
            if (value instanceof JSONObject && type == Bundle.class)
                return bundle((JSONObject) value);
            if (value instanceof JSONArray) {
                JSONArray array = (JSONArray) value;
                if (type.isArray()) {
                    // Each element is converted recursively, so [1, 2] fits int[] and long[]. One
                    // element that does not fit rejects the overload, and a JSON null rejects a
                    // primitive array.
                    Object out = Array.newInstance(type.getComponentType(), array.length());
                    for (int i = 0; i < array.length(); i++) {
                        Object item = to(type.getComponentType(), array.isNull(i) ? null : array.get(i));
                        if (item == NO)
                            return NO;
                        Array.set(out, i, item);
                    }
                    return out;
                }
                // Fits List, Collection, Iterable and the like; the elements are kept as parsed,
                // so nested objects stay JSONObject.
                if (type.isAssignableFrom(ArrayList.class)) {
                    List<Object> list = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++)
                        list.add(array.isNull(i) ? null : array.get(i));
                    return list;
                }
            }
        } catch (Exception e) {
            return NO;
        }
        return NO;
    }

    private static Class<?> box(Class<?> type) {
        if (!type.isPrimitive()) return type;
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == boolean.class) return Boolean.class;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        return Character.class;
    }

    private Object proxy(Class<?> type) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> {
            // Object's toString, hashCode and equals are answered here, matched by argument count,
            // so printing or storing the proxy does not log calls.
            switch (m.getName()) {
                case "toString": if (a == null) return "proxy " + type.getSimpleName(); break;
                case "hashCode": if (a == null) return System.identityHashCode(p); break;
                case "equals": if (a != null && a.length == 1) return p == a[0]; break;
            }
            // show() of the argument array gives "[a, b]"; the regex strips the outer brackets, so
            // the call prints as "(a, b)".
            System.out.println("  proxy " + type.getSimpleName() + "." + m.getName() + "(" + (a == null ? "" : show(a).replaceAll("^\\[|\\]$", "")) + ")");
            Class<?> r = m.getReturnType();
            // The call is only printed, but primitive return types still need a value, so false or
            // a zero of that type is returned; other types get null.
            if (r == boolean.class) return false;
            if (r.isPrimitive() && r != void.class) return to(r, 0);
            return null;
        });
    }

    /**
     * Maps JSON values to typed extras: true becomes a boolean, 5 an int, a number too big for an
     * int a long, and 2.5 a double. An array becomes a String[] of its elements' text. Anything
     * else, nested objects and JSON null included, becomes its string form.
     */
    private static Bundle bundle(JSONObject json) throws Exception {
        Bundle bundle = new Bundle();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = json.get(key);
            if (value instanceof Boolean) bundle.putBoolean(key, (Boolean) value);
            else if (value instanceof Integer) bundle.putInt(key, (Integer) value);
            else if (value instanceof Long) bundle.putLong(key, (Long) value);
            else if (value instanceof Number) bundle.putDouble(key, ((Number) value).doubleValue());
            else if (value instanceof JSONArray) {
                JSONArray array = (JSONArray) value;
                bundle.putStringArray(key, IntStream.range(0, array.length()).mapToObj(array::optString).toArray(String[]::new));
            }
            else bundle.putString(key, value.toString());
        }
        return bundle;
    }

    private static String extras(String[] words, int from) {
        // The extras start at the first word from that index that begins with { and run to the
        // end, rejoined with single spaces; null means no extras.
        for (int i = from; i < words.length; i++)
            if (words[i].startsWith("{"))
                return String.join(" ", Arrays.copyOfRange(words, i, words.length));
        return null;
    }

    private static void putExtras(Intent intent, String extras) throws Exception {
        if (extras != null)
            intent.putExtras(bundle(new JSONObject(extras)));
    }

    /**
     * Splits arguments at commas outside quotes and brackets: "a,b", [1,2], f(3) gives three
     * parts. Inside quotes a backslash skips the next character, so \" does not end the string.
     * Blank text gives no parts, which makes a call without arguments.
     */
    private static List<String> split(String text) {
        List<String> parts = new ArrayList<>();
        int depth = 0, start = 0;
        boolean quoted = false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (quoted) {
                if (c == '\\') i++;
                else if (c == '"') quoted = false;
            } else if (c == '"') quoted = true;
            else if (c == '{' || c == '[' || c == '(') depth++;
            else if (c == '}' || c == ']' || c == ')') depth--;
            else if (c == ',' && depth == 0) {
                parts.add(text.substring(start, i).trim());
                start = i + 1;
            }
        }
        if (!text.trim().isEmpty())
            parts.add(text.substring(start).trim());
        return parts;
    }

    private static String show(Object value) {
        if (value == null) return "null";
        if (value instanceof Object[]) return Arrays.deepToString((Object[]) value);
        // Primitive arrays are boxed item by item, so they print as [1, 2] rather than as an array
        // reference.
        if (value.getClass().isArray()) {
            List<Object> items = new ArrayList<>();
            for (int i = 0; i < Array.getLength(value); i++) items.add(Array.get(value, i));
            return items.toString();
        }
        return String.valueOf(value);
    }

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Creates and starts the service that the intent names, as Android does. */
    private static Service startService(Intent intent) throws ClassNotFoundException {
        // The intent must have a component; Robolectric creates the service and delivers one start
        // with flags 0 and start id 1.
        return Robolectric.buildService(Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class), intent).create().startCommand(0, 1).get();
    }

    /**
     * Loops at least once, so idle(0) makes one pass. Each pass runs the main looper's due tasks,
     * then creates every service the app has asked to start, including services started by ones
     * created in the same pass. It sleeps only when waiting.
     */
    private static void idle(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; )
                startService(started);
            if (millis > 0)
                Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
    }
}
