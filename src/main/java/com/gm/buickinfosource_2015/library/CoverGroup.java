/*
 * Lays out one horizontal row of cover views that share the row width equally, with
 * horizontalSpacing before the first cover and after each cover, and verticalSpacing below the
 * row.
 */
package com.gm.buickinfosource_2015.library;

import android.app.Activity;
import android.widget.LinearLayout;

import com.gm.buickinfosource_2015.library.preview.FolioPreviewProvider;
import com.gm.buickinfosource_2015.library.preview.PreviewLoadPriority;

/**
 * One row of the cover grid: numColumns cover views of equal width, spaced apart.
 */
public class CoverGroup extends LinearLayout
{
    private final CoverView[] _coverViews;

    public CoverGroup(Activity activity, int numColumns, int horizontalSpacing, int verticalSpacing,
            PreviewLoadPriority.PreviewLoadPriorityGenerator loadPriorityGenerator, FolioPreviewProvider previewProvider)
    {
        super(activity);
        setOrientation(HORIZONTAL);
        setPadding(horizontalSpacing, 0, 0, verticalSpacing);
        _coverViews = new CoverView[numColumns];
        for (int index = 0; index < numColumns; ++index)
        {
            CoverView coverView = new CoverView(activity, loadPriorityGenerator, previewProvider);
            // Zero width and weight 1 split the free width evenly: a 1000 px row with 3 columns
            // and spacing 10 keeps 10 + 3 × 10 = 40 px for gaps, so each cover is 320 px wide.
            LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            params.rightMargin = horizontalSpacing;
            addView(coverView, params);
            _coverViews[index] = coverView;
        }
    }

    public int getNumColumns()
    {
        return _coverViews.length;
    }

    public CoverView getCoverView(int index)
    {
        // Valid indexes run from 0 to getNumColumns() - 1; any other index throws
        // ArrayIndexOutOfBoundsException.
        return _coverViews[index];
    }
}
