/*
 * Holds the folio being read and its orientation in volatile fields, so a value set on one thread
 * is seen by readers on other threads without locking. Nothing ties the two values together.
 */
package com.gm.buickinfosource_2015.folioview.model;

import com.gm.buickinfosource_2015.foliomodel.SupportedOrientations;
import com.gm.buickinfosource_2015.model.Folio;
import com.gm.buickinfosource_2015.model.Orientation;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The folio being read and the orientation it is shown in.
 */
@Singleton
public class FolioViewModel
{
    private volatile Folio _currentFolio;
    private volatile Orientation _currentOrientation;

    @Inject
    public FolioViewModel()
    {
    }

    public Folio getCurrentFolio()
    {
        return _currentFolio;
    }

    public void setCurrentFolio(Folio folio)
    {
        _currentFolio = folio;
    }

    public Orientation getCurrentOrientation()
    {
        return _currentOrientation;
    }

    public void setCurrentOrientation(Orientation orientation)
    {
        _currentOrientation = orientation;
    }

    /** The orientations the current folio may be read in. */
    public SupportedOrientations getOrientationToRequest()
    {
        // With no folio set, both orientations are requested; otherwise the folio's own setting
        // decides.
        return _currentFolio == null ? SupportedOrientations.BOTH : _currentFolio.getSupportedOrientations();
    }
}
