/*
 * Provides an injectable class with a no-argument constructor and no state.
 */
package com.gm.buickinfosource_2015.folioview.controller;

import javax.inject.Inject;

public class FolioViewUtils
{
    @Inject
    public FolioViewUtils()
    {
    }
}
