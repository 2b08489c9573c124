package com.gm.buickinfosource_2015.foliomodel;

import android.net.Uri;

/**
 * An HTML page of a tile; its Uri may carry an #anchor.
 */
public class HtmlAsset extends Asset
{
    public HtmlAsset(Uri uri)
    {
        super(uri);
    }
}
