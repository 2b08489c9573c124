/*
 * Shows the cover grid of the native library. Its view model and preview provider are injected
 * from the application graph in onCreate, before onCreateView needs them. The view builds a
 * CoverAdapter from the activity, both services, and the view model's displayable folios.
 */
package com.gm.buickinfosource_2015;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gm.buickinfosource_2015.library.CoverAdapter;
import com.gm.buickinfosource_2015.library.CoverGridView;
import com.gm.buickinfosource_2015.library.model.LibraryViewModel;
import com.gm.buickinfosource_2015.library.preview.FolioPreviewProvider;

import javax.inject.Inject;

/**
 * The native library: the grid of the displayable folios' covers.
 */
public class NativeLibraryFragment extends Fragment
{
    @Inject
    LibraryViewModel _libraryViewModel;
    @Inject
    FolioPreviewProvider _previewProvider;

    public NativeLibraryFragment()
    {
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Uses the static application accessor rather than the activity, since the application
        // exists before any fragment.
        MainApplication.getApplication().getApplicationGraph().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_native_library, container, false);
        CoverGridView coverGrid = (CoverGridView) view.findViewById(R.id.coverGrid);
        // The folio list is taken from the view model each time the view is built.
        coverGrid.setAdapter(new CoverAdapter(getActivity(), _libraryViewModel, _previewProvider,
                _libraryViewModel.getDisplayableFolios()));
        return view;
    }
}
