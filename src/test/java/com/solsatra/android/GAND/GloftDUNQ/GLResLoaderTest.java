/*
 * Checks GLResLoader once DungeonHunter_2's onCreate has initialised it. The activity is built in
 * a field initialiser, so each test method gets a fresh one, and tearDown ends it. Data is looked
 * up by path name, while raw files and strings are looked up by resource id.
 */
package com.solsatra.android.GAND.GloftDUNQ;

import static com.solsatra.android.GAND.GloftDUNQ.Harness.jni;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Resource loading once the game activity has set it up; the tests' assets stand for the game's data. */
@RunWith(RobolectricTestRunner.class)
public class GLResLoaderTest {
    private final ActivityController<DungeonHunter_2> game = Robolectric.buildActivity(DungeonHunter_2.class).setup();

    @After
    public void tearDown() {
        game.pause().stop().destroy();
    }

    @Test
    public void loadsDataByNameFromTheAssetsAndResourcesById() throws Exception {
        byte[] level = "Level data for the tests.\n".getBytes(UTF_8);
        // Leading "./" or ".//" on the name reaches the same file as the plain path.
        assertArrayEquals(level, GLResLoader.getResourceFull("./data/level1.bin"));
        assertEquals(level.length, jni(GLResLoader.class, "getResourceLength", ".//data/level1.bin"));
        // Offset 6 and length 4 pick bytes 6 to 9 of "Level data…", which spell "data".
        assertArrayEquals("data".getBytes(UTF_8), (byte[]) jni(GLResLoader.class, "getResourceBytes", "data/level1.bin", 6, 4));
        // A missing path gives null rather than an exception, and string id 0 likewise gives null.
        assertNull(GLResLoader.getResourceFull("data/missing.bin"));

        // Both raw-id readers return the same bytes: a frame line in the form ASprite.Load parses,
        // the image logo with origin offsets -120 and -60.
        assertArrayEquals("logo -120 -60\n".getBytes(UTF_8), GLResLoader.getResourceFull(R.raw.solsatra_logo));
        assertArrayEquals("logo -120 -60\n".getBytes(UTF_8), GLResLoader.getRawResource(R.raw.solsatra_logo, game.get()));
        assertEquals("Oui", GLResLoader.getString(R.string.YES_fra, game.get()));
        assertNull(GLResLoader.getString(0, game.get()));
    }
}
