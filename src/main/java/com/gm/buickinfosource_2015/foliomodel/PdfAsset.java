package com.gm.buickinfosource_2015.foliomodel;

import android.net.Uri;

/**
 * A PDF page of a tile: the first page of its document.
 */
public class PdfAsset extends Asset
{
    public PdfAsset(Uri uri)
    {
        super(uri);
    }
}
