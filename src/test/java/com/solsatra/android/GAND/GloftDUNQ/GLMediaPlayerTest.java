/*
 * Drives the game activity's sound, music, browser and language calls through Robolectric, some
 * directly on GLMediaPlayer's statics and some by name through Harness.jni. setUp resets the
 * static volume fields, gives the shadow MediaPlayer a length for any source and fully builds
 * DungeonHunter_2, whose onCreate has then run GLResLoader.init and GLMediaPlayer.init. The tests
 * then check the calls logged by RecordingSoundPool, each MediaPlayer's data source, volume and
 * state, and the intents started. tearDown ends the activity so that its onDestroy runs
 * destroySoundPool before the next test.
 */
package com.solsatra.android.GAND.GloftDUNQ;

import static com.solsatra.android.GAND.GloftDUNQ.Harness.jni;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Looper;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Vector;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.util.DataSource;

/** The game activity's sound, music, browser and language calls, made as the engine makes them. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GLMediaPlayerTest.RecordingSoundPool.class)
public class GLMediaPlayerTest {
    /** Records what is asked of the SoundPool's streams, which Robolectric leaves silent. */
    @Implements(SoundPool.class)
    public static class RecordingSoundPool extends ShadowSoundPool {
        /**
         * Static, so the test can read the log that the shadow instance writes. setUp clears it
         * because it outlives each test.
         */
        static final List<String> calls = new ArrayList<>();

        /**
         * Each override only appends the method name and its id, without calling the superclass,
         * so the assertions see the exact order and ids of the requests.
         */
        @Implementation
        protected void pause(int streamID) {
            calls.add("pause " + streamID);
        }

        @Implementation
        protected void resume(int streamID) {
            calls.add("resume " + streamID);
        }

        @Implementation
        protected void stop(int streamID) {
            calls.add("stop " + streamID);
        }

        @Implementation
        protected void setRate(int streamID, float rate) {
            // The float is appended with its own toString, so setPitch with 1.5f is logged as
            // "rate <stream> 1.5".
            calls.add("rate " + streamID + " " + rate);
        }

        @Implementation
        protected boolean unload(int soundID) {
            // unload logs the sample id that loading returned, not a stream id, and reports
            // success.
            calls.add("unload " + soundID);
            return true;
        }
    }

    private ActivityController<DungeonHunter_2> game;

    @Before
    public void setUp() {
        RecordingSoundPool.calls.clear();
        // Both fields are static in GLMediaPlayer, so they are set here before onCreate runs and
        // no test depends on the values another test left behind.
        GLMediaPlayer.lastVol = 0;
        GLMediaPlayer.tmpVol = 0;
        // Every data source gets a 60 000 ms length and no preparation delay, so the shadow
        // players can prepare, play and seek any sound file that a test names.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // setup takes the activity through create, start, resume and visible, so its init calls
        // are done before the test body runs.
        game = Robolectric.buildActivity(DungeonHunter_2.class).setup();
    }

    @After
    public void tearDown() {
        // Ending the activity runs onDestroy, which releases the pool before the next test builds
        // a new activity.
        game.pause().stop().destroy();
    }

    private static float volume(MediaPlayer player) {
        // Only the left channel is read; the checks treat it as the player's volume.
        return shadowOf(player).getLeftVolume();
    }

    @Test
    public void soundEffectLoadsFromTheSoundFolderThenPlaysPausesResumesPitchesStopsUnloads() throws Exception {
        // After the activity's init, 128 sound slots are expected.
        assertEquals(128, GLMediaPlayer.mTotalSounds);
        jni(GLMediaPlayer.class, "loadSound", 3, 0);
        // Once sound 3 is loaded, its slot holds the SoundPool sample id, and a positive id marks
        // the loaded case.
        int sample = GLMediaPlayer.mSoundPoolIndexLoad[3];
        assertTrue(sample > 0);
        // isSoundLoaded answers 0 for a loaded sound; at the end of the test it answers -1 once
        // the sound is unloaded.
        assertEquals(0, jni(GLMediaPlayer.class, "isSoundLoaded", 3, 0));

        GLMediaPlayer.playSound(3, 0, 0.5f);
        // Sound index 3 maps to raw_003.ogg under SOUND_DIR, the index padded to three digits.
        assertTrue(shadowOf(GLMediaPlayer.mSoundPool).wasPathPlayed(GLMediaPlayer.SOUND_DIR + "raw_003.ogg"));
        // Instance 0's stream is entry 0 of sound 3's stream vector. The log must show pause,
        // resume, rate and stop on that stream, then unload on the sample id, in that order.
        int stream = GLMediaPlayer.mSoundPoolIndexPlay[3].get(0);
        jni(GLMediaPlayer.class, "pauseSound", 3, 0);
        jni(GLMediaPlayer.class, "resumeSound", 3, 0);
        jni(GLMediaPlayer.class, "setPitch", 3, 0, 1.5f);
        jni(GLMediaPlayer.class, "stopSound", 3, 0);
        jni(GLMediaPlayer.class, "unloadSound", 3, 0);
        assertEquals(List.of("pause " + stream, "resume " + stream, "rate " + stream + " 1.5", "stop " + stream,
                "unload " + sample), RecordingSoundPool.calls);
        assertEquals(-1, jni(GLMediaPlayer.class, "isSoundLoaded", 3, 0));
    }

    @Test
    public void secondInitKeepsThePoolPlaying() throws Exception {
        // A second init after onCreate's init must leave playSound working on the pool that
        // mSoundPool then holds.
        jni(GLMediaPlayer.class, "init");
        GLMediaPlayer.playSound(3, 0, 0.5f);
        assertTrue(shadowOf(GLMediaPlayer.mSoundPool).wasPathPlayed(GLMediaPlayer.SOUND_DIR + "raw_003.ogg"));
    }

    @Test
    public void laterInstanceLoadsOnDemandPadsItsSlotsAndReplayingStopsTheOldStream() {
        // Instance 2 is played with no earlier instance of sound 4. The sound is expected to load
        // on demand, with slots 0 and 1 padded with -1 so that the new stream sits at index 2.
        GLMediaPlayer.playSound(4, 2, 1f);
        Vector<Integer> streams = GLMediaPlayer.mSoundPoolIndexPlay[4];
        assertEquals(List.of(-1, -1), streams.subList(0, 2));
        int first = streams.get(2);
        // Replaying the same instance is expected to log exactly one stop, on the earlier stream
        // id.
        GLMediaPlayer.playSound(4, 2, 1f);
        assertEquals(List.of("stop " + first), RecordingSoundPool.calls);
        // stopAllSounds must stop only instance 2's current stream and skip the -1 padding; the
        // list gains just that one entry.
        GLMediaPlayer.stopAllSounds();
        assertEquals(List.of("stop " + first, "stop " + streams.get(2)), RecordingSoundPool.calls);
    }

    @Test
    public void musicPlaysPausesResumesAtItsVolumeThenChangesVolumeResetsAndStops() throws Exception {
        // Music 5 plays at volume 0.8 with looping on, in a MediaPlayer stored in mSounds[5] that
        // reads raw_005.ogg.
        GLMediaPlayer.playSoundBig(5, 0.8f, true);
        MediaPlayer music = GLMediaPlayer.mSounds[5];
        assertEquals(DataSource.toDataSource(GLMediaPlayer.SOUND_DIR + "raw_005.ogg"), shadowOf(music).getDataSource());
        assertTrue(music.isPlaying());
        assertTrue(music.isLooping());
        // The player gets 0.25 for the 0.8 passed in, not 0.8 itself, and the resume check below
        // expects that same value back.
        assertEquals(0.25f, volume(music), 0);

        // Pausing the activity pauses the music through onPause's pauseAllSoundBig.
        game.pause();
        assertFalse(music.isPlaying());
        jni(GLMediaPlayer.class, "resumeAllSoundBig");
        assertTrue(music.isPlaying());
        assertEquals(0.25f, volume(music), 0);

        jni(GLMediaPlayer.class, "setVolumeBig", 5, 0.1f);
        // setVolumeBig is expected to set 0.1 as given, unlike playSoundBig, where 0.8 became
        // 0.25.
        assertEquals(0.1f, volume(music), 0);
        // Three seconds of main-looper time let playback move past position 0 before the reset.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        jni(GLMediaPlayer.class, "resetSound", 5);
        // The reset is expected to take effect once the main looper's queued work runs, which
        // returns the position to 0.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, music.getCurrentPosition());
        jni(GLMediaPlayer.class, "stopSoundBig", 5);
        // stopSoundBig empties the slot and releases the player, which the shadow shows as the END
        // state.
        assertNull(GLMediaPlayer.mSounds[5]);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
    }

    @Test
    public void silentModeKeepsTheMusicMutedUntilTheRingerIsBack() throws Exception {
        AudioManager audio = game.get().getSystemService(AudioManager.class);
        // With the ringer silent, the music is expected at volume 0 from the start, and still 0
        // after a pause and resume.
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        GLMediaPlayer.playSoundBig(5, 0.8f, true);
        MediaPlayer music = GLMediaPlayer.mSounds[5];
        assertEquals(0f, volume(music), 0);
        GLMediaPlayer.pauseAllSoundBig();
        jni(GLMediaPlayer.class, "resumeAllSoundBig");
        assertEquals(0f, volume(music), 0);

        // Once the ringer is normal again, the next pause and resume must bring back the 0.25 that
        // 0.8 gives.
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        GLMediaPlayer.pauseAllSoundBig();
        jni(GLMediaPlayer.class, "resumeAllSoundBig");
        assertEquals(0.25f, volume(music), 0);
    }

    @Test
    public void musicEndMarksItsOwnSlot() throws Exception {
        // Slot 5 plays once and slot 7 is only loaded. The completion of 5 must mark slot 5 and
        // leave slot 7 in the prepared state.
        GLMediaPlayer.playSoundBig(5, 0.5f, false);
        jni(GLMediaPlayer.class, "loadSoundBig", 7);
        shadowOf(GLMediaPlayer.mSounds[5]).invokeCompletionListener();
        assertEquals(GLMediaPlayer.STATE_PLAYBACK_COMPLETED, GLMediaPlayer.mSoundsStates[5]);
        assertEquals(GLMediaPlayer.STATE_PREPARED, GLMediaPlayer.mSoundsStates[7]);
    }

    @Test
    public void browserHomeScreenAndPhoneLanguage() {
        // openBrowser must start an ACTION_VIEW intent carrying the given URI, and Paused must
        // start the home screen.
        GLMediaPlayer.openBrowser("https://www.example.org/news");
        Intent browser = shadowOf(game.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse("https://www.example.org/news"), browser.getData());
        GLMediaPlayer.Paused();
        Intent home = shadowOf(game.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));

        Locale locale = Locale.getDefault();
        try {
            // detectPhoneLang follows the default locale: French gives the French index, and
            // Dutch, which is not among the game's languages, falls back to English.
            Locale.setDefault(Locale.FRANCE);
            assertEquals(LangDefines.LANG_FR_IDX, GLMediaPlayer.detectPhoneLang());
            Locale.setDefault(new Locale("nl", "NL"));
            assertEquals(LangDefines.LANG_EN_IDX, GLMediaPlayer.detectPhoneLang());
        } finally {
            // The default locale is JVM-wide, so it is restored even when an assertion fails, or
            // it would carry into later tests.
            Locale.setDefault(locale);
        }
    }
}
