package com.solsatra.android.GAND.GloftDUNQ;

import android.app.Activity;
import android.os.Bundle;

/**
 * The game activity: it hosts the engine, which draws the game, and its sound and video.
 */
public class DungeonHunter_2 extends Activity
{
	public static DungeonHunter_2 m_sInstance;

	static
	{
		System.loadLibrary("game");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		m_sInstance = this;
		DemoRenderer.mContext = this;
		GLResLoader.init();
		GLMediaPlayer.init();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		GLMediaPlayer.pauseAllSoundBig();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// a cutscene left half-way goes on where it was
		if (GLMediaPlayer.VideoLogoPlaying)
			GLMediaPlayer.ResumeMovie();
	}

	@Override
	protected void onDestroy()
	{
		GLMediaPlayer.destroySoundPool();
		super.onDestroy();
	}
}
