package com.gm.buickinfosource_2015.content;

import android.graphics.Bitmap;

/**
 * Makes the bitmap of an asset for a view of the given size. Called off the UI thread.
 */
public interface Renderer
{
    Bitmap render(int width, int height) throws Exception;
}
