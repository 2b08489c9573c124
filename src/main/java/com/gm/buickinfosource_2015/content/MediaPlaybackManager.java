/*
 * Declares a class with no members whose empty constructor lets the injector build it.
 */
package com.gm.buickinfosource_2015.content;

import javax.inject.Inject;

public class MediaPlaybackManager
{
    @Inject
    public MediaPlaybackManager()
    {
    }
}
