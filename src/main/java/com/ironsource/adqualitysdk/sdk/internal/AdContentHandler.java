/*
 * Holds one ad's content record (url, type, title, content, a tag list and a JSON extras object)
 * and lets the SDK read and write it through string commands. handle compares the command with
 * each key constant in turn, reads or changes one field and returns the value, or null for
 * setters. toJson turns the record into a JSONObject. An unknown command is reported through
 * InitFailureException, and any exception raised while handling is passed to SafeErrorReporter, so
 * handle returns null instead of throwing. Fields are plain public members with no locking.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.text.TextUtils;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AdContentHandler extends SafeGetter implements CommandHandler {
    public static final String logTag    = StringFog.decrypt("", "");
    public static final String urlKey    = StringFog.decrypt("", "");
    public static final String setUrlKey = StringFog.decrypt("", "");

    public static final String typeKey    = StringFog.decrypt("", "");
    public static final String setTypeKey = StringFog.decrypt("", "");

    public static final String titleKey    = StringFog.decrypt("", "");
    public static final String setTitleKey = StringFog.decrypt("", "");

    public static final String contentKey    = StringFog.decrypt("", "");
    public static final String setContentKey = StringFog.decrypt("", "");

    public static final String getTagsKey = StringFog.decrypt("", "");

    public static final String addTagKey  = StringFog.decrypt("", "");
    public static final String addTagsKey = StringFog.decrypt("", "");

    public static final String getUrlExtraKey    = StringFog.decrypt("", "");
    public static final String setUrlExtraKey    = StringFog.decrypt("", "");
    public static final String getTitleExtraKey  = StringFog.decrypt("", "");
    public static final String setTitleExtraKey  = StringFog.decrypt("", "");
    public static final String getTagsExtraKey   = StringFog.decrypt("", "");
    public static final String setContentExtraKey = StringFog.decrypt("", "");
    public static final String getExtraKey       = StringFog.decrypt("", "");
    public static final String setExtraKey       = StringFog.decrypt("", "");
    public static final String extrasKey         = StringFog.decrypt("", "");

    public static final String hasDataKey = StringFog.decrypt("", "");
    public static final String toJsonKey  = StringFog.decrypt("", "");

    public String      url;
    /**
     * Null means either never set or set with an id outside -1..7.
     */
    public ContentType type;
    public String      title;
    public String      content;

    /**
     * Written by the extra setters and serialized by toJson as its string form, not as a nested
     * object.
     */
    public final JSONObject  extras = new JSONObject();
    /**
     * Raw list of tag strings; the add commands keep it free of empty and repeated entries, but
     * the get command returns this same list, so callers can change it directly.
     */
    public final ArrayList tags   = new ArrayList();

    public JSONObject toJson() {
        JSONObject result = new JSONObject();
        try {
            // Url and type are written only as a pair: with url set but type null (for example
            // after id 9), neither key appears.
            if (url != null && type != null) {
                result.putOpt(EventKeys.urlKey, url);
                result.putOpt(EventKeys.typeKey, type.value);
            }
            // putOpt skips null values, so an unset title or content is left out rather than
            // written as null.
            result.putOpt(EventKeys.titleKey, title);
            result.putOpt(EventKeys.contentKey, content);
            if (tags.size() > 0) {
                result.putOpt(EventKeys.tagsKey, new JSONArray(tags));
            }
            // Extras go in as a JSON string, so a reader must parse that value a second time.
            if (extras.length() > 0) {
                result.putOpt(EventKeys.extrasKey, extras.toString());
            }
        } catch (JSONException ignored) {
        }
        return result;
    }

    @Override
    public Object handle(final AdSession adSession, final String command, final ArrayList args, ResponseSink callContext, final AdCache adCache) {
        try {
            if (command.equals(urlKey)) {
                return url;
            } else if (command.equals(setUrlKey)) {
                url = getInstanceAt(args, 0, String.class);
                return null;
            } else if (command.equals(typeKey)) {
                if (type != null) {
                    return type.value;
                }
                return null;
            } else if (command.equals(setTypeKey)) {
                // The id is unboxed to int; if no Integer comes back, the unboxing throws and the
                // outer catch reports it.
                int contentId = getInstanceAt(args, 0, Integer.class);
                ContentType type;
                switch (contentId) {
                    case -1:
                        type = ContentType.UNKNOWN;
                        break;
                    case 0:
                        type = ContentType.TYPE_0;
                        break;
                    case 1:
                        type = ContentType.TYPE_1;
                        break;
                    case 2:
                        type = ContentType.TYPE_2;
                        break;
                    case 3:
                        type = ContentType.TYPE_3;
                        break;
                    case 4:
                        type = ContentType.TYPE_4;
                        break;
                    case 5:
                        type = ContentType.TYPE_5;
                        break;
                    case 6:
                        type = ContentType.TYPE_6;
                        break;
                    case 7:
                        type = ContentType.TYPE_7;
                        break;
                    // Any other id clears the type, e.g. 8 gives null, and toJson then also drops
                    // the url.
                    default:
                        type = null;
                        break;
                }
                this.type = type;
                return null;
            } else if (command.equals(titleKey)) {
                return title;
            } else if (command.equals(setTitleKey)) {
                title = getInstanceAt(args, 0, String.class);
                return null;
            } else if (command.equals(contentKey)) {
                return content;
            } else if (command.equals(setContentKey)) {
                content = getInstanceAt(args, 0, String.class);
                return null;
            } else if (command.equals(getTagsKey)) {
                return tags;
            } else if (command.equals(addTagKey)) {
                String tag = getInstanceAt(args, 0, String.class);
                // Null or empty tags are ignored, and a tag already present is not added again, so
                // the list keeps first-insertion order without duplicates.
                if (!TextUtils.isEmpty(tag)) {
                    if (!tags.contains(tag)) {
                        tags.add(tag);
                    }
                }
                return null;
            } else if (command.equals(addTagsKey)) {
                // Unchecked cast: an element that is not a String throws ClassCastException while
                // iterating, and tags added before that point remain.
                List<String> tags = getInstanceAt(args, 0, List.class);
                for (String t : tags) {
                    if (!TextUtils.isEmpty(t)) {
                        if (!this.tags.contains(t)) {
                            this.tags.add(t);
                        }
                    }
                }
                return null;
            } else if (command.equals(getUrlExtraKey)) {
                return extras.optString(EventKeys.urlKey);
            } else if (command.equals(setUrlExtraKey)) {
                // The inner catch keeps a JSON failure out of the outer error report; the setter
                // still returns null.
                try {
                    extras.put(EventKeys.urlKey, getInstanceAt(args, 0, String.class));
                } catch (JSONException ignored) {
                }
                return null;
            } else if (command.equals(getTitleExtraKey)) {
                return extras.optString(EventKeys.titleKey);
            } else if (command.equals(setTitleExtraKey)) {
                try {
                    extras.put(EventKeys.titleKey, getInstanceAt(args, 0, String.class));
                } catch (JSONException ignored) {
                }
                return null;
            } else if (command.equals(getTagsExtraKey)) {
                return extras.optString(EventKeys.contentKey);
            } else if (command.equals(setContentExtraKey)) {
                try {
                    extras.put(EventKeys.contentKey, getInstanceAt(args, 0, String.class));
                } catch (JSONException ignored) {
                }
                return null;
            } else if (command.equals(getExtraKey)) {
                return extras.optString(EventKeys.tagsKey);
            } else if (command.equals(setExtraKey)) {
                try {
                    extras.put(EventKeys.tagsKey, getInstanceAt(args, 0, String.class));
                } catch (JSONException ignored) {
                }
                return null;
            } else if (command.equals(extrasKey)) {
                return extras;
            } else if (command.equals(hasDataKey)) {
                // True as soon as url, title or content is non-empty or one tag exists; type and
                // extras are not counted, so a record with only extras reports false.
                return !(TextUtils.isEmpty(url) && TextUtils.isEmpty(title) && TextUtils.isEmpty(content) && tags.size() <= 0);
            } else if (command.equals(toJsonKey)) {
                return toJson();
            } else {
                // Unmatched commands are reported but not thrown, and execution falls through to
                // the final null return.
                new InitFailureException(adSession, adCache, logTag, command)
                        .report(adSession.getDebugTag());
            }
        } catch (Exception e) {
            // Catches failures from any branch, such as a bad argument type, and reports them
            // together with the command name.
            SafeErrorReporter.report(adSession.getDebugTag(), MessageFormatter.format("", "", MessageFormatter.append("", "", new StringBuilder(), command)), e, null);
        }
        return null;
    }
}
