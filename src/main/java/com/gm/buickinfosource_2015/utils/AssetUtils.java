package com.gm.buickinfosource_2015.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AssetUtils
{
    /** The entitlement banner page that ships in the assets. */
    public static final String BANNER_PAGE = "banner/banner.html";

    private final Context _context;

    @Inject
    public AssetUtils(Context context)
    {
        _context = context;
    }

    /** Whether the entitlement banner page is in the app's assets. */
    public boolean evaluateBannerAvailability()
    {
        try
        {
            InputStream stream = _context.getAssets().open(BANNER_PAGE);
            stream.close();
            return true;
        }
        catch (IOException e)
        {
            return false;
        }
    }
}
