/*
 * Full-screen activity that plays the video whose path arrives in the "video_name" intent extra,
 * sharing its state with the game through static fields of GLMediaPlayer. A fresh start plays from
 * the beginning, while a saved m_CurrentPosition above 0 makes it resume from there. Losing window
 * focus saves the position and finishes the activity; regaining focus in a paused instance
 * rebuilds the view and plays again. Natural completion and the Skip button take the same exit:
 * the music stream is unmuted and its volume restored, the position is cleared, isVideoEnding is
 * set, and DungeonHunter_2 is started.
 */
package com.solsatra.android.GAND.GloftDUNQ;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.VideoView;

public class MyVideoView extends Activity
{
    private final static String TAG                    = "MyVideoView";
    /**
     * This static tap toggle decides what the next touch does: true means the next touch-down
     * tries to show the controls, and false means it hides them.
     */
    private static boolean      flagButton             = true;
    private ImageButton         mBackWard;
    private ImageButton         mForward;
    private ImageButton         mPause;
    private ImageButton         mPlay;
    private ImageButton         mStop;
    private ImageButton         mSkip;
    private VideoView           mVideoView;
    private String              introVideo;
    /**
     * The music volume read when a video starts. Static, so that a video resumed in a new instance
     * restores the same volume when it ends or is skipped.
     */
    private static int          currentVolume          = 0;
    /**
     * Set by VideoPause and read by VideoResume, so a focus gain rebuilds the player only after a
     * pause.
     */
    private boolean             isPausing;

    @Override
    public void onCreate(Bundle icicle)
    {
        super.onCreate(icicle);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // requestWindowFeature has to come before setContentView, or Android rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.videoview);

        InitButton();

        // onCreate already runs on the UI thread, so this Runnable runs straight away.
        this.runOnUiThread(new Runnable()
        {
            @SuppressWarnings("static-access")
            public void run()
            {
                if (GLMediaPlayer.m_CurrentPosition > 0)
                {
                    playVideo(GLMediaPlayer.m_CurrentPosition);
                }
                else
                {
                    // A fresh play clears the ending flag, which lets VideoPause save the position
                    // again.
                    GLMediaPlayer.isVideoEnding = false;
                    playVideo();
                }
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        // Window focus, not onPause or onResume, is what drives pausing and resuming here.
        if (hasFocus)
        {
            if (mVideoView != null)
                VideoResume();
        }
        else
        {
            if (mVideoView != null)
                VideoPause();
        }
    }

    /**
     * Back sends the whole task to the background rather than closing the video. Every key-up is
     * consumed.
     */
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            moveTaskToBack(true);
        }
        return true;
    }

    /**
     * If a view is already bound, for example after the Pause button, playback just restarts.
     * Otherwise the view is looked up, given its completion handler and pointed at introVideo.
     */
    @SuppressWarnings("static-access")
    private void playVideo()
    {
        GLMediaPlayer.VideoLogoPlaying = true;
        AudioManager am = (AudioManager) DungeonHunter_2.m_sInstance.getSystemService(Context.AUDIO_SERVICE);
        // Saved here; the completion listeners and Skip unmute the music and restore this volume.
        currentVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC);

        // mute sound if silent or vibrate
        if (am.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE || am.getRingerMode() == AudioManager.RINGER_MODE_SILENT)
            am.setStreamMute(AudioManager.STREAM_MUSIC, true);

        try
        {
            if (mVideoView != null)
            {
                mVideoView.start();
                mVideoView.requestFocus();
            }
            else
            {
                mVideoView = (VideoView) findViewById(R.id.surface_view);
                mVideoView.setOnCompletionListener(new OnCompletionListener()
                {
                    public void onCompletion(MediaPlayer mp)
                    {
                        AudioManager am = (AudioManager) DungeonHunter_2.m_sInstance.getSystemService(Context.AUDIO_SERVICE);
                        am.setStreamMute(AudioManager.STREAM_MUSIC, false);
                        am.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
                        Log.i(TAG, "****************onCompletion()");
                        GLMediaPlayer.m_CurrentPosition = 0;
                        GLMediaPlayer.VideoLogoPlaying = false;
                        GLMediaPlayer.isVideoEnding = true;
                        Intent i1 = new Intent(MyVideoView.this, DungeonHunter_2.class);
                        startActivity(i1);
                        finish();
                    }
                });
                mVideoView.setVideoPath(introVideo);
                mVideoView.start();
                mVideoView.requestFocus();
            }
        }
        catch(Exception e)
        {
            Log.e(TAG, "error: " + e.getMessage(), e);
            // On any error, playback is stopped but the activity stays open.
            if (mVideoView != null)
            {
                mVideoView.stopPlayback();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Each touch-down flips flagButton. Skip appears only for videos longer than 10000 ms,
        // that is 10 s. With an 8-second video, the first tap shows nothing and the second hides
        // the already hidden buttons.
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            if (flagButton)
            {
                if (mVideoView.getDuration() > 10000) ShowButton();
                flagButton = false;
            }
            else
            {
                HideButton();
                flagButton = true;
            }
        }
        return true;
    }

    /**
     * Hides all six controls. ShowButton makes only Skip visible again, so the other five stay
     * hidden once InitButton has run.
     */
    public void HideButton()
    {
        mBackWard.setVisibility(View.GONE);
        mPlay.setVisibility(View.GONE);
        mPause.setVisibility(View.GONE);
        mForward.setVisibility(View.GONE);
        mStop.setVisibility(View.GONE);
        mSkip.setVisibility(View.GONE);
    }

    public void ShowButton()
    {
        mSkip.setVisibility(View.VISIBLE);
    }

    /**
     * Saves the position unless the video has reached its end, so a finished video is never
     * resumed. The activity then finishes, and the next MyVideoView resumes from m_CurrentPosition
     * in onCreate.
     */
    private void VideoPause()
    {
        System.out.println("______________________Video Pause");
        if (mVideoView != null)
        {
            mVideoView.pause();
            if (!GLMediaPlayer.isVideoEnding)
            {
                GLMediaPlayer.m_CurrentPosition = mVideoView.getCurrentPosition();
            }
            isPausing = true;
            mVideoView = null;
            moveTaskToBack(true);
            finish();
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        mVideoView = null;
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();
    }

    /**
     * This does anything only after VideoPause. It rebuilds the layout and buttons, then resumes
     * at the saved position or plays from the start.
     */
    private void VideoResume()
    {
        if (isPausing)
        {
            setContentView(R.layout.videoview);
            InitButton();
            if (GLMediaPlayer.m_CurrentPosition > 0)
            {
                playVideo(GLMediaPlayer.m_CurrentPosition);
            }
            else
            {
                playVideo();
            }
            isPausing = false;
        }
    }

    /**
     * Looks up the six buttons and the video path, hides the controls and wires their click
     * handlers. VideoResume calls it again after the layout is reset.
     */
    private void InitButton()
    {
        mBackWard = (ImageButton) findViewById(R.id.backward);
        mPlay = (ImageButton) findViewById(R.id.play);
        mPause = (ImageButton) findViewById(R.id.pause);
        mForward = (ImageButton) findViewById(R.id.forward);
        mStop = (ImageButton) findViewById(R.id.stop);
        mSkip = (ImageButton) findViewById(R.id.skip);
        introVideo = getIntent().getStringExtra("video_name");

        HideButton();

        mBackWard.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                if (mVideoView != null)
                {
                    // Jumps back 15000 ms. For example, from 20000 ms it seeks to 5000 ms.
                    mVideoView.seekTo(mVideoView.getCurrentPosition() - 15000);
                }
            }
        });

