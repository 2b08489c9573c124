package com.gm.buickinfosource_2015.library.model;

import com.gm.buickinfosource_2015.model.Folio;
import com.gm.buickinfosource_2015.model.PropertyChange;
import com.gm.buickinfosource_2015.signal.Signal;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The folios that the library shows, in the library's order. It follows the library model's
 * folios and tells its changes through the changed signal.
 */
@Singleton
public class LibraryViewModel
{
    private final LibraryModel _libraryModel;
    private final Signal<Void> _changedSignal = new Signal<Void>();
    private List<Folio> _displayableFolios;

    @Inject
    public LibraryViewModel(LibraryModel libraryModel)
    {
        _libraryModel = libraryModel;
        _displayableFolios = new ArrayList<Folio>(libraryModel.getFolios().values());
        libraryModel.getChangedSignal().add(new Signal.Handler<List<PropertyChange<LibraryModel>>>()
        {
            @Override
            public void onDispatch(List<PropertyChange<LibraryModel>> changes)
            {
                for (PropertyChange<LibraryModel> change : changes)
                {
                    if ("folios".equals(change.getPropertyName()))
                    {
                        updateDisplayableFolios();
                        return;
                    }
                }
            }
        });
    }

    /** A copy of the folios to show. */
    public synchronized List<Folio> getDisplayableFolios()
    {
        return new ArrayList<Folio>(_displayableFolios);
    }

    /**
     * Takes the library's folios again; the changed signal fires when they differ from the shown ones.
     */
    public void updateDisplayableFolios()
    {
        List<Folio> folios = new ArrayList<Folio>(_libraryModel.getFolios().values());
        synchronized (this)
        {
            if (folios.equals(_displayableFolios))
            {
                return;
            }
            _displayableFolios = folios;
        }
        _changedSignal.dispatch(null);
    }

    public Signal<Void> getChangedSignal()
    {
        return _changedSignal;
    }
}
