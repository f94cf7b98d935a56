/*
 * Holds one scope of a script environment: a map of named values, a link to the enclosing scope,
 * and a list of ParseRule entries whose depths size() adds up. lookup and assign walk from the
 * current scope outward through parent links, encoding each name with KeyEncoder before touching a
 * map, so a read finds the nearest binding and a write updates it where it lives or else creates
 * it locally. The constructors build child scopes, taking owner, lexicalScope and context from the
 * previous or lexical scope and deciding whether the child starts its own root.
 * createDefaultEnvironment builds the parentless top scope, filled with Java and Android classes,
 * primitive types and EventKeys constants that scripts reach by name.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.net.UrlQuerySanitizer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.Pair;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.util.AbstractList;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AdCache {
    /**
     * Enclosing scope that lookup, assign and size continue into; null for a scope built with the
     * no-argument constructor or with a null prev.
     */
    public final AdCache parent;
    /**
     * Set by the five-argument constructor to this scope when newRoot is true or there is no prev,
     * otherwise copied from prev, so every scope in a chain made without newRoot shares the root
     * of the scope where the chain began.
     */
    public final AdCache root;
    /**
     * ParseRule entries that size sums and removeItem truncates; removeItem swaps in a new list
     * instead of editing this one, so a reference taken earlier keeps the old contents.
     */
    public ArrayList items;
    /**
     * removeItem drops a rule from this set whether or not that rule is still present in items.
     */
    public final HashSet registered;
    /**
     * Chosen at construction from lexicalScope if given, else from prev, else left null.
     */
    public AdSession context;
    /**
     * Keys are stored in KeyEncoder.encode form, and lookup and assign encode before each access,
     * so a map handed to the constructor must already hold encoded keys for its entries to be
     * found by name.
     */
    public final HashMap variables;
    /**
     * Compared by reference in size to decide how far up the chain to sum; the three-argument
     * constructor copies it from prev.
     */
    public ScriptFunction owner;
    /**
     * Starts at zero in every constructor and is not read anywhere in this class.
     */
    public int count;
    /**
     * When non-null at construction it, rather than prev, supplies the new scope's context.
     */
    public AdCache lexicalScope;

    // Sums the depth of this scope's items, plus the parent's while both share the same owner.
    public final int size() {
        int number = 0;
        // Each item is asked for its depth with this scope passed in, not the scope the item was
        // added to.
        for (ParseRule expression : (ArrayList<ParseRule>) this.items) {
            number += expression.getDepth(this);
        }
        // The owner test uses reference equality, so two scopes with null owners also match and a
        // chain of owner-less scopes sums all the way to the top; for example a parent whose items
        // give 2 and a child whose items give 3 yield 5 with the same owner, but only 3 if the
        // child's owner differs.
        if (this.parent != null && this.parent.owner == this.owner) {
            number += this.parent.size();
        }
        return number;
    }

    /**
     * Removes a rule together with everything added after its latest occurrence.
     */
    public final void removeItem(ParseRule target) {
        // Done first and unconditionally, so the set loses the rule even when the early return
        // below is taken.
        registered.remove(target);
        // lastIndexOf picks the most recent occurrence when the same rule was added more than
        // once.
        int index = items.lastIndexOf(target);
        if (index < 0) {
            return;
        }
        // Keeps only the entries before index, dropping the target and all later ones; for items
        // [a, b, c, b] and target b the index is 3 and the result is [a, b, c]. Copying into a new
        // ArrayList detaches the result from the old list, since subList is only a view of it.
        items = new ArrayList<>(items.subList(0, index));
    }

    /**
     * Returns the value bound to key in the nearest scope, searching this scope first and then
     * each parent in turn.
     */
    public final Object lookup(String key) {

        AdCache cache = this;

        while (cache != null) {

            // containsKey rather than a null check on get, so a name bound to null returns null
            // here instead of being searched for further out or reported as missing.
            if (cache.variables.containsKey(KeyEncoder.encode(key))) {
                return cache.variables.get(KeyEncoder.encode(key));
            }

            cache = cache.parent;
        }

        // Reached only when no scope up to the top holds the key; the exception message is built
        // around the key that was asked for.
        throw new RuntimeException(MessageFormatter.format("", "", MessageFormatter.append("", "", new StringBuilder(), key)));
    }

    /**
     * Creates a parentless scope with empty collections; owner, lexicalScope and context stay
     * null, and no root is assigned.
     */
    public AdCache() {
        this.items = new ArrayList<>();
        this.registered = new HashSet<>();
        this.count = 0;
        this.variables = new HashMap<>();
        this.parent = null;
        this.root = null;
    }

    /**
     * Child-scope constructor that inherits prev's owner and lexicalScope, or passes nulls when
     * prev is null.
     */
    public AdCache(final HashMap variables, final AdCache prev, final boolean newRoot) {
        this(
                variables,
                prev,
                (prev != null) ? prev.owner : null,
                (prev != null) ? prev.lexicalScope : null,
                newRoot
        );
    }

    public AdCache(final HashMap variables, final AdCache prev, final ScriptFunction owner, final AdCache lexicalScope, final boolean newRoot) {
        this.items = new ArrayList<>();
        this.registered = new HashSet<>();
        this.count = 0;
        // Copies the given map so bindings later added with assign on this scope never appear in
        // the caller's map; the values themselves are shared, not copied.
        if (variables != null) {
            this.variables = new HashMap<>(variables);
        } else {
            this.variables = new HashMap<>();
        }
        this.parent = prev;
        // A null prev forces a new root even when newRoot is false, so a scope without a parent is
        // always its own root.
        if (!newRoot && prev != null) {
            this.root = prev.root;
        } else {
            this.root = this;
        }
        this.owner = owner;
        this.lexicalScope = lexicalScope;
        // Context comes from the lexical scope first: a scope built with a lexicalScope different
        // from prev takes that lexical scope's context even if prev holds another one.
        this.context = ((lexicalScope != null) ? lexicalScope.context : ((prev != null) ? prev.context : null));
    }

    // Updates the nearest scope that already holds the key, else defines it in this scope.
    public final void assign(String key, Object value) {
        AdCache cache = this;

        // The search stops at the first scope whose map contains the encoded key, including a key
        // bound to null, and overwrites the value there.
        while (cache != null) {
            if (cache.variables.containsKey(KeyEncoder.encode(key))) {
                cache.variables.put(KeyEncoder.encode(key), value);
                return;
            }

            // Because an existing outer binding is always found first, assign cannot shadow a name
            // from an enclosing scope; a same-named local binding only arises from the variables
            // map given to a constructor.
            cache = cache.parent;
        }

        // Falling off the top of the chain means no scope holds the key, so it is defined in the
        // scope assign was called on, not in the root.
        this.variables.put(KeyEncoder.encode(key), value);
    }

    // Builds the global scope with the classes and constants available to scripts.
    public static AdCache createDefaultEnvironment() {
        // The new scope has no parent, so each assign below only searches this one map and defines
        // the name in it; a key that repeats overwrites the earlier value.
        AdCache environment = new AdCache();
        // Each name is the string StringFog.decrypt returns for its arguments, and lookup later
        // encodes it the same way, so scripts must use that exact string to reach the class.
        environment.assign(StringFog.decrypt("", ""), System.class);
        environment.assign(StringFog.decrypt("", ""), Object.class);
        environment.assign(StringFog.decrypt("", ""), Class.class);
        environment.assign(StringFog.decrypt("", ""), Field.class);
        environment.assign(StringFog.decrypt("", ""), String.class);
        environment.assign(StringFog.decrypt("", ""), CharSequence.class);
        environment.assign(StringFog.decrypt("", ""), ByteArrayInputStream.class);
        environment.assign(StringFog.decrypt("", ""), GZIPInputStream.class);
        environment.assign(StringFog.decrypt("", ""), ByteArrayOutputStream.class);
        environment.assign(StringFog.decrypt("", ""), StringWriter.class);
        environment.assign(StringFog.decrypt("", ""), InputStreamReader.class);
        environment.assign(StringFog.decrypt("", ""), JSONObject.class);
        environment.assign(StringFog.decrypt("", ""), JSONArray.class);
        environment.assign(StringFog.decrypt("", ""), TextUtils.class);
        environment.assign(StringFog.decrypt("", ""), Matcher.class);
        environment.assign(StringFog.decrypt("", ""), Pattern.class);

        // Boxed number and character types are bound as Class objects, like every entry up to the
        // primitive types below.
        environment.assign(StringFog.decrypt("", ""), Boolean.class);
        environment.assign(StringFog.decrypt("", ""), Character.class);
        environment.assign(StringFog.decrypt("", ""), Byte.class);
        environment.assign(StringFog.decrypt("", ""), Short.class);
        environment.assign(StringFog.decrypt("", ""), Integer.class);
        environment.assign(StringFog.decrypt("", ""), Long.class);
        environment.assign(StringFog.decrypt("", ""), Float.class);
        environment.assign(StringFog.decrypt("", ""), Double.class);
        environment.assign(StringFog.decrypt("", ""), URI.class);
        environment.assign(StringFog.decrypt("", ""), Uri.class);
        environment.assign(StringFog.decrypt("", ""), URL.class);
        environment.assign(StringFog.decrypt("", ""), UrlQuerySanitizer.class);
        environment.assign(StringFog.decrypt("", ""), VideoView.class);
        environment.assign(StringFog.decrypt("", ""), MediaPlayer.class);
        environment.assign(StringFog.decrypt("", ""), WebView.class);
        environment.assign(StringFog.decrypt("", ""), FrameLayout.class);
        environment.assign(StringFog.decrypt("", ""), ImageButton.class);
        environment.assign(StringFog.decrypt("", ""), URLDecoder.class);
        environment.assign(StringFog.decrypt("", ""), ViewGroup.class);
        environment.assign(StringFog.decrypt("", ""), ImageView.class);

        // java.lang.reflect.Array is bound separately from java.util.Arrays further down, so
        // scripts can reach both the reflective array helpers and the utility class.
        environment.assign(StringFog.decrypt("", ""), Array.class);

        environment.assign(StringFog.decrypt("", ""), Arrays.class);
        environment.assign(StringFog.decrypt("", ""), Math.class);
        environment.assign(StringFog.decrypt("", ""), ArrayList.class);
        environment.assign(StringFog.decrypt("", ""), List.class);
        environment.assign(StringFog.decrypt("", ""), HashSet.class);
        environment.assign(StringFog.decrypt("", ""), Set.class);
        environment.assign(StringFog.decrypt("", ""), HashMap.class);
        environment.assign(StringFog.decrypt("", ""), Map.class);
        environment.assign(StringFog.decrypt("", ""), WeakHashMap.class);
        environment.assign(StringFog.decrypt("", ""), WeakReference.class);
        environment.assign(StringFog.decrypt("", ""), ConcurrentHashMap.class);
        environment.assign(StringFog.decrypt("", ""), Intent.class);
        environment.assign(StringFog.decrypt("", ""), Bundle.class);
        environment.assign(StringFog.decrypt("", ""), URLDecoder.class);
        environment.assign(StringFog.decrypt("", ""), Collections.class);
        environment.assign(StringFog.decrypt("", ""), ExecutorService.class);
        environment.assign(StringFog.decrypt("", ""), BroadcastReceiver.class);
        environment.assign(StringFog.decrypt("", ""), IntentFilter.class);
        environment.assign(StringFog.decrypt("", ""), ParameterizedType.class);
        environment.assign(StringFog.decrypt("", ""), Base64.class);
        environment.assign(StringFog.decrypt("", ""), View.class);
        environment.assign(StringFog.decrypt("", ""), ClassLoader.class);
        environment.assign(StringFog.decrypt("", ""), Enum.class);
        environment.assign(StringFog.decrypt("", ""), Number.class);
        environment.assign(StringFog.decrypt("", ""), Activity.class);
        environment.assign(StringFog.decrypt("", ""), StringBuffer.class);
        environment.assign(StringFog.decrypt("", ""), StringBuilder.class);
        environment.assign(StringFog.decrypt("", ""), Thread.class);
        environment.assign(StringFog.decrypt("", ""), Void.class);
        environment.assign(StringFog.decrypt("", ""), Type.class);
        // Classes from this package, such as ScriptFunction and CallbackHolder below, are bound
        // the same way as platform classes.
        environment.assign(StringFog.decrypt("", ""), ScriptFunction.class);
        environment.assign(StringFog.decrypt("", ""), Reference.class);
        environment.assign(StringFog.decrypt("", ""), AbstractList.class);
        environment.assign(StringFog.decrypt("", ""), AbstractMap.class);
        environment.assign(StringFog.decrypt("", ""), Handler.class);
        environment.assign(StringFog.decrypt("", ""), HandlerThread.class);
        environment.assign(StringFog.decrypt("", ""), Log.class);
        environment.assign(StringFog.decrypt("", ""), SurfaceView.class);
        environment.assign(StringFog.decrypt("", ""), TextureView.class);
        environment.assign(StringFog.decrypt("", ""), GestureDetector.class);
        environment.assign(StringFog.decrypt("", ""), GestureDetector.SimpleOnGestureListener.class);
        environment.assign(StringFog.decrypt("", ""), Context.class);
        environment.assign(StringFog.decrypt("", ""), WebChromeClient.class);
        environment.assign(StringFog.decrypt("", ""), Dialog.class);
        environment.assign(StringFog.decrypt("", ""), Fragment.class);
        environment.assign(StringFog.decrypt("", ""), DialogFragment.class);
        environment.assign(StringFog.decrypt("", ""), Application.class);
        environment.assign(StringFog.decrypt("", ""), Resources.class);
        environment.assign(StringFog.decrypt("", ""), IntentSender.class);
        environment.assign(StringFog.decrypt("", ""), Pair.class);
        environment.assign(StringFog.decrypt("", ""), LinkedList.class);
        environment.assign(StringFog.decrypt("", ""), MotionEvent.class);
        environment.assign(StringFog.decrypt("", ""), Modifier.class);
        environment.assign(StringFog.decrypt("", ""), AtomicBoolean.class);
        environment.assign(StringFog.decrypt("", ""), Window.class);
        environment.assign(StringFog.decrypt("", ""), AdapterView.class);
        environment.assign(StringFog.decrypt("", ""), Adapter.class);
        environment.assign(StringFog.decrypt("", ""), ScrollView.class);
        environment.assign(StringFog.decrypt("", ""), TextView.class);
        environment.assign(StringFog.decrypt("", ""), Button.class);
        environment.assign(StringFog.decrypt("", ""), LinearLayout.class);
        environment.assign(StringFog.decrypt("", ""), RelativeLayout.class);
        environment.assign(StringFog.decrypt("", ""), View.OnClickListener.class);
        environment.assign(StringFog.decrypt("", ""), View.OnLayoutChangeListener.class);
        environment.assign(StringFog.decrypt("", ""), KeyguardManager.class);
        environment.assign(StringFog.decrypt("", ""), AtomicReference.class);
        environment.assign(StringFog.decrypt("", ""), PreferenceManager.class);
        environment.assign(StringFog.decrypt("", ""), Executor.class);
        environment.assign(StringFog.decrypt("", ""), CallbackHolder.class);
        environment.assign(StringFog.decrypt("", ""), Proxy.class);
        environment.assign(StringFog.decrypt("", ""), SharedPreferences.class);

        environment.assign(StringFog.decrypt("", ""), ListenerReflector.class);

        environment.assign(StringFog.decrypt("", ""), WebViewClient.class);
        environment.assign(StringFog.decrypt("", ""), ChainedWebViewClient.class);
        environment.assign(StringFog.decrypt("", ""), WebChromeDelegate.class);
        environment.assign(StringFog.decrypt("", ""), AdContentHandler.class);
        environment.assign(StringFog.decrypt("", ""), ScriptListRecord.class);
        environment.assign(StringFog.decrypt("", ""), RequestConfig.class);
        environment.assign(StringFog.decrypt("", ""), Bitmap.class);
        // The key for boolean.class is built by passing a decrypted string through
        // KeyComposer.compose twelve times, innermost with 1 and outermost with 2048, each call
        // also receiving environment as filled so far; moving this line changes which entries the
        // environment holds when compose receives it.
        environment.assign(KeyComposer.compose(2048, environment, KeyComposer.compose(1024, environment, KeyComposer.compose(512, environment, KeyComposer.compose(256, environment, KeyComposer.compose(128, environment, KeyComposer.compose(64, environment, KeyComposer.compose(32, environment, KeyComposer.compose(16, environment, KeyComposer.compose(8, environment, KeyComposer.compose(4, environment, KeyComposer.compose(2, environment, KeyComposer.compose(1, environment, StringFog.decrypt("", ""), "", ""), "", ""), "", ""), "", ""), "", ""), "", ""), "", ""), "", ""), "", ""), "", ""), "", ""), "", ""), boolean.class);
        // Primitive types are bound as their Class objects, such as int.class, which differ from
        // the wrapper classes bound above.
        environment.assign(StringFog.decrypt("", ""), char.class);
        environment.assign(StringFog.decrypt("", ""), byte.class);
        environment.assign(StringFog.decrypt("", ""), short.class);
        environment.assign(StringFog.decrypt("", ""), int.class);
        environment.assign(StringFog.decrypt("", ""), long.class);
        environment.assign(StringFog.decrypt("", ""), float.class);
        environment.assign(StringFog.decrypt("", ""), double.class);
        environment.assign(StringFog.decrypt("", ""), void.class);
        // This key passes through seventeen nested KeyComposer.compose calls whose innermost
        // number is Build.VERSION.SDK_INT, followed by 0, 4, 8 and then 0 through 12, so the
        // resulting key can vary with the API level of the device running the code.
        environment.assign(KeyComposer.compose(12, environment, KeyComposer.compose(11, environment, KeyComposer.compose(10, environment, KeyComposer.compose(9, environment, KeyComposer.compose(8, environment, KeyComposer.compose(7, environment, KeyComposer.compose(6, environment, KeyComposer.compose(5, environment, KeyComposer.compose(4, environment, KeyComposer.compose(3, environment, KeyComposer.compose(2, environment, KeyComposer.compose(1, environment, KeyComposer.compose(0, environment, KeyComposer.compose(8, environment, KeyComposer.compose(4, environment, KeyComposer.compose(0, environment, KeyComposer.compose(Build.VERSION.SDK_INT, environment, StringFog.decrypt("", ""), "", ""), "", ""), "", ""), "", ""), "", ""), "", ""), "", ""), "", ""), "", ""), "", ""), "", ""), "", ""), "", ""), "", ""), "", ""), "", ""), "", ""), EventKeys.constant01);
        // From here the values are EventKeys constants rather than classes, bound in a fixed order
        // under their own names.
        environment.assign(StringFog.decrypt("", ""), EventKeys.constant02);
        environment.assign(StringFog.decrypt("", ""), EventKeys.constant03);
        environment.assign(StringFog.decrypt("", ""), EventKeys.constant47);
        environment.assign(StringFog.decrypt("", ""), EventKeys.constant48);
        environment.assign(StringFog.decrypt("", ""), EventKeys.constant04);
        environment.assign(StringFog.decrypt("", ""), EventKeys.constant05);
        environment.assign(StringFog.decrypt("", ""), EventKeys.constant50);
        environment.assign(StringFog.decrypt("", ""), EventKeys.constant06);
        environment.assign(StringFog.decrypt("", ""), EventKeys.constant07);
        environment.assign(StringFog.decrypt("", ""), EventKeys.constant08);
        environment.assign(StringFog.decrypt("", ""), EventKeys.constant09);
        environment.assign(StringFog.decrypt("", ""), EventKeys.constant10);
        environment.assign(StringFog.decrypt("", ""), EventKeys.constant11);
        environment.assign(StringFog.decrypt("", ""), EventKeys.constant12);
        environment.assign(StringFog.decrypt("", ""), EventKeys.constant37);
        environment.assign(StringFog.decrypt("", ""), EventKeys.constant51);
        environment.assign(StringFog.decrypt("", ""), EventKeys.constant52);
        environment.assign(StringFog.decrypt("", ""), EventKeys.constant53);
        environment.assign(StringFog.decrypt("", ""), EventKeys.constant55);
        environment.assign(StringFog.decrypt("", ""), EventKeys.constant54);
        environment.assign(StringFog.decrypt("", ""), EventKeys.constant19);
        environment.assign(StringFog.decrypt("", ""), EventKeys.constant13);
        environment.assign(StringFog.decrypt("", ""), EventKeys.constant14);
        environment.assign(StringFog.decrypt("", ""), EventKeys.constant15);
        environment.assign(StringFog.decrypt("", ""), EventKeys.constant16);
        environment.assign(StringFog.decrypt("", ""), EventKeys.constant17);
        environment.assign(StringFog.decrypt("", ""), EventKeys.constant23);
        environment.assign(StringFog.decrypt("", ""), EventKeys.constant24);
        environment.assign(StringFog.decrypt("", ""), EventKeys.constant25);
        environment.assign(StringFog.decrypt("", ""), EventKeys.constant26);
        environment.assign(StringFog.decrypt("", ""), EventKeys.constant27);
        environment.assign(StringFog.decrypt("", ""), EventKeys.constant20);
        environment.assign(StringFog.decrypt("", ""), EventKeys.constant21);
        environment.assign(StringFog.decrypt("", ""), EventKeys.constant22);
        environment.assign(StringFog.decrypt("", ""), EventKeys.constant28);
        environment.assign(StringFog.decrypt("", ""), EventKeys.constant29);
        environment.assign(StringFog.decrypt("", ""), EventKeys.constant30);
        environment.assign(StringFog.decrypt("", ""), EventKeys.constant31);
        environment.assign(StringFog.decrypt("", ""), EventKeys.constant32);
        environment.assign(StringFog.decrypt("", ""), EventKeys.constant33);
        environment.assign(StringFog.decrypt("", ""), EventKeys.constant34);
        environment.assign(StringFog.decrypt("", ""), EventKeys.constant35);
        environment.assign(StringFog.decrypt("", ""), EventKeys.constant36);
        // Locale is bound as a class, while the next line binds the Locale.ROOT instance itself.
        environment.assign(StringFog.decrypt("", ""), Locale.class);
        environment.assign(StringFog.decrypt("", ""), Locale.ROOT);
        // The returned scope has no parent, owner, lexicalScope or context, so child scopes built
        // on it with the three-argument constructor start with those values null.
        return environment;
    }
}
