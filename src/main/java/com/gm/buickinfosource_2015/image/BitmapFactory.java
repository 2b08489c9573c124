package com.gm.buickinfosource_2015.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Decodes the raster assets of folios at the size they are shown, and keeps them until released.
 */
@Singleton
public class BitmapFactory
{
    private final Context _context;
    private final Map<String, Bitmap> _bitmaps = new HashMap<String, Bitmap>();

    @Inject
    public BitmapFactory(Context context)
    {
        _context = context;
    }

    /**
     * Decodes the image, scaled down by a power of two as long as it still covers the size asked.
     */
    public Bitmap decode(Uri uri, int width, int height) throws IOException
    {
        android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decodeStream(uri, options);
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height)
        {
            sampleSize *= 2;
        }

        String key = uri + "@" + sampleSize;
        synchronized (_bitmaps)
        {
            Bitmap bitmap = _bitmaps.get(key);
            if (bitmap != null && !bitmap.isRecycled())
            {
                return bitmap;
            }
        }
        options = new android.graphics.BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap bitmap = decodeStream(uri, options);
        if (bitmap == null)
        {
            throw new IOException("Not an image: " + uri);
        }
        synchronized (_bitmaps)
        {
            _bitmaps.put(key, bitmap);
        }
        return bitmap;
    }

    private Bitmap decodeStream(Uri uri, android.graphics.BitmapFactory.Options options) throws IOException
    {
        InputStream stream = _context.getContentResolver().openInputStream(uri);
        try
        {
            return android.graphics.BitmapFactory.decodeStream(stream, null, options);
        }
        finally
        {
            stream.close();
        }
    }

    /**
     * Forgets the decoded bitmaps; with recycle, frees their pixels too (none may be shown then).
     */
    public void releaseResources(boolean recycle)
    {
        synchronized (_bitmaps)
        {
            if (recycle)
            {
                for (Bitmap bitmap : _bitmaps.values())
                {
                    bitmap.recycle();
                }
            }
            _bitmaps.clear();
        }
    }
}
