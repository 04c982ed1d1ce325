package com.solsatra.android.GAND.GloftDUNQ;

import android.util.Log;

public class GLDebug
{
	/**
	 * The level is the android.util.Log priority: 2 is VERBOSE, up to 7 for ASSERT.
	 */
	public static void debugMessage(int level, String tag, String message)
	{
		Log.println(level, tag, message);
	}
}
