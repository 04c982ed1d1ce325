/*
 * Shows the installer's full-screen menu: it draws the background, a window with the wrapped title
 * and up to three buttons for the installer's current state, and reports which button the user
 * touched. GameInstaller drives it by setting mState, mSubstate and the touch state, then calling
 * updateMenu for input and repaint to have onDraw run again. Sprites come in stages through
 * loadMenu, and button_width and button_height are read from them. The button rectangles tested in
 * updateMenu must match those painted in drawBackGround. Sound is handled by static MediaPlayer
 * helpers that share the static mContext and are driven by window focus changes.
 */
package com.solsatra.android.GAND.GloftDUNQ.DungeonHunter;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.solsatra.android.GAND.GloftDUNQ.ASprite;
import com.solsatra.android.GAND.GloftDUNQ.GLDebug;
import com.solsatra.android.GAND.GloftDUNQ.GameInstaller;
import com.solsatra.android.GAND.GloftDUNQ.R;

import java.util.Vector;

public class InstallerView extends View {

	/**
	 * Static and shared with the static sound methods. It is set by the constructor and cleared by
	 * freeResources, so loadSounds and every drawing path need a constructed view first.
	 */
	public static GameInstaller mContext;
	/**
	 * Set only by onSizeChanged and 0 until the first layout. All button, window and bar positions
	 * are derived from these two values.
	 */
	public static int mWidth;
	public static int mHeight;
	private ASprite m_solsatra_logo;
	private ASprite m_interface_menu = null;
	private ASprite m_font_menu;
	public boolean isYesButtonHighlighted = false;
	public boolean isNoButtonHighlighted = false;
	public boolean isCancelButtonHighlighted = false;
	/**
	 * High-water mark of the bar fill in pixels. Only the constructor resets it, so the drawn bar
	 * never shrinks.
	 */
	int m_PrevFillLevel;
	int mStep;
	int mMaxStep;
	/**
	 * Both stay 0 until loadMenu(100) reads them from interface frame 8. Hit boxes and label
	 * centring use them.
	 */
	public static int button_width = 0;
	public static int button_height = 0;
	private Paint mPaint;
	/**
	 * Index 0 is the menu music, 1 the back sound and 2 the confirm sound, as filled by
	 * loadSounds.
	 */
	public static MediaPlayer[] m_mediaPlayer;

	public InstallerView(GameInstaller context) {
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
	 * Rebuilds the sound players through loadSounds before loading the logo sprite that state 3
	 * paints.
	 */
	public void loadSolsatraLogo() {
		loadSounds();
		m_solsatra_logo = new ASprite();
		m_solsatra_logo.Load(R.raw.solsatra_logo);
	}

	/**
	 * Loads one stage per call. Step 0 loads the interface sprite, step 1 loads the font sprite,
	 * and step 100 reads the button size and returns true. Any other step does nothing and returns
	 * false. Step 100 needs step 0 to have run first.
	 */
	public boolean loadMenu(int step) {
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
	 * Created in a field initializer, so it is bound to the Looper of the thread that constructs
	 * the view, and invalidate runs there.
	 */
	final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			invalidate();
		}
	};
	/**
	 * Scratch array that GetFrameRect fills in drawLoadingBar. Only indices 2 and 3 are read.
	 */
	int rect[] = new int[4];