        mPlay.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                playVideo();
            }
        });

        mPause.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                if (mVideoView != null)
                {
                    mVideoView.pause();
                }
            }
        });

        mForward.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                if (mVideoView != null)
                {
                    mVideoView.seekTo(mVideoView.getCurrentPosition() + 15000);
                }
            }
        });

        mStop.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                if (mVideoView != null)
                {
                    // Clearing mVideoView means a later Play goes through the full setup branch of
                    // playVideo and starts from the beginning.
                    mVideoView.stopPlayback();
                    mVideoView = null;
                }
            }
        });

        mSkip.setOnClickListener(new View.OnClickListener()
        {
            @SuppressWarnings("static-access")
            public void onClick(View v)
            {
                // Skip does nothing once Stop or VideoPause has cleared the view.
                if (mVideoView != null)
                {
                    // Does the same as natural completion: the music is unmuted and its volume
                    // restored, and DungeonHunter_2 sees the video as finished.
                    AudioManager am = (AudioManager) DungeonHunter_2.m_sInstance.getSystemService(Context.AUDIO_SERVICE);
                    am.setStreamMute(AudioManager.STREAM_MUSIC, false);
                    am.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
                    GLMediaPlayer.m_CurrentPosition = 0;
                    GLMediaPlayer.VideoLogoPlaying = false;
                    GLMediaPlayer.isVideoEnding = true;
                    Intent i = new Intent(MyVideoView.this, DungeonHunter_2.class);
                    startActivity(i);
                    finish();
                }
            }
        });
    }

    /**
     * Resumes at m_Seek milliseconds. It always rebinds the view and sets up the completion
     * handler again, and it does not read the volume anew.
     */
    @SuppressWarnings("static-access")
    private void playVideo(int m_Seek)
    {
        try
        {
            GLMediaPlayer.VideoLogoPlaying = true;
            mVideoView = (VideoView) findViewById(R.id.surface_view);
            mVideoView.setOnCompletionListener(new OnCompletionListener()
            {
                public void onCompletion(MediaPlayer mp)
                {
                    AudioManager am = (AudioManager) DungeonHunter_2.m_sInstance.getSystemService(Context.AUDIO_SERVICE);
                    am.setStreamMute(AudioManager.STREAM_MUSIC, false);
                    am.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
                    Intent i = new Intent(MyVideoView.this, DungeonHunter_2.class);
                    GLMediaPlayer.m_CurrentPosition = 0;
                    GLMediaPlayer.VideoLogoPlaying = false;
                    GLMediaPlayer.isVideoEnding = true;
                    startActivity(i);
                    finish();
                }
            });

            mVideoView.setVideoPath(introVideo);
            mVideoView.start();
            mVideoView.requestFocus();
            // The seek comes after start and runs on the freshly set path.
            mVideoView.seekTo(m_Seek);
            // The position is cleared once used, so a later fresh start begins at 0 unless
            // VideoPause saves a new one.
            GLMediaPlayer.m_CurrentPosition = 0;
        }
        catch(Exception e)
        {
            Log.e(TAG, "error: " + e.getMessage(), e);
            if (mVideoView != null)
            {
                mVideoView.stopPlayback();
            }
        }
    }
}
