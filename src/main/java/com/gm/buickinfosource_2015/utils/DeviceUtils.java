/*
 * Answers questions about the device and this app's package. It reads the context's configuration,
 * package manager and secure settings and the build constants afresh on each call, with nothing
 * cached. It also maps a supported-orientations choice onto an activity's requested screen
 * orientation.
 */
package com.gm.buickinfosource_2015.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;

import com.gm.buickinfosource_2015.debug.log.DpsLog;
import com.gm.buickinfosource_2015.debug.log.DpsLogCategory;
import com.gm.buickinfosource_2015.foliomodel.SupportedOrientations;
import com.gm.buickinfosource_2015.model.Orientation;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Facts about the device and the app installed on it.
 */
@Singleton
public class DeviceUtils
{
    private final Context _context;

    @Inject
    public DeviceUtils(Context context)
    {
        _context = context;
    }

    public Orientation getCurrentOrientation()
    {
        // Any configuration value other than landscape, including an undefined one, reads as
        // portrait.
        return _context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? Orientation.LANDSCAPE : Orientation.PORTRAIT;
    }

    /**
     * Locks the activity to the orientations given; with useSensor, the device may turn within
     * them.
     */
    public void setRequestedOrientation(Activity activity, SupportedOrientations orientations, boolean useSensor)
    {
        int requested;
        // PORTRAIT_ONLY with the sensor gives SENSOR_PORTRAIT, which lets the device turn between
        // upright and upside-down portrait; without it the result is fixed PORTRAIT. Any value not
        // listed falls to the default, FULL_SENSOR or UNSPECIFIED, which leaves the choice to the
        // system.
        switch (orientations)
        {
            case PORTRAIT_ONLY:
                requested = useSensor ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                        : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                break;
            case LANDSCAPE_ONLY:
                requested = useSensor ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                        : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                break;
            default:
                requested = useSensor ? ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
                        : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
                break;
        }
        activity.setRequestedOrientation(requested);
    }

    public String getApplicationId()
    {
        return _context.getPackageName();
    }

    /** The app's version name. */
    public String getMarketingVersion()
    {
        try
        {
            // Flag 0 asks for no extra package details, since only the version name is read.
            return _context.getPackageManager().getPackageInfo(_context.getPackageName(), 0).versionName;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            DpsLog.e(DpsLogCategory.ACTIVITY, e);
            // On a failed lookup the error is logged and null returned, so callers must handle
            // null.
            return null;
        }
    }

    public String getDeviceId()
    {
        return Settings.Secure.getString(_context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String getDeviceName()
    {
        // Joined with one space: manufacturer X and model Y give "X Y".
        return Build.MANUFACTURER + " " + Build.MODEL;
    }
}