	/**
	 * Hit-tests the touch against the same button rectangles drawBackGround paints for the current
	 * state. It returns an action only on release and clears the touch so the release isn't seen
	 * twice. Otherwise it returns NO_ACTION.
	 */
	public int updateMenu() {
		if (mContext.mState == 17) {
			// State 17 has a single button, which returns ACTION_CANCEL even though it sets the No
			// flag.
			if (mContext.isTouchOver((mWidth >> 1) - 85, (mHeight >> 1) + 145, button_width, button_height)) {
				isNoButtonHighlighted = true;

				if (mContext.isTouchReleased()) {
					playSound(1);
					mContext.cleanTouch();
					return GameInstaller.ACTION_CANCEL;
				}
			} else {
				isYesButtonHighlighted = false;
				isNoButtonHighlighted = false;
				isCancelButtonHighlighted = false;
			}

		} else if (mContext.mState == 1) {
			// Three buttons in a row. For an 800x480 view they sit at x 115, 315 and 515, with y
			// 385.
			if (mContext.isTouchOver((mWidth >> 1) - 285, (mHeight >> 1) + 145, button_width, button_height)) {
				isYesButtonHighlighted = true;

				if (mContext.isTouchReleased()) {
					playSound(2);
					mContext.cleanTouch();
					GLDebug.debugMessage(Log.VERBOSE, "updateMenu", "ACTION_YES");
					return GameInstaller.ACTION_YES;
				}
			} else if (mContext.isTouchOver((mWidth >> 1) - 85, (mHeight >> 1) + 145, button_width, button_height)) {
				isNoButtonHighlighted = true;

				if (mContext.isTouchReleased()) {
					playSound(2);
					mContext.cleanTouch();
					GLDebug.debugMessage(Log.VERBOSE, "updateMenu", "ACTION_NO");
					return GameInstaller.ACTION_NO;
				}
			} else if (mContext.isTouchOver((mWidth >> 1) + 115, (mHeight >> 1) + 145, button_width, button_height)) {
				isCancelButtonHighlighted = true;

				if (mContext.isTouchReleased()) {
					playSound(1);
					mContext.cleanTouch();
					GLDebug.debugMessage(Log.VERBOSE, "updateMenu", "ACTION_CANCEL");
					return GameInstaller.ACTION_CANCEL;
				}
			} else {
				// Highlight flags are cleared only when the touch is over none of the buttons, so
				// moving straight from one button to another leaves the first still highlighted.
				isYesButtonHighlighted = false;
				isNoButtonHighlighted = false;
				isCancelButtonHighlighted = false;
			}
		} else if (mContext.mState != 18 && mContext.mState != 19) {
			// Layout for the two-button states. The left button is at mWidth/4 - 15 (185 for width
			// 800) and the right one at mWidth/2 + 55 (455).
			if (mContext.isTouchOver((mWidth >> 2) - 35 + 20, (mHeight >> 1) + 145, button_width, button_height)) {
				isYesButtonHighlighted = true;

				if (mContext.isTouchReleased()) {
					playSound(2);
					mContext.cleanTouch();
					GLDebug.debugMessage(Log.VERBOSE, "updateMenu", "ACTION_YES");
					return GameInstaller.ACTION_YES;
				}
			} else if (mContext.isTouchOver((mWidth >> 1) + 55, (mHeight >> 1) + 145, button_width, button_height)) {
				isNoButtonHighlighted = true;

				if (mContext.isTouchReleased()) {
					playSound(1);
					mContext.cleanTouch();
					GLDebug.debugMessage(Log.VERBOSE, "updateMenu", "ACTION_NO");
					return GameInstaller.ACTION_NO;
				}
			} else {
				isYesButtonHighlighted = false;
				isNoButtonHighlighted = false;
				isCancelButtonHighlighted = false;
			}
		} else {
			// States 18 and 19 have a single button at the centre-left slot, which returns
			// ACTION_YES.
			if (mContext.isTouchOver((mWidth >> 1) - 85, (mHeight >> 1) + 145, button_width, button_height)) {
				isYesButtonHighlighted = true;

				if (mContext.isTouchReleased()) {
					playSound(2);
					mContext.cleanTouch();
					GLDebug.debugMessage(Log.VERBOSE, "updateMenu", "ACTION_YES");
					return GameInstaller.ACTION_YES;
				}
			} else {
				isYesButtonHighlighted = false;
			}
		}

		return GameInstaller.NO_ACTION;
	}

