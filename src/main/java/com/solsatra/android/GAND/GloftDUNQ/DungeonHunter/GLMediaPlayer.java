package com.solsatra.android.GAND.GloftDUNQ.DungeonHunter;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;

import com.solsatra.android.GAND.GloftDUNQ.DemoRenderer;
import com.solsatra.android.GAND.GloftDUNQ.DungeonHunter_2;
import com.solsatra.android.GAND.GloftDUNQ.MyVideoView;

import java.util.Locale;
import java.util.Vector;

/**
* @brief Audio and video playback.
*/
@SuppressWarnings("unused")
class GLMediaPlayer
{
	// Max number of sounds played at the same time
	public static final int SP_MAX_STREAMS  = 20;
	// Defines the left ear sound
	public static final float SP_LEFT_VOLUME = 1.0f;
	// Defines the right ear sound 
	public static final float SP_RIGHT_VOLUME = 1.0f;
	// Defines the audio stream type of the sound pool
	public static final int SP_STREAM_TYPE = AudioManager.STREAM_MUSIC;
	// Defines the sound quality in this project not
	// use currently is default 0
	public static final int SP_SOUND_QUALITY = 0;	
	// The index of the sound which has been loaded
	public static final int SP_LOAD_INDEX = 0;
	// The index of the sound has been played
	public static final int SP_PLAY_INDEX = 1;
	// Number of properties of a sound array
	public static final int SP_PROPERTIES = 2;
	// Defines the play rate, 1 is default
	public static final float SP_SOUND_RATE = 1.0f;	
	// Default path
	public static final String SOUND_DIR      = "/sdcard/solsatra/games/DungeonHunter/data/sounds/";		
	// The soundPool object which be operate in this import
	public static SoundPool mSoundPool;			
	// The index of the loading sound
	static int [] mSoundPoolIndexLoad;		
	// The index of the playing sound
	static Vector<Integer>[] mSoundPoolIndexPlay;	
	/**
	 * The index loadSoundBig handled last. The completion listener of loadSoundBig(int, Context)
	 * reads it when it fires; the one of loadSoundBig(int) uses the index it was registered for.
	 */
	static int currentIndex=0;
	// Number of sounds
	public static int mTotalSounds;			
	// Load media player
	public static MediaPlayer mSounds[];
	// Status of load media player
	public static int mSoundsStates[];
	// Number of sounds same instance
	public static int mTotalSoundsSameInstance;	
	// Check sound pool is initialized
	static boolean m_bInit = false;								
						
	// Video play
	public static Intent IntMyVideo = null;
	public static String str_LastVideo;
	public static boolean b_LastVideoSetting;	
	public static int m_CurrentPosition = 0;
	public static boolean isVideoEnding = false;
	public static boolean VideoLogoPlaying = false;
	public static float lastVol=0.0f;
	public static float tmpVol=0.0f;
	public static boolean m_bIsOpenBrowser = false;
	public static boolean isSoundSDCard = true;		

	// Sound States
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
	
	/** @brief  Init for sounds.
	*/	
	static void init() {
		System.out.println("===============Init GLMediaPlayer1");		
		nativeInit(0);
		/// Get the number of sounds from native
		mTotalSounds = nativeGetTotalSounds();	
		/// Get the number of sounds from native which used same instance
		mTotalSoundsSameInstance = nativeGetTotalSoundsOfSameInstance();	
		// The load and play arrays, players, states and the pool are created only while m_bInit is
		// false; later calls keep them.
		if(!m_bInit)
		{			
			mSoundPoolIndexLoad = new int[mTotalSounds];
			mSoundPoolIndexPlay = new Vector[mTotalSounds];		
			mSounds = new MediaPlayer[mTotalSounds];
			mSoundsStates = new int[mTotalSounds];						
			initSoundPoolArray();			
		}
		m_bInit = true;
		System.out.println("===============End Init GLMediaPlayer");
	}
	
