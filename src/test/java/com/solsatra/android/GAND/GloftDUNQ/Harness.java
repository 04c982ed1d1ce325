package com.solsatra.android.GAND.GloftDUNQ;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** What the tests share: the data server stand-in on loopback, waits, touches, the data folder. */
final class Harness {
    /** Serves stubs/data at the address that the DATA_URL setting names. */
    static HttpServer serveData() throws IOException {
        URI url = URI.create(RuntimeEnvironment.getApplication().getString(R.string.DATA_URL));
        HttpServer server = HttpServer.create(new InetSocketAddress(url.getHost(), url.getPort()), 0);
        server.createContext("/", exchange -> {
            File file = new File("stubs/data", exchange.getRequestURI().getPath());
            if (file.isFile()) {
                byte[] body = Files.readAllBytes(file.toPath());
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        server.start();
        return server;
    }

    /** Runs the main looper until done holds, for ten seconds at most. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Starts the app as the launcher does. */
    static ActivityController<GameInstaller> launch() {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(GameInstaller.class, intent).setup();
    }

    /** Launches the app and lets the logo's two seconds pass. */
    static ActivityController<GameInstaller> startInstaller() throws InterruptedException {
        ActivityController<GameInstaller> controller = launch();
        GameInstaller installer = controller.get();
        waitFor(() -> installer.mLogoStart > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(GameInstaller.LOGO_TIME));
        waitFor(() -> installer.mState != 3 && installer.mState != 0);
        return controller;
    }

    /** Stops the loop, then destroys the activity. */
    static void stop(ActivityController<? extends Activity> controller) throws InterruptedException {
        controller.get().finish();
        Thread.sleep(3 * GameInstaller.FRAME_TIME);
        controller.pause().stop().destroy();
    }

    /** What the installer's view paints on the 800 x 480 screen: its bitmaps, then its texts. */
    static String screen(GameInstaller installer) {
        Bitmap bitmap = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        installer.mView.draw(canvas);
        StringBuilder screen = new StringBuilder(shadowOf(bitmap).getDescription());
        for (int i = 0; i < shadowOf(canvas).getTextHistoryCount(); i++) {
            screen.append("\ntext ").append(shadowOf(canvas).getDrawnTextEvent(i).text);
        }
        return screen.append("\n").toString();
    }

    static void touch(Activity activity, int x, int y) {
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Calls a static method of the engine's side by name, the way JNI does. */
    static Object jni(Class<?> cls, String name, Object... args) throws Exception {
        for (Method method : cls.getDeclaredMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                method.setAccessible(true);
                return method.invoke(null, args);
            }
        }
        throw new NoSuchMethodException(name);
    }

    /** Deletes the data folder, and the folders above it that it leaves empty. */
    static void deleteData() {
        delete(GameInstaller.DATA_DIR);
        for (File dir = GameInstaller.DATA_DIR.getParentFile(); dir.delete(); dir = dir.getParentFile()) {
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