	/**
	 * Picks the screen from mState. States not listed here draw nothing this frame.
	 */
	protected void onDraw(Canvas canvas) {
		switch (mContext.mState) {
		case 0:
		case 13:
			drawBackGround(canvas, false, true, false);
			// Title states use m_font_menu without a null check, so loadMenu(1) must have run
			// before any of them is shown.
			m_font_menu.WrapText(mContext.mTitleString, mContext.mTitleString.length(), getWidth() / 2);
			m_font_menu.DrawWrap(canvas, mContext.mTitleString, mWidth >> 1, mHeight / 3 + 30, 0, -1, 1, 0, mPaint);
			ASprite.SetSubString(-1, -1);
			break;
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
			drawBackGround(canvas, false, true, true);
			m_font_menu.WrapText(mContext.mTitleString, mContext.mTitleString.length(), getWidth() / 2);
			m_font_menu.DrawWrap(canvas, mContext.mTitleString, mWidth >> 1, mHeight / 3 + 30, 0, -1, 1, 0, mPaint);
			ASprite.SetSubString(-1, -1);
			break;
		case 3:
			canvas.drawColor(Color.BLACK);
			if (m_solsatra_logo != null) {
				m_solsatra_logo.PaintFrame(canvas, 0, mWidth >> 1, mHeight >> 1, 0, 0, 0, mPaint);
			}
			break;
		// Only a black fill is drawn, with no sprites.
		case 4:
		case 11:
			canvas.drawColor(Color.BLACK);
			break;
		case 6:
			drawBackGround(canvas, false, true, false);
			m_font_menu.WrapText(mContext.mTitleString, mContext.mTitleString.length(), getWidth() / 2);
			m_font_menu.DrawWrap(canvas, mContext.mTitleString, mWidth >> 1, mHeight / 3 + 30, 0, -1, 1, 0, mPaint);
			ASprite.SetSubString(-1, -1);
			// The status line shows initializing for substates 0 and 1 and the download message
			// for substate 2.
			int sub = 0;
			if (mContext.mSubstate == 0 || mContext.mSubstate == 1) {
				sub = GameInstaller.getLangStringIndex(R.string.DOWNLOADING_INITIALIZING);
			} else if (mContext.mSubstate == 2) {
				sub = GameInstaller.getLangStringIndex(R.string.DOWNLOADING_DOWNLOAD_FILES);
			}

			m_font_menu.DrawString(canvas, GLResLoader.getString(sub, mContext), mWidth >> 1, (mHeight >> 1) + 50, 0x1 | 0x2, mPaint);
			ASprite.SetSubString(-1, -1);
			// The bar is drawn only while files are downloading, from the byte counts kept on the
			// installer.
			if (mContext.mSubstate == 2) {
				drawLoadingBar(canvas, mContext.m_iDownloaded, mContext.m_iTotalDownload);
			}
			break;
		case 7:
			drawBackGround(canvas, false, true, false);
			m_font_menu.WrapText(mContext.mTitleString, mContext.mTitleString.length(), getWidth() / 2);
			m_font_menu.DrawWrap(canvas, mContext.mTitleString, mWidth >> 1, mHeight / 3 + 30, 0, -1, 1, 0, mPaint);
			ASprite.SetSubString(-1, -1);
			break;

		case 18:
		case 19:
			drawBackGround(canvas, false, true, true);
			m_font_menu.WrapText(mContext.mTitleString, mContext.mTitleString.length(), getWidth() / 2);
			m_font_menu.DrawWrap(canvas, mContext.mTitleString, mWidth >> 1, mHeight / 3 + 30, 0, -1, 1, 0, mPaint);
			ASprite.SetSubString(-1, -1);
			break;
		}
	}

