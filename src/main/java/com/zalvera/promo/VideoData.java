/*
 * Describes one promo video: its file URI, an optional icon URI, optional campaign JSON and a
 * title. The factory methods check that the referenced files exist on disk before building an
 * instance, and createFromJson reads string fields and passes them to create. The public
 * constructor does none of these checks.
 */
package com.zalvera.promo;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileNotFoundException;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoData {
    public Uri videoUri;
    public Uri iconUri;
    public JSONObject campaignData; // may be null
    public String title;

    public VideoData(JSONObject campaignData, Uri videoUri, Uri iconUri, String title) {
        this.campaignData = campaignData;
        this.videoUri = videoUri;
        this.iconUri = iconUri;
        this.title = title;
    }

    public static VideoData create(@NonNull Uri uri, JSONObject campaignData, Uri iconUri, String title) throws FileNotFoundException {
        // A null path is rejected along with a path whose file does not exist.
        if (uri.getPath() == null || !new File(uri.getPath()).exists()) {
            throw new FileNotFoundException("Video file " + uri.getPath() + " doesn't exists");
        }

        // A missing icon, or one whose URI has no path, is accepted and stored as null, but an
        // icon path naming a nonexistent file throws.
        if (iconUri == null || iconUri.getPath() == null) {
            iconUri = null;
        } else if (!new File(iconUri.getPath()).exists()) {
            throw new FileNotFoundException("Icon file " + iconUri.getPath() + " doesn't exists");
        }

        return new VideoData(campaignData, uri, iconUri, title);
    }

    public static VideoData createFromJson(@NonNull JSONObject creationData) throws FileNotFoundException, JSONException {
        // getString throws JSONException when "video" is absent; an empty value is rejected below
        // as a missing file instead.
        String videoUriString = creationData.getString("video");
        if (TextUtils.isEmpty(videoUriString)) {
            throw new FileNotFoundException("Video path is empty");
        }

        // optString returns an empty string when "icon" is absent, which gives a null iconUri; the
        // title likewise becomes an empty string rather than null.
        String iconUriString = creationData.optString("icon");
        Uri iconUri = !TextUtils.isEmpty(iconUriString) ? Uri.parse(iconUriString) : null;

        return create(Uri.parse(videoUriString), creationData.optJSONObject("campaign_data"), iconUri, creationData.optString("title"));
    }
}
