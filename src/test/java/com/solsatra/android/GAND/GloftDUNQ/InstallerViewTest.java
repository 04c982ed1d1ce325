/*
 * Starts the installer with no data folder, lets the logo pass, and reads back what its view
 * paints through Harness.screen, which lists each drawn bitmap with its position and size, then
 * each drawn text in order. Some tests set the installer's state fields directly to reach a screen
 * without driving a download.
 */
package com.solsatra.android.GAND.GloftDUNQ;

import static com.solsatra.android.GAND.GloftDUNQ.Harness.screen;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import java.util.Collections;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** What the installer screen paints, read back from the canvas. */
@RunWith(RobolectricTestRunner.class)
public class InstallerViewTest {
    private ActivityController<GameInstaller> controller;

    @Before
    public void setUp() {
        // The data folder is removed before each start, so every test begins with no data, as the
        // connection-choice assertions expect.
        Harness.deleteData();
    }

    @After
    public void tearDown() throws Exception {
        // Harness.stop finishes the activity and waits three frame times before destroying it, so
        // the installer's loop has stopped first.
        Harness.stop(controller);
    }

    @Test
    public void connectionChoicePaintsItsFramesLabelsAndHighlight() throws Exception {
        controller = Harness.startInstaller();
        GameInstaller installer = controller.get();
        String screen = screen(installer);
        assertTrue(screen, screen.contains("drawable/menu_background at (0,0) with height=480 and width=800"));
        assertTrue(screen, screen.contains("drawable/menu_dialog at (165,162)"));
        for (int x : new int[] {115, 315, 515}) {
            assertTrue(screen, screen.contains("drawable/menu_button at (" + x + ",385) with height=40 and width=180"));
        }
        assertTrue(screen, screen.contains(
                "\ntext WiFi\ntext 3G\ntext Cancel\ntext The game data must be downloaded. Choose a connection:\n"));

        // Only ACTION_DOWN is sent, at a point inside the middle button, which spans x 315 to 495
        // and y 385 to 425. The button stays pressed and is painted highlighted, while the left
        // button stays plain.
        installer.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 405, 405, 0));
        Harness.waitFor(() -> installer.mView.isNoButtonHighlighted);
        screen = screen(installer);
        assertTrue(screen, screen.contains("drawable/menu_button at (115,385)"));
        assertTrue(screen, screen.contains("drawable/menu_button_highlight at (315,385)"));
    }

    @Test
    public void confirmDialogPaintsItsOkButton() throws Exception {
        controller = Harness.startInstaller();
        GameInstaller installer = controller.get();
        installer.mState = 18;
        String screen = screen(installer);
        assertTrue(screen, screen.contains("drawable/menu_button at (315,385) with height=40 and width=180"));
        assertTrue(screen, screen.contains("\ntext OK\n"));
    }

    @Test
    public void downloadBarFillIsClippedToTheDownloadedShareAndNeverShrinks() throws Exception {
        controller = Harness.startInstaller();
        GameInstaller installer = controller.get();
        installer.mSubstate = 2;
        installer.mState = 6;
        GameInstaller.m_iTotalDownload = 400;
        GameInstaller.m_iDownloaded = 100;
        // A quarter of the 400-pixel bar would be 100 pixels, but the fill is expected one pixel
        // narrower, at 99, and at 399 once all 400 of 400 units are downloaded.
        String quarter = "drawable/menu_bar_fill at (205,440) with height=20 and width=99";
        String screen = screen(installer);
        assertTrue(screen, screen.contains("drawable/menu_bar at (205,440) with height=20 and width=400"));
        assertTrue(screen, screen.contains(quarter));
        assertTrue(screen, screen.indexOf("menu_bar_edge") > screen.indexOf("menu_bar_fill"));

        // Lowering the downloaded count to 50 must leave the fill at the quarter already drawn.
        GameInstaller.m_iDownloaded = 50;
        assertTrue(screen(installer).contains(quarter));
        GameInstaller.m_iDownloaded = 400;
        assertTrue(screen(installer).contains("drawable/menu_bar_fill at (205,440) with height=20 and width=399"));
    }

    @Test
    public void titleWiderThanHalfTheScreenWrapsIntoLines() throws Exception {
        controller = Harness.startInstaller();
        GameInstaller installer = controller.get();
        // the test's fonts measure a character as one pixel: 44 words of 9 fit in 400
        installer.mTitleString = String.join(" ", Collections.nCopies(60, "word1234"));
        // Sixty eight-letter words with single spaces measure 539 pixels, more than half the
        // 800-pixel screen, so the title splits into a line of 44 words and a line of 16.
        String screen = screen(installer);
        assertTrue(screen, screen.contains("\ntext " + String.join(" ", Collections.nCopies(44, "word1234"))
                + "\ntext " + String.join(" ", Collections.nCopies(16, "word1234")) + "\n"));
    }
}
