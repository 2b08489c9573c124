package com.gm.buickinfosource_2015.content.overlays;

/**
 * An interactive overlay on a page (none is rebuilt here); its data names it.
 */
public interface IOverlayView
{
    class OverlayData
    {
        public String id;
    }

    OverlayData getData();
}
