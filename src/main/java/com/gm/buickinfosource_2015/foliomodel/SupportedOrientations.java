package com.gm.buickinfosource_2015.foliomodel;

/**
 * The orientations that a folio can be read in.
 */
public enum SupportedOrientations
{
    NONE,
    PORTRAIT_ONLY,
    LANDSCAPE_ONLY,
    BOTH
}
