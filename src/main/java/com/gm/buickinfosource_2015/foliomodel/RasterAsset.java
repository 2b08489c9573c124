package com.gm.buickinfosource_2015.foliomodel;

import android.net.Uri;

/**
 * A raster image (.png, .jpg) of a tile.
 */
public class RasterAsset extends Asset
{
    public RasterAsset(Uri uri)
    {
        super(uri);
    }
}
