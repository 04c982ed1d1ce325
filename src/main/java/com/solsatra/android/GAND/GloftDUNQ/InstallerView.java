/*
 * Draws the installer's screens and turns touches on their buttons into action codes for the
 * owning GameInstaller, and it also manages the installer's sound players. The GameInstaller holds
 * the state, substate, status, title text and touch input. onDraw chooses a layout from mState and
 * calls drawBackGround, which paints the frames and that state's buttons. updateMenu hit-tests the
 * same button rectangles and sets the highlight flags that the next draw reads, so the two methods
 * must agree on coordinates. Sprites must be loaded first, through loadSolsatraLogo and loadMenu
 * steps 0, 1 and then 100. The static player array is shared by all instances; it is rebuilt when
 * focus is gained and stopped when focus is lost.
 */
package com.solsatra.android.GAND.GloftDUNQ;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import java.util.Vector;

public class InstallerView extends View
{
    private ASprite m_solsatra_logo;		
    /**
     * Three slots, filled by loadSounds: 0 is the looping menu music, 1 and 2 are short effects.
     * Null until loadSounds runs, and null again after unloadAllSounds.
     */
    public static MediaPlayer[] m_mediaPlayer;
    private ASprite m_interface_menu = null;	
    /**
     * Set by updateMenu while a touch is over a button and read by drawBackGround to choose frame
     * 9 (highlighted) instead of frame 8.
     */
    public boolean isYesButtonHighlighted = false; 			  
    public boolean isNoButtonHighlighted = false;
    public boolean isCancelButtonHighlighted = false;		    
    /**
     * Size of button frame 8. Stays 0 until loadMenu(100), so hit tests before that step cover an
     * empty area.
     */
    public static int button_height = 0, button_width = 0;	    
    private Paint mPaint;      
    /**
     * Widest fill of the loading bar drawn so far; drawLoadingBar never lets the bar shrink below
     * it.
     */
    int m_PrevFillLevel;    
    private ASprite m_font_menu; 	
    /**
     * Output buffer for GetFrameRect in drawLoadingBar; entries 2 and 3 are read as width and
     * height.
     */
    int[] rect = new int[4]; 
    /**
     * Set only in onSizeChanged, so they are 0 until the view is first laid out. Being static,
     * they are shared by every instance.
     */
    public static int mWidth, mHeight;	
    /**
     * Static so the static sound methods can reach a Context; loadSounds needs it set by the
     * constructor first.
     */
    public static GameInstaller mContext; 	
    /**
     * repaint posts an empty message here, and handling it calls invalidate. A redraw is thus
     * requested through this handler's looper rather than by calling invalidate directly.
     */
    final Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
    invalidate();
    }
    };
    Vector<String> mLog = new Vector<String>();
    String mTask = "";
    int mMaxStep;
    int mStep;

    public InstallerView(GameInstaller context)
    {
    	super(context);
    	mContext = context;
    	setFocusable(true);     	
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setTextSize(5);
        mPaint.setTypeface(Typeface.SERIF);
        m_PrevFillLevel = 0;
    }
    /**
     * Loads the sound players as well as the logo sprite that onDraw paints in state 3.
     */
    public void loadSolsatraLogo() 
    {
    	loadSounds();
    	m_solsatra_logo = new ASprite();	
    	m_solsatra_logo.Load(R.raw.solsatra_logo);
    }    
    /**
     * Meant to be called step by step: 0 loads the interface sprite, 1 the font, and 100 reads the
     * button size from frame 8 of the interface sprite, so step 0 must come first. Only step 100
     * returns true; every other value, known or not, returns false.
     */
    public boolean loadMenu(int step)
    {       
        switch (step) {
        	case 0: 
        		m_interface_menu = new ASprite();
        		m_interface_menu.Load(R.raw.interface_menu);			
        		break;
        	case 1: 
        		m_font_menu = new ASprite();
        		m_font_menu.Load(R.raw.font_menu);			
        		break;
		    case 100:
		    	button_width = m_interface_menu.GetFrameWidth(8);
		    	button_height = m_interface_menu.GetFrameHeight(8);
		    	return true;
        }
        return false;
    }   
    /**
     * Returns an action code once a touch is released over a button of the current state, or
     * NO_ACTION. The rectangles match drawBackGround: with an 800x480 view the buttons sit at y
     * 385, and state 1 places them at x 115, 315 and 515. A release plays a sound and calls
     * cleanTouch to clear the touch, so the same release should not fire a second action.
     */
    public int updateMenu() 
    {       
		// State 17 has a single button at the middle slot, and releasing it returns ACTION_CANCEL.
		if(mContext.mState == 17) 
	    {    
	        if (mContext.isTouchOver((mWidth >> 1) - 85, (mHeight >> 1) + 145, button_width, button_height))
	        {
	        	isNoButtonHighlighted = true;
	        	if (mContext.isTouchReleased())
	        	{
	        		playSound(1);
	        		mContext.cleanTouch();
	            	return mContext.ACTION_CANCEL; 
	        	}
	        }
	    	  else
	    	  {
	    		  isYesButtonHighlighted = false;
	    		  isNoButtonHighlighted = false;
	    		  isCancelButtonHighlighted = false;
	    	  }
		}
		else if(mContext.mState == 1)
		{
	        if (mContext.isTouchOver((mWidth >> 1) - 285, (mHeight >> 1) + 145, button_width, button_height))
	        {
	        	isYesButtonHighlighted = true;
	        	if (mContext.isTouchReleased())
	        	{
	        		playSound(2);
	        		mContext.cleanTouch();
		        	GLDebug.debugMessage(Log.VERBOSE, "updateMenu", "ACTION_YES");
	        		return mContext.ACTION_YES;
	        	}
	        }	        	
	        else if (mContext.isTouchOver((mWidth >> 1) - 85, (mHeight >> 1) + 145, button_width, button_height))
	        {
	        	isNoButtonHighlighted = true;
	        	if (mContext.isTouchReleased())
	        	{
	        		playSound(2);
	        		mContext.cleanTouch();
		        	GLDebug.debugMessage(Log.VERBOSE, "updateMenu", "ACTION_NO");
	            	return mContext.ACTION_NO; 
	        	}
	        }
	        else if (mContext.isTouchOver((mWidth >> 1) + 115, (mHeight >> 1) + 145, button_width, button_height))
	        {
	        	isCancelButtonHighlighted = true;
	        	if (mContext.isTouchReleased())
	        	{
	        		playSound(1);
	        		mContext.cleanTouch();
		        	GLDebug.debugMessage(Log.VERBOSE, "updateMenu", "ACTION_CANCEL");
	            	return mContext.ACTION_CANCEL; 
	        	}
	        }
	        else
	        {
	    		  isYesButtonHighlighted = false;
	    		  isNoButtonHighlighted = false;
	    		  isCancelButtonHighlighted = false;
	        }
		}		
		else if((mContext.mState == 18) || (mContext.mState == 19))
		{
	        // States 18 and 19 show one confirm button at the middle slot.
	        if (mContext.isTouchOver((mWidth >> 1) - 85, (mHeight >> 1) + 145, button_width, button_height))
	        {
	        	isYesButtonHighlighted = true;
	        	if (mContext.isTouchReleased())
	        	{
	        		playSound(2);
	        		mContext.cleanTouch();
		        	GLDebug.debugMessage(Log.VERBOSE, "updateMenu", "ACTION_YES");
	            	return mContext.ACTION_YES; 
	        	}
	        }
	        else
	        {
	    		  isYesButtonHighlighted = false;
	        }
		}
	    else
	    {
	        // Every other state uses two buttons. With width 800 the first starts at 800/4 - 35 +
	        // 20 = 185 and the second at 400 + 55 = 455.
	        if (mContext.isTouchOver((mWidth >> 2) - 35 + 20, (mHeight >> 1) + 145, button_width, button_height))
	        {
	        	isYesButtonHighlighted = true;
	        	if (mContext.isTouchReleased())
	        	{
	        		playSound(2);
	        		mContext.cleanTouch();
		        	GLDebug.debugMessage(Log.VERBOSE, "updateMenu", "ACTION_YES");
	            	return mContext.ACTION_YES; 
	        	}
	        	// Unlike the other states, this branch returns straight away while a touch is over
	        	// a button but not yet released, so the flags set above are kept.
	        	return mContext.NO_ACTION;
	        }              
	        else if (mContext.isTouchOver((mWidth >> 1) + 55, (mHeight >> 1) + 145, button_width, button_height))
	        {
	        	isNoButtonHighlighted = true;
	        	if (mContext.isTouchReleased())
	        	{
	        		playSound(1);
	        		mContext.cleanTouch();
		        	GLDebug.debugMessage(Log.VERBOSE, "updateMenu", "ACTION_NO");
	            	return mContext.ACTION_NO; 
	        	}
	        	return mContext.NO_ACTION;
	        }
	        else
	        {
	    		isYesButtonHighlighted = false;
	    		isNoButtonHighlighted = false;
	    		isCancelButtonHighlighted = false;
	        }
	        return mContext.NO_ACTION;    
	   }
	   
	   return mContext.NO_ACTION; 
    }   
       
	@Override
	protected void onDraw(Canvas canvas) 
	{			
		// States without a case here draw nothing in this frame. Text cases wrap the title to half
		// the view width and place it at mHeight/3 + 30.
		switch (mContext.mState) 
		{		    
	        // In states 0 and 13 the dialog is drawn without buttons.
	        case 0:
	        case 13:
	        {
	        	// draw background 
	        	drawBackGround(canvas, false, true, false); 
  	     	  	// draw title bar string
	        	m_font_menu.WrapText(mContext.mTitleString, mContext.mTitleString.length(), getWidth() / 2);
	        	m_font_menu.DrawWrap(canvas, mContext.mTitleString, mWidth >> 1,  ((mHeight / 3)) - 5 + 35, 0, -1, 1, 0, mPaint);
	        	m_font_menu.SetSubString(-1, -1);       
	        	break; 
	        }
	        // These states draw the dialog with buttons; drawBackGround picks the labels and
	        // layout from mState.
	        case 1:
	        case 5:				    
	        case 8:
	        case 9:				    
	        case 12:
	        case 14:
	        case 15:				    
	        case 16:
	        case 17:		
	        case 21:
	        case 22:
	        {
	        	// draw background 
	        	drawBackGround(canvas, false, true, true); 
  	     	  	// draw title bar string
	        	m_font_menu.WrapText(mContext.mTitleString, mContext.mTitleString.length(), getWidth() / 2);
	        	m_font_menu.DrawWrap(canvas, mContext.mTitleString, mWidth >> 1,  ((mHeight / 3)) - 5 + 35, 0, -1, 1, 0, mPaint);
	        	m_font_menu.SetSubString(-1, -1);       
	        	break; 
	       }
	    	case 3:		    
	       {
	    	   // The splash state shows the logo centred on black, or only black if the logo has
	    	   // not been loaded.
	    	   canvas.drawColor(Color.BLACK); 
	        if (null != m_solsatra_logo)
	        {			        	
	        	m_solsatra_logo.PaintFrame(canvas, 0, mWidth >> 1, mHeight >> 1, 0, 0, 0, mPaint);
	        }	
	        break;			        
	       }
		  case 4:
		  case 11:		    
	       {
	    	   // just clean the screen
	    	   canvas.drawColor(Color.BLACK);
	        break;			        
	       }
	     	case 6: 
	       {          	
        	// draw background 
        	drawBackGround(canvas, false, true, false); 
	        // draw title bar string 
        	m_font_menu.WrapText(mContext.mTitleString, mContext.mTitleString.length(), getWidth() / 2);
        	m_font_menu.DrawWrap(canvas, mContext.mTitleString, mWidth >> 1, ((mHeight / 3)) - 5 + 35, 0, -1, 1, 0, mPaint);
        	m_font_menu.SetSubString(-1, -1);
	        // Substates 0 and 1 both show the initializing text and 2 shows the download text; any
	        // other substate gives index 0.
	        int downloading_label = (mContext.mSubstate == 0 ? mContext.getLangStringIndex(R.string.DOWNLOADING_INITIALIZING) : (mContext.mSubstate == 1 ? mContext.getLangStringIndex(R.string.DOWNLOADING_INITIALIZING) : (mContext.mSubstate == 2 ? mContext.getLangStringIndex(R.string.DOWNLOADING_DOWNLOAD_FILES) : 0)));
	        m_font_menu.DrawString(canvas, GLResLoader.getString(downloading_label, mContext), (mWidth >> 1), (mHeight >> 1) + 50, 3, mPaint);
	        m_font_menu.SetSubString(-1, -1);	        
	        // If we are in real downloading state we'll display also the loading bar
	        if (mContext.mSubstate == 2) {
	        	// The counters are static fields of GameInstaller, read on each draw.
	        	drawLoadingBar(canvas, GameInstaller.m_iDownloaded, GameInstaller.m_iTotalDownload); 
	        }
	        
	        break;
	       }
	     	case 7: 
	       {          	
	        drawBackGround(canvas, false, true, false);
	        // draw title bar string 
			m_font_menu.WrapText(mContext.mTitleString, mContext.mTitleString.length(), getWidth() / 2);
			m_font_menu.DrawWrap(canvas, mContext.mTitleString, mWidth >> 1, ((mHeight / 3)) - 5 + 35, 0, -1, 1, 0, mPaint);
		    m_font_menu.SetSubString(-1, -1);
	        break;
	       }
	     	case 18:
	     	case 19:
	       {          	
        	drawBackGround(canvas, false, true, true);
        	// draw title bar string 
			m_font_menu.WrapText(mContext.mTitleString, mContext.mTitleString.length(), getWidth() / 2);
			m_font_menu.DrawWrap(canvas, mContext.mTitleString, mWidth >> 1, ((mHeight / 3)) - 5 + 35, 0, -1, 1, 0, mPaint);
			m_font_menu.SetSubString(-1, -1);
	        break;
	       }
			
		}		
	} 
	
	// Draws the background, the optional hints and dialog frames and the buttons of the current state
	private void drawBackGround(Canvas canvas, boolean isHintsFrame, boolean isDialogFrame, boolean isButtons) {
		 
	    // Nothing is drawn until loadMenu(0) has created the interface sprite.
	    if (this.m_interface_menu != null) 
	    {			        
			// draw background frame
		    this.m_interface_menu.PaintFrame(canvas, 0, 0, 0, 0, 0, 0, mPaint);
	
			// hints bar	
			if(isHintsFrame)
			  this.m_interface_menu.PaintFrame(canvas, 4, (mWidth / 5), (mHeight / 5), 0, 0, 0, mPaint);
	    	// dialog window
	    	if(isDialogFrame)
	    	  this.m_interface_menu.PaintFrame(canvas, 7, (mWidth >> 2) - 35, (mHeight >> 2) + 42, 0, 0, 0, mPaint);
	    	// buttons
	    	if(isButtons)
	    	{
	        // The default labels are Yes, No and Cancel; each state branch below replaces some of
	        // them before drawing.
	        int string_yes = R.string.YES, string_no = R.string.NO, string_cancel = R.string.CANCEL;
	        
	        // State 19 is matched here first, so it shows a single OK button at the middle slot.
	        if(mContext.mState == 19)
	        {
	        	string_yes = R.string.OK;
	        	// draw button
		        this.m_interface_menu.PaintFrame(canvas, (isYesButtonHighlighted) ? 9 : 8, (mWidth >> 1) - 85, (mHeight >> 1) + 145, 0, 0, 0, mPaint); 
		        m_font_menu.DrawString(canvas, GLResLoader.getString(mContext.getLangStringIndex(string_yes), mContext), ((mWidth >> 1) - 85) + (button_width >> 1), (mHeight >> 1) + 145 + 20, 3, mPaint);
	        }
	        else if(mContext.mState == 17)
	        {
	        	// draw button
		        this.m_interface_menu.PaintFrame(canvas, (isNoButtonHighlighted) ? 9 : 8, (mWidth >> 1) - 85, (mHeight >> 1) + 145, 0, 0, 0, mPaint); 
		        m_font_menu.DrawString(canvas, GLResLoader.getString(mContext.getLangStringIndex(string_cancel), mContext), ((mWidth >> 1) - 85) + (button_width >> 1), (mHeight >> 1) + 145 + 20, 3, mPaint);
		        m_font_menu.SetSubString(-1, -1);
	        }
	        else if(mContext.mState == 1)
	        {
	        	// State 1 offers WIFI, S_3G and CANCEL, in the same three slots that updateMenu
	        	// tests for ACTION_YES, ACTION_NO and ACTION_CANCEL.
	        	string_yes = R.string.WIFI;
	        	string_no = R.string.S_3G;
	    		string_cancel = R.string.CANCEL;
	        	// draw button
		        this.m_interface_menu.PaintFrame(canvas, (isYesButtonHighlighted) ? 9 : 8, (mWidth >> 1) - 285, (mHeight >> 1) + 145, 0, 0, 0, mPaint); 
		        m_font_menu.DrawString(canvas, GLResLoader.getString(mContext.getLangStringIndex(string_yes), mContext), ((mWidth >> 1) - 285) + (button_width >> 1), (mHeight >> 1) + 145 + 20, 3, mPaint);
		        m_font_menu.SetSubString(-1, -1);
		        
		        // draw button
		        this.m_interface_menu.PaintFrame(canvas, (isNoButtonHighlighted) ? 9 : 8, (mWidth >> 1) - 85, (mHeight >> 1) + 145, 0, 0, 0, mPaint); 
		        m_font_menu.DrawString(canvas, GLResLoader.getString(mContext.getLangStringIndex(string_no), mContext), ((mWidth >> 1) - 85) + (button_width >> 1), (mHeight >> 1) + 145 + 20, 3, mPaint);
		        m_font_menu.SetSubString(-1, -1);
		        
		        // draw button
		        this.m_interface_menu.PaintFrame(canvas, (isCancelButtonHighlighted) ? 9 : 8, (mWidth >> 1) + 115, (mHeight >> 1) + 145, 0, 0, 0, mPaint); 
		        m_font_menu.DrawString(canvas, GLResLoader.getString(mContext.getLangStringIndex(string_cancel), mContext), ((mWidth >> 1) + 115) + (button_width >> 1), (mHeight >> 1) + 145 + 20, 3, mPaint);
		        m_font_menu.SetSubString(-1, -1);
	        }
	        else if((mContext.mState == 18) || (mContext.mState == 19))
	        {
	        	string_yes = R.string.OK;
	    		// draw button 
		        this.m_interface_menu.PaintFrame(canvas, (isYesButtonHighlighted) ? 9 : 8, (mWidth >> 1) - 85, (mHeight >> 1) + 145, 0, 0, 0, mPaint); 
		        m_font_menu.DrawString(canvas, GLResLoader.getString(mContext.getLangStringIndex(string_yes), mContext), ((mWidth >> 1) - 85) + (button_width >> 1), (mHeight >> 1) + 145 + 20, 3, mPaint);
		        m_font_menu.SetSubString(-1, -1);
	        }
	        else
	        {
	        	// A status of -3 in states 8 or 12 turns the pair into Retry and Cancel; state 15
	        	// shows Continue and Cancel.
	        	if(((mContext.mState == 8) || (mContext.mState == 12)) && (mContext.mStatus == -3))
	        	{
		        	string_yes = R.string.RETRY;
		    		string_no = R.string.CANCEL;
	        	}
	        	else if(mContext.mState == 15)
	        	{
		        	string_yes = R.string.CONTINUE;
		    		string_no = R.string.CANCEL;
	        	}
	        	// draw first button 
		        this.m_interface_menu.PaintFrame(canvas, (isYesButtonHighlighted) ? 9 : 8, ((mWidth >> 2) - 35) + 20, (mHeight >> 1) + 145, 0, 0, 0, mPaint); 
		        // The labels here are centred at a fixed 90 pixels into the button instead of at
		        // half of button_width.
		        m_font_menu.DrawString(canvas, GLResLoader.getString(mContext.getLangStringIndex(string_yes), mContext), (((mWidth >> 2) - 35) + 20) + 90, (mHeight >> 1) + 145 + 20, 3, mPaint);
		        m_font_menu.SetSubString(-1, -1);
		        
		        // draw second button 
			    this.m_interface_menu.PaintFrame(canvas, (isNoButtonHighlighted) ? 9 : 8, (mWidth >> 1) + 55, (mHeight >> 1) + 145, 0, 0, 0, mPaint); 
			    m_font_menu.DrawString(canvas, GLResLoader.getString(mContext.getLangStringIndex(string_no), mContext), (mWidth >> 1) + 55 + 90, (mHeight >> 1) + 145 + 20, 3, mPaint);
			    m_font_menu.SetSubString(-1, -1);	
	        }		        
	     }
	    }
	}
	
	/**
	 * Paints the bar frame, then the filled frame shifted left and clipped to the fill width, then
	 * the empty-part frame. The overrideClip flag is switched off around the clipped paint and
	 * switched back on afterwards.
	 */
	private void drawLoadingBar(Canvas canvas, int downloaded, int total_download)
	{
		if(this.m_interface_menu != null) 
		{ 
			// Paint the envelop frame
			this.m_interface_menu.PaintFrame(canvas, 1, (mWidth >> 2) + 5, mHeight - 40 , 0, 0, 0, mPaint);  
			// 1. Get the rect of loading bar
			this.m_interface_menu.GetFrameRect(rect, 3, (mWidth >> 2) + 5, mHeight - 40 , 0, 0, 0);
			// Width and height of the filled-bar frame, as GetFrameRect wrote them at the bar's
			// position.
			int w = rect[2];
			int h = rect[3];
			// 2. Compute load percent
			int fillLevel = (int) ((float) downloaded / total_download * w);
			// 3. Check if new percent to be drawn  for this load bar is greater than previous
			if (fillLevel > m_PrevFillLevel) {
				m_PrevFillLevel = fillLevel;
			} else {
				// 4. otherwise keep the previous level
				fillLevel = m_PrevFillLevel;
			}
			// 5. Draw filled part of loading bar
			int x = ((mWidth >> 2) + 5 - 1) - (w - fillLevel);
			if (x > ((mWidth >> 2) + 5 - 1)) {
				x = (mWidth >> 2) + 5 - 1;
			}
			// Limits the next paint to the first fillLevel pixels of the bar starting at its left
			// edge.
			ASprite.setClip((mWidth >> 2) + 5, mHeight - 40 , fillLevel, h);
			ASprite.overrideClip = false;
			this.m_interface_menu.PaintFrame(canvas, 3, x, mHeight - 40 , 0, 0, 0, mPaint);
			
			ASprite.overrideClip = true;
			// 6. Paint empty part of the loading bar
			this.m_interface_menu.PaintFrame(canvas, 2, (((mWidth >> 2) + 5 - 1) + 1), mHeight - 40 , 0, 0, 0, mPaint);
		}	
	}
	////////////////////////////////////////////////////////////////////////////////////
	// Asset management
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		
		// Focus gain rebuilds every player and clears isPaused; focus loss stops them all and sets
		// isPaused.
		GLDebug.debugMessage(Log.VERBOSE, "InstallerView onWindowFocusChanged", "Focus " + hasFocus);
	      if(hasFocus) 
		    {
		    	loadSounds();
		    	mContext.isPaused = false;
		    	// Music restarts only outside states -1, 4, 3, 11 and 18.
		    	if((mContext.mState != -1) && (mContext.mState != 4) && (mContext.mState != 3) && (mContext.mState != 11) && (mContext.mState != 18))
		    	{
		    	  // Any exception from prepare is dropped, including when slot 0 is null, so
		    	  // playSound still gets its attempt to start the music.
		    	  try{
		    		  m_mediaPlayer[0].prepare();
		    	  }catch(Exception Ex){}

		    	  playSound(0, true);
		    	}
		    }
		    else
		    {
		    	stopAllSounds();
		    	mContext.isPaused = true;
		    }		 
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int ow, int oh) 
	{
		super.onSizeChanged(w, h, ow, oh);
		
		// Static, so these sizes also apply to every other InstallerView and to the hit tests in
		// updateMenu.
		mWidth = w;
		mHeight = h;
	}
		
	public void repaint( ) {
		Message msg = handler.obtainMessage();        
		handler.sendMessage(msg);
	}
	    
	/**
	 * Appends with no size limit; nothing in this class reads the list.
	 */
	public void addLog(String s) {
		mLog.add(s);
	}
	     
	public void setCurrentTask(String s) {
	  mTask = s;
	}
	    
	/**
	 * Stores the values only; drawing does not read them.
	 */
	public void setProgress(int Step, int MaxStep) {
	  mMaxStep = MaxStep;
	  mStep = Step;
	}   
	 
	public boolean downloadSucces() {
	   
		// A release anywhere on the view counts, because the hit area is the whole view.
		if (mContext.isTouchOver(0, 0, mWidth, mHeight)) {
		  if (mContext.isTouchReleased()) return true;
		}
		return false;
	}   
	 
	/**
	 * Clears the static context first, which affects every instance. Static methods that need it,
	 * such as loadSounds, must not run again before a new view is constructed.
	 */
	public void freeResources() {
		  
		mContext = null;
		mPaint = null;
		
		freeASprite(m_solsatra_logo);
        freeASprite(m_interface_menu);
        freeASprite(m_font_menu);
	}
	   
	public void freeASprite(ASprite sprite)
	{
	    if(sprite != null)
	    	sprite.FreeAll();
	}  
	
	//////////////////////////////////////////////////////////
	// Sound management
	public static void playSound(int snd)
	{
		// Plays the sound once, without looping.
		playSound(snd, false);
	}
	/**
	 * Slot 0 is R.raw.m_menu, 1 sfx_back, 2 sfx_confirm; an index outside 0..2, a null slot or a
	 * missing array is ignored. A playing or looping sound is stopped and prepared again before it
	 * is restarted.
	 */
	public static void playSound(int snd, boolean looping) 
	{
			// Any failure of the player calls is caught and printed, so a bad player never throws
			// to the caller.
			if(m_mediaPlayer != null) 
	        if(snd >= 0 && snd < 3 && m_mediaPlayer[snd] != null)
	    try {
	           if(m_mediaPlayer[snd].isPlaying() || m_mediaPlayer[snd].isLooping()) {
	        	   m_mediaPlayer[snd].stop();
	        	   m_mediaPlayer[snd].prepare();
	            }
	           m_mediaPlayer[snd].setVolume(1.0f, 1.0f);
	           m_mediaPlayer[snd].setLooping(looping);
	           m_mediaPlayer[snd].start();
	    } catch (Exception ex) {
	   	 ex.printStackTrace();
	    }
	}
	
	/**
	 * Releases the players of an earlier call, then builds a new array, so every slot is null until
	 * its create succeeds. Music has its own try so a failure there still leaves the effects loaded;
	 * if sfx_back throws, sfx_confirm is not created.
	 */
	public static void loadSounds() {
	    if (m_mediaPlayer != null)
	        for (MediaPlayer player : m_mediaPlayer)
	            if (player != null) player.release();
	    // The array always has three slots; each keeps the result of its create call, or stays
	    // null if an exception is thrown before it.
	    m_mediaPlayer = new MediaPlayer[3];
	   for (int i = 0; i < 3; i++)
	    m_mediaPlayer[i] = null; 
	    try { 
	   	 m_mediaPlayer[0] = MediaPlayer.create(mContext, R.raw.m_menu);
   	}catch(Exception Ex){ 
   		Ex.printStackTrace();
   	}
   	
	    try {
	   	 m_mediaPlayer[1] = MediaPlayer.create(mContext, R.raw.sfx_back);
	   	 m_mediaPlayer[2] = MediaPlayer.create(mContext, R.raw.sfx_confirm);
	    }catch(Exception Ex){
	   	 Ex.printStackTrace() ;
	    } 
	}
	public static void unloadAllSounds()
	{
		// Releasing the players and then dropping the array makes later playSound and
		// stopAllSounds calls return without doing anything until loadSounds runs again.
		if(m_mediaPlayer == null)
			return;
		for(int i=0; i<3; ++i) {
			
			if(m_mediaPlayer[i] != null){
				try{
					m_mediaPlayer[i].release();
				}
				catch(Exception e){
					e.printStackTrace();
				}
				m_mediaPlayer[i] = null;
			}
		}
		m_mediaPlayer=null;
	} 
	public static void stopAllSounds()
	{
		if(m_mediaPlayer == null)
			return;
		// Stops each player but keeps it, and exceptions from stop are ignored. The next focus
		// gain rebuilds every player through loadSounds.
		for(int i=0; i<3; ++i) {
			
			if(m_mediaPlayer[i] != null){
				try{
					m_mediaPlayer[i].stop();
				}catch(Exception e){}
				}
	        }
	}
}
