package com.solsatra.android.GAND.GloftDUNQ;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The launcher: shows the logo, checks for the game's data, downloads it when it is missing and
 * starts the game. A loop thread runs InstallerView's menus; the states are the view's numbers.
 */
public class GameInstaller extends Activity implements Runnable
{
	public static final int NO_ACTION = 0;
	public static final int ACTION_YES = 1;
	public static final int ACTION_NO = 2;
	public static final int ACTION_CANCEL = 3;

	static final int LOGO_TIME = 2000;
	static final int FRAME_TIME = 40;
	/**
	 * One line per data file: its path under DATA_DIR and its size in bytes. It is written last,
	 * so the data is there once it is.
	 */
	static final String FILE_LIST = "files.txt";
	static final File DATA_DIR = new File(GLMediaPlayer.SOUND_DIR).getParentFile();

	/**
	 * In the order of the LangDefines indices.
	 */
	static final String[] LANG_CODES = { LangDefines.LANG_FR_STR, LangDefines.LANG_DE_STR, LangDefines.LANG_IT_STR, LangDefines.LANG_SP_STR, LangDefines.LANG_JP_STR, LangDefines.LANG_EN_STR };

	public static GameInstaller m_sInstance;
	public static int m_iDownloaded, m_iTotalDownload;

	public volatile int mState;
	public int mSubstate, mStatus;
	public String mTitleString = "";
	public boolean isPaused;

	InstallerView mView;
	long mLogoStart;
	volatile int mTouchX = -1, mTouchY = -1;
	volatile boolean mTouchReleased;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		m_sInstance = this;
		mState = 3;
		mView = new InstallerView(this);
		setContentView(mView);
		new Thread(this).start();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		InstallerView.unloadAllSounds();
		mView.freeResources();
	}

	public void run()
	{
		mView.loadSolsatraLogo();
		mLogoStart = SystemClock.uptimeMillis();
		mView.loadMenu(0);
		mView.loadMenu(1);
		mView.loadMenu(100);
		while (!isFinishing() && !isDestroyed())
		{
			if (!isPaused)
			{
				update();
				mView.repaint();
			}
			try
			{
				Thread.sleep(FRAME_TIME);
			}
			catch (InterruptedException e)
			{
				return;
			}
		}
	}

	void update()
	{
		switch (mState)
		{
		case 3:
			if (SystemClock.uptimeMillis() - mLogoStart >= LOGO_TIME)
				setState(0, R.string.CHECKING_DATA);
			break;
		case 0:
			if (new File(DATA_DIR, FILE_LIST).exists())
				leave(4);
			else
				setState(1, R.string.DOWNLOAD_DATA);
			break;
		case 1:
			switch (mView.updateMenu())
			{
			case ACTION_YES:
				if (isWifiConnected())
				{
					download();
				}
				else
				{
					((WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE)).setWifiEnabled(true);
					setState(17, R.string.WAITING_WIFI);
				}
				break;
			case ACTION_NO:
				download();
				break;
			case ACTION_CANCEL:
				leave(11);
				break;
			}
			break;
		case 17:
			if (mView.updateMenu() == ACTION_CANCEL)
				setState(1, R.string.DOWNLOAD_DATA);
			else if (isWifiConnected())
				download();
			break;
		case 8:
			int action = mView.updateMenu();
			if (action == ACTION_YES)
				download();
			else if (action == ACTION_NO)
				leave(11);
			break;
		case 7:
			if (mView.downloadSucces())
				leave(4);
			break;
		}
	}

	/**
	 * The title is set before the state, and a touch made on the screen before is forgotten.
	 */
	void setState(int state, int titleId)
	{
		mTitleString = GLResLoader.getString(getLangStringIndex(titleId), this);
		cleanTouch();
		mState = state;
	}

	/**
	 * 4 starts the game, 11 does not; either way the installer finishes, and onDestroy frees the
	 * view's sprites and sounds.
	 */
	void leave(int state)
	{
		mState = state;
		if (state == 4)
			startActivity(new Intent(this, DungeonHunter_2.class));
		finish();
	}

	boolean isWifiConnected()
	{
		NetworkInfo wifi = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return (wifi != null) && wifi.isConnected();
	}

	void download()
	{
		mStatus = 0;
		mSubstate = 0;
		m_iDownloaded = 0;
		m_iTotalDownload = 0;
		setState(6, R.string.DOWNLOADING);
		new Thread()
		{
			public void run()
			{
				downloadFiles();
			}
		}.start();
	}

	/**
	 * Fetches FILE_LIST from the data server, then each file it names to the same path under
	 * DATA_DIR, and writes FILE_LIST there last. An error leads to state 8 with mStatus -3.
	 */
	void downloadFiles()
	{
		HttpClient client = new HttpClient();
		try
		{
			mView.setCurrentTask(getString(R.string.DOWNLOADING_INITIALIZING));
			String url = getString(R.string.DATA_URL);
			ByteArrayOutputStream list = new ByteArrayOutputStream();
			copy(client.getInputStream(url + FILE_LIST), list);
			client.close();
			String[] lines = list.toString("UTF-8").trim().split("\n");
			int total = 0;
			for (String line : lines)
				total += Integer.parseInt(line.trim().split(" +")[1]);
			m_iTotalDownload = total;
			m_iDownloaded = 0;
			mView.setCurrentTask(getString(R.string.DOWNLOADING_DOWNLOAD_FILES));
			mSubstate = 2;
			for (int i = 0; i < lines.length; i++)
			{
				String name = lines[i].trim().split(" +")[0];
				mView.setProgress(i, lines.length);
				mView.addLog(name);
				File file = new File(DATA_DIR, name);
				file.getParentFile().mkdirs();
				copy(client.getInputStream(url + name), new FileOutputStream(file));
				client.close();
			}
			mView.setProgress(lines.length, lines.length);
			FileOutputStream out = new FileOutputStream(new File(DATA_DIR, FILE_LIST));
			list.writeTo(out);
			out.close();
			setState(7, R.string.DOWNLOAD_COMPLETE);
		}
		catch (IOException e)
		{
			e.printStackTrace();
			client.close();
			mStatus = -3;
			setState(8, R.string.DOWNLOAD_FAILED);
		}
	}

	void copy(InputStream in, OutputStream out) throws IOException
	{
		byte[] buffer = new byte[4096];
		try
		{
			for (int n; (n = in.read(buffer)) > 0; m_iDownloaded += n)
				out.write(buffer, 0, n);
		}
		finally
		{
			in.close();
			out.close();
		}
	}

	/**
	 * The id of the string for the phone's language: the English string's name with "_" and the
	 * language's code appended (YES_fra), or the English id where there is none.
	 */
	public static int getLangStringIndex(int id)
	{
		Resources res = m_sInstance.getResources();
		int langId = res.getIdentifier(res.getResourceEntryName(id) + "_" + LANG_CODES[GLMediaPlayer.detectPhoneLang()], "string", m_sInstance.getPackageName());
		return (langId != 0) ? langId : id;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		mTouchX = (int) event.getX();
		mTouchY = (int) event.getY();
		mTouchReleased = (event.getAction() == MotionEvent.ACTION_UP);
		return true;
	}

	/**
	 * The last touch point lies in the rectangle.
	 */
	public boolean isTouchOver(int x, int y, int w, int h)
	{
		return (mTouchX >= x) && (mTouchX < x + w) && (mTouchY >= y) && (mTouchY < y + h);
	}

	public boolean isTouchReleased()
	{
		return mTouchReleased;
	}

	public void cleanTouch()
	{
		mTouchX = -1;
		mTouchY = -1;
		mTouchReleased = false;
	}
}
