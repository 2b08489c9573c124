package com.gm.buickinfosource_2015.pdf;

import android.graphics.Bitmap;

import java.io.File;
import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Singleton;

import mupdf.MuPdfNative;

/**
 * The app's side of the MuPDF native library: documents by handle, pages as bitmaps.
 */
@Singleton
public class MuPdfLibrary
{
    @Inject
    public MuPdfLibrary()
    {
    }

    public long openDocument(File file) throws IOException
    {
        return MuPdfNative.openFile(file.getAbsolutePath());
    }

    /** The page's width and height in points. */
    public float[] getPageSize(long document, int page)
    {
        return MuPdfNative.getPageSize(document, page);
    }

    public Bitmap renderPage(long document, int page, int width, int height) throws IOException
    {
        int[] pixels = MuPdfNative.drawPage(document, page, width, height);
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    public void closeDocument(long document) throws IOException
    {
        MuPdfNative.closeFile(document);
    }
}
