/*
 * Drives a cutscene that GLMediaPlayer.loadMovie starts from the game activity. Each test builds
 * MyVideoView from the intent the game started, then checks playback of the path, the skip button,
 * the return to the game, resuming at a saved position and undoing the silent-mode mute.
 */
package com.solsatra.android.GAND.GloftDUNQ;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.AudioManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.VideoView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** A cutscene that the engine starts with loadMovie, from the game activity and back to it. */
@RunWith(RobolectricTestRunner.class)
public class MyVideoViewTest {
    /**
     * The path goes one folder above the sound folder, and the video view must receive it
     * unchanged.
     */
    private static final String PATH = GLMediaPlayer.SOUND_DIR + "../intro.mp4";
    private ActivityController<DungeonHunter_2> game;

    @Before
    public void setUp() {
        // These static fields outlive a single test, so they are reset before each one because the
        // assertions read them.
        GLMediaPlayer.VideoLogoPlaying = false;
        GLMediaPlayer.m_CurrentPosition = 0;
        game = Robolectric.buildActivity(DungeonHunter_2.class).setup();
        GLMediaPlayer.loadMovie(PATH);
    }

    @After
    public void tearDown() {
        game.pause().stop().destroy();
    }

    private ActivityController<MyVideoView> openVideo() {
        // Takes the intent the game started, checks that it targets MyVideoView, and builds the
        // activity from it, so whatever the intent carries reaches the video.
        Intent intent = shadowOf(game.get()).getNextStartedActivity();
        assertEquals(MyVideoView.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MyVideoView.class, intent).setup();
    }

    private static VideoView videoOf(MyVideoView activity) {
        return activity.findViewById(R.id.surface_view);
    }

    private static void assertBackInTheGame(MyVideoView activity) {
        // Returning to the game means the video activity started the game, is finishing, has
        // cleared VideoLogoPlaying, has set isVideoEnding and has put the saved position back to
        // 0.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DungeonHunter_2.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertFalse(GLMediaPlayer.VideoLogoPlaying);
        assertTrue(GLMediaPlayer.isVideoEnding);
        assertEquals(0, GLMediaPlayer.m_CurrentPosition);
    }

    @Test
    public void loadMovieOpensTheVideoAndPlaysIt() {
        VideoView video = videoOf(openVideo().get());
        assertEquals(PATH, shadowOf(video).getVideoPath());
        assertTrue(video.isPlaying());
        assertTrue(GLMediaPlayer.VideoLogoPlaying);
    }

    @Test
    public void touchShowsSkipForALongVideoAndSkipReturnsToTheGame() {
        MyVideoView activity = openVideo().get();
        // The shadow reports a 20-second length, which the test takes as long enough for a touch
        // to show the skip button.
        shadowOf(videoOf(activity)).setDuration(20000);
        View skip = activity.findViewById(R.id.skip);
        assertEquals(View.GONE, skip.getVisibility());
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 400, 240, 0));
        assertEquals(View.VISIBLE, skip.getVisibility());
        skip.performClick();
        assertBackInTheGame(activity);
    }

    @Test
    public void videoLeftHalfWayResumesThereThroughResumeMovie() {
        ActivityController<MyVideoView> first = openVideo();
        videoOf(first.get()).seekTo(5000);
        // Losing window focus stands for leaving the video: the activity finishes and keeps its
        // position, 5000 ms, in GLMediaPlayer.
        first.windowFocusChanged(false);
        assertTrue(first.get().isFinishing());
        assertEquals(5000, GLMediaPlayer.m_CurrentPosition);

        // Pausing and resuming the game makes it start the video again, which must reopen the same
        // path at 5000 ms and play it.
        game.pause().resume();
        VideoView video = videoOf(openVideo().get());
        assertEquals(PATH, shadowOf(video).getVideoPath());
        assertEquals(5000, video.getCurrentPosition());
        assertTrue(video.isPlaying());
    }

    @Test
    public void silentModeMuteEndsWithASkipOrTheEndOfAResumedVideo() {
        AudioManager audio = game.get().getSystemService(AudioManager.class);
        // With the ringer silent the video mutes the music stream, and the skip must unmute it and
        // leave the volume at 7.
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        int volume = 7;
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        MyVideoView skipped = openVideo().get();
        assertTrue(audio.isStreamMute(AudioManager.STREAM_MUSIC));
        skipped.findViewById(R.id.skip).performClick();
        assertFalse(audio.isStreamMute(AudioManager.STREAM_MUSIC));
        assertEquals(volume, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        GLMediaPlayer.loadMovie(PATH);
        ActivityController<MyVideoView> first = openVideo();
        videoOf(first.get()).seekTo(5000);
        first.windowFocusChanged(false);
        game.pause().resume();
        MyVideoView resumed = openVideo().get();
        // The completion listener is called directly to stand for the end of playback, and a video
        // resumed after leaving must undo the mute too.
        shadowOf(videoOf(resumed)).getOnCompletionListener().onCompletion(null);
        assertFalse(audio.isStreamMute(AudioManager.STREAM_MUSIC));
        assertEquals(volume, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void videoEndReturnsToTheGame() {
        MyVideoView activity = openVideo().get();
        shadowOf(videoOf(activity)).getOnCompletionListener().onCompletion(null);
        assertBackInTheGame(activity);
    }
}
