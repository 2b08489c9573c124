/*
 * A ListView whose rows are CoverGroups of several covers each, supplied by CoverAdapter.
 * onMeasure picks the column count from the measured width in dp and from the device orientation.
 * Construction injects services from the application graph, reads the spacing attributes and adds
 * the header views: an optional entitlement banner, then a spacer. While attached, the view
 * listens to LibraryModel's changed signal. On an isSignedIn change it posts a banner visibility
 * update to run on the view's thread.
 */
package com.gm.buickinfosource_2015.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.gm.buickinfosource_2015.MainApplication;
import com.gm.buickinfosource_2015.R;
import com.gm.buickinfosource_2015.configuration.SettingsService;
import com.gm.buickinfosource_2015.library.model.LibraryModel;
import com.gm.buickinfosource_2015.model.Orientation;
import com.gm.buickinfosource_2015.model.PropertyChange;
import com.gm.buickinfosource_2015.signal.Signal;
import com.gm.buickinfosource_2015.utils.AssetUtils;
import com.gm.buickinfosource_2015.utils.DeviceUtils;

import java.util.List;

import javax.inject.Inject;

/**
 * A grid view of cover views.  This is responsible for splitting the grid view up into
 * rows for the adapter to bind the folios to
 */
public class CoverGridView extends ListView
{
    @Inject
    AssetUtils _assetUtils;

    @Inject
    DeviceUtils _deviceUtils;

    @Inject
    SettingsService _settingsService;

    // Injected to watch for sign-in changes 
    @Inject 
    LibraryModel _libraryModel;

    /**
     * Set only when setAdapter receives a CoverAdapter; while it is null, onMeasure skips column
     * selection.
     */
    private CoverAdapter _adapter;

    // vertical spacing between the rows of covers
    private int _verticalSpacing = 0;

    // horizontal spacing between the cover views in a row
    private int _horizontalSpacing = 0;

    // flag to check if banner is available or not
    private boolean _bannerAvailable = false;

    // attribute set and context used to read the styled attributes
    private AttributeSet _attrs;
    private Context _context;
    private EntitlementBannerView _entitlementBanner;
    private float _dpiMultiplier;
    /**
     * May be null; canShowEntitlementBanner treats null the same as false, so the banner stays
     * shown.
     */
    private Boolean _bannerAutoHide; 
    
