/*
 * Bridges calls from Unity to the native promo video player and reports playback back to Unity.
 * playVideo builds a VideoPlayer on the UI thread, parses the JSON into VideoData and starts it,
 * then answers through the optional UnityAction with a success or error status. Later playback
 * events reach UnityVideoPlayerListener, which forwards each one as a JSON string through
 * CoreUtils.sendUnityMessage under one of two message names. getLocale gives the device default
 * locale with hyphens in place of underscores.
 */
package com.zalvera.promo;

import android.app.Activity;
import android.util.Log;

import com.zalvera.nativeservices.core.CallbackData;
import com.zalvera.nativeservices.core.CoreUtils;
import com.zalvera.nativeservices.core.UnityAction;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("WeakerAccess") public class UnityClient {
	private static final String PROMO_MESSAGE_VIDEO_EXCEPTION = "PixPromoVideoException";
	private static final String PROMO_MESSAGE_VIDEO_STATUS = "PixPromoVideoStatus";

	@SuppressWarnings("unused")
	public static String getLocale() {
		// For example "en_US" becomes "en-US"; every underscore is replaced, not only the first.
		return Locale.getDefault().toString().replace("_", "-");
	}

	/**
	 * The Unity callback is optional; a null action means the caller wants no reply.
	 */
	private static void performUnityActionSafe(UnityAction unityAction, JSONObject eventData) {
		if (unityAction != null) {
			CoreUtils.performUnityAction(unityAction, eventData);
		}
	}

	@SuppressWarnings("unused")
	public static void playVideo(final Activity activity, final String jsonVideoData, final UnityAction unityAction) {
		// Views must be built on the UI thread, so this returns at once and the callback fires
		// later from that thread.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				final VideoPlayer videoPlayer = new VideoPlayer(activity);
				// Taps on the video surface are not counted as clicks, so only the install button
				// can report one.
				videoPlayer.setVideoClickable(false);
				videoPlayer.setListener(new UnityVideoPlayerListener());
				try {
					videoPlayer.play(VideoData.createFromJson(new JSONObject(jsonVideoData)));
					// Success means play returned without throwing, not that playback finished;
					// later progress arrives only as status messages.
					performUnityActionSafe(unityAction, CallbackData.createStatusSuccess());
				} catch (Exception exception) {
					// Any failure, such as bad JSON or a missing video URI, is reported as
					// "SimpleName: message". close then removes the overlay, and because the
					// listener is already set it also sends a VideoClosed status, whose MetaData
					// key is left out when the data was never parsed.
					performUnityActionSafe(unityAction, CallbackData.createStatusError(
							exception.getClass().getSimpleName() + ": " + exception.getMessage()
					));
					videoPlayer.close();
				}
			}
		});
	}


	/**
	 * Each playback gets its own listener, so the click flag below belongs to that one video.
	 */
	private static class UnityVideoPlayerListener implements VideoPlayerListener {
		/**
		 * Once set it stays set, so a VideoClosed sent after an install click still reports
		 * Clicked as true.
		 */
		private boolean clicked = false;

		private void sendVideoStatus(String status, VideoData videoData) {
			try {
				CoreUtils.sendUnityMessage(PROMO_MESSAGE_VIDEO_STATUS, new JSONObject()
						.put("Status", status)
						.put("MetaData", videoData == null ? null : videoData.campaignData)
						.put("Clicked", clicked)
						.toString()
				);
			} catch (JSONException e) {
				// A serialization failure is only logged, and Unity receives nothing for that
				// event.
				Log.e("PixPromo", "Failed to serialize video status data", e);
			}
		}

		@Override
		public void onClicked(VideoData videoData) {
			clicked = true;
			sendVideoStatus("VideoClicked", videoData);
		}

		@Override
		public void onClosed(VideoData videoData) {
			sendVideoStatus("VideoClosed", videoData);
		}

		@Override
		public void onException(VideoData videoData, Exception exception) {
			try {
				// Errors go under their own message name with the exception text, separate from
				// status updates.
				CoreUtils.sendUnityMessage(PROMO_MESSAGE_VIDEO_EXCEPTION, new JSONObject()
						.put("Exception", exception.getMessage())
						.put("MetaData", videoData.campaignData)
						.toString()
				);
			} catch (JSONException e) {
				Log.e("PixPromo", "Failed to serialize error data", e);
			}
		}

		@Override
		public void onVideoCompleted(VideoData videoData) {
			sendVideoStatus("VideoCompleted", videoData);
		}

		@Override
		public void onVideoStarted(VideoData videoData) {
			sendVideoStatus("VideoStarted", videoData);
		}
	}

}