	/**
	 * @param mTotalSound Number of sounds
	 * @param mTotalSoundSameInstance Number of sounds same instance
	 * @brief Initialize sounds
	 */
	public static void init(int mTotalSound, int mTotalSoundSameInstance)
	{
		System.out.println("===============Init GLMediaPlayer2");
		// Get the number of sounds 
		mTotalSounds = mTotalSound;
		// Get the number of sounds which used same instance
		mTotalSoundsSameInstance = mTotalSoundSameInstance;
		mSoundPoolIndexLoad = new int[mTotalSounds];
		mSoundPoolIndexPlay = new Vector[mTotalSounds];		
		mSounds = new MediaPlayer[mTotalSounds];
		mSoundsStates = new int[mTotalSounds];						
		initSoundPoolArray();			
		
	}
	/**
	 * @param idx Index of a sound
	 * @return 0 if the sound is loaded, -1 otherwise
	 * @brief Check whether a sound is loaded.
	 */
	private static int isSoundLoaded(int idx, int instanceIdx)
	{
		int result = -1;
		if(!m_bInit )
			return result;
		// -1 in mSoundPoolIndexLoad marks a sound that is not loaded. instanceIdx is not used.
		if(mSoundPoolIndexLoad[idx] < 0)
			return result;		
		return 0;					
	}
	
	/**
	 * @param idx Index of a sound
	 * @return 0 if the sound is loaded, -1 otherwise
	 * @brief Check whether a big sound is loaded.
	 */
	private static int isSoundLoadedBig(int idx)
	{
		boolean result=false;
		
		// Returns 0 only in PREPARING, PREPARED, STARTED, PAUSED or PLAYBACK_COMPLETED, and -1 in
		// every other state or when there is no player.
		if(mSounds[idx] != null && 
		 mSoundsStates[idx] != STATE_IDLE && 
		 mSoundsStates[idx] !=STATE_END &&
		 mSoundsStates[idx] != STATE_INITIALIZED &&
		 mSoundsStates[idx]!= STATE_STOPPED &&
		 mSoundsStates[idx]!=STATE_ERROR
		)

		{ 
			result=true;
		}
		
		return (result==true?0:-1);
		
	}

	
	// Sound name
	static String sound_Name="";
	
	/**
	 * @param index Index of a sound
	 * @param instanceIdx The index of the playing sound
	 * @brief Initialize sound.
	 */
	private static void loadSound(int index, int instanceIdx)
	{		
		loadSound(index, instanceIdx, null);		
	}
		
	
	/**
	 * @param index Index of a sound
	 * @param instanceIdx The index of the playing sound
	 * @param context Context object
	 * @brief Load audio sound.
	 */
	public static void loadSound(int index, int instanceIdx, Context context)
	{		
		try
		{
			if(!m_bInit || mSoundPoolIndexLoad[index] >=0)
				return;		
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}		
	}
	
	/**
	 * @param index Index of a sound
	 * @brief Load long audio sound.
	 */
	
