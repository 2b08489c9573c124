package com.gm.buickinfosource_2015;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;


/**
 * The library as an HTML page (HtmlLibraryView), shown when the settings name one.
 */
public class HtmlLibraryFragment extends Fragment
{
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.html_library, container, false);
    }
}
