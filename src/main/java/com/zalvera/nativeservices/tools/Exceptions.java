/*
 * Builds an Exception with a given message and, when it can, a stack trace rebuilt from a JSON
 * array of frame objects. If the JSON is empty, unparsable or an empty array, the exception keeps
 * the trace Java filled in when it was constructed.
 */
package com.zalvera.nativeservices.tools;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Функции, генерирующие эксепшены Java
 */
public final class Exceptions {
    private static final String TAG = "Exceptions";

    /**
     * Попытаться восстановить стэктрейс по переданной инфе
     *
     * @param errorMsg   текст ошибки
     * @param stackTrace стэктрейс, сериализованный в JSON, формата:
     *                   [{"class":"...","method":"...","file":"...","line":288},
     *                   {"class":"...","method":"...","file":"...","line":291}]
     * @return эксепшн с переданным описанием и сгенерированным для него стэктрейсом
     */
    public static Exception createException(final String errorMsg, final String stackTrace) {
        final Exception exception = new Exception(errorMsg);
        // A null or empty string skips parsing entirely.
        if (!TextUtils.isEmpty(stackTrace)) {
            try {
                final JSONArray array = new JSONArray(stackTrace);
                final int size = array.length();
                // An empty array "[]" keeps the default trace instead of installing a zero-length
                // one.
                if (size > 0) {
                    final StackTraceElement[] elements = new StackTraceElement[size];
                    for (int i = 0; i < array.length(); i++) {
                        final JSONObject jsonObject = array.getJSONObject(i);
                        final String classCutName = jsonObject.optString("class");
                        final String methodName = jsonObject.optString("method");
                        final String file = jsonObject.optString("file");
                        final int line = jsonObject.optInt("line");

                        elements[i] = new StackTraceElement(classCutName, methodName, file, line);
                    }

                    exception.setStackTrace(elements);
                    return exception;
                }
            } catch (JSONException e) {
                // A malformed string or a non-object element ends up here. Frames already built
                // are discarded, and the exception is returned with its original trace.
                Log.e(TAG, "Failed to deserialize stacktrace " + e.getMessage());
            }
        }

        return exception;
    }
}
