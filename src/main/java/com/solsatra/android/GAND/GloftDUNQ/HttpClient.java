/*
 * Opens a read stream for a URL with a 25-second connect timeout, logging each stage and timing it
 * with named Utils timers. The connection is kept in conn, so the caller reads the returned stream
 * and then calls close or disconnect to end it.
 */
package com.solsatra.android.GAND.GloftDUNQ;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

public class HttpClient {

    HttpURLConnection conn;
    /**
     * This value is in milliseconds, as setConnectTimeout expects.
     */
    public static final int CONNECTION_TIME_OUT = 25000;

    public InputStream getInputStream(String urlString) throws IOException,
            SocketTimeoutException {
        URL aURL = new URL(urlString);
        InputStream is = null;
        Utils.initTimer("Open Connection");
        Log.e("getInputStream", "conn = (HttpURLConnection) aURL.openConnection();");
        conn = (HttpURLConnection) aURL.openConnection();
        Log.e("getInputStream", "DONE !!! conn = (HttpURLConnection) aURL.openConnection();");
        Utils.endTimer("Open Connection");
        // Set after openConnection but before connect, which is the call the timeout applies to.
        conn.setConnectTimeout(CONNECTION_TIME_OUT);
        Utils.initTimer("connected time");
        Log.e("getInputStream", "conn.connect();");
        conn.connect();
        Log.e("getInputStream", "DONE !!! conn.connect();");
        Utils.endTimer("connected time");
        Utils.initTimer("Load time");
        Log.e("getInputStream", "InputStream is = conn.getInputStream();");
        is = conn.getInputStream();
        Log.e("getInputStream", "DONE !!! InputStream is = conn.getInputStream();");
        Utils.endTimer("Load time");
        return is;
    }

    /**
     * Disconnects and drops the reference, so a later disconnect or close does nothing.
     */
    public void close() {
        disconnect();
        conn = null;
    }

    public void disconnect() {
        if (null != conn) {
            conn.disconnect();
        }
    }

}
