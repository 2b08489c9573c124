package com.gm.buickinfosource_2015.foliomodel;

/**
 * A page of an article: its content, and a raster thumbnail shown while the content loads.
 */
public class Tile
{
    public Asset content;
    public Asset browseThumbnail;
}
