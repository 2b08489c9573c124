package com.gm.buickinfosource_2015;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Field;

/**
 * Robolectric gives each test a new application, but OrmLite's OpenHelperManager and the image
 * loader keep the first one's in statics. Called after each test that builds the app, so the next
 * test's graph opens its own database and configures the loader afresh.
 */
public final class AppState
{
    private AppState()
    {
    }

    public static void reset() throws Exception
    {
        synchronized (OpenHelperManager.class)
        {
            OrmLiteSqliteOpenHelper helper = (OrmLiteSqliteOpenHelper) staticField("helper").get(null);
            if (helper != null)
            {
                helper.close();
            }
            OpenHelperManager.setHelper(null);
            staticField("instanceCount").setInt(null, 0);
        }
        if (ImageLoader.getInstance().isInited())
        {
            ImageLoader.getInstance().destroy();
        }
    }

    private static Field staticField(String name) throws Exception
    {
        Field field = OpenHelperManager.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
