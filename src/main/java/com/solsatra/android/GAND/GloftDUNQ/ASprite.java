package com.solsatra.android.GAND.GloftDUNQ;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * A sprite read from a raw resource: either a frame list, one line per frame naming that frame's
 * image in the drawables, then, if the frame's origin is not its top-left corner, that origin's
 * x and y offsets (an empty line for a frame number nothing paints), or a TrueType font,
 * whose text calls draw with that typeface. Anchors are bit flags: 1 centres horizontally, 2
 * vertically; 0 is left and top.
 */
public class ASprite
{
	static final int TEXT_SIZE = 20;
	static final int TEXT_COLOR = 0xFF1A1A1A;

	/**
	 * While false, PaintFrame paints only inside the setClip rectangle.
	 */
	public static boolean overrideClip = true;
	static int s_clipX, s_clipY, s_clipW, s_clipH;
	static int s_subStringFrom = -1, s_subStringTo = -1;

	Bitmap[] m_frames;
	int[] m_frameX, m_frameY;
	Paint m_textPaint;
	Vector<String> m_wrapLines = new Vector<String>();

	public void Load(int resId)
	{
		GameInstaller context = GameInstaller.m_sInstance;
		Resources res = context.getResources();
		byte[] data = GLResLoader.getRawResource(resId, context);
		if (data[0] == 0 && data[1] == 1 && data[2] == 0 && data[3] == 0)
		{
			// a TrueType font: Typeface reads it from a file
			try
			{
				File file = new File(context.getCacheDir(), res.getResourceEntryName(resId) + ".ttf");
				FileOutputStream out = new FileOutputStream(file);
				out.write(data);
				out.close();
				m_textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
				m_textPaint.setTypeface(Typeface.createFromFile(file));
				m_textPaint.setTextSize(TEXT_SIZE);
				m_textPaint.setColor(TEXT_COLOR);
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			return;
		}
		String[] names = new String(data).split("\n");
		m_frames = new Bitmap[names.length];
		m_frameX = new int[names.length];
		m_frameY = new int[names.length];
		for (int i = 0; i < names.length; i++)
		{
			String[] words = names[i].trim().split("\\s+");
			if (words[0].length() > 0)
				m_frames[i] = BitmapFactory.decodeResource(res, res.getIdentifier(words[0], "drawable", context.getPackageName()));
			if (words.length > 2)
			{
				m_frameX[i] = Integer.parseInt(words[1]);
				m_frameY[i] = Integer.parseInt(words[2]);
			}
		}
	}

	public int GetFrameWidth(int frame)
	{
		return m_frames[frame].getWidth();
	}

	public int GetFrameHeight(int frame)
	{
		return m_frames[frame].getHeight();
	}

	public void GetFrameRect(int[] rect, int frame, int x, int y, int flags, int hx, int hy)
	{
		rect[0] = x + m_frameX[frame];
		rect[1] = y + m_frameY[frame];
		rect[2] = GetFrameWidth(frame);
		rect[3] = GetFrameHeight(frame);
	}

	public static void setClip(int x, int y, int w, int h)
	{
		s_clipX = x;
		s_clipY = y;
		s_clipW = w;
		s_clipH = h;
	}

	/**
	 * Paints the frame with its origin at (x, y).
	 */
	public void PaintFrame(Canvas canvas, int frame, int x, int y, int flags, int hx, int hy, Paint paint)
	{
		x += m_frameX[frame];
		y += m_frameY[frame];
		Bitmap bitmap = m_frames[frame];
		Rect dst = new Rect(x, y, x + bitmap.getWidth(), y + bitmap.getHeight());
		if (!overrideClip && !dst.intersect(s_clipX, s_clipY, s_clipX + s_clipW, s_clipY + s_clipH))
			return;
		Rect src = new Rect(dst);
		src.offset(-x, -y);
		canvas.drawBitmap(bitmap, src, dst, paint);
	}

	/**
	 * Breaks the first length characters of text at spaces into lines no wider than width
	 * pixels, for the next DrawWrap.
	 */
	public void WrapText(String text, int length, int width)
	{
		m_wrapLines.clear();
		String line = "";
		for (String word : text.substring(0, length).split(" "))
		{
			String longer = (line.length() == 0) ? word : line + " " + word;
			if (line.length() > 0 && m_textPaint.measureText(longer) > width)
			{
				m_wrapLines.add(line);
				line = word;
			}
			else
			{
				line = longer;
			}
		}
		m_wrapLines.add(line);
	}

	/**
	 * Draws the wrapped lines firstLine to lastLine (-1: to the end) one under another, each
	 * lineSpacing pixels more apart than the font's own spacing.
	 */
	public void DrawWrap(Canvas canvas, String text, int x, int y, int firstLine, int lastLine, int anchor, int lineSpacing, Paint paint)
	{
		if (lastLine < 0)
			lastLine = m_wrapLines.size() - 1;
		int step = (int) m_textPaint.getFontSpacing() + lineSpacing;
		if ((anchor & 2) != 0)
			y -= step * (lastLine - firstLine) / 2;
		for (int i = firstLine; i <= lastLine; i++, y += step)
			drawLine(canvas, m_wrapLines.elementAt(i), x, y, anchor);
	}

	/**
	 * Limits the next strings drawn to the characters from to to; (-1, -1) is the whole string.
	 */
	public static void SetSubString(int from, int to)
	{
		s_subStringFrom = from;
		s_subStringTo = to;
	}

	public void DrawString(Canvas canvas, String text, int x, int y, int anchor, Paint paint)
	{
		if (s_subStringFrom >= 0)
			text = text.substring(s_subStringFrom, s_subStringTo);
		drawLine(canvas, text, x, y, anchor);
	}

	private void drawLine(Canvas canvas, String text, int x, int y, int anchor)
	{
		Paint.FontMetrics metrics = m_textPaint.getFontMetrics();
		float left = ((anchor & 1) != 0) ? x - m_textPaint.measureText(text) / 2 : x;
		float baseline = ((anchor & 2) != 0) ? y - (metrics.ascent + metrics.descent) / 2 : y - metrics.ascent;
		canvas.drawText(text, left, baseline, m_textPaint);
	}

	public void FreeAll()
	{
		m_frames = null;
		m_textPaint = null;
	}
}
