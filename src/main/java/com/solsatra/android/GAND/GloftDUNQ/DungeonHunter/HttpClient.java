/*
 * Opens an HTTP connection to a URL string with a 25-second connect timeout and returns the
 * response body stream. Each phase is timed through Utils timers and logged. The connection stays
 * in conn so the caller can end it afterwards through close or disconnect; close also drops the
 * reference, so a repeated call does nothing.
 */
package com.solsatra.android.GAND.GloftDUNQ.DungeonHunter;

import android.util.Log;

import com.solsatra.android.GAND.GloftDUNQ.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

public class HttpClient
{

    /**
     * Milliseconds, as setConnectTimeout expects; it bounds only the connect phase, not reading.
     */
    public static final int CONNECTION_TIME_OUT = 25000;

    /**
     * Set by getInputStream and null until then; disconnect checks for null, so close before any
     * request does nothing.
     */
    HttpURLConnection conn;

    public InputStream getInputStream(String path) throws IOException, SocketTimeoutException
    {
        InputStream is = null;
        URL aURL = null;

        aURL = new URL(path);
        
        Utils.initTimer("Open Connection");
        Log.e("getInputStream", "conn = (HttpURLConnection) aURL.openConnection();");
        conn = (HttpURLConnection) aURL.openConnection();
        Log.e("getInputStream", "DONE !!! conn = (HttpURLConnection) aURL.openConnection();");
        Utils.endTimer("Open Connection");

        try
        {
            conn.setConnectTimeout(CONNECTION_TIME_OUT);
            Utils.initTimer("connected time");
            Log.e("getInputStream", "conn.connect();");
            conn.connect();
            Log.e("getInputStream", "DONE !!! conn.connect();");
            Utils.endTimer("connected time");
        }
        catch (SocketTimeoutException e)
        {
            throw e;
        }
        
        Utils.initTimer("Load time");
        Log.e("getInputStream", "InputStream is = conn.getInputStream();");
        is = conn.getInputStream();
        Log.e("getInputStream", "DONE !!! InputStream is = conn.getInputStream();");
        Utils.endTimer("Load time");
        
        return is;
    }

    public void close()
    {
        disconnect();
        conn = null;
    }

    public void disconnect()
    {
        if (conn != null)
            conn.disconnect();
    }
}
