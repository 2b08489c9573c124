package com.gm.buickinfosource_2015.content;

/**
 * What a piece of content is for, which sets how much of it is loaded.
 */
public final class LoadPriority
{
    public enum ContentType
    {
        /** A thumbnail shown while the page loads. */
        TILE_BACKGROUND,
        /** The page itself. */
        TILE_FOREGROUND,
        /** The page at the full resolution of the screen. */
        TILE_VIEWPORT
    }

    private LoadPriority()
    {
    }
}
