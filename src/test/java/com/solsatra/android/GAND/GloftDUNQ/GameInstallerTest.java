/*
 * Runs GameInstaller, whose loop thread advances the states, and steps it with touches through
 * Harness. The tests wait on mState or isFinishing instead of fixed times, because the states
 * change on that thread. Harness.startInstaller hands back an installer already at state 1, the
 * connection choice, while Harness.launch leaves it at the logo. Downloads come from a local
 * server that Harness.serveData starts over stubs/data; with no server the download fails. setUp
 * and tearDown both delete the data, so a files.txt left by one test cannot send the next one
 * straight to the game.
 */
package com.solsatra.android.GAND.GloftDUNQ;

import static com.solsatra.android.GAND.GloftDUNQ.Harness.touch;
import static com.solsatra.android.GAND.GloftDUNQ.Harness.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Locale;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The installer, driven by touches at the buttons' places on the 800 x 480 screen. */
@RunWith(RobolectricTestRunner.class)
public class GameInstallerTest {
    private ActivityController<GameInstaller> controller;
    private HttpServer server;

    @Before
    public void setUp() {
        // A leftover files.txt would make the data check in update start the game at once.
        Harness.deleteData();
    }

    @After
    public void tearDown() throws Exception {
        // The controller is still null when a test failed before starting the installer.
        if (controller != null) {
            Harness.stop(controller);
        }
        if (server != null) {
            server.stop(0);
        }
        Harness.deleteData();
    }

    private GameInstaller start() throws Exception {
        controller = Harness.startInstaller();
        return controller.get();
    }

    private static void assertGameStarted(GameInstaller installer) {
        Intent next = shadowOf(installer).getNextStartedActivity();
        assertEquals(DungeonHunter_2.class.getName(), next.getComponent().getClassName());
        assertEquals(4, installer.mState);
        assertTrue(installer.isFinishing());
    }

    @Test
    public void launcherShowsTheLogoThenFindsTheDataAndStartsTheGame() throws Exception {
        // Only files.txt is copied, because the data check looks for that one file; its presence
        // takes the installer from state 0 straight to the game.
        GameInstaller.DATA_DIR.mkdirs();
        Files.copy(new File("stubs/data/files.txt").toPath(), new File(GameInstaller.DATA_DIR, "files.txt").toPath());
        controller = Harness.launch();
        GameInstaller installer = controller.get();
        assertEquals(3, installer.mState);
        // The loop thread sets mLogoStart only after loading the logo, so waiting on it makes sure
        // the logo is drawn before the screen is read.
        waitFor(() -> installer.mLogoStart > 0);
        // (280, 180) is (400, 240) plus the logo frame's -120 and -60 offsets, which centres a 240
        // by 120 image on the 800 by 480 screen.
        assertTrue(Harness.screen(installer).contains("drawable/logo at (280,180) with height=120 and width=240"));

        // Advancing the main looper's clock by LOGO_TIME also advances SystemClock.uptimeMillis,
        // which update compares with mLogoStart, so the logo ends without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(GameInstaller.LOGO_TIME));
        waitFor(installer::isFinishing);
        assertGameStarted(installer);
    }

    @Test
    public void missingDataDownloadsOver3GThenATouchStartsTheGame() throws Exception {
        server = Harness.serveData();
        GameInstaller installer = start();
        assertEquals(1, installer.mState);
        assertEquals("The game data must be downloaded. Choose a connection:", installer.mTitleString);

        // (405, 405) is 3G, which is ACTION_NO and downloads without checking wifi.
        touch(installer, 405, 405);
        waitFor(() -> installer.mState == 7);
        // Each listed file must match its copy under stubs/data byte for byte.
        for (String line : Files.readAllLines(new File("stubs/data/files.txt").toPath())) {
            String name = line.split(" ")[0];
            assertArrayEquals(name, Files.readAllBytes(new File("stubs/data", name).toPath()),
                    Files.readAllBytes(new File(GameInstaller.DATA_DIR, name).toPath()));
        }
        assertTrue(new File(GameInstaller.DATA_DIR, "files.txt").exists());
        // downloadFiles resets m_iDownloaded after fetching the list, so only the data files
        // count. Matching the listed total of 141 shows that each listed size agrees with the
        // bytes served.
        assertEquals(GameInstaller.m_iTotalDownload, GameInstaller.m_iDownloaded);
        assertEquals(141, GameInstaller.m_iTotalDownload);

        // A touch at (400, 100) on the completion screen is enough for downloadSucces to end the
        // installer with state 4.
        touch(installer, 400, 100);
        waitFor(installer::isFinishing);
        assertGameStarted(installer);
    }

