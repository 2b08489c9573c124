/*
 * Opens each PDF through the MuPDF wrapper the first time one of its pages is asked for, and
 * caches the native handle by the URI's path. Each page is scaled to fit the requested box. Both
 * public methods lock the manager, so the map and the handles are not touched by two threads at
 * once. After releaseResources every handle has been passed to close, and the next render reopens
 * its file.
 */
package com.gm.buickinfosource_2015.pdf;

import android.graphics.Bitmap;
import android.net.Uri;

import com.gm.buickinfosource_2015.debug.log.DpsLog;
import com.gm.buickinfosource_2015.debug.log.DpsLogCategory;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Renders the pages of the folios' PDF files through MuPDF, keeping each document open until the
 * resources are released.
 */
@Singleton
public class PdfManager
{
    private final MuPdfLibrary _library;
    /**
     * Handles keyed by file path; an entry lives from the first render of that file until
     * releaseResources.
     */
    private final Map<String, Long> _documents = new HashMap<String, Long>();

    @Inject
    public PdfManager(MuPdfLibrary library)
    {
        _library = library;
    }

    /**
     * Renders the page as large as fits in width x height, keeping its proportions.
     */
    public synchronized Bitmap renderPage(Uri uri, int page, int width, int height) throws IOException
    {
        Long document = _documents.get(uri.getPath());
        if (document == null)
        {
            document = _library.openDocument(new File(uri.getPath()));
            _documents.put(uri.getPath(), document);
        }
        float[] size = _library.getPageSize(document, page);
        // The smaller ratio wins so that both sides fit: a 612x792 page in an 800x800 box gives
        // min(1.307, 1.010) = 1.010, so the page renders at 618x800.
        float scale = Math.min(width / size[0], height / size[1]);
        // Rounding can reach zero in a tiny box; the one-pixel floor keeps the bitmap size valid.
        int pageWidth = Math.max(1, Math.round(size[0] * scale));
        int pageHeight = Math.max(1, Math.round(size[1] * scale));
        return _library.renderPage(document, page, pageWidth, pageHeight);
    }

    public synchronized void releaseResources()
    {
        // A failed close is logged and the loop goes on, so one bad handle doesn't keep the others
        // open.
        for (Long document : _documents.values())
        {
            try
            {
                _library.closeDocument(document);
            }
            catch (IOException e)
            {
                DpsLog.w(DpsLogCategory.FOLIO_VIEW, e);
            }
        }
        // Cleared after the loop, which drops even handles whose close failed.
        _documents.clear();
    }
}
