/*
 * Shows a full-screen promo video overlay inside the activity's content view, then a showcase
 * panel with icon, title, install and close buttons once the video ends. The constructor inflates
 * the layout and registers this object for media, click, key and application lifecycle callbacks.
 * play sets the source and starts it, and the VideoView callbacks then drive progress, while close
 * tears down the overlay and unregisters. mMediaPlayer is set on prepare and cleared on pause to
 * end the countdown loop, and mCurrentPosition is saved on pause and sought to on resume. The
 * listener hears start and click at most once each, plus completion, error and close.
 */
package com.zalvera.promo;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalvera.nativeservices.core.CoreUtils;

import java.io.FileNotFoundException;
import java.util.Locale;

public final class VideoPlayer implements
		MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
		View.OnClickListener,
		Application.ActivityLifecycleCallbacks,
		View.OnKeyListener {
	private static final String TAG = "PixPromoVideoPlayer";

	private VideoData mVideoData;
	private VideoPlayerListener mVideoPlayerListener;
	/**
	 * Sound starts on; the mute button flips this flag.
	 */
	private boolean mVolumeEnabled = true;
	private boolean mClickableVideo = false;

	/**
	 * Null after close, which every entry point checks before touching views.
	 */
	private ViewGroup mVideoLayout;
	private VideoView mVideoView;
	private View mVideoCover;
	private TextView mCounterText;
	/**
	 * Set in onPrepared and cleared on pause and close; the countdown loop stops once this no
	 * longer matches its own player.
	 */
	private MediaPlayer mMediaPlayer;
	/**
	 * These two flags keep each event reported at most once per player instance, even when resume
	 * prepares the video again.
	 */
	private boolean mClickTracked;
	private boolean mStartTracked;
	/**
	 * Playback position in milliseconds, saved on pause and reset to 0 by play; used for the
	 * resume seek and for hiding the cover.
	 */
	private int mCurrentPosition;

	public VideoPlayer(final Activity activity) {
		final LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (inflater == null) {
			Log.e(TAG, "Failed to get layout inflater");
			return;
		}

		final ViewGroup root = activity.findViewById(android.R.id.content);
		// Inflating with a root attaches the layout and returns the root itself, so the overlay is
		// then looked up by its own id.
		final View view = inflater.inflate(R.layout.video_view, root);
		mVideoLayout = view.findViewById(R.id.pixpromoVideoRoot);
		mVideoView = mVideoLayout.findViewById(R.id.pixpromoVideoView);
		mCounterText = mVideoLayout.findViewById(R.id.pixpromoVideoCounter);
		mVideoCover = mVideoLayout.findViewById(R.id.pixpromoVideoCover);
		mVideoView.setOnPreparedListener(this);
		mVideoView.setOnCompletionListener(this);
		mVideoView.setOnErrorListener(this);
		mVideoView.setOnClickListener(this);
		mVideoLayout.findViewById(R.id.pixpromoShowcaseClose).setOnClickListener(this);
		mVideoLayout.findViewById(R.id.pixpromoShowcaseInstall).setOnClickListener(this);
		mVideoLayout.findViewById(R.id.pixpromoVideoMute).setOnClickListener(this);
		// Lifecycle callbacks arrive for every activity of the app and are filtered to the launch
		// activity; close unregisters them.
		activity.getApplication().registerActivityLifecycleCallbacks(this);
		// The counter stays hidden until the countdown loop first sees the video playing.
		mCounterText.setVisibility(View.INVISIBLE);
		mVideoView.setOnKeyListener(this);
	}

	private Context getContext() {
		return mVideoLayout.getContext();
	}

	/**
	 * The volume only reaches a player that has been prepared; onPrepared calls this again, so a
	 * mute chosen earlier still takes effect.
	 */
	private void invalidateVolume() {
		if (mMediaPlayer != null) {
			final float volume = mVolumeEnabled ? 1.0f : 0.0f;
			mMediaPlayer.setVolume(volume, volume);
		}
		if (mVideoLayout == null) {
			return;
		}
		final ImageView muteButton = mVideoLayout.findViewById(R.id.pixpromoVideoMute);
		if (muteButton == null) {
			return;
		}
		muteButton.setImageResource(mVolumeEnabled ? R.drawable.pixpromo_button_sound_off : R.drawable.pixpromo_button_sound_on);
	}

	private void trackClick() {
		if (mVideoPlayerListener == null || mClickTracked) {
			return;
		}
		mVideoPlayerListener.onClicked(mVideoData);
		mClickTracked = true;
	}

	private void trackStart() {
		if (mVideoPlayerListener == null || mStartTracked) {
			return;
		}
		mVideoPlayerListener.onVideoStarted(mVideoData);
		mStartTracked = true;
	}

	/**
	 * A second call returns at once because the layout is already null. References are cleared so
	 * later callbacks and queued runnables bail out, and onClosed fires once before the listener
	 * is dropped.
	 */
	public void close() {
		if (mVideoLayout == null) {
			return;
		}

		final View focusedChild = mVideoLayout.getFocusedChild();
		if (focusedChild != null) {
			focusedChild.setVisibility(View.INVISIBLE);
		}
		final ViewGroup parent = (ViewGroup) mVideoLayout.getParent();
		parent.removeView(mVideoLayout);
		((Application) getContext().getApplicationContext()).unregisterActivityLifecycleCallbacks(this);
		mVideoLayout = null;
		mVideoView = null;
		mCounterText = null;
		mMediaPlayer = null;
		if (mVideoPlayerListener != null) {
			mVideoPlayerListener.onClosed(mVideoData);
			mVideoPlayerListener = null;
		}
	}

	@Override
	public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
	}

	@Override
	public void onActivityDestroyed(@NonNull Activity activity) {
	}

	@Override
	public void onActivityPaused(@NonNull Activity activity) {
		if (!CoreUtils.isLaunchActivity(activity))
			return;

		// After completion or close there is no video left to pause.
		if (mVideoView == null)
			return;

		// The cover hides the frozen frame. Dropping the player stops the countdown loop until the
		// next prepare.
		mVideoCover.setVisibility(View.VISIBLE);
		mVideoView.pause();
		mCurrentPosition = mVideoView.getCurrentPosition();
		mMediaPlayer = null;
	}

	@Override
	public void onActivityResumed(@NonNull Activity activity) {
		if (!CoreUtils.isLaunchActivity(activity))
			return;

		if (mVideoView == null || mVideoData == null)
			return;

		// Setting the URI again makes the video prepare anew, so onPrepared runs with a new player
		// and starts a new countdown loop.
		mVideoView.setVideoURI(mVideoData.videoUri);
		mVideoView.setVisibility(View.INVISIBLE);
		// After 400 ms the view is shown, started and sought to the saved position. The cover
		// stays up until the loop sees playback past that point.
		mVideoView.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The overlay may have been closed or completed during the delay.
				if (mVideoView == null) {
					return;
				}
				mVideoView.setVisibility(View.VISIBLE);
				mVideoView.start();
				mVideoView.seekTo(mCurrentPosition);
			}
		}, 400);
	}

	@Override
	public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
	}

	@Override
	public void onActivityStarted(@NonNull Activity activity) {
	}

	@Override
	public void onActivityStopped(@NonNull Activity activity) {
	}

	@Override
	public void onClick(View view) {
		// Close only closes. Install reports a click when there is data and then closes, so
		// onClicked comes before onClosed. Taps on the video count only when it was made
		// clickable.
		if (view.getId() == R.id.pixpromoShowcaseClose) {
			close();
		} else if (view.getId() == R.id.pixpromoShowcaseInstall) {
			if (mVideoData != null) {
				trackClick();
			}
			close();
		} else if (view.getId() == R.id.pixpromoVideoView) {
			if (mClickableVideo && mVideoData != null) {
				trackClick();
			}
		} else if (view.getId() == R.id.pixpromoVideoMute) {
			mVolumeEnabled = !mVolumeEnabled;
			invalidateVolume();
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if (mVideoLayout == null) {
			return;
		}

		// The showcase gets the key listener and focus so that Back can dismiss it.
		View showcase = mVideoLayout.findViewById(R.id.pixpromoShowcase);
		showcase.setVisibility(View.VISIBLE);
		showcase.setOnKeyListener(this);
		showcase.requestFocus();
		mVideoCover.setVisibility(View.VISIBLE);
		mVideoView.setVisibility(View.GONE);
		// Nulling the view makes pause, resume and any pending countdown ignore the finished
		// video.
		mVideoView = null;

		if (mVideoPlayerListener != null) {
			mVideoPlayerListener.onVideoCompleted(mVideoData);
		}
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// The listener is dropped before close, so the error path reports onException but not
		// onClosed. Returning true marks the error as handled, so MediaPlayer does not go on to
		// call onCompletion.
		if (mVideoPlayerListener != null) {
			mVideoPlayerListener.onException(mVideoData, new MediaPlayerException(what, extra));
			mVideoPlayerListener = null;
		}
		close();
		return true;
	}

	@Override
	public boolean onKey(View view, int i, KeyEvent keyEvent) {
		// Back is always consumed on these views so it never reaches the activity. It closes the
		// overlay only on its key-down on the showcase, so during the video it does nothing.
		if (i == KeyEvent.KEYCODE_BACK) {
			if (view.getId() == R.id.pixpromoShowcase) {
				if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
					close();
				}
			}
			return true;
		}

		return false;
	}

	@Override
	public void onPrepared(final MediaPlayer mp) {
		// A prepare that arrives after completion or close is ignored.
		if (mVideoView == null) {
			return;
		}

		mMediaPlayer = mp;
		mMediaPlayer.setLooping(false);
		invalidateVolume();
		// The start event is reported only once, so the re-prepare after a resume does not report
		// it again.
		trackStart();

		mVideoView.post(new Runnable() {
			@Override
			public void run() {
				// The loop ends after close, or when pause or a newer prepare has replaced this
				// player.
				if (mVideoView == null || mCounterText == null) {
					return;
				}
				if (mMediaPlayer != mp) {
					return;
				}
				// Until playback actually runs, it polls again in 100 ms and leaves the counter
				// alone.
				if (!mVideoView.isPlaying()) {
					mVideoView.postDelayed(this, 100);
					return;
				}

				// For example, a duration of 15000 and a position of 12300 give 2.7 s, which is
				// shown as "3".
				final float timeLeft = ((float) (mp.getDuration() - mp.getCurrentPosition())) / 1000;
				mCounterText.setText(String.format(Locale.US, "%d", (int) Math.ceil(timeLeft)));
				mCounterText.setVisibility(View.VISIBLE);

				// Keep the cover shown until playback has moved past the resume point
				if (mp.getCurrentPosition() > mCurrentPosition + 200 && timeLeft > 0.2f) {
					// For example, after resuming at 5000 ms the cover hides once the position
					// passes 5200 and more than 0.2 s remain; near the end it shows again.
					mVideoCover.setVisibility(View.GONE);
				} else {
					mVideoCover.setVisibility(View.VISIBLE);
				}

				// Re-runs every 100 ms. The loop stops once the player is dropped on pause, and the
				// next onPrepared starts a new one.
				mVideoView.postDelayed(this, 100);
			}
		});
	}

	public void play(final VideoData videoData) throws IllegalArgumentException {
		// Only the URI is required. The check runs before any view changes, so a caller's catch
		// can still close cleanly.
		if (videoData.videoUri == null) {
			throw new IllegalArgumentException("Video uri must be preset");
		}
		mVideoData = videoData;
		mVideoView.setVideoURI(mVideoData.videoUri);
		// A fresh play resets the resume point, so the cover lifts about 200 ms into the video.
		mCurrentPosition = 0;
		mVideoView.start();

		// The icon is loaded on the calling thread. If the file is missing this is logged, and the
		// icon keeps its layout visibility.
		if (mVideoData.iconUri != null) {
			try {
				final ImageView imageView = mVideoLayout.findViewById(R.id.pixpromoShowcaseIcon);
				imageView.setImageBitmap(PromoUtils.loadImage(getContext(), mVideoData.iconUri));
				mVideoLayout.findViewById(R.id.pixpromoShowcaseIcon).setVisibility(View.VISIBLE);
			} catch (FileNotFoundException e) {
				Log.e(TAG, "Failed to load showcase icon " + mVideoData.iconUri, e);
			}
		} else {
			mVideoLayout.findViewById(R.id.pixpromoShowcaseIcon).setVisibility(View.INVISIBLE);
		}

		// The title is hidden when null or empty, and null text becomes "".
		mVideoLayout.findViewById(R.id.pixpromoShowcaseTitle).setVisibility(
				TextUtils.isEmpty(mVideoData.title) ? View.INVISIBLE : View.VISIBLE);
		((TextView)mVideoLayout.findViewById(R.id.pixpromoShowcaseTitle)).setText(
				mVideoData.title != null ? mVideoData.title : "");
		// The install button appears only when campaign data exists, and that data is what a click
		// reports.
		mVideoLayout.findViewById(R.id.pixpromoShowcaseInstall).setVisibility(
				mVideoData.campaignData == null ? View.INVISIBLE : View.VISIBLE);
	}

	/**
	 * Set this before play so the start event is not missed; a null listener turns off all
	 * reports.
	 */
	public void setListener(VideoPlayerListener listener) {
		mVideoPlayerListener = listener;
	}

	/**
	 * Decides whether taps on the video surface itself count as a click.
	 */
	public void setVideoClickable(boolean b) {
		mClickableVideo = b;
	}
}
