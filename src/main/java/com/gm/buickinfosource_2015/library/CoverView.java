/*
 * Shows one folio in a grid cell as a cover image, a title and a state label, and opens the folio
 * on a tap. setFolio binds the view to a folio. The view listens to the folio's changed signal
 * only while it is attached to a window. Changes arrive on other threads and are posted to the
 * view's thread, where update refreshes the text. It asks the preview provider for a cover only
 * when the cover URL differs from the one last requested. A null folio hides the view but keeps
 * its space in the row.
 */
package com.gm.buickinfosource_2015.library;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.buickinfosource_2015.MainApplication;
import com.gm.buickinfosource_2015.R;
import com.gm.buickinfosource_2015.library.preview.FolioPreviewProvider;
import com.gm.buickinfosource_2015.library.preview.PreviewLoadPriority;
import com.gm.buickinfosource_2015.model.ContentImpl;
import com.gm.buickinfosource_2015.model.Folio;
import com.gm.buickinfosource_2015.model.PropertyChange;
import com.gm.buickinfosource_2015.signal.Signal;

import java.util.List;

import javax.inject.Inject;

/**
 * One cover of the grid: the folio's cover, title and state. It follows the folio's changes, and a
 * tap goes to the FolioOpenController.
 */
public class CoverView extends LinearLayout
{
    /**
     * Filled in by the application graph in the constructor, before the click listener can use it.
     */
    @Inject
    FolioOpenController _folioOpenController;

    private final Activity _activity;
    private final PreviewLoadPriority.PreviewLoadPriorityGenerator _loadPriorityGenerator;
    private final FolioPreviewProvider _previewProvider;
    private final ImageView _coverImage;
    private final TextView _titleText;
    private final TextView _stateText;
    private Folio _folio;
    /**
     * The cover URL last passed to the preview provider. Comparing against it keeps repeated
     * updates of the same folio from loading the same image again.
     */
    private String _loadedCoverUrl;

    public CoverView(Activity activity, PreviewLoadPriority.PreviewLoadPriorityGenerator loadPriorityGenerator,
            FolioPreviewProvider previewProvider)
    {
        super(activity);
        ((MainApplication) activity.getApplicationContext()).getApplicationGraph().inject(this);
        _activity = activity;
        _loadPriorityGenerator = loadPriorityGenerator;
        _previewProvider = previewProvider;
        setOrientation(VERTICAL);
        // an empty slot until a folio is set
        setVisibility(INVISIBLE);
        LayoutInflater.from(activity).inflate(R.layout.cover_view, this, true);
        _coverImage = (ImageView) findViewById(R.id.coverImage);
        _titleText = (TextView) findViewById(R.id.coverTitle);
        _stateText = (TextView) findViewById(R.id.coverState);
        setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // A tap on an empty slot does nothing.
                if (_folio != null)
                {
                    _folioOpenController.openFolio(_activity, _folio);
                }
            }
        });
    }

    /**
     * Shows the folio; null leaves an empty slot.
     */
    public void setFolio(Folio folio)
    {
        // Setting the same folio again returns here, so its handler is not added a second time and
        // no update runs.
        if (_folio == folio)
        {
            return;
        }
        if (_folio != null)
        {
            // The old folio's handler is removed first, so that folio can no longer post updates
            // into a view that now shows another folio.
            _folio.getChangedSignal().remove(_folioChangeHandler);
        }
        _folio = folio;
        // Cleared so the new folio's cover is always requested, even when its URL equals the
        // previous folio's.
        _loadedCoverUrl = null;
        if (folio == null)
        {
            setVisibility(INVISIBLE);
            // Clearing the old content keeps a reused slot from showing anything of its previous
            // folio.
            _coverImage.setImageDrawable(null);
            _titleText.setText(null);
            _stateText.setText(null);
        }
        else
        {
            setVisibility(VISIBLE);
            // While detached, onAttachedToWindow adds the handler later. Adding it here only when
            // attached keeps it registered at most once.
            if (isAttachedToWindow())
            {
                folio.getChangedSignal().add(_folioChangeHandler);
            }
            update();
        }
    }

    // the view follows its folio only while it is on screen, so that rows thrown away are let go
    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        if (_folio != null)
        {
            _folio.getChangedSignal().add(_folioChangeHandler);
            // Catches up on changes missed while detached; the cover is requested again only if
            // its URL changed meanwhile.
            update();
        }
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        if (_folio != null)
        {
            // Removing the handler on detach means the folio holds no reference to this view once
            // it leaves the screen.
            _folio.getChangedSignal().remove(_folioChangeHandler);
        }
    }

    private void update()
    {
        if (_folio == null)
        {
            return;
        }
        _titleText.setText(_folio.getTitle());
        int state;
        // The checks run in this order, so the first true one wins. For example, a folio that is
        // both entitled and downloading shows the downloading label, and an entitled folio that is
        // viewable shows the read label.
        if (_folio.isViewable())
        {
            state = R.string.library_state_read;
        }
        else if (_folio.isDownloading())
        {
            state = R.string.library_state_downloading;
        }
        else if (_folio.isEntitled())
        {
            state = R.string.library_state_download;
        }
        else
        {
            state = R.string.library_state_paid;
        }
        _stateText.setText(state);
        // When the folio has no cover URL, _loadedCoverUrl stays null, so every update asks the
        // provider again.
        if (_loadedCoverUrl == null || !_loadedCoverUrl.equals(_folio.getCoverUrl()))
        {
            _loadedCoverUrl = _folio.getCoverUrl();
            // Each request takes the next value from the priority generator shared by the grid's
            // covers.
            _previewProvider.loadPreview(_folio, _coverImage, _loadPriorityGenerator.next());
        }
    }

    // the folio changes on the operations' threads
    private final Signal.Handler<List<PropertyChange<ContentImpl>>> _folioChangeHandler =
        new Signal.Handler<List<PropertyChange<ContentImpl>>>()
    {
        @Override
        public void onDispatch(List<PropertyChange<ContentImpl>> changes)
        {
            // View.post queues the update on the view's UI thread, because the text and image
            // views may only be touched there.
            post(new Runnable()
            {
                @Override
                public void run()
                {
                    update();
                }
            });
        }
    };
}
