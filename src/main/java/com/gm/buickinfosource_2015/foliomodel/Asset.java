package com.gm.buickinfosource_2015.foliomodel;

import android.net.Uri;

/**
 * A file of an article that a tile shows: where it is.
 */
public abstract class Asset
{
    public Uri uri;

    protected Asset(Uri uri)
    {
        this.uri = uri;
    }
}
