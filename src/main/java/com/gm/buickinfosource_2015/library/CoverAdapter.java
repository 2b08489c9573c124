package com.gm.buickinfosource_2015.library;

import android.app.Activity;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.gm.buickinfosource_2015.library.model.LibraryViewModel;
import com.gm.buickinfosource_2015.library.preview.FolioPreviewProvider;
import com.gm.buickinfosource_2015.library.preview.PreviewLoadPriority;
import com.gm.buickinfosource_2015.model.Folio;
import com.gm.buickinfosource_2015.signal.Signal;

import java.util.List;

/**
 * An adapter used to back the cover grid view.  This is responsible for creating cover views, and
 * binding them to the corresponding folio object.
 */
public class CoverAdapter extends BaseAdapter implements Filterable
{
    FolioPreviewProvider _previewProvider;
    private List<Folio> _folioList = null;
    private final Activity _activity;
    private final Signal.Handler<Void> _changeHandler;
    private final PreviewLoadPriority.PreviewLoadPriorityGenerator _loadPriorityGenerator;
    private CoverFilter _coverFilter = null;

    // number of columns that the grid is broken up into
    private int _numColumns = 1;

    // horizontal spacing between the cover views
    private int _horizontalSpacing;

    // vertical spacing between the cover views
    private int _verticalSpacing;

    private LibraryViewModel _libraryViewModel;

    public CoverAdapter(Activity activity, final LibraryViewModel libraryViewModel, FolioPreviewProvider previewProvider, List<Folio> folioList)
    {

        _previewProvider = previewProvider;
        _activity = activity;
        _folioList = folioList;
        _libraryViewModel = libraryViewModel;

        // On every view model change, the list is replaced with the displayable folios.
        // setFolioList posts to the UI thread, so dispatch may happen on any thread.
        _changeHandler = new Signal.Handler<Void>()
        {
            @Override
            public void onDispatch(Void t)
            {
                setFolioList(libraryViewModel.getDisplayableFolios());
            }
        };

        libraryViewModel.getChangedSignal().add(_changeHandler);
        _loadPriorityGenerator = new PreviewLoadPriority.PreviewLoadPriorityGenerator(PreviewLoadPriority.LoadReason.IN_VIEW);
    }

    /**
     * Sets the # of columns that the cover adapter should use
     * @param numColumns The # of columns to use
     */
    public void setNumColumns(int numColumns)
    {
        // Zero or negative counts are ignored, which keeps getCount's division defined. Repeating
        // the current count does not trigger a redraw.
        if (numColumns > 0 && _numColumns != numColumns)
        {
            _numColumns = numColumns;
            // Update to the correct data for new numColumns
            notifyDataSetChanged();     
        }
    }

    /**
     * Sets the spacing for the items in the cover grid
     * @param horizontalSpacing The 'X' axis spacing for the grid
     * @param verticalSpacing The 'Y' axis spacing for the grid
     */
    public void setSpacing(int horizontalSpacing, int verticalSpacing)
    {
        _verticalSpacing = verticalSpacing;
        _horizontalSpacing = horizontalSpacing;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer)
    {
        super.registerDataSetObserver(observer);
        _libraryViewModel.getChangedSignal().add(_changeHandler);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer)
    {
        // The grid lets go of its adapter when it leaves the window; the adapter then stops
        // watching the view model, which outlives it.
        _libraryViewModel.getChangedSignal().remove(_changeHandler);
        super.unregisterDataSetObserver(observer);
    }

    @Override
    public int getCount()
    {
        // Each adapter row holds _numColumns folios. For example, 10 folios in 3 columns gives
        // ceil(10/3) = 4 rows, and the last row holds one cover.
        return (int) ((_folioList == null) 
                ?
                0
                : Math.ceil((double) _folioList.size() / _numColumns));
    }

    @Override
    public int getViewTypeCount()
    {
        return 1;
    }

    @Override
    public Object getItem(int position)
    {
        int start = position * _numColumns;
        // The end index is clamped to the list size. For example, row 3 of 10 folios in 3 columns
        // yields subList(9, 10), a single folio.
        int end = Math.min(start + _numColumns, _folioList.size());
        return (_folioList == null) ? null : _folioList.subList(start, end);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        CoverGroup group;
        
        // A recycled row is reused only if it was built for the current column count; otherwise a
        // new CoverGroup is created.
        if (convertView instanceof CoverGroup && ((CoverGroup)convertView).getNumColumns() == _numColumns)
        {
            group = (CoverGroup)convertView;
        }
        else
        {
            group = new CoverGroup(_activity, _numColumns, _horizontalSpacing, _verticalSpacing, _loadPriorityGenerator, _previewProvider);
        }
        
        for (int index = 0; index < _numColumns; ++index) 
        {
            int idx = position * _numColumns + index;
            CoverView cv = group.getCoverView(index);
            // Slots past the end of the list in the last row get a null folio, so covers from a
            // recycled row are not left showing.
            if (idx < _folioList.size())
            {
                cv.setFolio((_folioList == null) ? null : _folioList.get(idx));
            }
            else
            {
                cv.setFolio(null);
            }
        }
        return group;
    }

    private void setFolioList(final List<Folio> newList)
    {

        _activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // A null list, or one equal element-by-element to the current list, causes no
                // change and no redraw.
                if (newList != null && !newList.equals(_folioList))
                {
                    _folioList = newList;
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public Filter getFilter()
    {
        // Created lazily once and reused for every filter call.
        if (_coverFilter == null)
        {
            _coverFilter = new CoverFilter();
        }
        return _coverFilter;
    }

    /**
     * Filtering only triggers an update of the displayable folios in the library view model
     */
    private class CoverFilter extends Filter
    {
        @Override
        protected FilterResults performFiltering(CharSequence constraint)
        {
            // Filter runs performFiltering on a worker thread. Returning null gives publishResults
            // nothing, because new results reach the adapter through the view model's changed
            // signal.
            _libraryViewModel.updateDisplayableFolios();
            return null;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results)
        {
            // No Op
        }
    }
}
