/*
 * Pairs a volume id with its root directory and reports whether files can be written there.
 */
package com.gm.buickinfosource_2015.utils;

import java.io.File;

/**
 * A storage volume that folios can be installed on.
 */
public class StorageLocation
{
    private final String _volumeId;
    private final File _root;

    public StorageLocation(String volumeId, File root)
    {
        _volumeId = volumeId;
        _root = root;
    }

    public String getVolumeId()
    {
        return _volumeId;
    }

    public File getRoot()
    {
        return _root;
    }

    public boolean canWrite()
    {
        // Checked on each call, so a removed or read-only root reads as not writable.
        return _root.isDirectory() && _root.canWrite();
    }
}
