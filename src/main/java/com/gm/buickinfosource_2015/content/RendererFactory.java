package com.gm.buickinfosource_2015.content;

import android.graphics.Bitmap;

import com.gm.buickinfosource_2015.foliomodel.PdfAsset;
import com.gm.buickinfosource_2015.foliomodel.RasterAsset;
import com.gm.buickinfosource_2015.image.BitmapFactory;
import com.gm.buickinfosource_2015.model.Article;
import com.gm.buickinfosource_2015.pdf.PdfManager;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Makes the renderers of the assets of an article's pages.
 */
@Singleton
public class RendererFactory
{
    private final BitmapFactory _bitmapFactory;
    private final PdfManager _pdfManager;

    @Inject
    public RendererFactory(BitmapFactory bitmapFactory, PdfManager pdfManager)
    {
        _bitmapFactory = bitmapFactory;
        _pdfManager = pdfManager;
    }

    public Renderer rendererForAsset(Article article, final RasterAsset asset)
    {
        return new Renderer()
        {
            @Override
            public Bitmap render(int width, int height) throws Exception
            {
                return _bitmapFactory.decode(asset.uri, width, height);
            }
        };
    }

    /**
     * A PDF page's renderer: the viewport renders at the view's full size, else the page renders at
     * half of it.
     */
    public Renderer rendererForPdfAsset(Article article, final PdfAsset asset, boolean thumbnail, boolean viewport)
    {
        final int divisor = viewport ? 1 : 2;
        return new Renderer()
        {
            @Override
            public Bitmap render(int width, int height) throws Exception
            {
                return _pdfManager.renderPage(asset.uri, 0, Math.max(1, width / divisor),
                        Math.max(1, height / divisor));
            }
        };
    }

    /** Closes the open documents. */
    public void releaseResources()
    {
        _pdfManager.releaseResources();
    }
}
