package com.gm.buickinfosource_2015.library.operation;

/**
 * The base of the operations that fetch a folio's content and install it.
 */
public abstract class BaseFolioDownload<T> extends Operation<T>
{
    protected BaseFolioDownload()
    {
        super(true);
    }
}
