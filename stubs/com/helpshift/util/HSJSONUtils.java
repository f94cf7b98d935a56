// Stand-in for Helpshift's HSJSONUtils: JSON text to a map or a string list.
package com.helpshift.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class HSJSONUtils {
    private HSJSONUtils() {
    }

    public static HashMap<String, Object> toMap(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        HashMap<String, Object> map = new HashMap<>();
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, object.get(key));
        }
        return map;
    }

    public static ArrayList<String> jsonToStringArrayList(String json) throws JSONException {
        JSONArray array = new JSONArray(json);
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++)
            list.add(array.getString(i));
        return list;
    }
}
