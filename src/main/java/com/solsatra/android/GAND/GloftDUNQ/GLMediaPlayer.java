/*
 * Plays game audio by two routes: short effects go through one shared SoundPool, and longer sounds
 * each get their own MediaPlayer. For SoundPool slots, the class keeps a sample id per slot and a
 * vector of stream ids, one per instance. For MediaPlayer slots, it keeps a parallel state array
 * that mirrors each player's lifecycle. One of the init methods must run before any play, pause or
 * stop call, because they size every per-slot array; destroySoundPool tears the pool down again.
 * The same class also starts the video and browser activities, sends the home intent and maps the
 * device language to an index.
 */
package com.solsatra.android.GAND.GloftDUNQ;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;

import java.util.Locale;
import java.util.Vector;

class GLMediaPlayer
{
	/**
	 * Lifecycle values stored per slot in mSoundsStates; the code only compares them for equality
	 * and never orders them.
	 */
	public static final int STATE_IDLE = 0;
	public static final int STATE_END = 1;
	public static final int STATE_ERROR = 2;
	public static final int STATE_PREPARING = 3;
	public static final int STATE_INITIALIZED = 4;
	public static final int STATE_PREPARED = 5;
	public static final int STATE_STARTED = 6;
	public static final int STATE_STOPPED = 7;
	public static final int STATE_PAUSED = 8;
	public static final int STATE_PLAYBACK_COMPLETED = 9;
	/**
	 * Set by loadSoundBig(int); the listener in loadSoundBig(int, Context) marks this shared slot
	 * rather than its own index, so it names the slot loaded last.
	 */
	static int currentIndex = 0;
	/**
	 * Becomes true in initSoundPoolArray and false in destroySoundPool; every SoundPool path
	 * checks it first.
	 */
	static boolean m_bInit = false;

	public static final String SOUND_DIR = "/sdcard/solsatra/games/DungeonHunter/data/sounds/";
	public static SoundPool mSoundPool;
	public static MediaPlayer[] mSounds;
	public static int[] mSoundsStates;
	/**
	 * SoundPool sample id for each slot, or -1 while the slot is unloaded.
	 */
	static int[] mSoundPoolIndexLoad;
	/**
	 * Per slot, the stream ids indexed by instance number; -1 entries are padding and 0 is a
	 * failed play.
	 */
	static Vector<Integer>[] mSoundPoolIndexPlay;
	public static int mTotalSounds;
	public static int mTotalSoundsSameInstance;

	/**
	 * Name passed to the last loadMovie call, reused by ResumeMovie.
	 */
	public static String str_LastVideo;
	public static Intent IntMyVideo = null;	
	public static int m_CurrentPosition=0;
	public static boolean isVideoEnding = false;
	public static boolean VideoLogoPlaying=false;	
	public static boolean b_LastVideoSetting = false;
	/**
	 * Caller volume remembered while the ringer is silent or vibrate; resumeSoundBig consumes it
	 * once and then zeroes it.
	 */
	public static float lastVol = 0.0f;
	/**
	 * Volume last applied by playSoundBig, reused for every slot that resumeSoundBig restarts.
	 */
	public static float tmpVol = 0.0f;
	public static boolean m_bIsOpenBrowser = false;
	/**
	 * When false, loadSoundBig creates no player, so the slot stays null.
	 */
	public static boolean isSoundSDCard = true;
	
	public static final int SP_LOAD_INDEX = 0;
	public static final int SP_PLAY_INDEX = 1;
	public static final int SP_PROPERTIES = 2;
	public static final int SP_STREAM_TYPE = AudioManager.STREAM_MUSIC;
	public static final int SP_MAX_STREAMS = 20;
	public static final int SP_SOUND_QUALITY = 0;
	public static final float SP_SOUND_RATE = 1.0f;

	public static final float SP_LEFT_VOLUME = 1.0f;
	public static final float SP_RIGHT_VOLUME = 1.0f;
	
