package com.gm.buickinfosource_2015.model;

import com.gm.buickinfosource_2015.foliomodel.Tile;
import com.gm.buickinfosource_2015.utils.ModificationKey;

import java.util.ArrayList;
import java.util.List;

/**
 * An article of a folio: a folder with its own manifest that lists its tiles (pages).
 */
public class Article extends FolioPart
{
    private String _title;
    private boolean _trustedContent = true;
    private String _namedAnchor;
    private final List<Tile> _tiles = new ArrayList<Tile>();

    public Article(ModificationKey key, String id)
    {
        super(key, id);
    }

    public String getTitle()
    {
        return _title;
    }

    public void setTitle(ModificationKey key, String title)
    {
        checkKey(key);
        _title = title;
    }

    public String getLocalStorageId()
    {
        return getId();
    }

    public boolean isTrustedContent()
    {
        return _trustedContent;
    }

    public void setTrustedContent(ModificationKey key, boolean trustedContent)
    {
        checkKey(key);
        _trustedContent = trustedContent;
    }

    /**
     * Returns the anchor that a link asked this article to open at, and forgets it.
     */
    public synchronized String getAndResetNamedAnchor()
    {
        String anchor = _namedAnchor;
        _namedAnchor = null;
        return anchor;
    }

    public synchronized List<Tile> getTiles()
    {
        return new ArrayList<Tile>(_tiles);
    }

    /** Set by the folio's parse, which reads the article's manifest. */
    public synchronized void setTiles(List<Tile> tiles)
    {
        _tiles.clear();
        _tiles.addAll(tiles);
        dispatchChange("tiles");
    }
}
