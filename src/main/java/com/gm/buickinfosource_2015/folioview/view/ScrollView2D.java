/*
 * Declares an empty class that holds no fields and no methods.
 */
package com.gm.buickinfosource_2015.folioview.view;

public class ScrollView2D
{}
