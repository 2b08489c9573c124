/*
 * Parses a folio's Folio.xml into a Folio with its list of articles, and each article's
 * Article.xml into tiles. It uses an Android pull parser that scans start tags at any depth.
 * startDocument checks the root tag, nextStartTag drives each loop, and assetFor turns a relative
 * path into a raster, PDF or HTML asset by its extension. Both read methods close any non-null
 * stream they are given, on success or failure, and report every failure as a
 * FolioReaderException. articleRoot builds the folder that readArticleXml expects as its root.
 */
package com.gm.buickinfosource_2015.foliomodel.parser;

import android.net.Uri;
import android.util.Xml;

import com.gm.buickinfosource_2015.debug.log.DpsLog;
import com.gm.buickinfosource_2015.debug.log.DpsLogCategory;
import com.gm.buickinfosource_2015.foliomodel.Asset;
import com.gm.buickinfosource_2015.foliomodel.HtmlAsset;
import com.gm.buickinfosource_2015.foliomodel.PdfAsset;
import com.gm.buickinfosource_2015.foliomodel.RasterAsset;
import com.gm.buickinfosource_2015.foliomodel.SupportedOrientations;
import com.gm.buickinfosource_2015.foliomodel.Tile;
import com.gm.buickinfosource_2015.model.Article;
import com.gm.buickinfosource_2015.model.Folio;
import com.gm.buickinfosource_2015.utils.ModificationKey;

import org.xmlpull.v1.XmlPullParser;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Reads a folio's manifests. Folio.xml:
 * {@code <folio id title orientation="both|portrait|landscape|none" binding="left|right"><article id title trusted/>...</folio>}
 * (an article is trusted unless trusted="false"); each article's folder (named by its id) holds Article.xml:
 * {@code <article id title><tile content="page.png|page.pdf|page.html#anchor" thumbnail="thumb.png"/>...</article>}
 * (a PDF tile must have a raster thumbnail).
 * Paths are relative to the manifest's folder.
 */
@Singleton
public class FolioXmlReader
{
    /**
     * The folio manifest's file name, resolved by callers under the folio root.
     */
    public static final String MANIFEST = "Folio.xml";
    public static final String ARTICLE_MANIFEST = "Article.xml";

    @Inject
    public FolioXmlReader()
    {
    }

    /**
     * Reads Folio.xml into a new folio with its own key.
     */
    public Folio readTopLevelFolioXml(InputStream stream, Uri root) throws FolioReaderException
    {
        // A null stream is rejected before the try block, so close is never called on null.
        if (stream == null)
        {
            throw new FolioReaderException("No folio manifest under " + root);
        }
        try
        {
            XmlPullParser parser = startDocument(stream, "folio");
            String folioId = parser.getAttributeValue(null, "id");
            // A folio without an id is rejected, because the id is needed to make the Folio.
            if (folioId == null || folioId.isEmpty())
            {
                throw new FolioReaderException("The folio manifest under " + root + " has no id");
            }
            // One key is made per read and passed to every setter of the folio and of its
            // articles.
            ModificationKey key = new ModificationKey();
            Folio folio = new Folio(key, folioId);
            folio.setTitle(key, parser.getAttributeValue(null, "title"));
            // Only "right", in any case, gives right binding. A missing attribute, "left" or any
            // other value gives left binding.
            boolean rightBinding = "right".equalsIgnoreCase(parser.getAttributeValue(null, "binding"));
            SupportedOrientations orientations = parseOrientation(parser.getAttributeValue(null, "orientation"));

            List<Article> articles = new ArrayList<Article>();
            // Every start tag in the document is visited, at any depth, and only tags named
            // article make articles. Other tags are passed over.
            while (nextStartTag(parser))
            {
                if ("article".equals(parser.getName()))
                {
                    String articleId = parser.getAttributeValue(null, "id");
                    if (articleId == null || articleId.isEmpty())
                    {
                        throw new FolioReaderException("An article of " + folioId + " has no id");
                    }
                    Article article = new Article(key, articleId);
                    article.setTitle(key, parser.getAttributeValue(null, "title"));
                    // Content is trusted unless the attribute is "false" in any case. A missing
                    // attribute, or for example "no", counts as trusted.
                    article.setTrustedContent(key, !"false".equalsIgnoreCase(parser.getAttributeValue(null, "trusted")));
                    articles.add(article);
                }
            }
            // The structure is set only after every article has been read, so a manifest that
            // fails part way returns no folio.
            folio.setStructure(key, root, rightBinding, orientations, articles);
            return folio;
        }
        catch (FolioReaderException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new FolioReaderException("Could not read the folio manifest under " + root, e);
        }
        finally
        {
            // The stream is closed on every path, including failures, and the caller must not read
            // it afterwards.
            close(stream);
        }
    }

