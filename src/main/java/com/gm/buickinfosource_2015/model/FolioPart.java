/*
 * Base class for folio parts. It holds an id fixed at construction and an install flag, whose
 * keyed setter checks the owner's key and fires an isInstalled change only when the value actually
 * changes.
 */
package com.gm.buickinfosource_2015.model;

import com.gm.buickinfosource_2015.utils.ModificationKey;

/**
 * A part of a folio, such as an article.
 */
public abstract class FolioPart extends ContentImpl
{
    private final String _id;
    private boolean _installed = false;

    protected FolioPart(ModificationKey key, String id)
    {
        super(key);
        _id = id;
    }

    public String getId()
    {
        return _id;
    }

    public void setInstalled(ModificationKey key, boolean installed)
    {
        checkKey(key);
        if (_installed != installed)
        {
            _installed = installed;
            dispatchChange("isInstalled");
        }
    }
}
