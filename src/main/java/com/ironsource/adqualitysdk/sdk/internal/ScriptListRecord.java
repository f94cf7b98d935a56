/*
 * Holds five string lists without duplicates, two optional privacy levels and a JSON object of
 * extras, which a session's script fills through named actions. toJson turns them into one JSON
 * object for an event. handle dispatches on the action string: get actions return the lists,
 * levels or extras themselves, add actions append strings, set-level actions map an integer from
 * -1 to 6 onto a PrivacyLevel, and text actions store single strings in extras. Unknown actions
 * and any exception are reported, and every action that returns no value gives null.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.text.TextUtils;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ScriptListRecord extends SafeGetter implements CommandHandler {
    /**
     * Names this handler in the report made for an unknown action.
     */
    public final static String TASK_NAME = StringFog.decrypt("", "");
    public final static String ACTION_GET_LIST_A = StringFog.decrypt("", "");
    public final static String ACTION_GET_LIST_B = StringFog.decrypt("", "");
    public final static String ACTION_GET_LIST_C = StringFog.decrypt("", "");
    public final static String ACTION_GET_LIST_D = StringFog.decrypt("", "");
    public final static String ACTION_GET_LIST_E = StringFog.decrypt("", "");
    public final static String ACTION_GET_VALUE_B = StringFog.decrypt("", "");
    public final static String ACTION_GET_VALUE_A = StringFog.decrypt("", "");
    public final static String ACTION_ADD_ITEM_A = StringFog.decrypt("", "");
    public final static String ACTION_ADD_LIST_A = StringFog.decrypt("", "");
    public final static String ACTION_ADD_ITEM_B = StringFog.decrypt("", "");
    public final static String ACTION_ADD_LIST_B = StringFog.decrypt("", "");
    public final static String ACTION_ADD_ITEM_C = StringFog.decrypt("", "");
    public final static String ACTION_ADD_LIST_C = StringFog.decrypt("", "");
    public final static String ACTION_ADD_ITEM_D = StringFog.decrypt("", "");
    public final static String ACTION_ADD_LIST_D = StringFog.decrypt("", "");
    public final static String ACTION_ADD_ITEM_E = StringFog.decrypt("", "");
    public final static String ACTION_ADD_LIST_E = StringFog.decrypt("", "");
    public final static String ACTION_SET_LEVEL_A = StringFog.decrypt("", "");
    public final static String ACTION_SET_LEVEL_B = StringFog.decrypt("", "");
    public final static String ACTION_SET_TEXT_A = StringFog.decrypt("", "");
    public final static String ACTION_GET_TEXT_A = StringFog.decrypt("", "");
    public final static String ACTION_SET_TEXT_B = StringFog.decrypt("", "");
    public final static String ACTION_GET_TEXT_B = StringFog.decrypt("", "");
    public final static String ACTION_SET_TEXT_C = StringFog.decrypt("", "");
    public final static String ACTION_GET_TEXT_C = StringFog.decrypt("", "");
    public final static String ACTION_SET_TEXT_D = StringFog.decrypt("", "");
    public final static String ACTION_GET_TEXT_D = StringFog.decrypt("", "");
    public final static String ACTION_SET_TEXT_E = StringFog.decrypt("", "");
    public final static String ACTION_GET_TEXT_E = StringFog.decrypt("", "");
    public final static String ACTION_GET_JSON = StringFog.decrypt("", "");
    public final static String ACTION_SET_JSON = StringFog.decrypt("", "");
    public final static String ACTION_SET_TEXT_F = StringFog.decrypt("", "");
    public final static String ACTION_GET_TEXT_F = StringFog.decrypt("", "");
    public final static String ACTION_HAS_ITEMS = StringFog.decrypt("", "");
    public final static String ACTION_TO_JSON = StringFog.decrypt("", "");

    /**
     * Each list keeps insertion order and, when filled through addIfAbsent, holds no duplicates or
     * empty strings; each has its own key in toJson.
     */
    public final ArrayList<String> firstItems = new ArrayList<>();
    public final ArrayList<String> secondItems = new ArrayList<>();
    public final ArrayList<String> thirdItems = new ArrayList<>();
    public final ArrayList<String> fourthItems = new ArrayList<>();
    public final ArrayList<String> fifthItems = new ArrayList<>();
    /**
     * Stays null until a set-level action gives a value from -1 to 6; toJson leaves it out while
     * it is null.
     */
    public PrivacyLevel secondaryLevel;
    public PrivacyLevel primaryLevel;
    /**
     * Free-form extras. The set-json action replaces them whole, and toJson writes them as one
     * string rather than as a nested object.
     */
    public JSONObject extras = new JSONObject();

    public static void addIfAbsent(String item, List<String> list) {
        // A null list, or a null or empty item, is silently ignored.
        if (list == null || TextUtils.isEmpty(item)) {
            return;
        }
        // contains uses equals, so adding "a" to [a, b] leaves the list unchanged; each add costs
        // a scan of the list.
        if (!list.contains(item)) {
            list.add(item);
        }
    }

    public static void addAllIfAbsent(List<String> items, ArrayList<String> list) {
        // A null list is ignored; null or empty entries inside it are skipped one by one by
        // addIfAbsent.
        if (items == null) {
            return;
        }
        for (String item : items) {
            addIfAbsent(item, list);
        }
    }

    /**
     * Builds a new object on each call; the lists are wrapped in new JSONArrays and the levels are
     * written as their value field.
     */
    public final JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            if (secondaryLevel != null) {
                json.put(EventKeys.constant20, secondaryLevel.value);
            }
            if (primaryLevel != null) {
                json.put(EventKeys.constant21, primaryLevel.value);
            }
            // Empty lists are left out rather than written as empty arrays.
            if (firstItems.size() > 0) {
                json.put(EventKeys.constant23, new JSONArray(firstItems));
            }
            if (secondItems.size() > 0) {
                json.put(EventKeys.constant26, new JSONArray(secondItems));
            }
            if (thirdItems.size() > 0) {
                json.put(EventKeys.constant27, new JSONArray(thirdItems));
            }
            if (fourthItems.size() > 0) {
                json.put(EventKeys.constant25, new JSONArray(fourthItems));
            }
            if (fifthItems.size() > 0) {
                json.put(EventKeys.constant24, new JSONArray(fifthItems));
            }
            // Extras go in as their string form, so a reader has to parse them again; an empty
            // extras object is left out.
            if (extras.length() > 0) {
                json.putOpt(EventKeys.constant22, extras.toString());
            }
        } catch (JSONException ignored) {
        }
        // A JSONException midway leaves the keys added before it, and the partly filled object is
        // still returned.
        return json;
    }

    @Override
    public final Object handle(AdSession session, String action, ArrayList args, ResponseSink callContext, AdCache cache) {
        try {
            // Returns the field itself, so any changes the caller makes go straight into what
            // toJson later sends.
            if (action.equals(ACTION_GET_LIST_A)) {
                return firstItems;
            } else if (action.equals(ACTION_GET_LIST_B)) {
                return secondItems;
            } else if (action.equals(ACTION_GET_LIST_C)) {
                return fifthItems;
            } else if (action.equals(ACTION_GET_LIST_D)) {
                return fourthItems;
            } else if (action.equals(ACTION_GET_LIST_E)) {
                return thirdItems;
            } else if (action.equals(ACTION_GET_VALUE_B)) {
                return secondaryLevel.value;
            } else if (action.equals(ACTION_GET_VALUE_A)) {
                return primaryLevel.value;
            } else if (action.equals(ACTION_ADD_ITEM_A)) {
                // The first script argument is read as a String and appended only if it is not
                // already in the list.
                addIfAbsent(getInstanceAt(args, 0, String.class), firstItems);
            } else if (action.equals(ACTION_ADD_LIST_A)) {
                // The first argument is read as a List, and each of its entries is added under the
                // same rules as a single item.
                addAllIfAbsent(getInstanceAt(args, 0, List.class), firstItems);
            } else if (action.equals(ACTION_ADD_ITEM_B)) {
                addIfAbsent(getInstanceAt(args, 0, String.class), secondItems);
            } else if (action.equals(ACTION_ADD_LIST_B)) {
                addAllIfAbsent(getInstanceAt(args, 0, List.class), secondItems);
            } else if (action.equals(ACTION_ADD_ITEM_C)) {
                addIfAbsent(getInstanceAt(args, 0, String.class), thirdItems);
            } else if (action.equals(ACTION_ADD_LIST_C)) {
                addAllIfAbsent(getInstanceAt(args, 0, List.class), thirdItems);
            } else if (action.equals(ACTION_ADD_ITEM_D)) {
                addIfAbsent(getInstanceAt(args, 0, String.class), fourthItems);
            } else if (action.equals(ACTION_ADD_LIST_D)) {
                addAllIfAbsent(getInstanceAt(args, 0, List.class), fourthItems);
            } else if (action.equals(ACTION_ADD_ITEM_E)) {
                addIfAbsent(getInstanceAt(args, 0, String.class), fifthItems);
            } else if (action.equals(ACTION_ADD_LIST_E)) {
                addAllIfAbsent(getInstanceAt(args, 0, List.class), fifthItems);
            } else if (action.equals(ACTION_SET_LEVEL_A)) {
                PrivacyLevel level;
                // The Integer is unboxed here, so a null argument throws and is reported by the
                // outer catch. Values outside -1 to 6 map to null and leave the current level as
                // it is: 7 is ignored, while 3 sets LEVEL_3.
                switch (getInstanceAt(args, 0, Integer.class)) {
                    case -1:
                        level = PrivacyLevel.NONE;
                        break;
                    case 0:
                        level = PrivacyLevel.LEVEL_0;
                        break;
                    case 1:
                        level = PrivacyLevel.LEVEL_1;
                        break;
                    case 2:
                        level = PrivacyLevel.LEVEL_2;
                        break;
                    case 3:
                        level = PrivacyLevel.LEVEL_3;
                        break;
                    case 4:
                        level = PrivacyLevel.LEVEL_4;
                        break;
                    case 5:
                        level = PrivacyLevel.LEVEL_5;
                        break;
                    case 6:
                        level = PrivacyLevel.LEVEL_6;
                        break;
                    default:
                        level = null;
                        break;
                }
                if (level != null) {
                    secondaryLevel = level;
                }
            } else if (action.equals(ACTION_SET_LEVEL_B)) {
                PrivacyLevel level;
                // Same mapping as above, but stored in primaryLevel.
                switch (getInstanceAt(args, 0, Integer.class)) {
                    case -1:
                        level = PrivacyLevel.NONE;
                        break;
                    case 0:
                        level = PrivacyLevel.LEVEL_0;
                        break;
                    case 1:
                        level = PrivacyLevel.LEVEL_1;
                        break;
                    case 2:
                        level = PrivacyLevel.LEVEL_2;
                        break;
                    case 3:
                        level = PrivacyLevel.LEVEL_3;
                        break;
                    case 4:
                        level = PrivacyLevel.LEVEL_4;
                        break;
                    case 5:
                        level = PrivacyLevel.LEVEL_5;
                        break;
                    case 6:
                        level = PrivacyLevel.LEVEL_6;
                        break;
                    default:
                        level = null;
                        break;
                }
                if (level != null) {
                    primaryLevel = level;
                }
            } else if (action.equals(ACTION_SET_TEXT_A)) {
                // The inner catch covers only the JSONException from put; any other failure goes
                // to the outer catch.
                try {
                    String firstJson = getInstanceAt(args, 0, String.class);
                    // Stored under the key toJson uses for firstItems, but inside extras, which
                    // toJson writes as one string; the list itself is not touched.
                    extras.put(EventKeys.constant23, firstJson);
                } catch (JSONException ignored) {
                }
            } else if (action.equals(ACTION_GET_TEXT_A)) {
                // optString returns the stored text, or the library's default when the key is
                // absent.
                return extras.optString(EventKeys.constant23);
            } else if (action.equals(ACTION_SET_TEXT_B)) {
                try {
                    String first = getInstanceAt(args, 0, String.class);
                    // As with JSONObject.put, a null value removes the key from extras instead of
                    // storing it.
                    extras.put(EventKeys.constant26, first);
                } catch (JSONException ignored) {
                }
            } else if (action.equals(ACTION_GET_TEXT_B)) {
                return extras.optString(EventKeys.constant26);
            } else if (action.equals(ACTION_SET_TEXT_C)) {
                try {
                    String fourth = getInstanceAt(args, 0, String.class);
                    // Text set by this action goes under the key toJson uses for fifthItems; the
                    // next setter uses the key for fourthItems.
                    extras.put(EventKeys.constant24, fourth);
                } catch (JSONException ignored) {
                }
            } else if (action.equals(ACTION_GET_TEXT_C)) {
                return extras.optString(EventKeys.constant24);
            } else if (action.equals(ACTION_SET_TEXT_D)) {
                try {
                    String second = getInstanceAt(args, 0, String.class);
                    extras.put(EventKeys.constant25, second);
                } catch (JSONException ignored) {
                }
            } else if (action.equals(ACTION_GET_TEXT_D)) {
                return extras.optString(EventKeys.constant25);
            } else if (action.equals(ACTION_SET_TEXT_E)) {
                try {
                    String thirdJson = getInstanceAt(args, 0, String.class);
                    // Stored under the key toJson uses for thirdItems, again only inside the
                    // extras string.
                    extras.put(EventKeys.constant27, thirdJson);
                } catch (JSONException ignored) {
                }
            } else if (action.equals(ACTION_GET_TEXT_E)) {
                return extras.optString(EventKeys.constant27);
            } else if (action.equals(ACTION_GET_JSON)) {
                // Returns the extras object itself; any edits the caller makes appear in toJson
                // until a set-json action replaces it.
                return extras;
            } else if (action.equals(ACTION_SET_JSON)) {
                // Replaces extras with the result of JsonUtils.copyAndStrip on the first argument,
                // which drops every text value set before.
                extras = JsonUtils.copyAndStrip(getInstanceAt(args, 0, JSONObject.class), false);
            } else if (action.equals(ACTION_GET_TEXT_F)) {
                // This key is used only inside extras; none of the lists maps to it.
                return extras.optString(EventKeys.constant34);
            } else if (action.equals(ACTION_SET_TEXT_F)) {
                try {
                    String fifth = getInstanceAt(args, 0, String.class);
                    extras.put(EventKeys.constant34, fifth);
                } catch (JSONException ignored) {
                }
            } else if (action.equals(ACTION_HAS_ITEMS)) {
                // Only the first, second and fifth lists count. A record that holds only
                // thirdItems or fourthItems, levels or extras answers false.
                return firstItems.size() > 0 || secondItems.size() > 0 || fifthItems.size() > 0;
            } else if (action.equals(ACTION_TO_JSON)) {
                // Gives the same object as calling toJson directly.
                return toJson();
            } else {
                // Actions not handled here are reported as unknown
                new InitFailureException(session, cache, TASK_NAME, action).report(session.getDebugTag());
            }
        } catch (Exception e) {
            // Any other exception, for example from unboxing a null level argument, is reported
            // with the action name and swallowed.
            SafeErrorReporter.report(session.getDebugTag(), MessageFormatter.format("", "", MessageFormatter.append("", "", new StringBuilder(), action)), e, null);
        }
        // Reached by every add and set action, by unknown actions and after any caught failure, so
        // the script gets null from all of these.
        return null;
    }
}
