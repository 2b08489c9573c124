/*
 * Provides an injectable class with a no-argument constructor and no state.
 */
package com.gm.buickinfosource_2015.image;

import javax.inject.Inject;

public class BitmapPool
{
    @Inject
    public BitmapPool()
    {
    }
}