	/**
	 * Does nothing until the interface sprite is loaded. Frame 0 painted at the origin is the
	 * backdrop and is drawn before anything else.
	 */
	private void drawBackGround(Canvas canvas, boolean hasHints, boolean hasWindow, boolean hasButtons) {
		if (m_interface_menu != null) {
			m_interface_menu.PaintFrame(canvas, 0, 0, 0, 0, 0, 0, mPaint);
			if (hasHints) {
				m_interface_menu.PaintFrame(canvas, 4, mWidth / 5, mHeight / 5, 0, 0, 0, mPaint);
			}
			if (hasWindow) {
				// The window frame is placed at a quarter of each dimension with fixed offsets,
				// under the title that onDraw draws afterwards.
				m_interface_menu.PaintFrame(canvas, 7, (mWidth >> 2) - 35, (mHeight >> 2) + 42, 0, 0, 0, mPaint);
			}
			if (hasButtons) {

				int string_yes = R.string.YES;
				int string_no = R.string.NO;
				int string_cancel = R.string.CANCEL;

				if ((mContext.mState == 19)) {

					string_yes = R.string.OK;
					// Frame 9 is the highlighted button and frame 8 the normal one. The label is
					// centred at the button's x plus half of button_width, 20 pixels below its
					// top.
					m_interface_menu.PaintFrame(canvas, isYesButtonHighlighted ? 9 : 8, (mWidth >> 1) - 85, (mHeight >> 1) + 145, 0, 0, 0, mPaint);
					m_font_menu.DrawString(canvas, GLResLoader.getString(GameInstaller.getLangStringIndex(string_yes), mContext), (mWidth >> 1) - 85 + (button_width >> 1),
							(mHeight >> 1) + 145 + 20, 0x1 | 0x2, mPaint);

				} else if ((mContext.mState == 17)) {

					m_interface_menu.PaintFrame(canvas, isNoButtonHighlighted ? 9 : 8, (mWidth >> 1) - 85, (mHeight >> 1) + 145, 0, 0, 0, mPaint);
					m_font_menu.DrawString(canvas, GLResLoader.getString(GameInstaller.getLangStringIndex(string_cancel), mContext), (mWidth >> 1) - 85
							+ (button_width >> 1), (mHeight >> 1) + 145 + 20, 0x1 | 0x2, mPaint);

					ASprite.SetSubString(-1, -1);
				} else if (mContext.mState == 1) {
					// The three choices in state 1 are labelled WIFI, S_3G and CANCEL, and
					// updateMenu maps them to YES, NO and CANCEL.
					string_yes = R.string.WIFI;
					string_no = R.string.S_3G;
					string_cancel = R.string.CANCEL;

					m_interface_menu.PaintFrame(canvas, isYesButtonHighlighted ? 9 : 8, (mWidth >> 1) - 285, (mHeight >> 1) + 145, 0, 0, 0, mPaint);
					m_font_menu.DrawString(canvas, GLResLoader.getString(GameInstaller.getLangStringIndex(string_yes), mContext), (mWidth >> 1) - 285
							+ (button_width >> 1), (mHeight >> 1) + 145 + 20, 0x1 | 0x2, mPaint);
					ASprite.SetSubString(-1, -1);

					m_interface_menu.PaintFrame(canvas, isNoButtonHighlighted ? 9 : 8, (mWidth >> 1) - 85, (mHeight >> 1) + 145, 0, 0, 0, mPaint);
					m_font_menu.DrawString(canvas, GLResLoader.getString(GameInstaller.getLangStringIndex(string_no), mContext), (mWidth >> 1) - 85 + (button_width >> 1),
							(mHeight >> 1) + 145 + 20, 0x1 | 0x2, mPaint);
					ASprite.SetSubString(-1, -1);

					m_interface_menu.PaintFrame(canvas, isCancelButtonHighlighted ? 9 : 8, (mWidth >> 1) + 115, (mHeight >> 1) + 145, 0, 0, 0, mPaint);
					m_font_menu.DrawString(canvas, GLResLoader.getString(GameInstaller.getLangStringIndex(string_cancel), mContext), (mWidth >> 1) + 115
							+ (button_width >> 1), (mHeight >> 1) + 145 + 20, 0x1 | 0x2, mPaint);
					ASprite.SetSubString(-1, -1);

				} else if ((mContext.mState == 18) || (mContext.mState == 19)) {
					string_yes = R.string.OK;
					m_interface_menu.PaintFrame(canvas, isYesButtonHighlighted ? 9 : 8, (mWidth >> 1) - 85, (mHeight >> 1) + 145, 0, 0, 0, mPaint);
					m_font_menu.DrawString(canvas, GLResLoader.getString(GameInstaller.getLangStringIndex(string_yes), mContext), (mWidth >> 1) - 85 + (button_width >> 1),
							(mHeight >> 1) + 145 + 20, 0x1 | 0x2, mPaint);
					ASprite.SetSubString(-1, -1);

				} else {
					// The default labels are YES and NO. States 8 and 12 swap to RETRY and CANCEL
					// when mStatus is -3, and state 15 swaps to CONTINUE and CANCEL.
					if (mContext.mState == 8 || mContext.mState == 12) {
						if (mContext.mStatus == -3) {
							string_yes = R.string.RETRY;
							string_no = R.string.CANCEL;
						}
					} else if (mContext.mState == 15) {

						string_yes = R.string.CONTINUE;
						string_no = R.string.CANCEL;
					}

					m_interface_menu.PaintFrame(canvas, isYesButtonHighlighted ? 9 : 8, (mWidth >> 2) - 35 + 20, (mHeight >> 1) + 145, 0, 0, 0, mPaint);
					// Here labels are centred with a fixed 90-pixel offset instead of half of
					// button_width.
					m_font_menu.DrawString(canvas, GLResLoader.getString(GameInstaller.getLangStringIndex(string_yes), mContext), (mWidth >> 2) - 35 + 20 + 90,
							(mHeight >> 1) + 145 + 20, 0x1 | 0x2, mPaint);
					ASprite.SetSubString(-1, -1);

					m_interface_menu.PaintFrame(canvas, isNoButtonHighlighted ? 9 : 8, (mWidth >> 1) + 55, (mHeight >> 1) + 145, 0, 0, 0, mPaint);
					m_font_menu.DrawString(canvas, GLResLoader.getString(GameInstaller.getLangStringIndex(string_no), mContext), (mWidth >> 1) + 55 + 90,
							(mHeight >> 1) + 145 + 20, 0x1 | 0x2, mPaint);
					ASprite.SetSubString(-1, -1);
				}
			}
		}
	}

