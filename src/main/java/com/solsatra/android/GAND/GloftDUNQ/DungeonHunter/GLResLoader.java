/*
 * Loads game data by path or by resource id, returning a whole file, its length or a byte range. A
 * path is first mapped to a drawable resource name and looked up in the app's resources; when no
 * such resource exists, the asset at the same path is read instead. init must run first, since it
 * fills the shared mRes and mAssets from DemoRenderer.mContext. Every stream read goes through the
 * single static mIS, which each method opens, reads and closes before setting it back to null.
 */
package com.solsatra.android.GAND.GloftDUNQ.DungeonHunter;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.solsatra.android.GAND.GloftDUNQ.DemoRenderer;
import com.solsatra.android.GAND.GloftDUNQ.Utils;

import java.io.DataInputStream;
import java.io.InputStream;

class GLResLoader
{
    static final int RES_LOAD_SLEEP_TIME = 20;
    static Resources mRes = null;
    static AssetManager mAssets = null;
    /**
     * Holds whichever stream the current call has open; it is set back to null after each
     * successful close.
     */
    static InputStream mIS = null;
    
    
    private static native void nativeInit(int arg);
    
    /**
     * Must run before any path-based lookup or getResourceFull(int), since those use mRes and
     * mAssets; DemoRenderer.mContext has to be set by then.
     */
    static void init()
    {
        nativeInit(0);
        mRes = DemoRenderer.mContext.getResources();
        mAssets = DemoRenderer.mContext.getAssets();
        mIS = null;
    }
    
    private static int getResourceLength(String path)
    {
        if(path.startsWith(".//"))
            path = path.substring(3);
        else if(path.startsWith("./"))
            path = path.substring(2);
        
        path = path.trim();

        // Keeps only the file name, lowercases it and cuts it at its first dot. The directory and
        // res_ are then put in front, so "./Data/Hero.Tex.png" becomes path "Data/Hero.Tex.png"
        // and name "Data/res_hero".
        String resName = path.substring(path.lastIndexOf('/') + 1);

        resName = resName.toLowerCase();
        int idx = resName.indexOf('.');
        if (idx != -1)
            resName = resName.substring(0, idx);

        // With no '/', lastIndexOf gives -1, so both substrings start at 0: the file name is the
        // whole path and the directory prefix is empty.
        String filepath = path.substring(0, path.lastIndexOf('/') + 1);
        String name = filepath + "res_" + resName;

        // getIdentifier returns 0 when no drawable has that name, which sends control to the asset
        // lookup below.
        int resID = mRes.getIdentifier(name, "drawable", DemoRenderer.mContext.getPackageName());
        mIS = null;
        if (resID != 0)
        {
            try
            {
                // Open input stream
                mIS = mRes.openRawResource(resID);
                if (mIS != null)
                {
                    // Only the size is wanted, so the stream is closed as soon as available() has
                    // been read.
                    int len = mIS.available();
                    mIS.close();
                    mIS = null;
                    return len;
                }
            }
            catch (Exception e)
            {
                // A found resource that fails to open returns 0 without trying the asset.
                return 0;
            }
        }
        try
        {
            // The asset is opened under the normalized path with its original case, not under the
            // res_ name.
            mIS = mAssets.open(path, AssetManager.ACCESS_STREAMING);
            int len = mIS.available();
            mIS.close();
            mIS = null;
            return len;
        }
        catch (Exception e)
        {
        }
        return 0;
    }
    
