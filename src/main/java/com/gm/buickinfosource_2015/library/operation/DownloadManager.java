package com.gm.buickinfosource_2015.library.operation;

/**
 * The queue of the app's downloads (a type only: the library's downloads are FolioDownload operations).
 */
public interface DownloadManager
{
}
