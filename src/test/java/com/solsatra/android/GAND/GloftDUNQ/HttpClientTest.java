/*
 * Checks HttpClient against the loopback server from Harness.serveData, which serves stubs/data at
 * the DATA_URL address. A file that exists streams back byte for byte, and a missing one, answered
 * with 404, raises FileNotFoundException.
 */
package com.solsatra.android.GAND.GloftDUNQ;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertThrows;

import com.sun.net.httpserver.HttpServer;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {
    @Test
    public void streamsAFileFromTheDataServerAndFailsOnAMissingOne() throws Exception {
        HttpServer server = Harness.serveData();
        try {
            String url = RuntimeEnvironment.getApplication().getString(R.string.DATA_URL);
            HttpClient client = new HttpClient();
            try (InputStream in = client.getInputStream(url + "files.txt")) {
                assertArrayEquals(Files.readAllBytes(Paths.get("stubs/data/files.txt")), in.readAllBytes());
            }
            // The same client is closed after each request and then used again, so a closed client
            // must still be able to open a new stream.
            client.close();
            assertThrows(FileNotFoundException.class, () -> client.getInputStream(url + "missing.bin"));
            client.close();
        } finally {
            server.stop(0);
        }
    }
}