    public static byte[] getResourceFull(String path)
    {
        
        // Same name mapping as getResourceLength, so both resolve a path to the same data.
        if (path.startsWith(".//"))
            path = path.substring(3);
        else if (path.startsWith("./"))
            path = path.substring(2);
        
        path = path.trim();

        String resName = path.substring(path.lastIndexOf('/') + 1);

        resName = resName.toLowerCase();
        int idx = resName.indexOf('.');
        if (idx != -1)
            resName = resName.substring(0, idx);

        String filepath = path.substring(0, path.lastIndexOf('/') + 1);
        String name = filepath + "res_" + resName;

        int resID = mRes.getIdentifier(name, "drawable", DemoRenderer.mContext.getPackageName());
        mIS = null;
        byte[] resData = null;
        if (resID != 0)
        {
            try
            {
                // Open input stream
                mIS = mRes.openRawResource(resID);
                if (mIS != null)
                {
                    int len = mIS.available();
                    resData = new byte[len];
                    Utils.read(mIS, resData, len);
                    mIS.close();
                    mIS = null;
                    return resData;
                }
            }
            catch (Exception e)
            {   
                // Fails with null here, without the asset fallback.
                return null;
            }
        }
        try
        {
            mIS = mAssets.open(path, AssetManager.ACCESS_RANDOM);
            int len = mIS.available();
            resData = new byte[len];
            Utils.read(mIS, resData, len);
            mIS.close();
            mIS = null;
        }
        catch (Exception e)
        {
            // On asset failure the trace is printed and null returned.
            e.printStackTrace();
            resData = null;
        }

        return resData;
    }

    /**
     * Uses mRes, so init must have run.
     */
    public static byte[] getResourceFull(int resId)
    {
        byte[] resData = null;
        try
        {
            mIS = mRes.openRawResource(resId);
            int len = mIS.available();
            resData = new byte[len];
            Utils.read(mIS, resData, len);
            mIS.close();
            mIS = null;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            resData = null;
        }

        return resData;
    }
    /**
     * Reads through the passed context instead of mRes, so it does not depend on init, though it
     * still uses the shared mIS.
     */
    public static byte[] getRawResource(int resId,Context context)
    {
        byte[] resData = null;
        try
        {
            mIS = context.getResources().openRawResource(resId);
            int len = mIS.available();
            resData = new byte[len];
            Utils.read(mIS, resData, len);
            mIS.close();
            mIS = null;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            resData = null;
        }

        return resData;
    }

    /**
     * Returns an array exactly bytesCount long, filled from bytesOffset on; offset 16 and count 4
     * give bytes 16 to 19. It returns null on any failure.
     */
    private static byte[] getResourceBytes(String path, int bytesOffset, int bytesCount) 
    {
        
        if(path.startsWith(".//"))
            path = path.substring(3);
        else if(path.startsWith("./"))
            path = path.substring(2);
        
        path = path.trim();

        String resName = path.substring(path.lastIndexOf('/') + 1);

        resName = resName.toLowerCase();
        int idx = resName.indexOf('.');
        if (idx != -1)
            resName = resName.substring(0, idx);

        String filepath = path.substring(0, path.lastIndexOf('/') + 1);
        String name = filepath + "res_" + resName;

        int resID = mRes.getIdentifier(name, "drawable", DemoRenderer.mContext.getPackageName());
        mIS = null;

        byte[] resData = null;

        if (resID != 0)
        {
            try
            {
                // Open input stream
                mIS = mRes.openRawResource(resID);
                if (mIS != null)
                {
                    resData = new byte[bytesCount];
                    // Skip to offset
                    
                    new DataInputStream(mIS).skipBytes(bytesOffset);
                    // Read resData from file
                    Utils.read(mIS, resData, bytesCount);
                    mIS.close();
                    mIS = null;
                    return resData;
                }
            }
            catch (Exception e)
            {
                return null;
            }
        }
        try
        {
            mIS = mAssets.open(path, AssetManager.ACCESS_RANDOM);
            resData = new byte[bytesCount];
            // The resource branch calls skipBytes even for zero, which skips nothing; here the
            // skip is done only for a positive offset.
            if (bytesOffset > 0) 
            {
                new DataInputStream(mIS).skipBytes(bytesOffset);
            }
            Utils.read(mIS, resData, bytesCount);
            mIS.close();
            mIS = null;
            
        }
        catch (Exception e)
        {
            return null;
        }

        return resData;
    }
    /**
     * Returns null when the lookup throws, for example on an unknown id.
     */
    public static String getString(int id , Context context)
    {
        String value = null ;
        
        try
        {
            value = context.getResources().getString(id);
        }
        catch(Exception e)
        {
           e.printStackTrace();
        }
        return value ;
    }
}