	private static void loadSoundBig(int index)
	{
		if(index > mTotalSounds)
			return;
		
		try
		{

			if( mSounds[index] == null )
			{
				if (isSoundSDCard) {
					System.out.println("loadSoundBig is sound card");
					mSounds[index] = new MediaPlayer();
					mSoundsStates[index] = STATE_IDLE;
					
					// Builds a three-digit zero-padded file name. Example: 7 gives raw_007.ogg, 42
					// gives raw_042.ogg, 123 gives raw_123.ogg.
					if (index < 10)
						sound_Name = "raw_00" + index + ".ogg";
					else if (index < 100)
						sound_Name = "raw_0" + index + ".ogg";
					else
						sound_Name = "raw_" + index + ".ogg";
					
					// The states follow the MediaPlayer lifecycle: IDLE after construction,
					// INITIALIZED after setDataSource, PREPARED after the blocking prepare(). If
					// either throws, the catch below releases the player and empties the slot.
					mSounds[index].setDataSource(SOUND_DIR + sound_Name);
					mSoundsStates[index] = STATE_INITIALIZED;
					mSounds[index].prepare();
					
				} else {
					System.out.println("create sound");
				}
				
				if(mSounds[index] != null)
				{
					currentIndex=index;
					mSounds[index].setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							// Native code is told the music stopped before the state is marked
							// completed.
							nativeSetStopOnMusic(index);
							mSoundsStates[index]=STATE_PLAYBACK_COMPLETED;
						}
					});
					
					mSoundsStates[index]=STATE_PREPARED;
				}
			}
			else 
			{
				// A stopped MediaPlayer must be prepared again before start() is allowed.
				if(mSoundsStates[index]==STATE_STOPPED)
				{
					mSounds[index].prepare();
					mSoundsStates[index]=STATE_PREPARED;
					
				}				
			}
		
		}
		catch(Exception e)
		{
			e.printStackTrace();
			unloadSoundBig(index);
		}
	}
	
	
	public static void loadSoundBig(int index, Context context)
	{				
		try
		{
			if( mSounds[index] == null )
			{
				if(mSounds[index] != null)
				{
					currentIndex=index;
					mSounds[index].setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							mSoundsStates[currentIndex]=STATE_PLAYBACK_COMPLETED;
						}
					});
					mSoundsStates[index]=STATE_PREPARED;
				}
				
			}
			else {
				if(mSoundsStates[index]==STATE_STOPPED)
				{
					mSounds[index].prepare();
					mSoundsStates[index]=STATE_PREPARED;
					
				}				
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	
	/**
	 * @param index Index of a sound 
	 * @param instanceIdx The index of the playing sound
	 * @param volume Volume is a float value between 0 and 1
	 * @brief Play audio sound.
	 */
	public static void playSound(int index, int instanceIdx, float volume)
	{		
		try{
	
		if(!m_bInit || mSoundPoolIndexPlay == null)
			return;
		if( mSoundPoolIndexPlay[index] == null )
			return;
		
		// Sounds not yet loaded are passed to loadSound. Playback runs only when the load index is
		// 0 or above.
		if(mSoundPoolIndexLoad[index] < 0)
		{			
			loadSound(index, instanceIdx);
		}
		if (mSoundPoolIndexLoad[index] > -1 )
		{
			if(instanceIdx >= mSoundPoolIndexPlay[index].size() )
			{
				// Pads the vector with -1 so the new stream id lands exactly at position
				// instanceIdx. Example: size 1 and instanceIdx 3 add -1 at 1 and 2, then the
				// stream id at 3.
				while(instanceIdx > mSoundPoolIndexPlay[index].size() )
				{
					mSoundPoolIndexPlay[index].addElement(-1);
				}
				mSoundPoolIndexPlay[index].addElement(
								mSoundPool.play(mSoundPoolIndexLoad[index],
								 			volume,volume, 0, 0, SP_SOUND_RATE));				
			}
			else 
			{
				// Stop the sound which is playing before this sound is played
				stopSound(index, instanceIdx );
				mSoundPoolIndexPlay[index].setElementAt(
								mSoundPool.play(mSoundPoolIndexLoad[index],
								 			volume,volume, 0, 0, SP_SOUND_RATE), instanceIdx);			
			}			
		}
	}
	catch(Exception e)
	{
		e.printStackTrace();
	}
	}
	
	/**
	 * @param index Index of a sound
	 * @param fVolume Volume is a float value between 0 and 1
	 * @brief Play long audio sound.
	 */
	public static void playSoundBig(int index,float fVolume, boolean loop)
	{
        
		// Reads the ringer mode through the running DungeonHunter instance; m_sInstance must be
		// set before music plays.
		AudioManager amanager=(AudioManager)DungeonHunter_2.m_sInstance.getSystemService(Context.AUDIO_SERVICE);		
 
        // In silent or vibrate mode the requested volume is kept in lastVol and playback starts at
        // 0, so resumeSoundBig can restore it later.
        if(amanager.getRingerMode() == AudioManager.RINGER_MODE_SILENT || amanager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE )

        {
        	lastVol=fVolume;
        	fVolume=0;
        	
        	
        }

		if(index > mTotalSounds)
			return;
        // Music volume is halved, then capped at 0.25. Example: 0.8 gives 0.4, then 0.25; 0.3
        // gives 0.15.
        fVolume=fVolume/2.0f;
        if(fVolume>0.25f)
        	fVolume=0.25f;
        tmpVol=fVolume;
		try
		{
			System.out.println("======================playSoundBig index = " + index);
			System.out.println("======================playSoundBig vol = " + fVolume);
			loadSoundBig(index);      
	       
			mSounds[index].setVolume(fVolume,fVolume);
			mSounds[index].setLooping(loop);
			mSounds[index].start();				
			mSoundsStates[index]= STATE_STARTED;
			
		}catch(Exception e)
		{
			System.out.println("============== error playSoundBig");
			e.printStackTrace();
		}
		
		
	}

	/**
	 * @param index Index of a sound
	 * @param instanceIdx The index of the playing sound
	 * @brief Pause the audio sound.
	 */
	private static void pauseSound(int index, int instanceIdx )
	{
		try{
			
		if(!m_bInit || mSoundPoolIndexPlay[index] == null)
			return;
		// Slots padded with -1, and a 0 from a failed SoundPool.play, are not stream ids, so only
		// values above 0 reach the pool.
		if( mSoundPoolIndexPlay[index].size()>0 &&
			instanceIdx < mSoundPoolIndexPlay[index].size()
			&& mSoundPoolIndexPlay[index].
				elementAt(instanceIdx)>0 )
		{
			mSoundPool.pause(mSoundPoolIndexPlay[index].
						elementAt(instanceIdx));
		}

	}
	catch(Exception e)
	{e.printStackTrace();}
	}
	
	
	public static void pauseAllSoundBig()
	{
			for(int sound_id=0;sound_id<mTotalSounds;sound_id++)
			{
				pauseSoundBig(sound_id);
				
			}		
	}
	
	
	
	/**
	 * @brief Pause the long audio sound.
	 */
	private static void pauseSoundBig(int index)
	{
		try{
			
		if(mSounds[index] != null ){
			
			// At 37 or 76, a completed player is marked started, so the check below still pauses
			// it if isPlaying reports true.
			if((index==37 || index==76) && mSoundsStates[index]==STATE_PLAYBACK_COMPLETED)
			{
				
				mSoundsStates[index] = STATE_STARTED;
			}
			
		if (mSoundsStates[index] == STATE_STARTED && mSounds[index].isPlaying() )
			{
			mSounds[index].pause();			
			mSoundsStates[index]=STATE_PAUSED;
		    System.out.println("PauseSoundBig index = "+index);
			}
	
		   }
	}
	catch(Exception E)
	{
		E.printStackTrace();
	}
		
	}
	
	/**
	 * @param index Index of a sound
	 * @param instanceIdx The index of the playing sound
	 * @brief Resume the audio sound.
	 */
	private static void resumeSound(int index, int instanceIdx )
	{
		
		try{
			
		if(!m_bInit || mSoundPoolIndexPlay[index] == null)
			return;		
		
		if( mSoundPoolIndexPlay[index].size()>0 &&
			instanceIdx < mSoundPoolIndexPlay[index].size()
			&& mSoundPoolIndexPlay[index].
				elementAt(instanceIdx)>0 )
		{
			mSoundPool.resume(mSoundPoolIndexPlay[index].
					elementAt(instanceIdx));
		}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	private static void resumeAllSoundBig()
	{
		
			for(int i=0;i<mTotalSounds;i++)
				resumeSoundBig(i);
		
	}
	
	
	/**
	 * @brief Resume the long audio sound.
	 */
	private static void resumeSoundBig(int soundIndex)
	{
		try{
			
		
		AudioManager amanager=(AudioManager)DungeonHunter_2.m_sInstance.getSystemService(Context.AUDIO_SERVICE);		
		 
        if(amanager.getRingerMode() == AudioManager.RINGER_MODE_SILENT || amanager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE )
        {
        	tmpVol=0;
        	
        }
        // Otherwise a volume held back by silent mode is restored with the same halving and 0.25 cap
        // as playSoundBig, then cleared. Example: lastVol 0.4 gives 0.2. When lastVol is 0, tmpVol
        // keeps the volume playSoundBig set.
        else if(lastVol!=0){
        	tmpVol=lastVol;
    		tmpVol=tmpVol/2.0f;
    		
            if(tmpVol>0.25f)
            tmpVol=0.25f;
            lastVol=0;
        }

		if(mSounds[soundIndex]!=null)
		{
			
			
			if(mSoundsStates[soundIndex]==STATE_PAUSED)
			{
			System.out.println("Resume soundBig index = "+soundIndex);					
			mSounds[soundIndex].setVolume(tmpVol,tmpVol);
			mSoundsStates[soundIndex]=STATE_STARTED;
			mSounds[soundIndex].start();			
		    }
		}
		
		}
		catch(Exception E)
		{
			E.printStackTrace();
		}
	}
	
	/**
	 * @param index Index of a sound
	 * @param instanceIdx The index of the playing sound
	 * @brief Stop the sound.
	 */
	private static void stopSound(int index, int instanceIdx )
	{
		try{
		if(!m_bInit || mSoundPoolIndexPlay[index] == null)
			return;
		if( mSoundPoolIndexPlay[index].size()>0 &&
			instanceIdx < mSoundPoolIndexPlay[index].size()
			&& mSoundPoolIndexPlay[index].
				elementAt(instanceIdx)>0 )
		{
			mSoundPool.stop(mSoundPoolIndexPlay[index].
						elementAt(instanceIdx));
		}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * @param index Index of a sound
	 * @brief Stop the long audio sound.
	 */
	private static void stopSoundBig(int index)
	{
		if(index > mTotalSounds)
			return;
		try{
			
		if(mSounds[index] != null && 
				( mSoundsStates[index] == STATE_PREPARED || 
				  mSoundsStates[index] == STATE_STARTED ||
				  mSoundsStates[index] == STATE_PAUSED || 
				  mSoundsStates[index] == STATE_PLAYBACK_COMPLETED))
		{
			System.out.println("stopSoundBig index = "+index);
			// The player is released and dropped, so the next playSoundBig builds a new one
			// through loadSoundBig. IDLE, INITIALIZED and ERROR players are left untouched.
			mSounds[index].stop();
			mSounds[index].release();
			mSounds[index] = null;
			mSoundsStates[index]=STATE_END;
		}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * @param index Index of a sound
	 * @param instanceIdx The index of the playing sound
	 * @brief Unload sound.
	 */
	private static void unloadSound(int index, int instanceIdx )
	{
		try{

		if(mSoundPoolIndexLoad[index] > -1)
		{
			mSoundPool.unload(mSoundPoolIndexLoad[index]);
			mSoundPoolIndexLoad[index] = -1;
		}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * @param index Index of a sound
	 * @brief Unload long audio sound.
	 */
	private static void unloadSoundBig(int index)
	{
		// Expects a player at this index; a null entry throws, and the exception is caught below.
		System.out.println("%%%%%%%%%%%%%%% unloadSoundBig index = "+index);
		try{
			   // Releases without checking the state, so this also ends a player that is still
			   // playing.
			   mSounds[index].release();
			mSounds[index] = null;
			mSoundsStates[index]=STATE_END;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * @param index Index of a sound
	 * @param instanceIdx The index of the playing sound
	 * @param volume
	 * @brief Set the volume of a sound; does nothing.
	 */
	private static void setVolume(int index, int instanceIdx, float volume)
	{
			
		return;
			
		}
	
	
	/**
	 * @param index Index of a sound
	 * @param fVolume
	 * @brief Set the volume of the long audio sound.
	 */
	private static void setVolumeBig(int index,float fVolume)
	{
		System.out.println("setVolumeBig index = "+index);
		System.out.println("setVolumeBig mTotalSounds = "+mTotalSounds);

        
		AudioManager amanager=(AudioManager)DungeonHunter_2.m_sInstance.getSystemService(Context.AUDIO_SERVICE);
 
        // In silent or vibrate mode the requested volume is saved in lastVol and 0 is applied
        // instead. Unlike playSoundBig, the volume here is not halved or capped.
        if(amanager.getRingerMode() == AudioManager.RINGER_MODE_SILENT || amanager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE )
        {
        	lastVol=fVolume;
        	fVolume=0;
        }
        
		// Negative indexes return here as well, unlike playSoundBig and stopSoundBig.
		if(index > mTotalSounds || index<0)
			return;

		try{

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
	
	private static void resetSound(int index)
	{
		try{
			
		if(mSounds[index] != null && 
				( mSoundsStates[index] == STATE_PREPARED || 
				  mSoundsStates[index] == STATE_STARTED ||
				  mSoundsStates[index] == STATE_PAUSED ||
				  mSoundsStates[index] == STATE_PLAYBACK_COMPLETED))
		{
			// seekTo is only issued in states where MediaPlayer accepts it.
			mSounds[index].seekTo(0);			
			
		}
}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	
	/**
	 * @param index Index of a sound
	 * @param instanceIdx The index of the playing sound
	 * @param pitch
	 * @brief Change the playing rate of the sound.
	 */
	private static void setPitch(int index, int instanceIdx, float pitch)
	{
		try{
		
		if(!m_bInit || mSoundPoolIndexPlay[index] == null)
			return;			
		if( mSoundPoolIndexPlay[index].size()>0 &&
			instanceIdx < mSoundPoolIndexPlay[index].size()
			&& mSoundPoolIndexPlay[index].
				elementAt(instanceIdx) > 0 )
		{			
			/// Change playing rate
			mSoundPool.setRate(mSoundPoolIndexPlay[index].
						elementAt(instanceIdx), pitch);
		}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * @brief Stop all the sounds.
	 */
	public static void stopAllSounds()
	{
		// Pool sounds are stopped first, then the long sounds; -1 excludes no index.
		stopAllPool(-1);	
		stopAllBig(-1);	
	}
	
	/**
	 * @param iP Index of a sound to leave playing, -1 for none
	 * @brief Stop all the sounds.
	 */
	private static void stopAllPool(int iP)
	{
		if(!m_bInit )
			return;
		for(int index = 0; index < mTotalSounds; index++)
		{
			// iP is skipped. -1 matches no index, so every loaded sound is stopped.
			if(index != iP && mSoundPoolIndexLoad != null &&
				mSoundPoolIndexLoad[index] > -1 &&mSoundPoolIndexPlay!=null && mSoundPoolIndexPlay[index]!=null)
			{
				int size = mSoundPoolIndexPlay[index].size();
				for(int i = 0; i < size; i++)
				{
					stopSound(index, i);
				}
			}
		}
	}
	
	/**
	 * @param iP Index of a sound to leave playing, -1 for none
	 * @brief Stop all the sounds.
	 */
	private static void stopAllBig(int iP)
	{
		System.out.println("stopAllBig");
		if(mSounds!=null){
			System.out.println("stopAllBig mTotalSounds ="+mTotalSounds);
		for(int index = 0; index < mTotalSounds; index++)
		{

			// Entries in END state pass this check, but stopSoundBig skips them because their
			// player is null.
			if(index != iP &&
				mSoundsStates[index] != STATE_IDLE && 
				mSoundsStates[index] != STATE_STOPPED)
				{
				stopSoundBig(index);
											
				}
			}
		}
	}
	
	/**
	 * @brief Destroy sound pool.
	 */
	public static void destroySoundPool()
	{
		stopAllSounds();		
		if(mSoundPool != null)
		{
			// Sounds are unloaded before the pool itself is released, because unloading calls into
			// the pool. Afterwards the play vectors are null, so playSound returns early until the
			// arrays are built again.
			releaseSoundPool();
			mSoundPool.release();
			mSoundPool = null;
		}		
		/// Set the sound initial is false
		m_bInit = false;
	}
	
	/**
	 * @param movie_name Name of the video
	 * @brief Load video.
	 */
	public static void loadMovie(String movie_name)
	{
					
			try{         
				
				
					Intent tostart = new Intent(DungeonHunter_2.m_sInstance, MyVideoView.class);
					
					// The name is kept so ResumeMovie can start the same video again.
					str_LastVideo = movie_name;
					
					tostart.putExtra("video_name", movie_name);					
					
					tostart.setFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
					DungeonHunter_2.m_sInstance.startActivity(tostart);		            
			}catch (Exception e) {

				 System.out.println("GLMediaPlayer****************Player ERROR");
				
				e.printStackTrace();
			}
		}
	
	
	public static void ResumeMovie()
	{
					
			try{				
					IntMyVideo = new Intent(DungeonHunter_2.m_sInstance, MyVideoView.class);															
					
					IntMyVideo.putExtra("video_name", str_LastVideo);
					
					IntMyVideo.setFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
					DungeonHunter_2.m_sInstance.startActivity(IntMyVideo);
		            
			}catch (Exception e) {				
				
				e.printStackTrace();
			}
	}
	
	

	/**
	 * @param index Index of a loading sound
	 * @return Media is playing
	 * @brief Check whether media player is playing.
	 */
	private static boolean isMediaPlaying(int index)
	{		
		if(mSounds[index] == null || mSoundsStates[index]==STATE_ERROR)
			return false;

		return mSounds[index].isPlaying();
	}
	
	/**
	 * @brief Release sound pool.
	 */
	static void releaseSoundPool()
	{
		for(int index = 0; index < mTotalSounds; index++)
		{
			if(mSoundPoolIndexLoad[index] > -1)
			{
				unloadSound(index, SP_LOAD_INDEX);
			}
		}
		for(int index = 0; index < mTotalSounds; index++)
		{
			// Nulling each vector makes playSound, pauseSound, resumeSound and stopSound return
			// early for that index.
			mSoundPoolIndexPlay[index].clear();
			mSoundPoolIndexPlay[index] = null;
		}
	}
	
	/**
	 * @brief Initialize sound pool.
	 */
	static void initSoundPoolArray()
	{
		// Create a new sound pool
		mSoundPool = new SoundPool(SP_MAX_STREAMS, SP_STREAM_TYPE, SP_SOUND_QUALITY);
		for(int index = 0; index < mTotalSounds; index++)
		{
			// Set each sound index
			mSoundPoolIndexLoad[index] = -1;
			// Create a new sound index vector for each sound
			mSoundPoolIndexPlay[index] = new Vector<>();
		}
		// Setting the flag here lets the pool operations run after either init overload.
		m_bInit = true;
	}
	
	/**
	 * @param url Url of browser
	 * @brief Open the browser.
	 */
	public static void  openBrowser(String url) 
    {	
    	// The flag is set before the URL check, so it is set even for a null or empty URL.
    	m_bIsOpenBrowser = true;
    		
    	    if (url != null && url.length() > 0)
		{
		
	    	try {    	    								         	            
	    		Intent i = new Intent(Intent.ACTION_VIEW,Uri.parse(url));	    		
	    		DemoRenderer.mContext.startActivity(i); 					    					
				
		    } catch (Exception ex) {
	    	    
				ex.printStackTrace();
	        }   
		}
	}

	/**
	 * @brief Notify the game is paused.
	 */
	public static void Paused() {

		System.out.println("aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa notifyPaused");					
				
	    		// Brings up the home screen, which sends the game to the background.
	    		Intent myIntent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
	    		DemoRenderer.mContext.startActivity(myIntent);
			
	}

	/**
	 * @brief Language difination.
	 */	
	public static int detectPhoneLang() {
		
			Locale loc = Locale.getDefault();
			// Compares three-letter ISO 639-2 codes. Any language not listed falls back to 5, the
			// same value as English.
			String currentLang = loc.getISO3Language();
			System.out.println("****************currentLang= " + currentLang);

			int langIdx = 5;

			if (currentLang.equals("eng"))
				langIdx = 5;
			else if (currentLang.equals("fra"))
				langIdx = 0;
			else if (currentLang.equals("deu"))
				langIdx = 1;
			else if (currentLang.equals("ita"))
				langIdx = 2;
			else if (currentLang.equals("spa"))
				langIdx = 3;
			else if (currentLang.equals("jpn"))
				langIdx = 4;

			System.out.println("****************langIdx= " + langIdx);

			return langIdx;
	}
	
	
	
	
	
	// Native functions
	
	private static native void nativeInit(int soundlib);
	private static native int nativeGetTotalSounds();
	private static native int nativeGetTotalSoundsOfSameInstance();
	private static native void nativeSetStopOnMusic(int soundIndex);
	

}
