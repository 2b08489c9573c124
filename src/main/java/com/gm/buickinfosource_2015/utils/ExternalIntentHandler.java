package com.gm.buickinfosource_2015.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Answers questions about the apps installed beside this one.
 */
@Singleton
public class ExternalIntentHandler
{
    private final Context _context;

    @Inject
    public ExternalIntentHandler(Context context)
    {
        _context = context;
    }

    /** Whether an installed app views the URI. */
    public boolean canHandleUri(Uri uri)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        return !_context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }
}
