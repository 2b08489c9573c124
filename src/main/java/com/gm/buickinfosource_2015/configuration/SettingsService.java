package com.gm.buickinfosource_2015.configuration;

import android.content.Context;
import android.content.SharedPreferences;

import com.gm.buickinfosource_2015.debug.log.DpsLog;
import com.gm.buickinfosource_2015.debug.log.DpsLogCategory;

import com.google.common.base.Charsets;
import com.google.common.io.ByteStreams;

import org.json.JSONObject;

import java.io.InputStream;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The app's settings: the values of the settings file that ships in the assets, where a value
 * stored under the same key in the "settings" shared preferences wins.
 */
@Singleton
public class SettingsService
{
    public static final String SETTINGS_FILE = "Settings.json";
    public static final String PREFERENCES_NAME = "settings";

    private final SharedPreferences _preferences;
    private JSONObject _settings = new JSONObject();

    @Inject
    public SettingsService(Context context)
    {
        _preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        try
        {
            InputStream stream = context.getAssets().open(SETTINGS_FILE);
            try
            {
                _settings = new JSONObject(new String(ByteStreams.toByteArray(stream), Charsets.UTF_8));
            }
            finally
            {
                stream.close();
            }
        }
        catch (Exception e)
        {
            DpsLog.e(DpsLogCategory.ACTIVITY, e, "Could not read %s", SETTINGS_FILE);
        }
    }

    private Object getValue(String key)
    {
        Object value = _preferences.getAll().get(key);
        return value != null ? value : _settings.opt(key);
    }

    /** The boolean setting, or null when it is not set. */
    public Boolean getBoolean(String key)
    {
        Object value = getValue(key);
        if (value instanceof Boolean)
        {
            return (Boolean) value;
        }
        return value == null ? null : Boolean.valueOf(value.toString());
    }

    /** The string setting, or null when it is not set. */
    public String getString(String key)
    {
        Object value = getValue(key);
        return value == null ? null : value.toString();
    }

    /** Whether the app runs as the generic content viewer, signed in through distribution. */
    public boolean isAdobeContentViewer()
    {
        return Boolean.TRUE.equals(getBoolean("AdobeContentViewer"));
    }
}
