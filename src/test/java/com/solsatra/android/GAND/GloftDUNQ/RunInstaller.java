package com.solsatra.android.GAND.GloftDUNQ;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app from its launcher activity as a person would, and touches the screen at the
 * points given in -Dtouches ("x,y x,y ..."; default: 3G, then anywhere). The logo screen, then the
 * screen before each touch and at the end, is written to target/run/N-state-S.png, and the states
 * are printed. A game that the installer starts is started too.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunInstaller {
    @Test
    public void run() throws Exception {
        GameInstaller installer = Harness.launch().get();
        System.out.println("launched: " + installer.getComponentName().getClassName());
        File dir = new File("target/run");
        dir.mkdirs();
        Harness.waitFor(() -> installer.mLogoStart > 0);
        int shot = write(installer, dir, 0);
        String touches = System.getProperty("touches", "405,405 400,240").trim();
        for (String touch : touches.isEmpty() ? new String[0] : touches.split("\\s+")) {
            shot = screen(installer, dir, shot);
            String[] xy = touch.split(",");
            System.out.println("touch at " + touch);
            for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                installer.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, Float.parseFloat(xy[0]), Float.parseFloat(xy[1]), 0));
            }
        }
        screen(installer, dir, shot);
        Intent next = shadowOf(installer).getNextStartedActivity();
        System.out.println("installer finishing: " + installer.isFinishing() + ", started: " + (next == null ? "nothing" : next.getComponent().getClassName()));
        if (next != null) {
            Robolectric.buildActivity(DungeonHunter_2.class, next).setup();
            System.out.println("game running, the engine's sound table: " + GLMediaPlayer.mTotalSounds);
        }
    }

    /** Waits until the state has not changed for a second, then writes the screen. */
    private static int screen(GameInstaller installer, File dir, int shot) throws Exception {
        int state = -2;
        for (int quiet = 0; quiet < 25 && !installer.isFinishing(); quiet = (state == installer.mState) ? quiet + 1 : 0) {
            if (state != installer.mState) {
                state = installer.mState;
                System.out.println("state " + state + ": " + installer.mTitleString);
            }
            Thread.sleep(40);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return installer.isFinishing() ? shot : write(installer, dir, shot);
    }

    private static int write(GameInstaller installer, File dir, int shot) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(installer.mView.getWidth(), installer.mView.getHeight(), Bitmap.Config.ARGB_8888);
        installer.mView.draw(new Canvas(bitmap));
        File file = new File(dir, shot + "-state-" + installer.mState + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file);
        return shot + 1;
    }
}