	/**
	 * Paints the empty bar (frame 1), then the clipped fill (frame 3), then frame 2 over both, all
	 * on the same row 40 pixels above the bottom.
	 */
	private void drawLoadingBar(Canvas canvas, int downloaded, int total) {
		if (m_interface_menu != null) {
			m_interface_menu.PaintFrame(canvas, 1, (mWidth >> 2) + 5, mHeight - 40, 0, 0, 0, mPaint);
			m_interface_menu.GetFrameRect(rect, 3, (mWidth >> 2) + 5, mHeight - 40, 0, 0, 0);
			int w = rect[2];
			int h = rect[3];
			// With a bar 200 wide, 50 of 200 bytes gives 50. A total of 0 makes the float division
			// give NaN for downloaded 0, which casts to 0, and infinity otherwise, which casts to
			// Integer.MAX_VALUE.
			int fillLevel = (int) ((float) downloaded / total * w);
			// Keeps the fill from moving backwards when a later call reports less progress.
			if (fillLevel > m_PrevFillLevel)
				m_PrevFillLevel = fillLevel;
			else
				fillLevel = m_PrevFillLevel;

			// Shifts the fill frame left by the unfilled width so its right end slides in. With w
			// 200 and fill 50 it starts 151 pixels left of the bar and the clip shows only its
			// last 50 pixels.
			int startX = ((mWidth >> 2) + 5) - 1 - (w - fillLevel);
			// clipping of the fill.
			if (startX > ((mWidth >> 2) + 5) - 1)
				startX = ((mWidth >> 2) + 5) - 1;

			// clip the fill to the filled part of the bar
			ASprite.setClip((mWidth >> 2) + 5, mHeight - 40, fillLevel, h);
			// The flag is false only while frame 3 is painted with the clip set above, and it is
			// set back to true before frame 2.
			ASprite.overrideClip = false;
			m_interface_menu.PaintFrame(canvas, 3, startX, mHeight - 40, 0, 0, 0, mPaint);
			ASprite.overrideClip = true;
			m_interface_menu.PaintFrame(canvas, 2, ((mWidth >> 2) + 5) - 1 + 1, mHeight - 40, 0, 0, 0, mPaint);
		}
	}

	/**
	 * Gaining focus rebuilds the players, unpauses the installer and restarts the looping music,
	 * except in states -1, 3, 4, 11 and 18. Losing focus stops every player and marks the
	 * installer paused.
	 */
	public void onWindowFocusChanged(boolean focusing) {
		GLDebug.debugMessage(Log.VERBOSE, "InstallerView onWindowFocusChanged", "Focus " + focusing);
		if (focusing) {
			loadSounds();
			mContext.isPaused = false;
			if (mContext.mState == -1) {
				return;
			} else if (mContext.mState != 4 && mContext.mState != 3 && mContext.mState != 11) {
				if (mContext.mState != 18) {
					try {
						// Any exception from prepare, including a null player, is ignored so the
						// playSound call below still runs. playSound itself checks for null.
						m_mediaPlayer[0].prepare();
					} catch (Exception Ex) {
					}
					playSound(0, true);
				}
			}
		} else
		{
			stopAllSounds();
			mContext.isPaused = true;
		}
	}

	/**
	 * Stores the size in the static fields that the layout math reads.
	 */
	protected void onSizeChanged(int w, int h, int ow, int oh) {
		super.onSizeChanged(w, h, ow, oh);

		mWidth = w;
		mHeight = h;
	}

