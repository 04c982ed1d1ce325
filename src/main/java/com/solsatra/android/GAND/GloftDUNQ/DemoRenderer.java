package com.solsatra.android.GAND.GloftDUNQ;

import android.content.Context;

/**
 * Stand-in for the game's renderer, which is the engine's native code and not part of this
 * project: it keeps only the context that the game activity sets.
 */
public class DemoRenderer
{
	public static Context mContext;
}