    /**
     * Reads an article's Article.xml into its tiles.
     */
    public List<Tile> readArticleXml(InputStream stream, Uri articleRoot) throws FolioReaderException
    {
        if (stream == null)
        {
            throw new FolioReaderException("No article manifest under " + articleRoot);
        }
        try
        {
            XmlPullParser parser = startDocument(stream, "article");
            List<Tile> tiles = new ArrayList<Tile>();
            while (nextStartTag(parser))
            {
                if ("tile".equals(parser.getName()))
                {
                    Tile tile = new Tile();
                    // Either asset can be null for a missing or unknown path. The tile is still
                    // added, with that field null.
                    tile.content = assetFor(articleRoot, parser.getAttributeValue(null, "content"));
                    tile.browseThumbnail = assetFor(articleRoot, parser.getAttributeValue(null, "thumbnail"));
                    // A thumbnail that is missing, unknown, PDF or HTML fails the whole article,
                    // not just this tile.
                    if (tile.content instanceof PdfAsset && !(tile.browseThumbnail instanceof RasterAsset))
                    {
                        // A PDF page is drawn over its thumbnail, which it cannot do without
                        throw new FolioReaderException("A PDF tile under " + articleRoot + " has no raster thumbnail");
                    }
                    tiles.add(tile);
                }
            }
            return tiles;
        }
        catch (FolioReaderException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new FolioReaderException("Could not read the article manifest under " + articleRoot, e);
        }
        finally
        {
            close(stream);
        }
    }

    /** The folder of an article in its folio. */
    public static Uri articleRoot(Uri folioRoot, Article article)
    {
        // The article's folder is its local storage id under the folio root. For example, root R
        // and id a1 give R/a1.
        return Uri.parse(folioRoot.toString() + "/" + article.getLocalStorageId());
    }

    private static XmlPullParser startDocument(InputStream stream, String rootTag) throws Exception
    {
        XmlPullParser parser = Xml.newPullParser();
        // A null encoding lets the parser take the encoding from the XML declaration.
        parser.setInput(stream, null);
        // The root has to be the first start tag. An empty document or another root fails with the
        // expected tag named.
        if (!nextStartTag(parser) || !rootTag.equals(parser.getName()))
        {
            throw new FolioReaderException("The manifest's root is not <" + rootTag + ">");
        }
        return parser;
    }

    /**
     * Skips text and end tags up to the next start tag. It returns false at the end of the
     * document, which ends every reading loop.
     */
    private static boolean nextStartTag(XmlPullParser parser) throws Exception
    {
        int event;
        do
        {
            event = parser.next();
        }
        while (event != XmlPullParser.START_TAG && event != XmlPullParser.END_DOCUMENT);
        return event == XmlPullParser.START_TAG;
    }

    private static SupportedOrientations parseOrientation(String value)
    {
        // A missing or unknown value, such as "sideways", falls back to BOTH.
        SupportedOrientations orientations = SupportedOrientations.BOTH;
        if ("portrait".equalsIgnoreCase(value))
        {
            orientations = SupportedOrientations.PORTRAIT_ONLY;
        }
        else if ("landscape".equalsIgnoreCase(value))
        {
            orientations = SupportedOrientations.LANDSCAPE_ONLY;
        }
        else if ("none".equalsIgnoreCase(value))
        {
            orientations = SupportedOrientations.NONE;
        }
        return orientations;
    }

    /** The asset for a path by its kind; null for none or a kind that cannot be shown. */
    private static Asset assetFor(Uri root, String path)
    {
        if (path == null || path.isEmpty())
        {
            return null;
        }
        // The URI keeps any #anchor, while the kind is judged on the path without it. For example,
        // "page.html#top" gives R/page.html#top as an HtmlAsset.
        Uri uri = Uri.parse(root.toString() + "/" + path);
        // The extension test is case-insensitive, so "PAGE.PNG" is a raster. The fixed locale
        // keeps the device's language from changing the lowercase letters.
        String file = path.toLowerCase(Locale.US);
        int anchor = file.indexOf('#');
        if (anchor >= 0)
        {
            file = file.substring(0, anchor);
        }
        Asset asset = null;
        if (file.endsWith(".png") || file.endsWith(".jpg") || file.endsWith(".jpeg"))
        {
            asset = new RasterAsset(uri);
        }
        else if (file.endsWith(".pdf"))
        {
            asset = new PdfAsset(uri);
        }
        else if (file.endsWith(".html") || file.endsWith(".htm"))
        {
            asset = new HtmlAsset(uri);
        }
        else
        {
            // An unknown kind, such as "movie.mp4", is only logged, and the caller gets null.
            DpsLog.w(DpsLogCategory.FOLIO_VIEWMODEL, "Unknown kind of asset: %s", path);
        }
        return asset;
    }

    private static void close(InputStream stream)
    {
        try
        {
            stream.close();
        }
        catch (IOException e)
        {
            // A close failure is logged, not thrown, so it cannot hide the read result or the
            // exception already in flight.
            DpsLog.w(DpsLogCategory.FOLIO_VIEWMODEL, e, "Could not close a manifest");
        }
    }
}
