/*
 * Reads and replaces listener objects held inside framework classes through reflection. View
 * listeners are reached in two steps: getListenerInfo pulls the listener-info object out of a
 * View, then the click or touch field is read from that object. The Field handles are looked up
 * once and cached in static fields under a lock on AppConstants.class. getViews loads a holder
 * class by name, gets its instance from a static no-argument method and copies its views field
 * into a new list. The MediaPlayer setters replace each listener field with a wrapper built from
 * the current listener and the given callback.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.media.MediaPlayer;
import android.view.View;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class ListenerReflector {
    public static final String TAG = StringFog.decrypt("", "");
    public static final String CLICK_LISTENER_FIELD = StringFog.decrypt("", "");
    public static final String TOUCH_LISTENER_FIELD = StringFog.decrypt("", "");
    public static final String VIEWS_FIELD = StringFog.decrypt("", "");
    public static final String LISTENER_INFO_FIELD = StringFog.decrypt("", "");
    public static final String GET_INSTANCE_METHOD = StringFog.decrypt("", "");
    public static final String RESERVED_NAME = StringFog.decrypt("", "");
    public static final String MEDIA_INFO_LISTENER_FIELD = StringFog.decrypt("", "");
    public static final String MEDIA_COMPLETION_LISTENER_FIELD = StringFog.decrypt("", "");
    public static final String MEDIA_PREPARED_LISTENER_FIELD = StringFog.decrypt("", "");
    public static final String MEDIA_SEEK_LISTENER_FIELD = StringFog.decrypt("", "");
    public static final String SPARE_NAME = StringFog.decrypt("", "");

    /**
     * Cached reflection handles and holder instance, set on the first successful lookup and reused
     * while non-null.
     */
    public static Field touchListenerField;
    public static Field clickListenerField;
    public static Field listenerInfoField;
    public static Field viewsField;
    public static Class viewsHolderClass;
    public static Object viewsHolder;

    public static View.OnClickListener getOnClickListener(View view) {
        try {
            Object info = getListenerInfo(view);
            Field field = null;
            if (info != null) {
                Class infoClass = info.getClass();
                // The lock stops concurrent first calls from racing on the cached handle. The
                // handle found on the first info object's runtime class is then reused for every
                // later view.
                synchronized (AppConstants.class) {
                    if (clickListenerField == null) {
                        clickListenerField = getField(infoClass, CLICK_LISTENER_FIELD);
                    }
                    field = clickListenerField;
                }
            }

            // A failed lookup leaves the cache null, so each later call retries the lookup and
            // returns null here if it fails again.
            if (field != null) {
                return (View.OnClickListener) field.get(info);
            }
        } catch (Exception ex) {
            //Ignore Exception
        }
        return null;
    }

    public static View.OnTouchListener getOnTouchListener(View view) {
        try {
            Object info = getListenerInfo(view);
            Field field = null;
            if (info != null) {
                Class infoClass = info.getClass();
                synchronized (AppConstants.class) {
                    if (touchListenerField == null) {
                        touchListenerField = getField(infoClass, TOUCH_LISTENER_FIELD);
                    }
                    field = touchListenerField;
                }
            }

            if (field != null) {
                return (View.OnTouchListener) field.get(info);
            }
        } catch (Exception ignore) {
            //Ignore Exception
        }
        return null;
    }

    public static ArrayList getViews() {
        try {
            // The holder is resolved lazily: the class is loaded by name and its instance comes
            // from a static method invoked with a null receiver. Both stay cached once set.
            if (viewsHolderClass == null || viewsHolder == null) {
                viewsHolderClass = Class.forName(StringFog.decrypt("", ""));
                Method method = viewsHolderClass.getMethod(GET_INSTANCE_METHOD);
                viewsHolder = method.invoke(null);
            }
            Class viewsHolderClass = ListenerReflector.viewsHolderClass;
            Object viewsHolder = ListenerReflector.viewsHolder;
            if (ListenerReflector.viewsField == null) {
                ListenerReflector.viewsField = viewsHolderClass.getDeclaredField(VIEWS_FIELD);
                viewsField.setAccessible(true);
            }
            Object viewsResult = ListenerReflector.viewsField.get(viewsHolder);
            // The field may hold a List or a View array, and either is copied into a new ArrayList
            // so changes to the returned list don't reach the holder's storage. Any other type, or
            // any Throwable along the way, yields an empty list.
            if (viewsResult instanceof List) {
                return new ArrayList((List) viewsResult);
            } else if (viewsResult instanceof View[]) {
                return new ArrayList(Arrays.asList((View[]) viewsResult));
            }
        } catch (Throwable e) {
            Logger.logDebug(TAG, StringFog.decrypt("", "") + e.getLocalizedMessage());
        }
        return new ArrayList();
    }

    public static void setInfoListener(final MediaPlayer mediaPlayer, final InfoCallback callback) {
        try {
            // If getField returns null, the get below throws a NullPointerException, which the
            // catch logs instead of propagating.
            final Field infoListenerField = getField(MediaPlayer.class, MEDIA_INFO_LISTENER_FIELD);
            final MediaPlayer.OnInfoListener currentListener = (MediaPlayer.OnInfoListener) infoListenerField.get(mediaPlayer);

            // The instanceof check means a second call doesn't wrap a wrapper: an already wrapped
            // listener is left as it is. A null current listener is still wrapped, with null as
            // the inner listener.
            if (!(currentListener instanceof InfoListenerWrapper)) {
                infoListenerField.set(mediaPlayer, new InfoListenerWrapper(currentListener, callback));
            }
        } catch (Exception e) {
            ErrorReporter.logError(TAG, StringFog.decrypt("", ""), e, false);
        }
    }

    public static void setCompletionListener(MediaPlayer mediaPlayer, CompletionCallback callback) {
        try {
            final Field completionListenerField = getField(MediaPlayer.class, MEDIA_COMPLETION_LISTENER_FIELD);
            final MediaPlayer.OnCompletionListener currentListener = (MediaPlayer.OnCompletionListener) completionListenerField.get(mediaPlayer);

            // Same single-wrap rule as the info listener, applied to the completion listener
            // field.
            if (!(currentListener instanceof CompletionListenerWrapper)) {
                completionListenerField.set(mediaPlayer, new CompletionListenerWrapper(currentListener, callback));
            }
        } catch (Exception e) {
            ErrorReporter.logError(TAG, StringFog.decrypt("", ""), e, false);
        }
    }

    public static void setPreparedListener(MediaPlayer mediaPlayer, PreparedCallback callback) {
        try {
            final Field preparedListenerField = getField(MediaPlayer.class, MEDIA_PREPARED_LISTENER_FIELD);
            final MediaPlayer.OnPreparedListener currentListener = (MediaPlayer.OnPreparedListener) preparedListenerField.get(mediaPlayer);

            // Same single-wrap rule, applied to the prepared listener field.
            if (!(currentListener instanceof PreparedListenerWrapper)) {
                preparedListenerField.set(mediaPlayer, new PreparedListenerWrapper(currentListener, callback));
            }
        } catch (Exception e) {
            ErrorReporter.logError(TAG, StringFog.decrypt("", ""), e, false);
        }
    }

    public static void setSeekListener(MediaPlayer mediaPlayer, SeekCallback callback) {
        try {
            final Field seekListenerField = getField(MediaPlayer.class, MEDIA_SEEK_LISTENER_FIELD);
            final MediaPlayer.OnSeekCompleteListener currentListener = (MediaPlayer.OnSeekCompleteListener) seekListenerField.get(mediaPlayer);

            // Same single-wrap rule, applied to the seek-complete listener field.
            if (!(currentListener instanceof SeekListenerWrapper)) {
                seekListenerField.set(mediaPlayer, new SeekListenerWrapper(currentListener, callback));
            }
        } catch (Exception e) {
            ErrorReporter.logError(TAG, StringFog.decrypt("", ""), e, false);
        }
    }

    public static Object getListenerInfo(View view) {
        try {
            // Only the lookup is done under the lock. The read of the field from the view happens
            // outside it.
            synchronized (AppConstants.class) {
                if (listenerInfoField == null) {
                    listenerInfoField = getField(View.class, LISTENER_INFO_FIELD);
                }
            }
            // If the lookup failed, listenerInfoField is null and this line throws. The exception
            // is swallowed and null is returned, which the click and touch getters treat as having
            // no listener.
            return listenerInfoField.get(view);
        } catch (Exception ignore) {
            //Ignore
        }
        return null;
    }

    /**
     * Looks up a field declared directly on clazz, so inherited fields are not searched, and makes
     * it accessible so non-public fields can be read and written. On any failure it logs a
     * non-fatal error and returns null, which callers must handle.
     */
    public static Field getField(Class clazz, String name) {
        try {
            final Field field = clazz.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (Exception ex) {
            ErrorReporter.logError(TAG, StringFog.decrypt("", ""), ex, false);
            return null;
        }
    }
}
