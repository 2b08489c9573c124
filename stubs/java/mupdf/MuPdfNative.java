/*
 * STAND-IN for the MuPDF native library (libmupdf, reached through JNI), which is not part of this
 * source. It offers the few calls the app's MuPdfLibrary makes (open a PDF, size and draw a page into ARGB pixels, close it) and does them with Apache PDFBox on the JVM.
 */
package mupdf;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.rendering.PDFRenderer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public final class MuPdfNative
{
    private static final Map<Long, PDDocument> DOCUMENTS = new HashMap<Long, PDDocument>();
    private static long _nextHandle = 1;

    private MuPdfNative()
    {
    }

    /** Opens the PDF file; returns its handle. */
    public static synchronized long openFile(String path) throws IOException
    {
        PDDocument document = Loader.loadPDF(new File(path));
        long handle = _nextHandle++;
        DOCUMENTS.put(handle, document);
        return handle;
    }

    /** The page's width and height in points. */
    public static synchronized float[] getPageSize(long handle, int page)
    {
        PDRectangle box = document(handle).getPage(page).getCropBox();
        return new float[] { box.getWidth(), box.getHeight() };
    }

    /** Draws the page stretched to width x height; returns its ARGB pixels, row by row. */
    public static synchronized int[] drawPage(long handle, int page, int width, int height) throws IOException
    {
        float[] size = getPageSize(handle, page);
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = image.createGraphics();
        try
        {
            graphics.setColor(Color.WHITE);
            graphics.fillRect(0, 0, width, height);
            graphics.scale(width / size[0], height / size[1]);
            new PDFRenderer(document(handle)).renderPageToGraphics(page, graphics);
        }
        finally
        {
            graphics.dispose();
        }
        return image.getRGB(0, 0, width, height, null, 0, width);
    }

    public static synchronized void closeFile(long handle) throws IOException
    {
        PDDocument document = DOCUMENTS.remove(handle);
        if (document != null)
        {
            document.close();
        }
    }

    private static PDDocument document(long handle)
    {
        PDDocument document = DOCUMENTS.get(handle);
        if (document == null)
        {
            throw new IllegalArgumentException("No open document " + handle);
        }
        return document;
    }
}
