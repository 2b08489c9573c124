/*
 * Reads the tiles of every article of a folio from each article's manifest, reached through the
 * app's content resolver. The focused article is read first so it becomes ready soonest, then the
 * others in their folio order. Cancellation is checked between articles.
 */
package com.gm.buickinfosource_2015.library.operation;

import android.content.Context;
import android.net.Uri;

import com.gm.buickinfosource_2015.foliomodel.Tile;
import com.gm.buickinfosource_2015.foliomodel.parser.FolioXmlReader;
import com.gm.buickinfosource_2015.model.Article;
import com.gm.buickinfosource_2015.model.Folio;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Reads the manifests of a folio's articles into their tiles, the article in focus first and then
 * the others in order.
 */
public class FolioParse extends Operation<FolioParse.Progress>
{
    /** The progress of a parse: an article whose tiles were read. */
    public static class Progress
    {
    }

    @Inject
    FolioXmlReader _folioXmlReader;
    @Inject
    Context _context;

    private Folio _folio;
    private int _focusIndex;

    @Inject
    public FolioParse()
    {
        super(true);
    }

    public void setFolio(Folio folio, int focusIndex)
    {
        _folio = folio;
        // Only a focusIndex from 1 to the article count minus 1 changes the order. 0, negative and
        // too-large values leave the folio's order as it is.
        _focusIndex = focusIndex;
    }

    public String getFolioId()
    {
        // setFolio must have been called first; before that there is no folio to read the id from.
        return _folio.getId();
    }

    @Override
    protected void doWork() throws Throwable
    {
        List<Article> articles = new ArrayList<Article>(_folio.getArticles());
        if (_focusIndex > 0 && _focusIndex < articles.size())
        {
            // The focused article moves to the front and the rest keep their order. For example,
            // four articles with focus 2 are read as 2, 0, 1, 3.
            articles.add(0, articles.remove(_focusIndex));
        }
        Uri root = _folio.getRootUri();
        for (Article article : articles)
        {
            if (isCancelled())
            {
                // Articles already parsed keep their tiles when a cancel stops the loop.
                break;
            }
            Uri articleRoot = FolioXmlReader.articleRoot(root, article);
            List<Tile> tiles = _folioXmlReader.readArticleXml(_context.getContentResolver().openInputStream(
                    Uri.parse(articleRoot.toString() + "/" + FolioXmlReader.ARTICLE_MANIFEST)), articleRoot);
            // Each article's tiles are replaced as soon as its own manifest has been read.
            article.setTiles(tiles);
        }
    }
}