	/**
	 * Asks native code for both slot counts on every call, but only the first call since the last
	 * destroySoundPool sizes the arrays. If a later call reports a larger count, the arrays keep
	 * their first size.
	 */
	static void init()
	{
		System.out.println("===============Init GLMediaPlayer1");
		nativeInit(0);
		mTotalSounds = nativeGetTotalSounds();
		mTotalSoundsSameInstance = nativeGetTotalSoundsOfSameInstance();
		
		// The load and play arrays, the MediaPlayer arrays and the SoundPool are built only on the
		// first call. Later calls keep the existing sounds and players.
		if(m_bInit == false){			
			mSoundPoolIndexLoad = new int[mTotalSounds];		
			mSoundPoolIndexPlay = (Vector<Integer>[])new Vector[mTotalSounds];
			mSounds = new MediaPlayer[mTotalSounds];
			mSoundsStates = new int[mTotalSounds];
			
			initSoundPoolArray();
		}
		m_bInit = true;
		
		System.out.println("===============End Init GLMediaPlayer");
	}

	/**
	 * Unlike init(), this always allocates new arrays and a new SoundPool whatever m_bInit holds,
	 * dropping the earlier references.
	 */
	public static void init(int maxNumberOfSound, int maxNumberSameInstance)
	{
		System.out.println("===============Init GLMediaPlayer2");
		mTotalSounds = maxNumberOfSound;
		mTotalSoundsSameInstance = maxNumberSameInstance;
		
		mSoundPoolIndexLoad = new int[mTotalSounds];		
		mSoundPoolIndexPlay = (Vector<Integer>[])new Vector[mTotalSounds];
		mSounds = new MediaPlayer[mTotalSounds];
		mSoundsStates = new int[mTotalSounds];
		
		initSoundPoolArray();		
	}
	
	/**
	 * Returns 0 when the slot holds a loaded sample id and -1 when not initialised or unloaded
	 * (-1). The instanceIdx argument is not used.
	 */
	private static int isSoundLoaded(int index, int instanceIdx)
	{
		if (m_bInit == false)
		{
			return -1;
		}
		if (mSoundPoolIndexLoad[index] < 0)
		{
			return -1;
		}
		return 0;
	}
	
	/**
	 * Returns 0 only for a non-null player in PREPARING, PREPARED, STARTED, PAUSED or
	 * PLAYBACK_COMPLETED; every other state, or an empty slot, gives -1.
	 */
	private static int isSoundLoadedBig(int index)
	{
		boolean b = true;
		if ((mSounds[index] == null) || (mSoundsStates[index] == STATE_IDLE) || (mSoundsStates[index] == STATE_END) || (mSoundsStates[index] == STATE_INITIALIZED) || (mSoundsStates[index] == STATE_STOPPED) || (mSoundsStates[index] == STATE_ERROR)) {
			b = false;
		}
		if (b) {
			return 0;
		}
		return -1;
	}
	
	private static void loadSound(int index, int instanceIdx)
	{		
		loadSound(index, instanceIdx, null);
	}
	
