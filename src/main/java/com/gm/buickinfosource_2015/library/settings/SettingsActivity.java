/*
 * Shows the settings screen, whose single switch mirrors the tracker service's enabled state and
 * sets it. onCreate injects the activity from the application graph, sets the title and layout,
 * seeds the switch with the current value, and writes each later toggle back.
 */
package com.gm.buickinfosource_2015.library.settings;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.gm.buickinfosource_2015.MainApplication;
import com.gm.buickinfosource_2015.R;
import com.gm.buickinfosource_2015.analytics.TrackerService;
import com.gm.buickinfosource_2015.utils.DpsActivity;

import javax.inject.Inject;

/**
 * The app's settings: the analytics switch.
 */
public class SettingsActivity extends DpsActivity
{
    @Inject TrackerService _trackerService;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Injection has to come before the switch is set up, because _trackerService stays null
        // until it runs.
        MainApplication.getApplication().getApplicationGraph().inject(this);
        setTitle(R.string.settings_title);
        setContentView(R.layout.settings_activity);

        Switch analyticsSwitch = (Switch) findViewById(R.id.analyticsSwitch);
        // The checked state is set before the listener is attached, so this initial value does not
        // call setTrackerEnabled.
        analyticsSwitch.setChecked(_trackerService.getTrackerEnabled());
        analyticsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked)
            {
                _trackerService.setTrackerEnabled(isChecked);
            }
        });
    }
}