    @Test
    public void downloadErrorOffersRetryThatDownloadsAgain() throws Exception {
        GameInstaller installer = start();
        // With no server, fetching files.txt throws an IOException, which leads to state 8 with
        // mStatus -3.
        touch(installer, 405, 405);
        waitFor(() -> installer.mState == 8);
        assertEquals(-3, installer.mStatus);
        String screen = Harness.screen(installer);
        assertTrue(screen, screen.contains("text Retry\ntext Cancel\ntext The download failed.\n"));
        // files.txt is written last, so a failed download leaves none and the next launch asks
        // again.
        assertFalse(new File(GameInstaller.DATA_DIR, "files.txt").exists());

        // The server starts only now. (275, 405) is Retry, ACTION_YES in state 8, which calls
        // download again.
        server = Harness.serveData();
        touch(installer, 275, 405);
        waitFor(() -> installer.mState == 7);
        assertTrue(new File(GameInstaller.DATA_DIR, "files.txt").exists());
    }

    private static void assertCancelLeavesWithoutTheGame(GameInstaller installer, int x) throws Exception {
        touch(installer, x, 405);
        waitFor(installer::isFinishing);
        // Cancel must finish the installer with state 11 and start no activity.
        assertEquals(11, installer.mState);
        assertNull(shadowOf(installer).getNextStartedActivity());
    }

    @Test
    public void cancelAfterAnErrorLeavesWithoutTheGame() throws Exception {
        GameInstaller installer = start();
        touch(installer, 405, 405);
        waitFor(() -> installer.mState == 8);
        // In state 8, Cancel sits at x 545 and is ACTION_NO, which leaves with state 11.
        assertCancelLeavesWithoutTheGame(installer, 545);
    }

    @Test
    public void cancelOnTheConnectionChoiceLeaves() throws Exception {
        // On the connection choice Cancel sits at x 605 and is ACTION_CANCEL.
        assertCancelLeavesWithoutTheGame(start(), 605);
    }

    @Test
    public void wifiWhileNotConnectedSwitchesItOnAndWaitsUntilConnected() throws Exception {
        server = Harness.serveData();
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        // Wifi starts switched off, so choosing WiFi cannot download at once; it must switch wifi
        // on and go to state 17.
        wifi.setWifiEnabled(false);
        GameInstaller installer = start();

        touch(installer, 205, 405);
        waitFor(() -> installer.mState == 17);
        assertTrue(wifi.isWifiEnabled());
        String screen = Harness.screen(installer);
        assertTrue(screen, screen.contains("\ntext Cancel\ntext Turning WiFi on. Waiting for the connection…\n"));
        // The waiting screen offers only Cancel, and no 3G button.
        assertFalse(screen, screen.contains("text 3G"));
        // On this screen (405, 405) is Cancel, which returns to the choice in state 1, while the
        // same spot is 3G in state 1.
        touch(installer, 405, 405);
        waitFor(() -> installer.mState == 1);

        touch(installer, 205, 405);
        waitFor(() -> installer.mState == 17);
        // Five frames pass with wifi enabled but not connected, and the state must stay 17,
        // because being enabled is not being connected.
        Thread.sleep(5 * GameInstaller.FRAME_TIME);
        assertEquals(17, installer.mState);
        NetworkInfo connected = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ConnectivityManager cm = (ConnectivityManager) installer.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Once the connectivity shadow reports a connected wifi network, isWifiConnected turns
        // true on a later frame, which starts the download.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, connected);
        waitFor(() -> installer.mState == 7);
    }

    @Test
    public void frenchPhoneShowsFrenchText() throws Exception {
        Locale locale = Locale.getDefault();
        // The locale is set before start, so the first title and buttons are looked up with the
        // _fra suffix.
        Locale.setDefault(Locale.FRANCE);
        try {
            GameInstaller installer = start();
            String screen = Harness.screen(installer);
            assertTrue(screen, screen.contains("\ntext WiFi\ntext 3G\ntext Annuler\n"
                    + "text Les données du jeu doivent être téléchargées. Choisissez une connexion :\n"));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void menuMusicOnFocusEffectsOnButtonsSilenceOnFocusLoss() throws Exception {
        // The menu sounds get a 1000 ms length and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        GameInstaller installer = start();
        // The logo's players are kept so the test can check that gaining focus releases them.
        MediaPlayer[] logoPlayers = InstallerView.m_mediaPlayer;
        // Gaining window focus is expected to put new players in place, with player 0 looping as
        // the menu music.
        controller.windowFocusChanged(true);
        MediaPlayer[] players = InstallerView.m_mediaPlayer;
        assertTrue(players[0].isPlaying());
        assertTrue(players[0].isLooping());
        for (MediaPlayer player : logoPlayers) {
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        }

        touch(installer, 205, 405);
        waitFor(() -> installer.mState == 17);
        // The WiFi touch is expected to play player 2, and the Cancel touch that follows plays
        // player 1.
        assertTrue(players[2].isPlaying());
        touch(installer, 405, 405);
        waitFor(() -> installer.mState == 1);
        assertTrue(players[1].isPlaying());

        // Losing focus must set isPaused, which halts the loop's updates, and stop each menu
        // player.
        controller.windowFocusChanged(false);
        assertTrue(installer.isPaused);
        for (MediaPlayer player : players) {
            assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(player).getState());
        }
    }
}
