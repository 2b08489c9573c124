package com.gm.buickinfosource_2015.folioview.toc;

import android.content.Context;
import android.graphics.Color;
import android.widget.ListView;

/**
 * The table of contents in the reading screen's drawer.
 */
public class TocListView extends ListView
{
    public TocListView(Context context, TocListAdapter adapter)
    {
        super(context);
        setBackgroundColor(Color.WHITE);
        setAdapter(adapter);
    }
}