    public CoverGridView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        ((MainApplication) context.getApplicationContext()).getApplicationGraph().inject(this);
        _context = context;
        _attrs = attrs;
        // Must run after injection and after _context and _attrs are set, because it reads both
        // services and the attribute set.
        processAttributes();
        // Converts pixels to dp for onMeasure. For example, an xdpi of 320 gives 2, so a 1200px
        // width becomes 600dp.
        _dpiMultiplier = getResources().getDisplayMetrics().xdpi / 160f;
        _libraryModel.getChangedSignal().add(_changeHandler);
    }

    public CoverGridView(Context context, AttributeSet attrs, int defStyle)
    {
        // Same steps as the two-argument constructor, with an explicit default style.
        super(context, attrs, defStyle);
        ((MainApplication) context.getApplicationContext()).getApplicationGraph().inject(this);
        _context = context;
        _attrs = attrs;
        processAttributes();
        _dpiMultiplier = getResources().getDisplayMetrics().xdpi / 160f;
        _libraryModel.getChangedSignal().add(_changeHandler);
    }
    
    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // Registration on each attach pairs with the removal in onDetachedFromWindow, so a view
        // that is detached and reattached resumes listening.
        _libraryModel.getChangedSignal().add(_changeHandler);
    }

    @Override
    protected void onDetachedFromWindow()
    {
        // The model outlives the view; a view that is off the window (or recreated) stops watching it.
        _libraryModel.getChangedSignal().remove(_changeHandler);
        super.onDetachedFromWindow();
    }

    private void processAttributes()
    {
        _bannerAutoHide = _settingsService.getBoolean("AutoHideEntitlementBanner");
        _bannerAvailable = _assetUtils.evaluateBannerAvailability();

        // The TypedArray must be recycled once the values are read, which happens after the
        // headers are added.
        TypedArray array = _context.obtainStyledAttributes(_attrs, R.styleable.CoverGridView);

        // getDimensionPixelOffset truncates the dimension instead of rounding it
        _horizontalSpacing = array.getDimensionPixelOffset(R.styleable.CoverGridView_horizontalSpacing, 0);
        _verticalSpacing = array.getDimensionPixelOffset(R.styleable.CoverGridView_verticalSpacing, 0);

        // Runs after the spacings are read, because the spacer header's height is
        // _verticalSpacing.
        addHeaders();

        array.recycle();
    }

    @Override
    public void setAdapter(ListAdapter adapter)
    {
        // Any adapter that is not a CoverAdapter is ignored, and super.setAdapter is not called
        // for it.
        if (adapter instanceof CoverAdapter)
        {
            ((CoverAdapter) adapter).setSpacing(_horizontalSpacing, _verticalSpacing);
            // Spacing is handed over before the list gets the adapter, so the first CoverGroups
            // are built with it.
            super.setAdapter(adapter);
            _adapter = (CoverAdapter) adapter;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int gridWidth = getMeasuredWidth();
        float gridWidthDp = gridWidth / _dpiMultiplier;
        // Without an adapter only the normal ListView measurement happens.
        if (_adapter != null)
        {
            // Adjust column size based on the current orientation
            if (_deviceUtils.getCurrentOrientation() == Orientation.PORTRAIT)
            {
                // Lower bounds are inclusive: in portrait, 299dp gives 1 column, 512dp gives 3,
                // and 600dp gives 3.
                if(gridWidthDp < 300)
                {
                    _adapter.setNumColumns(1);
                }
                else if(gridWidthDp < 512)
                {
                    _adapter.setNumColumns(2);
                }
                else if(gridWidthDp < 1024)
                {
                    _adapter.setNumColumns(3);
                } else{
                    // setNumColumns ignores an unchanged count, so measuring again at the same
                    // width does not refresh the data.
                    _adapter.setNumColumns(4);
                }
            }
            else
            {
                // In landscape the thresholds are smaller and start at two columns: 450dp gives 3
                // columns and 1024dp or more gives 6.
                if(gridWidthDp < 400)
                {
                    _adapter.setNumColumns(2);
                }
                else if(gridWidthDp < 500)
                {
                    _adapter.setNumColumns(3);
                }
                else if(gridWidthDp < 700)
                {
                    _adapter.setNumColumns(4);
                }
                else if(gridWidthDp < 1024)
                {
                    _adapter.setNumColumns(5);
                } else {
                    _adapter.setNumColumns(6);
                }
            }
        }
    }

    private void addHeaders()
    {
        addEntitlementBanner();
        
        // Add an empty view at the top of the list so that the top cover
        // is not obscured by the y axis spacing.
        View heading = new View(getContext());
        // A full-width spacer whose height equals the vertical spacing between rows.
        heading.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, _verticalSpacing));
        addHeaderView(heading);
    }

    private void addEntitlementBanner()
    {           
        if(entitlementBannerConfigured())
        {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The banner is added before the spacer, so it sits at the very top of the list.
            View bannerContainer = inflater.inflate(R.layout.inc_entitlement_banner_container, null);
            _entitlementBanner = (EntitlementBannerView) bannerContainer.findViewById(R.id.entitlementBanner);        
            // hide entitlement banner before adding it to the view
            _entitlementBanner.setVisibility(View.GONE);
            addHeaderView(bannerContainer);        
            // The banner starts hidden and is shown only when the sign-in rules allow it.
            if (canShowEntitlementBanner())
            {
                _entitlementBanner.setVisibility(View.VISIBLE);
            }
        }    
    }

    private boolean canShowEntitlementBanner()
    {
        // The banner shows when it is configured and the user is signed out or auto-hide is off or
        // unset. For example, a signed-in user with auto-hide true gets no banner.
        return entitlementBannerConfigured()
                && ( ! _libraryModel.isSignedIn() || _bannerAutoHide == null || ! _bannerAutoHide );
    }
    
    private boolean entitlementBannerConfigured()
    {
        // Requires both _bannerAvailable, fixed at construction, and a false result from the
        // settings service check.
        return _bannerAvailable && ! _settingsService.isAdobeContentViewer(); 
    }
    
    private boolean isShowingEntitlementBanner()
    {
         // The configured check comes first, so _entitlementBanner, which is inflated only when
         // the banner is configured, is not read otherwise.
         return entitlementBannerConfigured() && _entitlementBanner.getVisibility() != GONE;
    }

    private final Signal.Handler<List<PropertyChange<LibraryModel>>> _changeHandler = 
        new Signal.Handler<List<PropertyChange<LibraryModel>>>()
    {
        @Override
        public void onDispatch(List<PropertyChange<LibraryModel>> list)
        {
            for (PropertyChange<LibraryModel> change : list)
            {
                // Only sign-in changes matter; every other property change in the batch is
                // skipped.
                if (!change.getPropertyName().equals("isSignedIn"))
                {
                    continue;
                }

                // A runnable is posted only when the wanted visibility differs from the current
                // one; post defers the change to the view's thread.
                if (canShowEntitlementBanner() != isShowingEntitlementBanner())
                {
                    post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // The runnable sets the visibility that the sign-in state asks for when
                            // it runs, so two posted changes don't cancel each other out.
                            if (!canShowEntitlementBanner())
                            {
                                _entitlementBanner.setVisibility(GONE);
                            }
                            else
                            {
                                _entitlementBanner.setVisibility(VISIBLE);
                            }
                        }
                    });
                }
            }
        }
    };

}
