/*
 * Resolves a volume id to the app's internal or external files folder, creating the folder if it
 * is absent. Subscribers are signalled whenever a media mount, unmount, removal or eject broadcast
 * arrives.
 */
package com.gm.buickinfosource_2015.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.gm.buickinfosource_2015.signal.Signal;

import java.io.File;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The storage volumes that folios are kept on: "internal" is the app's files folder, any other
 * volume id an external files folder.
 */
@Singleton
public class StorageUtils
{
    public static final String INTERNAL = "internal";

    private final Context _context;
    private final Signal<Void> _storageChangedSignal = new Signal<Void>();

    @Inject
    public StorageUtils(Context context)
    {
        _context = context;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_REMOVED);
        filter.addAction(Intent.ACTION_MEDIA_EJECT);
        // Media broadcasts carry the volume path as a file: URI, so without this data scheme the
        // filter would match none of them.
        filter.addDataScheme("file");
        context.registerReceiver(new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                // No payload is sent, only the fact that some volume changed.
                _storageChangedSignal.dispatch(null);
            }
        }, filter, Context.RECEIVER_EXPORTED);
    }

    /**
     * The location of the volume, or null when it is not there.
     */
    public StorageLocation getLocation(String volumeId)
    {
        File root;
        if (volumeId == null || INTERNAL.equals(volumeId))
        {
            root = _context.getFilesDir();
        }
        else
        {
            // Every id other than internal maps to the one primary external folder; the id does
            // not choose among volumes.
            root = _context.getExternalFilesDir(null);
        }
        if (root == null)
        {
            // getExternalFilesDir returns null when shared storage is not available.
            return null;
        }
        root.mkdirs();
        // A null id is stored as internal, so locations built here always carry a non-null id.
        return new StorageLocation(volumeId == null ? INTERNAL : volumeId, root);
    }

    public Signal<Void> getStorageChangedSignal()
    {
        return _storageChangedSignal;
    }
}