	/**
	 * Does nothing before init or when the slot already has an id of 0 or above. SoundPool.load
	 * hands back the sample id at once while decoding goes on in the background.
	 */
	public static void loadSound(int index, int instanceIdx, Context context)
	{
		try
		{
			if ((m_bInit == false) || (mSoundPoolIndexLoad[index] >= 0)) {
				return;
			}
			// Locale.US keeps the padded digits ASCII, so slot 7 reads raw_007.ogg under
			// SOUND_DIR.
			mSoundPoolIndexLoad[index] = mSoundPool.load(SOUND_DIR + String.format(Locale.US, "raw_%03d.ogg", index), 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	static String sound_Name = "";
	
	/**
	 * Builds and synchronously prepares a player for an empty slot, or prepares a STOPPED one
	 * again. Players in any other state are left as they are.
	 */
	private static void loadSoundBig(int index)
	{
		if (index > mTotalSounds) {
			return;
		}
		try
		{
			if (mSounds[index] == null)
			{
				if(isSoundSDCard) {
					System.out.println("loadSoundBig is sound card");
					mSounds[index] = new MediaPlayer();
					mSoundsStates[index] = STATE_IDLE;
					
					// Same three-digit names as loadSound: 5 gives raw_005.ogg, 42 gives
					// raw_042.ogg and 123 gives raw_123.ogg.
					if(index < 10)
						sound_Name = "raw_00" + index + ".ogg";
					else if (index < 100)
						sound_Name = "raw_0" + index + ".ogg";
					else
						sound_Name = "raw_" + index + ".ogg";
					
					mSounds[index].setDataSource(SOUND_DIR + sound_Name); //set the data source to be the external card path
					
					// INITIALIZED is set before prepare(); if setDataSource() or prepare() throws,
					// the catch below releases the player and empties the slot for the next try.
					mSoundsStates[index] = STATE_INITIALIZED;
					
					mSounds[index].prepare();
					
				} else {
					System.out.println("create sound");
				}
				
				// Skipped when isSoundSDCard is false, because then no player was made.
				if (mSounds[index] != null)
				{					
					currentIndex = index;
					// The listener captures index itself, so it reports completion of this exact
					// slot to native code. PLAYBACK_COMPLETED is one of the states that
					// stopSoundBig still stops.
					mSounds[index].setOnCompletionListener(new MediaPlayer.OnCompletionListener()
					{
						public void onCompletion(MediaPlayer arg0)
						{
				            nativeSetStopOnMusic(index);
				            mSoundsStates[index] = STATE_PLAYBACK_COMPLETED;
						}
					});
					
					mSoundsStates[index] = STATE_PREPARED;					
				}
			}
			else if (mSoundsStates[index] == STATE_STOPPED)
			{
				mSounds[index].prepare();
				mSoundsStates[index] = STATE_PREPARED;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// Releases and empties the slot, so the next call starts from a new player.
			unloadSoundBig(index);
		}
	}
	
	/**
	 * Only the STOPPED branch acts: it prepares the existing player again. An empty slot stays
	 * empty, since no player is created here.
	 */
	public static void loadSoundBig(int index, Context context)
	{
		try
		{
			if (mSounds[index] == null)
			{
				if (mSounds[index] != null)
				{					
					currentIndex = index;
					mSounds[index].setOnCompletionListener(new MediaPlayer.OnCompletionListener()
					{
						public void onCompletion(MediaPlayer arg0)
						{
				            mSoundsStates[currentIndex] = STATE_PLAYBACK_COMPLETED;
						}
					});
					mSoundsStates[index] = STATE_PREPARED;
					
				}
			}
			else if (mSoundsStates[index] == STATE_STOPPED)
			{
				mSounds[index].prepare();
				mSoundsStates[index] = STATE_PREPARED;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * instanceIdx picks the instance slot within sound index. volume sets both channels, with
	 * priority 0, no loop and normal rate.
	 */
	public static void playSound(int index, int instanceIdx, float volume)
	{		
		try
		{
			// Plays only after init and when the slot's vector exists; the sample is loaded on
			// first use.
			if ((m_bInit) && (mSoundPoolIndexPlay != null) && (mSoundPoolIndexPlay[index] != null))
			{
				if (mSoundPoolIndexLoad[index] < 0) {					
					loadSound(index, instanceIdx);
				}
				// Proceeds even right after the lazy load above, because load returns the id
				// before decoding finishes.
				if (mSoundPoolIndexLoad[index] > -1) {
					if (instanceIdx >= mSoundPoolIndexPlay[index].size())
					{
						// Pads with -1 so the new stream id lands at position instanceIdx: with size
						// 1 and instanceIdx 3, slots 1 and 2 get -1 and the id goes to slot 3. Only
						// ids above 0 are ever paused, resumed or stopped, so padding is skipped.
						while (instanceIdx > mSoundPoolIndexPlay[index].size()) {
							mSoundPoolIndexPlay[index].addElement(-1);  // pad missing instance slots
						}
						// SoundPool.play returns a stream id, or 0 on failure; pause, resume, stop
						// and setPitch act only on ids above 0.
						mSoundPoolIndexPlay[index].addElement(mSoundPool.play(mSoundPoolIndexLoad[index], volume, volume, 0, 0, SP_SOUND_RATE));
					}
					else
					{
						// Replaying an instance that already has a stream stops the old stream
						// first, so each instance holds one stream id.
						stopSound(index, instanceIdx);						
						mSoundPoolIndexPlay[index].setElementAt(mSoundPool.play(mSoundPoolIndexLoad[index], volume, volume, 0, 0, SP_SOUND_RATE), instanceIdx);
					}
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
			
	/**
	 * Volume is halved, then capped at 0.25. For example, 0.8 becomes 0.4 and then 0.25, while 0.3
	 * becomes 0.15. In silent or vibrate mode, lastVol keeps the raw caller value. The ringer
	 * check runs before the index check.
	 */
	public static void playSoundBig(int index, float fVolume, boolean loop)
	{
		// in silent or vibrate mode, remember the volume and mute
		AudioManager audioManager = (AudioManager)(DungeonHunter_2.m_sInstance.getSystemService(Context.AUDIO_SERVICE));
		if ( (audioManager.getRingerMode()==AudioManager.RINGER_MODE_SILENT) || (audioManager.getRingerMode()==AudioManager.RINGER_MODE_VIBRATE) ) {
			lastVol = fVolume;
			fVolume = 0.0f;
		}
		
		if (index > mTotalSounds) return;
		fVolume = fVolume / 2;
		if(fVolume > 0.25f)
			fVolume = 0.25f;
		tmpVol = fVolume;
		try
		{
			
			System.out.println("======================playSoundBig index = " + index);
			System.out.println("======================playSoundBig vol = " + fVolume);
			
			// Prepares a new or STOPPED player first; start() on a player that is already started
			// simply continues.
			loadSoundBig(index);
			// If loading failed the slot is null, the exception is caught below, and the state is
			// left unchanged.
			mSounds[index].setVolume(fVolume, fVolume);
			mSounds[index].setLooping(loop);
			mSounds[index].start();
			mSoundsStates[index] = STATE_STARTED;			
		}
		catch (Exception e)
		{
			System.out.println("============== error playSoundBig");
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Pauses one SoundPool instance; instances past the vector's end and non-positive ids are
	 * ignored.
	 */
	private static void pauseSound(int index, int instanceIdx)
	{				
		try
		{			
			if(m_bInit && mSoundPoolIndexPlay[index] != null && mSoundPoolIndexPlay[index].size() > 0)			
			{
				if(instanceIdx < mSoundPoolIndexPlay[index].size() && mSoundPoolIndexPlay[index].elementAt(instanceIdx).intValue() > 0)
				{
					mSoundPool.pause(mSoundPoolIndexPlay[index].elementAt(instanceIdx).intValue());
				}
			}			
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Visits every slot; each slot's own state decides whether it is paused.
	 */
	public static void pauseAllSoundBig()
	{
		for (int i = 0; i < mTotalSounds; i++)
			pauseSoundBig(i);
	}

	private static void pauseSoundBig(int i)
	{
		try
		{
			if (mSounds[i] != null)
			{
				// For slots 37 and 76 only, a completed player is treated as started, so
				// the isPlaying() check below decides whether to pause them.
				if ((i == 37 || i == 76) && mSoundsStates[i] == STATE_PLAYBACK_COMPLETED) {
					mSoundsStates[i] = STATE_STARTED;					
				}
				
				// Both the recorded STARTED state and isPlaying() are required. A player that has
				// ended but is still recorded as STARTED is therefore not paused and keeps that
				// state.
				if ((mSoundsStates[i] == STATE_STARTED) && mSounds[i].isPlaying())
				{					
					mSounds[i].pause();
					mSoundsStates[i] = STATE_PAUSED;
					
					System.out.println("PauseSoundBig index = " + i);
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	private static void resumeSound(int index, int instanceIdx)
	{
		try
		{
			if(m_bInit && mSoundPoolIndexPlay[index] != null && mSoundPoolIndexPlay[index].size() > 0)			
			{
				if(instanceIdx < mSoundPoolIndexPlay[index].size() && mSoundPoolIndexPlay[index].elementAt(instanceIdx).intValue() > 0)
				{
					mSoundPool.resume(mSoundPoolIndexPlay[index].elementAt(instanceIdx).intValue());
				}
			}			
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Only PAUSED slots restart, and all of them get the same tmpVol rather than each slot's
	 * earlier volume.
	 */
	private static void resumeAllSoundBig()
	{
		for (int i = 0; i < mTotalSounds; i++) {
			resumeSoundBig(i);
		}
	}
	
	private static void resumeSoundBig(int i)
	{
		try
		{
			// mute in silent or vibrate mode; otherwise restore the remembered volume once
			AudioManager audioManager = (AudioManager)(DungeonHunter_2.m_sInstance.getSystemService(Context.AUDIO_SERVICE));
			// The ringer mode is read again for each slot.
			if ( (audioManager.getRingerMode()==AudioManager.RINGER_MODE_SILENT) || (audioManager.getRingerMode()==AudioManager.RINGER_MODE_VIBRATE) ) {
				tmpVol = 0.0f;
			}
			// Otherwise lastVol is used once and then zeroed, with the same halving and 0.25 cap
			// as playSoundBig. When lastVol is 0, tmpVol keeps the volume playSoundBig set.
			else if (lastVol != 0.0f) {
				tmpVol = lastVol;
				tmpVol = tmpVol / 2;
				if(tmpVol > 0.25)
					tmpVol = 0.25f;				
				lastVol = 0.0f;
			}
			if (mSounds[i] != null && mSoundsStates[i] == STATE_PAUSED)
			{
				
				System.out.println("Resume soundBig index = " + i);
				mSounds[i].setVolume(tmpVol, tmpVol);
				// The state is marked STARTED before start(). Only PAUSED players are resumed.
				mSoundsStates[i] = STATE_STARTED;
				mSounds[i].start();				
				
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * The stream id stays in the vector after stopping, so a later playSound on this instance
	 * calls stop on it again.
	 */
	private static void stopSound(int index, int instanceIdx)
	{
		try
		{			
			if(m_bInit && mSoundPoolIndexPlay[index] != null && mSoundPoolIndexPlay[index].size() > 0)			
			{
				if(instanceIdx < mSoundPoolIndexPlay[index].size() && mSoundPoolIndexPlay[index].elementAt(instanceIdx).intValue() > 0)
				{
					mSoundPool.stop(mSoundPoolIndexPlay[index].elementAt(instanceIdx).intValue());
				}
			}			
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	private static void stopSoundBig(int i)
	{	
		if (i > mTotalSounds) return;
		try
		{
			// Only prepared, started, paused or completed players are stopped. The player is then
			// released and nulled with state END, so the next loadSoundBig builds a new one.
			if ((mSounds[i] != null) && ((mSoundsStates[i] == STATE_PREPARED) || (mSoundsStates[i] == STATE_STARTED) || (mSoundsStates[i] == STATE_PAUSED) || (mSoundsStates[i] == STATE_PLAYBACK_COMPLETED)))
			{
				System.out.println("stopSoundBig index = " + i);
				
				mSounds[i].stop();
				mSounds[i].release();
				mSounds[i] = null;
				mSoundsStates[i] = STATE_END;
				
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Unloading resets the id to -1, so the next playSound loads the file again.
	 */
	private static void unloadSound(int index, int instanceIdx)
	{
		try
		{
			if(mSoundPoolIndexLoad[index] > -1)
			{
				mSoundPool.unload(mSoundPoolIndexLoad[index]);
				mSoundPoolIndexLoad[index] = -1;
			}			
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}		
	}
	
	/**
	 * Releases whatever player is present, whatever its state. On a null slot the release throws
	 * and is caught, and the state stays as it was.
	 */
	private static void unloadSoundBig(int index)
	{
		System.out.println("%%%%%%%%%%%%%%% unloadSoundBig index = " + index);
		try
		{			
			
			mSounds[index].release();
			mSounds[index] = null;
			mSoundsStates[index] = STATE_END;
			
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}		
	}
	
	private static void setVolume(int index, int instanceIdx, float volume)
	{		
		
		
	}
	
	/**
	 * Applies the raw volume without playSoundBig's halving and cap, so 0.8 is set as 0.8. Silent
	 * or vibrate mode mutes the player and keeps the value in lastVol.
	 */
	private static void setVolumeBig(int index, float fVolume)
	{				
		System.out.println("setVolumeBig index = " + index);
		System.out.println("setVolumeBig mTotalSounds = " + mTotalSounds);
		
		// in silent or vibrate mode, remember the volume and mute
		AudioManager audioManager = (AudioManager)(DungeonHunter_2.m_sInstance.getSystemService(Context.AUDIO_SERVICE));
		if ( (audioManager.getRingerMode()==AudioManager.RINGER_MODE_SILENT) || (audioManager.getRingerMode()==AudioManager.RINGER_MODE_VIBRATE) ) {
			lastVol = fVolume;
			fVolume = 0.0f;
		}
		
		if((index > mTotalSounds) || (index < 0))
			return;
		
		try
		{
			if(mSounds[index] == null)
				return;
			
			mSounds[index].setVolume(fVolume, fVolume);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		System.out.println("===================================");
	}
	
	/**
	 * Rewinds to the start without changing whether the player is running.
	 */
	private static void resetSound(int index)
	{
		try
		{
			if ((mSounds[index] != null) && ((mSoundsStates[index] == STATE_PREPARED) || (mSoundsStates[index] == STATE_STARTED) || (mSoundsStates[index] == STATE_PAUSED) || (mSoundsStates[index] == STATE_PLAYBACK_COMPLETED)))
			{
				mSounds[index].seekTo(0);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * The pitch is passed to SoundPool as the playback rate, which SoundPool limits to the range
	 * 0.5 to 2.0.
	 */
	private static void setPitch(int index, int instanceIdx, float pitch)
	{
		try
		{		
			if(m_bInit && mSoundPoolIndexPlay[index] != null && mSoundPoolIndexPlay[index].size() > 0)			
			{
				if(instanceIdx < mSoundPoolIndexPlay[index].size() && mSoundPoolIndexPlay[index].elementAt(instanceIdx).intValue() > 0)
				{
					mSoundPool.setRate(mSoundPoolIndexPlay[index].elementAt(instanceIdx).intValue(), pitch);
				}
			}			
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * -1 excludes no slot, because slot indices start at 0.
	 */
	public static void stopAllSounds()
	{
		stopAllPool(-1);
		stopAllBig(-1);
	}
	
	/**
	 * i names one slot to skip. Every instance of every other loaded slot is stopped, and the
	 * samples stay loaded.
	 */
	private static void stopAllPool(int i)
	{
		if(m_bInit == true)
		{
			for (int j = 0; j < mTotalSounds; j++){
				if (j != i && mSoundPoolIndexLoad != null && mSoundPoolIndexLoad[j] > -1 && mSoundPoolIndexPlay != null && mSoundPoolIndexPlay[j] != null)
				{
					int count = mSoundPoolIndexPlay[j].size();
					for (int k = 0; k < count; k++) {
						stopSound(j, k);
					}
				}
			}
		}
	}
	
	/**
	 * Skips slot i and any slot in IDLE or STOPPED.
	 */
	private static void stopAllBig(int i)
	{
		System.out.println("stopAllBig");
		
		if (mSounds != null)
		{
			System.out.println("stopAllBig mTotalSounds ="+ mTotalSounds);
			for (int j = 0; j < mTotalSounds; j++) {
				// Players that are IDLE or STOPPED are left alone. stopSoundBig further
				// limits which states it stops.
				if ((j != i ) && (mSoundsStates[j] != STATE_IDLE) && (mSoundsStates[j] != STATE_STOPPED)) {
					stopSoundBig(j);					
				}
			}

		}
	}
	
	/**
	 * Streams and players are stopped first, then samples are unloaded, then the pool is released.
	 * Clearing m_bInit makes a later init() reallocate every array and build a new pool.
	 */
	public static void destroySoundPool()
	{	
		stopAllSounds();
		if(mSoundPool != null) {
			// Must come before release(), because unloading samples goes through the pool.
			releaseSoundPool();
			mSoundPool.release();		
			mSoundPool = null;
		}
		m_bInit = false;
	}
	
	/**
	 * Starts the video activity with the name in the "video_name" extra and keeps it in
	 * str_LastVideo so ResumeMovie can show the same video again.
	 */
	public static void loadMovie(String paramString)
	{
		try
		{			
			Intent tostart = new Intent (DungeonHunter_2.m_sInstance, MyVideoView.class);
			
			str_LastVideo = paramString;
			tostart.putExtra("video_name", paramString );
				
			tostart.setFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			
			DungeonHunter_2.m_sInstance.startActivity(tostart);
						
		}
		catch (Exception e)
		{
			System.out.println("GLMediaPlayer****************Player ERROR");
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Rebuilds the intent from loadMovie with the remembered name and keeps it in IntMyVideo.
	 * Before any loadMovie call, the extra is null.
	 */
	public static void ResumeMovie(){
		try
		{			
			IntMyVideo =  new Intent (DungeonHunter_2.m_sInstance, MyVideoView.class);			 
			IntMyVideo.putExtra("video_name", str_LastVideo );
			IntMyVideo.setFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			DungeonHunter_2.m_sInstance.startActivity(IntMyVideo);					
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Returns false for an empty slot or one in ERROR.
	 */
	private static boolean isMediaPlaying(int i)
	{
		boolean b = false;
		// isPlaying() is not called on a player in ERROR; false is returned instead.
		if((mSounds[i] != null) && mSoundsStates[i] != STATE_ERROR)
			b = mSounds[i].isPlaying();
		
		return b;
	}
	
	/**
	 * Needs a non-null vector in every slot, which holds only after initSoundPoolArray. Once the
	 * vectors are nulled, playSound's guard fails until the pool is built again.
	 */
	static void releaseSoundPool()
	{
		for(int i=0; i<mTotalSounds; i++) {
			if(mSoundPoolIndexLoad[i] > -1) {
				unloadSound(i, 0);
			}
		}
		for(int i=0; i<mTotalSounds; i++) {
			mSoundPoolIndexPlay[i].clear();
			mSoundPoolIndexPlay[i] = null;
		}
	}
	
	/**
	 * Marks every slot unloaded with -1 and gives it an empty vector. Setting m_bInit here means
	 * init(int, int) enables the SoundPool paths too.
	 */
	static void initSoundPoolArray()
	{
		// Up to SP_MAX_STREAMS (20) streams can play at once across all slots.
		mSoundPool = new SoundPool(SP_MAX_STREAMS, SP_STREAM_TYPE, SP_SOUND_QUALITY);
		
		for(int i=0; i<mTotalSounds; i++) {
			mSoundPoolIndexLoad[i] = -1;
			mSoundPoolIndexPlay[i] = new Vector<Integer>();
		}
		
		m_bInit = true;
	}	

	private static native void nativeInit(int paramInt);
	private static native void nativeSetStopOnMusic(int i);
	
	private static native int nativeGetTotalSounds();
	private static native int nativeGetTotalSoundsOfSameInstance();
	
	/**
	 * The flag is set even when the URL is null or empty and nothing is opened.
	 */
	public static void openBrowser(String url) {
		
		m_bIsOpenBrowser = true;
		
		if(url != null && url.length() > 0){
			try{
				Intent i = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
				DemoRenderer.mContext.startActivity(i);
			}
			catch (Exception e){
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Sends a home intent, which moves the app to the background.
	 */
	public static void Paused(){
		
			System.out.println("aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa notifyPaused");
			Intent myIntent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
			DemoRenderer.mContext.startActivity(myIntent);
	}
	
	/**
	 * Compares three-letter ISO 639-2 codes. French gives 0, German 1, Italian 2, Spanish 3 and
	 * Japanese 4; English and every other language give 5. For example, "deu" maps to 1.
	 */
	public static int detectPhoneLang(){
		
		Locale loc = Locale.getDefault();
		String currentLang = loc.getISO3Language();
		int langIdx = 5;
		
		System.out.println("****************currentLang= "+currentLang);
		
		if(currentLang.equals("eng"))
			langIdx = 5;
		else if(currentLang.equals("fra"))
			langIdx = 0;
		else if(currentLang.equals("deu"))
			langIdx = 1;
		else if(currentLang.equals("ita"))
			langIdx = 2;
		else if(currentLang.equals("spa"))
			langIdx = 3;
		else if(currentLang.equals("jpn"))
			langIdx = 4;
			
		System.out.println("****************langIdx= "+langIdx);
		
		return langIdx;
	}

}
