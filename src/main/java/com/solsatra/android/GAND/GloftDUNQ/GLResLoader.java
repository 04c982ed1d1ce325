/*
 * Loads game data files by path, looking first for a packed drawable resource named "res_<name>"
 * in the app package and then for the same path in the APK assets. init must run before the
 * path-based methods, because they read mRes and mAssets, which it sets from
 * DemoRenderer.mContext. Each path lookup normalizes the name: it strips a leading "./" or ".//",
 * trims it, lowercases the file name, cuts it at its first dot and adds "res_". For example,
 * "./data/Maps/Level1.bin" becomes the asset path "data/Maps/Level1.bin" and the resource name
 * "data/Maps/res_level1". Every method shares the one static stream mIS, which is set back to null
 * after each successful read. Failures give 0 or null rather than throwing.
 */
package com.solsatra.android.GAND.GloftDUNQ;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;

import java.io.DataInputStream;
import java.io.InputStream;

class GLResLoader
{
    static final int RES_LOAD_SLEEP_TIME = 20;

    static Resources mRes;
    static AssetManager mAssets;
    static InputStream mIS;

    /**
     * Calls the native setup first and then caches the resource and asset managers that every
     * path-based lookup uses.
     */
    static void init()
    {
        nativeInit(0);
        mRes = DemoRenderer.mContext.getResources();
        mAssets = DemoRenderer.mContext.getAssets();
        mIS = null;
    }

    /**
     * Gives the byte count of the stream's available() on the packed resource, or else on the
     * asset; it returns 0 when neither opens.
     */
    private static int getResourceLength(String resname) 
	{
        int ID;
        if(resname.startsWith(".//"))
        {
            resname = resname.substring(3);
        }
        else if(resname.startsWith("./"))
        {
            resname = resname.substring(2);
        }
        resname = resname.trim();
        String Filename = resname.substring(resname.lastIndexOf('/') + 1).toLowerCase();
        int pos = Filename.indexOf('.');
        if(pos != -1)
            Filename = Filename.substring(0, pos);
        String filepath = resname.substring(0, resname.lastIndexOf('/') + 1);
        // Packed files are looked up first as "res_<name>" drawables, then in the assets
        String protectedRes = filepath + "res_" + Filename;
		String pkgName = DemoRenderer.mContext.getPackageName();
		ID = mRes.getIdentifier(protectedRes, "drawable", pkgName);
			
        mIS = null;
        int size = 0;
        // An ID of 0 means no packed resource exists under that name. If opening a packed resource
        // that does exist throws, the method returns 0 without trying the assets.
        if(ID != 0)
        {
            try
            {
				mIS = mRes.openRawResource(ID);
                if(mIS != null)
                {
                    size = mIS.available();

                    mIS.close();
                    mIS = null;

                    return size;
                }

            } catch(Exception ex)
            {
                return 0;
            }
        }

        // This is the fallback for names with no packed resource; a missing asset makes open
        // throw, and that returns 0.
        try
        {
            mIS = mAssets.open(resname, AssetManager.ACCESS_STREAMING);
            size = mIS.available();
            mIS.close();
            mIS = null;
        }
        catch(Exception ex)
        {
            return 0;
        }



        return size;
    }

    /**
     * Reads a whole file into a new array sized by available(), using the same two-step lookup as
     * getResourceLength.
     */
    public static byte[] getResourceFull(String resname)
    {
        int ID;
        if(resname.startsWith(".//"))
        {
            resname = resname.substring(3);
        }
        else if(resname.startsWith("./"))
        {
            resname = resname.substring(2);
        }
        resname = resname.trim();
        String Filename = resname.substring(resname.lastIndexOf('/') + 1).toLowerCase();
        int pos = Filename.indexOf('.');
        if(pos != -1)
            Filename = Filename.substring(0, pos);
        String filepath = resname.substring(0, resname.lastIndexOf('/') + 1);
        String protectedRes = filepath + "res_" + Filename;
        String pkgName = DemoRenderer.mContext.getPackageName();
		ID = mRes.getIdentifier(protectedRes, "drawable", pkgName);
						
        mIS = null;
        byte[] data = null;
        if(ID != 0)
        {
            try
            {
                mIS = mRes.openRawResource(ID);
                if(mIS != null)
                {
                    int size = mIS.available();
                    data = new byte[size];
                    Utils.read(mIS, data, size);
                    mIS.close();
                    mIS = null;

                    return data;
                }
            }
            catch(Exception ex)
            {
                // A failure on a packed resource returns null here as well, without falling back
                // to the assets.
                return null;
            }
        }

        // The asset path keeps its original case and extension; only the packed resource name is
        // lowercased and cut.
        try
        {
            mIS = mAssets.open(resname, AssetManager.ACCESS_RANDOM);
            int size = mIS.available();
            data = new byte[size];
            Utils.read(mIS, data, size);
            mIS.close();
            mIS = null;
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
            data = null;
        }

        return data;
    }
	
