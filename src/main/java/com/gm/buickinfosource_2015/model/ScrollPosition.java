package com.gm.buickinfosource_2015.model;

/**
 * A reading position in a folio: the article in focus. BEGINNING is the position of a folio that
 * has not been read yet.
 */
public class ScrollPosition
{
    public static final ScrollPosition BEGINNING = new ScrollPosition(0);

    private final int _focusIndex;

    public ScrollPosition(int focusIndex)
    {
        _focusIndex = focusIndex;
    }

    public int getFocusIndex()
    {
        return _focusIndex;
    }
}
