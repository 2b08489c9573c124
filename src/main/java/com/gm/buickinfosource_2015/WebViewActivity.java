package com.gm.buickinfosource_2015;

/**
 * Declares an empty public class with no fields or methods.
 */
public class WebViewActivity
{}
