/*
 * Enumerates two orientation values, portrait and landscape, with no other members.
 */
package com.gm.buickinfosource_2015.model;

public enum Orientation
{
    PORTRAIT,
    LANDSCAPE
}
