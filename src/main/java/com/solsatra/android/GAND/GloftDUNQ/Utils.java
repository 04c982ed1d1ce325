package com.solsatra.android.GAND.GloftDUNQ;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

public class Utils
{
	static Hashtable<String, Long> m_timers = new Hashtable<String, Long>();

	public static void initTimer(String name)
	{
		m_timers.put(name, System.currentTimeMillis());
	}

	/**
	 * Logs the time since initTimer was called with the same name.
	 */
	public static void endTimer(String name)
	{
		Long start = m_timers.remove(name);
		if (start != null)
			Log.d("Utils", name + ": " + (System.currentTimeMillis() - start) + " ms");
	}

	/**
	 * Reads len bytes into buf, going on after a short read; what lies past the end of the stream
	 * stays zero.
	 */
	public static void read(InputStream in, byte[] buf, int len) throws IOException
	{
		for (int n = 0, r; n < len && (r = in.read(buf, n, len - n)) > 0; n += r)
			;
	}
}
