package com.gm.buickinfosource_2015.library.operation;

import com.gm.buickinfosource_2015.MainApplication;

/**
 * The application's DownloadManager (a type only).
 */
public class StackDownloadManager implements DownloadManager
{
    public StackDownloadManager(MainApplication application)
    {
    }
}
