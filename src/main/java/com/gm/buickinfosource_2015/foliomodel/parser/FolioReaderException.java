package com.gm.buickinfosource_2015.foliomodel.parser;

/**
 * A folio or article manifest could not be read.
 */
public class FolioReaderException extends Exception
{
    public FolioReaderException(String message)
    {
        super(message);
    }

    public FolioReaderException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
