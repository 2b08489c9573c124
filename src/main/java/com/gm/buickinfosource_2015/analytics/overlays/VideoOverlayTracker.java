package com.gm.buickinfosource_2015.analytics.overlays;

/**
 * Declares an empty public class with no fields or methods.
 */
public class VideoOverlayTracker
{}
