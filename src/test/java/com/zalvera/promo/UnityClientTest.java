/*
 * Plays a promo video through UnityClient.playVideo on the launched activity and checks the views
 * it builds and the statuses it sends to the game. play passes the JSON request, collects the
 * callback answers and idles the main looper so that posted work runs. sent pulls the status names
 * from the captured game messages, in order. The test does the media framework's part by hand:
 * prepared gives the shadow player a 3000 ms clip, and the tests call the video view's prepared,
 * completion and error listeners themselves.
 */
package com.zalvera.promo;

import android.app.Activity;
import android.app.Instrumentation;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.TextView;
import android.widget.VideoView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import start.AppStart;
import start.UnityMessages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UnityClientTest {
    private Activity activity;
    private UnityMessages messages;
    /**
     * Callback answers from playVideo in arrival order; index 0 is the answer to the first play.
     */
    private final List<JSONObject> answers = new ArrayList<>();

    @Before
    public void start() throws Exception {
        activity = AppStart.launch();
        messages = new UnityMessages();
    }

    @After
    public void stop() {
        messages.close();
    }

    private void play(String path) throws Exception {
        UnityClient.playVideo(activity, new JSONObject().put("video", path).put("title", "Duel")
                .put("campaign_data", new JSONObject().put("id", 7)).toString(), answers::add);
        // Idles the main looper so any work playVideo posted has run before the views are looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // The statuses and exceptions sent to the game, in order.
    private List<String> sent() {
        List<String> out = new ArrayList<>();
        // Group 2 holds the status word of a status message. An exception message matches only the
        // outer group, so it is recorded as the word Exception.
        Matcher m = Pattern.compile("NativeServices.PixPromoVideo(Status: \\{\"Status\":\"(\\w+)|Exception)").matcher(messages.text());
        while (m.find())
            out.add(m.group(2) != null ? m.group(2) : "Exception");
        return out;
    }

    // Plays the made file as the media framework would: prepared, running, then the end.
    private MediaPlayer prepared(File video) throws Exception {
        // Registers a 3000 ms duration with no preparation delay for this path, so prepare
        // succeeds at once and the player reports 3000.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getPath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(video.getPath());
        player.prepare();
        player.start();
        return player;
    }

    private File madeVideo() throws Exception {
        File video = new File(activity.getCacheDir(), "promo.mp4");
        // Gives the path a real file so that playVideo gets past its existence check, unlike in
        // the missing-file test.
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        return video;
    }

    @Test
    public void playsAVideoToTheShowcaseAndClosesIt() throws Exception {
        assertEquals("en-US", UnityClient.getLocale());
        File video = madeVideo();
        play(video.getPath());
        assertTrue(answers.get(0).getBoolean("Success"));
        ShadowVideoView view = shadowOf((VideoView) activity.findViewById(R.id.pixpromoVideoView));
        assertEquals(video.getPath(), view.getVideoURIString());
        assertEquals(ShadowVideoView.START, view.getCurrentVideoState());

        MediaPlayer player = prepared(video);
        view.getOnPreparedListener().onPrepared(player);
        shadowOf(Looper.getMainLooper()).idle();
        // The counter is derived from the 3000 ms duration set in prepared and shows "3".
        assertEquals("3", ((TextView) activity.findViewById(R.id.pixpromoVideoCounter)).getText().toString());
        view.getOnCompletionListener().onCompletion(player);
        assertTrue(activity.findViewById(R.id.pixpromoShowcase).isShown());
        assertEquals("Duel", ((TextView) activity.findViewById(R.id.pixpromoShowcaseTitle)).getText().toString());

        activity.findViewById(R.id.pixpromoShowcaseClose).performClick();
        // Closing the showcase removes the whole video root from the layout.
        assertNull(activity.findViewById(R.id.pixpromoVideoRoot));
        assertEquals(List.of("VideoStarted", "VideoCompleted", "VideoClosed"), sent());
        // The campaign_data object comes back as MetaData, and Clicked is false because the
        // showcase was closed rather than clicked.
        assertTrue(messages.text().contains("\"MetaData\":{\"id\":7},\"Clicked\":false"));
    }

    @Test
    public void missingFileIsReportedAsAnErrorAndCloses() throws Exception {
        play(new File(activity.getCacheDir(), "missing.mp4").getPath());
        // A missing file fails the request's own answer. It still sends VideoClosed but never
        // VideoStarted.
        assertFalse(answers.get(0).getBoolean("Success"));
        assertTrue(answers.get(0).getString("Error").startsWith("FileNotFoundException: Video file "));
        assertNull(activity.findViewById(R.id.pixpromoVideoRoot));
        assertEquals(List.of("VideoClosed"), sent());
    }

    @Test
    public void playbackErrorIsReportedWithoutClosedStatus() throws Exception {
        play(madeVideo().getPath());
        VideoView view = activity.findViewById(R.id.pixpromoVideoView);
        // What 1 with extra -1004 is the media framework's unknown error with its I/O extra, which
        // is reported as "Unknown error: I/O error".
        shadowOf(view).getOnErrorListener().onError(new MediaPlayer(), 1, -1004);
        assertNull(activity.findViewById(R.id.pixpromoVideoRoot));
        // An error sends only the exception, with no VideoClosed status.
        assertEquals(List.of("Exception"), sent());
        Matcher m = Pattern.compile("PixPromoVideoException: (.*)").matcher(messages.text());
        assertTrue(m.find());
        assertEquals("Unknown error: I/O error", new JSONObject(m.group(1)).getString("Exception"));
    }

    @Test
    public void closingSoonAfterTheGameResumesLeavesTheClosedVideoAlone() throws Exception {
        play(madeVideo().getPath());
        Instrumentation instrumentation = new Instrumentation();
        instrumentation.callActivityOnPause(activity);
        instrumentation.callActivityOnResume(activity);
        activity.findViewById(R.id.pixpromoShowcaseClose).performClick();
        // idleFor runs whatever the resume scheduled within 400 ms. The list must still hold a
        // single VideoClosed, so that work does not act on the already closed video.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(List.of("VideoClosed"), sent());
    }
}