	/**
	 * Reads a raw resource by its numeric id through the cached Resources, so init must have run;
	 * it returns null on any failure.
	 */
	public static byte[] getResourceFull(int id) 
	{
		byte[] data = null;
		try {
			mIS = mRes.openRawResource(id);
			int size = mIS.available();
			data = new byte[size];
			Utils.read(mIS, data, size);
			mIS.close();
			mIS = null;
		} catch (Exception ex) {
			ex.printStackTrace();
			data = null;
		}
		return data;
	}
	
	/**
	 * This version gets its Resources from the Context passed in, so it does not depend on init.
	 * It still uses the shared mIS.
	 */
	public static byte[] getRawResource(int resId, Context mContext) 
	{
		byte[] data = null;
		try {
			mIS = mContext.getResources().openRawResource(resId );
			int size = mIS.available();
			data = new byte[size];
			Utils.read(mIS, data, size);
			mIS.close();
			mIS = null;
		} catch (Exception ex)
		{
			ex.printStackTrace();
			data = null;
		}
		return data;
	}

    /**
     * Returns len bytes starting at offset pos. For example, pos 100 and len 16 skip 100 bytes and
     * then read 16 into a new 16-byte array.
     */
    private static byte[] getResourceBytes(String resname, int pos, int len)
    {
        int ID;
        if(resname.startsWith(".//"))
        {
            resname = resname.substring(3);
        }
        else if(resname.startsWith("./"))
        {
            resname = resname.substring(2);
        }
        resname = resname.trim();
        String Filename = resname.substring(resname.lastIndexOf('/') + 1).toLowerCase();
        int i = Filename.indexOf('.');
        if(i != -1)
            Filename = Filename.substring(0, i);
        String filepath = resname.substring(0, resname.lastIndexOf('/') + 1);
        String protectedRes = filepath + "res_" + Filename;
        String pkgName = DemoRenderer.mContext.getPackageName();
		ID = mRes.getIdentifier(protectedRes, "drawable", pkgName);
						
		mIS = null;
        byte buf[] = null;
        if(ID != 0)
        {
            try
            {
                mIS = mRes.openRawResource(ID);
                if(mIS != null)
                {
                    buf = new byte[len];
                    // On the packed resource path, the skip runs even when pos is 0, where it
                    // skips nothing.
                    new DataInputStream(mIS).skipBytes(pos);
                    Utils.read(mIS, buf, len);
                    mIS.close();
                    mIS = null;

                    return buf;
                }
            } catch(Exception ex)
            {
                return null;
            }
        }

        try
        {
            mIS = mAssets.open(resname, AssetManager.ACCESS_RANDOM);
            buf = new byte[len];
            // The assets branch skips only for a positive offset.
            if(pos > 0)
                new DataInputStream(mIS).skipBytes(pos);
            Utils.read(mIS, buf, len);
            mIS.close();
            mIS = null;
        }
        catch(Exception ex)
        {
            return null;
        }

        return buf;
    }

    private static native void nativeInit(int i);
	
	/**
	 * Looks up a string resource through the given Context; it gives null if the lookup throws.
	 */
	public static String getString(int id, Context mContext) 
	{
		String str = null;
		try 
		{
			str = mContext.getResources().getString(id);
			
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		return str;
	}
}
