/*
 * Checks which view ContentFactory.contentForTile returns for a tile, depending on the kinds of
 * its content and thumbnail assets and on whether the article is trusted. Tiles are built either
 * directly or through FolioXmlReader from article XML. They are passed, with a shared Article and
 * the application Context, to the factory taken from the application graph. The Article is created
 * with the same ModificationKey that the test later uses to change its trusted flag. AppState is
 * reset after each test.
 */
package com.gm.buickinfosource_2015.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;

import com.gm.buickinfosource_2015.AppState;
import com.gm.buickinfosource_2015.MainApplication;
import com.gm.buickinfosource_2015.foliomodel.Asset;
import com.gm.buickinfosource_2015.foliomodel.PdfAsset;
import com.gm.buickinfosource_2015.foliomodel.RasterAsset;
import com.gm.buickinfosource_2015.foliomodel.Tile;
import com.gm.buickinfosource_2015.foliomodel.parser.FolioXmlReader;
import com.gm.buickinfosource_2015.jsapi.JsApiMediator;
import com.gm.buickinfosource_2015.model.Article;
import com.gm.buickinfosource_2015.utils.ModificationKey;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.util.List;

/**
 * The page view that ContentFactory makes for each kind of tile.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentFactoryTest
{
    private final Context _context = RuntimeEnvironment.getApplication();
    /**
     * Taken from the application graph, so the factory has the app's own dependencies rather than
     * test doubles.
     */
    private final ContentFactory _factory = MainApplication.getApplication().getApplicationGraph().get(ContentFactory.class);
    /**
     * Changing the Article later through setTrustedContent needs the key it was created with.
     */
    private final ModificationKey _key = new ModificationKey();
    private final Article _article = new Article(_key, "a");

    @After
    public void resetAppState() throws Exception
    {
        AppState.reset();
    }

    /**
     * Builds a tile with only content and thumbnail set; a null thumbnail gives a tile with no
     * thumbnail layer.
     */
    private IContent contentFor(Asset content, Asset thumbnail)
    {
        Tile tile = new Tile();
        tile.content = content;
        tile.browseThumbnail = thumbnail;
        return _factory.contentForTile(_article, tile, _context);
    }

    @Test
    public void rasterAndPdfTilesAreLayersOfACrossfade()
    {
        RasterAsset thumb = new RasterAsset(Uri.parse("file:///f/a/thumb.png"));
        // A raster page over its thumbnail, a raster page alone, a PDF page (thumbnail, page, viewport)
        assertLayers(2, contentFor(new RasterAsset(Uri.parse("file:///f/a/page.png")), thumb));
        assertLayers(1, contentFor(new RasterAsset(Uri.parse("file:///f/a/page.png")), null));
        assertLayers(3, contentFor(new PdfAsset(Uri.parse("file:///f/a/page.pdf")), thumb));
    }

    /**
     * The cast means a result that is not a CrossfadeView fails with ClassCastException rather
     * than an assertion message. Both the exact child count and the type of each child are
     * checked.
     */
    private static void assertLayers(int count, IContent content)
    {
        CrossfadeView view = (CrossfadeView) content;
        assertEquals(count, view.getChildCount());
        for (int i = 0; i < count; i++)
        {
            assertTrue(view.getChildAt(i) instanceof AssetView);
        }
    }

    @Test
    public void anHtmlTileOpensAtItsAnchorWithTheReadingApiWhenTrusted() throws Exception
    {
        // The tiles as Article.xml gives them: an HTML page at an anchor, and a page of no kind that can be shown
        List<Tile> tiles = MainApplication.getApplication().getApplicationGraph().get(FolioXmlReader.class).readArticleXml(
                new ByteArrayInputStream(("<article id=\"a\"><tile content=\"page.html#part2\"/>"
                        + "<tile content=\"notes.txt\" thumbnail=\"thumb.png\"/></article>").getBytes("UTF-8")),
                Uri.parse("file:///f/a"));
        // The article is trusted at first: the interface is expected here, before
        // setTrustedContent(false) is called.
        HtmlAssetView first = (HtmlAssetView) _factory.contentForTile(_article, tiles.get(0), _context);
        // The relative content "page.html#part2" resolves against the article folder with its
        // fragment kept, so the page opens at the anchor.
        assertEquals("file:///f/a/page.html#part2", shadowOf(first).getLastLoadedUrl());
        assertNotNull(shadowOf(first).getJavascriptInterface(JsApiMediator.JAVASCRIPT_INTERFACE));
        // For a tile of a kind the factory has no view for, contentForTile returns null, even when
        // the tile has a thumbnail.
        assertNull(_factory.contentForTile(_article, tiles.get(1), _context));

        // Untrusted content gets no JavaScript API
        _article.setTrustedContent(_key, false);
        // A new view is made for the same tile after the change; the view made earlier is not
        // checked again.
        HtmlAssetView second = (HtmlAssetView) _factory.contentForTile(_article, tiles.get(0), _context);
        assertNull(shadowOf(second).getJavascriptInterface(JsApiMediator.JAVASCRIPT_INTERFACE));
    }
}