	/**
	 * Posts to the handler so invalidate runs on the handler's thread, which lets callers on other
	 * threads request a redraw.
	 */
	public void repaint() {
		final Message msg = handler.obtainMessage();
		handler.sendMessage(msg);
	}

	Vector<String> mLog = new Vector<String>();

	public void addLog(String text) {
		mLog.add(text);
	}

	String mTask = "";

	public void setCurrentTask(String task) {
		mTask = task;
	}

	public void setProgress(int cur, int max) {
		mMaxStep = max;
		mStep = cur;
	}

	/**
	 * The whole view is the hit box, so a release anywhere returns true.
	 */
	public boolean downloadSucces() {
		if (mContext.isTouchOver(0, 0, mWidth, mHeight)) {
			if (mContext.isTouchReleased()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Clears the static mContext, so onDraw, updateMenu and loadSounds must not run afterwards.
	 * Sound players are not released here.
	 */
	public void freeResources() {
		mContext = null;
		mPaint = null;
		freeASprite(m_solsatra_logo);
		freeASprite(m_interface_menu);
		freeASprite(m_font_menu);
	}

	public void freeASprite(ASprite sprite) {
		if (sprite != null) {
			sprite.FreeAll();
		}
	}

	// **********************************************************************
	public static void playSound(int index) {
		// One-shot, non-looping playback.
		playSound(index, false);
	}

	/**
	 * Does nothing when the players are missing or the index is outside 0 to 2. A player that is
	 * running is stopped and prepared again before it restarts.
	 */
	public static void playSound(int index, boolean looping) {

		if (m_mediaPlayer == null)
			return;
		if (index < 0 || index >= 3)
			return;
		if (m_mediaPlayer[index] == null)
			return;

		try {
			// A looping player counts as running too, so it is stopped and prepared again before
			// restarting, and its looping flag is reset by the line below.
			if ((m_mediaPlayer[index].isPlaying()) || (m_mediaPlayer[index].isLooping())) {
				m_mediaPlayer[index].stop();
				m_mediaPlayer[index].prepare();
			}

			m_mediaPlayer[index].setVolume(1.0f, 1.0f);
			m_mediaPlayer[index].setLooping(looping);
			m_mediaPlayer[index].start();
		} catch (Exception Ex) {
			Ex.printStackTrace();
		}
	}

	/**
	 * Needs mContext to be set, because the players are created from it. Any player that fails to
	 * be created is left null, and playSound skips null players.
	 */
	public static void loadSounds() {
		// The players of an earlier call are released before new ones replace them.
		if (m_mediaPlayer != null)
			for (MediaPlayer player : m_mediaPlayer)
				if (player != null)
					player.release();
		m_mediaPlayer = new MediaPlayer[3];

		for (int i = 0; i < 3; i++)
			m_mediaPlayer[i] = null;

		// Separate try blocks, so a failure creating the music doesn't stop the two sounds from
		// being created.
		try {
			m_mediaPlayer[0] = MediaPlayer.create(mContext, R.raw.m_menu);
		} catch (Exception Ex) {
			Ex.printStackTrace();
		}

		try {
			m_mediaPlayer[1] = MediaPlayer.create(mContext, R.raw.sfx_back);
			m_mediaPlayer[2] = MediaPlayer.create(mContext, R.raw.sfx_confirm);
		} catch (Exception Ex) {
			Ex.printStackTrace();
		}
	}

	/**
	 * Releases and drops every player. After this, playSound and stopAllSounds do nothing until
	 * loadSounds runs again.
	 */
	public static void unloadAllSounds() {
		if (m_mediaPlayer == null)
			return;

		for (int i = 0; i < 3; i++) {
			if (m_mediaPlayer[i] == null)
				continue;

			try {
				m_mediaPlayer[i].release();
			} catch (Exception Ex) {
				Ex.printStackTrace();
			}

			m_mediaPlayer[i] = null;
		}

		m_mediaPlayer = null;
	}

	/**
	 * Stops the players without releasing them. A stopped player needs prepare before its next
	 * start, which playSound does only for players still flagged as playing or looping.
	 */
	public static void stopAllSounds() {
		if (m_mediaPlayer == null)
			return;

		for (int i = 0; i < 3; i++) {
			if (m_mediaPlayer[i] == null)
				continue;

			try {
				m_mediaPlayer[i].stop();
			} catch (Exception Ex) {
			}
		}
	}

}
