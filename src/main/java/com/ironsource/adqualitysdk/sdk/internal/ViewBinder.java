/*
 * Takes every argument as a positional ArrayList and pulls out typed values with getInstanceAt,
 * getListAt and hasArgAt. It uses them to act on Android views, WebViews and MediaPlayers. The
 * listener setters install wrappers around a View's or MediaPlayer's callbacks; the boolean at
 * index 2 decides whether the callback is passed as is or wrapped in ClickCallbackWrapper. The
 * node factories build script-driven objects from a ScriptFunction at index 0 and an argument list
 * at index 1. createProxy builds dynamic proxies that also implement CallbackHolder, and isProxy
 * and unwrapProxy recognise them and reach back to the wrapped callback.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.media.MediaPlayer;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.WeakHashMap;

public final class ViewBinder extends SafeGetter {
    static {
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
    }

    /**
     * Builds a new list with the objArr items first and the list's contents appended after them. A
     * null list yields only the array items. For example, objArr [a, b] with list [c] gives [a, b,
     * c].
     */
    public static ArrayList mergeArguments(ViewBinder viewBinder, List<Object> list, Object... objArr) {
        ArrayList arrayList = new ArrayList(Arrays.asList(objArr));
        if (list != null) {
            arrayList.addAll(list);
        }
        return arrayList;
    }

    /**
     * Keeps one WebViewManager per WebView in the shared WeakHashMap WebViewManager.instances,
     * creating and registering it on the first request. Because the map holds weak keys, an entry
     * goes away once its WebView is no longer strongly reachable.
     */
    public static WebViewManager getWebViewWrapper(ArrayList<Object> arrayList) {
        WebView webView = getInstanceAt(arrayList, 0, WebView.class);
        String decrypt = StringFog.decrypt("", "");
        WeakHashMap weakHashMap = WebViewManager.instances;
        WebViewManager obj = (WebViewManager) weakHashMap.get(webView);
        if (obj == null) {
            obj = new WebViewManager(webView, decrypt);
            weakHashMap.put(webView, obj);
        }
        return obj;
    }

    /**
     * Delegates straight to the WebViewManager found at index 0.
     */
    public static void setupClient(ArrayList<Object> arrayList) {
        getInstanceAt(arrayList, 0, WebViewManager.class).setupClient();
    }

    /**
     * Registration is handed to TaskRunner.runOrPostToBackground as an EventBusRegisterTask
     * instead of calling the bus directly. requireNonNull makes a missing EventBus singleton fail
     * here with NullPointerException.
     */
    public static void registerListener(ArrayList<Object> arrayList) {
        RootViewListener jobEventListener = getInstanceAt(arrayList, 0, RootViewListener.class);
        EventBus instance = EventBus.getInstance();
        Objects.requireNonNull(instance);
        TaskRunner.runOrPostToBackground(new EventBusRegisterTask(instance, jobEventListener));
    }

    /**
     * Counterpart of registerListener, with the same argument layout and null check, but it
     * submits an EventBusUnregisterTask for the listener at index 0.
     */
    public static void postTaskAlt(ArrayList<Object> arrayList) {
        RootViewListener jobEventListener = getInstanceAt(arrayList, 0, RootViewListener.class);
        EventBus instance = EventBus.getInstance();
        Objects.requireNonNull(instance);
        TaskRunner.runOrPostToBackground(new EventBusUnregisterTask(instance, jobEventListener));
    }

    /**
     * View offers no public getter for its touch listener, so the current one is read through
     * ListenerReflector.
     */
    public static View.OnTouchListener getTouchListener(ArrayList<Object> arrayList) {
        return ListenerReflector.getOnTouchListener(getInstanceAt(arrayList, 0, View.class));
    }

    public static View.OnClickListener getClickListener(ArrayList<Object> arrayList) {
        return ListenerReflector.getOnClickListener(getInstanceAt(arrayList, 0, View.class));
    }

    /**
     * Both client getters pass the WebView at index 0 to WebViewProxy and return whatever it
     * builds.
     */
    public static WebViewClient getWebViewClient(ArrayList<Object> arrayList) {
        return WebViewProxy.createWebViewClient(getInstanceAt(arrayList, 0, WebView.class));
    }

    public static WebChromeClient getWebChromeClient(ArrayList<Object> arrayList) {
        return WebViewProxy.createWebChromeClient(getInstanceAt(arrayList, 0, WebView.class));
    }

    /**
     * Argument layout: index 0 holds the ScriptFunction, index 1 the argument list, and index 2 an
     * optional boolean that is false when absent (see hasArgAt).
     */
    public final LayoutChangeListener createMarkedTask(AdSession context, AdCache cache, ArrayList<Object> arrayList) {
        ScriptFunction unit = ViewBinder.getInstanceAt(arrayList, 0, ScriptFunction.class);
        List<Object> listAt = ViewBinder.getListAt(arrayList, 1);
        boolean hasArgAt = ViewBinder.hasArgAt(arrayList, 2);
        return new LayoutChangeListener(this, unit, context, cache, listAt, hasArgAt);
    }

    /**
     * Same argument layout as createMarkedTask, but it produces a HookBroadcastReceiver.
     */
    public final HookBroadcastReceiver createTask(AdSession context, AdCache cache, ArrayList<Object> arrayList) {
        ScriptFunction unit = ViewBinder.getInstanceAt(arrayList, 0, ScriptFunction.class);
        List<Object> listAt = ViewBinder.getListAt(arrayList, 1);
        boolean hasArgAt = ViewBinder.hasArgAt(arrayList, 2);
        return new HookBroadcastReceiver(this, unit, context, cache, listAt, hasArgAt);
    }

    /**
     * Returns true only when index 0 holds a non-null object whose class was generated by
     * java.lang.reflect.Proxy and which also implements CallbackHolder, which is the shape
     * createProxy produces.
     */
    public static boolean isProxy(ArrayList<Object> arrayList) {
        Object instanceAt = getInstanceAt(arrayList, 0, Object.class);
        String tag = ProxyLogTag.VALUE;
        return (instanceAt != null && Proxy.isProxyClass(instanceAt.getClass()) && (instanceAt instanceof CallbackHolder));
    }

    /**
     * Returns the callback held by a CallbackHolder at index 0, or null when there is none.
     */
    public static Object unwrapProxy(ArrayList<Object> arrayList) {
        CallbackHolder callbackWrapper = getInstanceAt(arrayList, 0, CallbackHolder.class);
        if (callbackWrapper != null) {
            return callbackWrapper.getCallback();
        }
        return null;
    }

    /**
     * Copies the list at index 1 into a new list so the node does not share the caller's list;
     * when there is no index 1, the node gets an empty list. When index 0 has no ScriptFunction,
     * the method returns null instead of a node.
     */
    public static ResultNode createResultNode(AdSession context, AdCache cache, ArrayList<Object> arrayList) {
        ScriptFunction unit = ViewBinder.getInstanceAt(arrayList, 0, ScriptFunction.class);
        ArrayList arrayList2 = new ArrayList();
        if (arrayList.size() > 1) {
            arrayList2.addAll((Collection) ViewBinder.getInstanceAt(arrayList, 1, List.class));
        }
        if (unit != null) {
            return new ResultNode(arrayList2, unit, cache, context);
        }
        return null;
    }

    /**
     * Arguments: index 0 is the interface to implement and index 1 the target object. Index 2 is
     * an optional boolean flag that defaults to false, and index 3 an optional name that defaults
     * to the interface's simple name. The proxy implements both the interface and CallbackHolder,
     * and ProxyInvocationHandler routes its calls around the target with a HookInvocationHandler.
     * If both attempts fail, each failure is logged and the unwrapped target is returned.
     */
    public final Object createProxy(AdSession context, ArrayList<Object> arrayList) {
        Class<?> cls = getInstanceAt(arrayList, 0, Class.class);
        Object instanceAt = getInstanceAt(arrayList, 1, Object.class);
        boolean flag = arrayList.size() > 2 ? getInstanceAt(arrayList, 2, Boolean.class).booleanValue() : false;
        String name = arrayList.size() > 3 ? getInstanceAt(arrayList, 3, String.class) : cls.getSimpleName();
        HookInvocationHandler adMethodHandler = new HookInvocationHandler(this, name, flag, context);
        String tag = ProxyLogTag.VALUE;
        try {
            // Proxy.newProxyInstance throws IllegalArgumentException when an interface is not
            // visible from the given loader, which sends control to the retry below.
            instanceAt = Proxy.newProxyInstance(Thread.currentThread().getContextClassLoader(), new Class[]{cls, CallbackHolder.class},
                    new ProxyInvocationHandler(instanceAt, adMethodHandler));
        } catch (Throwable error) {
            ErrorReporter.logError(ProxyLogTag.VALUE, StringFog.decrypt("",
                    ""), error, true);
            // Fall back to the interface's own class loader
            try {
                instanceAt = Proxy.newProxyInstance(cls.getClassLoader(), new Class[]{cls, CallbackHolder.class},
                        new ProxyInvocationHandler(instanceAt, adMethodHandler));
            } catch (Throwable error2) {
                ErrorReporter.logError(ProxyLogTag.VALUE, StringFog.decrypt("",
                        ""), error2, true);
            }
        }
        return instanceAt;
    }

    /**
     * createSession, createRequest, createStream, createChannel, createHandle and createBinding
     * have the same body: each builds a CreateNode from the ScriptFunction at index 0 and the list
     * at index 1.
     */
    public final CreateNode createSession(AdSession context, AdCache cache, ArrayList<Object> arrayList) {
        ScriptFunction unit = ViewBinder.getInstanceAt(arrayList, 0, ScriptFunction.class);
        List<Object> listAt = ViewBinder.getListAt(arrayList, 1);
        return new CreateNode(this, unit, cache, context, listAt);
    }

    public final CreateNode createRequest(AdSession context, AdCache cache, ArrayList<Object> arrayList) {
        ScriptFunction unit = ViewBinder.getInstanceAt(arrayList, 0, ScriptFunction.class);
        List<Object> listAt = ViewBinder.getListAt(arrayList, 1);
        return new CreateNode(this, unit, cache, context, listAt);
    }

    /**
     * The layout shifts by one here: two ScriptFunctions at indexes 0 and 1, the list at 2, and
     * the optional boolean at 3.
     */
    public final ViewAttachListener createPair(AdSession context, AdCache cache, ArrayList<Object> arrayList) {
        ScriptFunction container = ViewBinder.getInstanceAt(arrayList, 0, ScriptFunction.class);
        ScriptFunction listener = ViewBinder.getInstanceAt(arrayList, 1, ScriptFunction.class);
        List<Object> listAt = ViewBinder.getListAt(arrayList, 2);
        boolean hasArgAt = ViewBinder.hasArgAt(arrayList, 3);
        return new ViewAttachListener(this, container, listener, listAt, hasArgAt, cache, context);
    }

    public final CreateNode createStream(AdSession context, AdCache cache, ArrayList<Object> arrayList) {
        ScriptFunction unit = ViewBinder.getInstanceAt(arrayList, 0, ScriptFunction.class);
        List<Object> listAt = ViewBinder.getListAt(arrayList, 1);
        return new CreateNode(this, unit, cache, context, listAt);
    }

    public final CreateNode createChannel(AdSession context, AdCache cache, ArrayList<Object> arrayList) {
        ScriptFunction unit = ViewBinder.getInstanceAt(arrayList, 0, ScriptFunction.class);
        List<Object> listAt = ViewBinder.getListAt(arrayList, 1);
        return new CreateNode(this, unit, cache, context, listAt);
    }

    public final CreateNode createHandle(AdSession context, AdCache cache, ArrayList<Object> arrayList) {
        ScriptFunction unit = ViewBinder.getInstanceAt(arrayList, 0, ScriptFunction.class);
        List<Object> listAt = ViewBinder.getListAt(arrayList, 1);
        return new CreateNode(this, unit, cache, context, listAt);
    }

    public final CreateNode createBinding(AdSession context, AdCache cache, ArrayList<Object> arrayList) {
        ScriptFunction unit = ViewBinder.getInstanceAt(arrayList, 0, ScriptFunction.class);
        List<Object> listAt = ViewBinder.getListAt(arrayList, 1);
        return new CreateNode(this, unit, cache, context, listAt);
    }

    /**
     * Wraps whatever touch listener the View already has in a TouchListenerWrapper. It skips this
     * when that listener is already a TouchListenerWrapper, so repeated calls do not stack
     * wrappers. With the index 2 flag true the TouchCallback is passed directly; otherwise it is
     * first wrapped in ClickCallbackWrapper.
     */
    public static void setTouchListener(ArrayList<Object> arrayList) {
        View anchorView = getInstanceAt(arrayList, 0, View.class);
        TouchCallback touchListenerWrapper = getInstanceAt(arrayList, 1, TouchCallback.class);
        if (hasArgAt(arrayList, 2)) {
            View.OnTouchListener existingTouchListener = ListenerReflector.getOnTouchListener(anchorView);
            if (!(existingTouchListener instanceof TouchListenerWrapper)) {
                anchorView.setOnTouchListener(new TouchListenerWrapper(existingTouchListener, touchListenerWrapper));
                return;
            }
            return;
        }
        ClickCallbackWrapper touchHandler = new ClickCallbackWrapper(touchListenerWrapper);
        View.OnTouchListener existingTouchListener2 = ListenerReflector.getOnTouchListener(anchorView);
        if (!(existingTouchListener2 instanceof TouchListenerWrapper)) {
            anchorView.setOnTouchListener(new TouchListenerWrapper(existingTouchListener2, touchHandler));
        }
    }

    /**
     * Pattern for this and the next three setters: index 0 is the MediaPlayer, index 1 the
     * callback, and index 2 an optional flag. True passes the callback unchanged and false wraps
     * it in ClickCallbackWrapper. Unlike the View setters, these set the listener through
     * ListenerReflector without inspecting the current one.
     */
    public static void setMediaPlayerListener(ArrayList<Object> arrayList) {
        MediaPlayer mediaPlayer = getInstanceAt(arrayList, 0, MediaPlayer.class);
        SeekCallback ISAdQualityMediaPlayerListener = getInstanceAt(arrayList, 1, SeekCallback.class);
        if (hasArgAt(arrayList, 2)) {
            ListenerReflector.setSeekListener(mediaPlayer, ISAdQualityMediaPlayerListener);
        } else {
            ListenerReflector.setSeekListener(mediaPlayer, new ClickCallbackWrapper(ISAdQualityMediaPlayerListener));
        }
    }

    /**
     * Sets the player's completion listener.
     */
    public static void setMediaPlayerPrepared(ArrayList<Object> arrayList) {
        MediaPlayer mediaPlayer = getInstanceAt(arrayList, 0, MediaPlayer.class);
        CompletionCallback mediaListenerWrapper = getInstanceAt(arrayList, 1, CompletionCallback.class);
        if (hasArgAt(arrayList, 2)) {
            ListenerReflector.setCompletionListener(mediaPlayer, mediaListenerWrapper);
        } else {
            ListenerReflector.setCompletionListener(mediaPlayer, new ClickCallbackWrapper(mediaListenerWrapper));
        }
    }

    /**
     * Sets the player's prepared listener.
     */
    public static void setMediaPlayerCallback(ArrayList<Object> arrayList) {
        MediaPlayer mediaPlayer = getInstanceAt(arrayList, 0, MediaPlayer.class);
        PreparedCallback mediaListenerWrapper = getInstanceAt(arrayList, 1, PreparedCallback.class);
        if (hasArgAt(arrayList, 2)) {
            ListenerReflector.setPreparedListener(mediaPlayer, mediaListenerWrapper);
        } else {
            ListenerReflector.setPreparedListener(mediaPlayer, new ClickCallbackWrapper(mediaListenerWrapper));
        }
    }

    /**
     * Sets the player's info listener.
     */
    public static void setMediaPlayerErrorListener(ArrayList<Object> arrayList) {
        MediaPlayer mediaPlayer = getInstanceAt(arrayList, 0, MediaPlayer.class);
        InfoCallback mediaInfoListenerWrapper = getInstanceAt(arrayList, 1, InfoCallback.class);
        if (hasArgAt(arrayList, 2)) {
            ListenerReflector.setInfoListener(mediaPlayer, mediaInfoListenerWrapper);
        } else {
            ListenerReflector.setInfoListener(mediaPlayer, new ClickCallbackWrapper(mediaInfoListenerWrapper));
        }
    }

    /**
     * Mirrors setTouchListener for click listeners, with ClickListenerWrapper as the check against
     * double wrapping.
     */
    public static void setClickListener(ArrayList<Object> arrayList) {
        final View anchorView = getInstanceAt(arrayList, 0, View.class);
        ClickHandler clickListenerWrapper = getInstanceAt(arrayList, 1, ClickHandler.class);
        if (hasArgAt(arrayList, 2)) {
            View.OnClickListener existingClickListener = ListenerReflector.getOnClickListener(anchorView);
            if (!(existingClickListener instanceof ClickListenerWrapper)) {
                anchorView.setOnClickListener(new ClickListenerWrapper(existingClickListener, clickListenerWrapper));
                return;
            }
            return;
        }
        ClickCallbackWrapper clickWrapper = new ClickCallbackWrapper(clickListenerWrapper);
        View.OnClickListener existingClickListener2 = ListenerReflector.getOnClickListener(anchorView);
        if (!(existingClickListener2 instanceof ClickListenerWrapper)) {
            anchorView.setOnClickListener(new ClickListenerWrapper(existingClickListener2, clickWrapper));
        }
    }

    /**
     * Reads the WebView from the manager holder's weak reference and, while it is still alive,
     * asks WebViewProxy for a chrome client for it. Exceptions are logged without being rethrown,
     * and a collected WebView means nothing further happens.
     */
    public static void initWebView(ArrayList<Object> arrayList) {
        WebViewManager webViewWrapper = getInstanceAt(arrayList, 0, WebViewManager.class);
        WebViewHolder webViewDisplayController = webViewWrapper.holder;
        ManagerObserver webViewClientWrapper = new ManagerObserver(webViewWrapper);
        WebView webViewReference = (WebView) webViewDisplayController.viewRef.get();
        if (webViewReference != null) {
            try {
                WebViewProxy.createWebChromeClient(webViewReference);
            } catch (Exception exc) {
                ErrorReporter.logError(WebViewHolder.TAG, StringFog.decrypt("", ""), exc, false);
            }
        }
    }

    /**
     * Reads an optional boolean: false when the list is too short, otherwise the Boolean at index
     * i unboxed. For example, a two-element list gives false for i = 2, while [view, callback,
     * true] gives true.
     */
    public static boolean hasArgAt(ArrayList<Object> arrayList, int i) {
        return arrayList.size() > i && getInstanceAt(arrayList, i, Boolean.class).booleanValue();
    }
}
