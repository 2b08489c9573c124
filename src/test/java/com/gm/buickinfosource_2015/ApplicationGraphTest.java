/*
 * Builds the Robolectric application's object graph and checks that its bindings behave as the app
 * needs. The checks cover settings, the sign-out provider, an empty database, connectivity, the
 * shared pool's thread names, the image loader's cache keys and tracking of the current activity.
 * A second case stores a preference before the graph is fetched and checks that sign-out then uses
 * the distribution service. Static state is reset after each test, so each test gets its own
 * database and image loader.
 */
package com.gm.buickinfosource_2015;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.gm.buickinfosource_2015.configuration.SettingsService;
import com.gm.buickinfosource_2015.distribution.DistributionService;
import com.gm.buickinfosource_2015.entitlement.EntitlementService;
import com.gm.buickinfosource_2015.library.operation.OperationFactory;
import com.gm.buickinfosource_2015.library.operation.SignOut;
import com.gm.buickinfosource_2015.library.preview.FolioPreviewProvider;
import com.gm.buickinfosource_2015.library.settings.SettingsActivity;
import com.gm.buickinfosource_2015.persistence.PersistenceManager;
import com.gm.buickinfosource_2015.utils.NetworkUtils;
import com.gm.buickinfosource_2015.utils.concurrent.BackgroundExecutor;
import com.nostra13.universalimageloader.cache.disc.DiscCacheAware;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import dagger.ObjectGraph;

@RunWith(RobolectricTestRunner.class)
public class ApplicationGraphTest
{
    @After
    public void resetAppState() throws Exception
    {
        // Without this, the helper and image loader held in statics would carry the previous
        // test's application into the next one.
        AppState.reset();
    }

    @Test
    public void theApplicationGraphServesEveryBinding() throws Exception
    {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        ObjectGraph graph = app.getApplicationGraph();
        // Context, resources and the graph itself
        assertEquals(Boolean.TRUE, graph.get(SettingsService.class).getBoolean("AutoHideEntitlementBanner"));
        SignOut signOut = graph.get(OperationFactory.class).createSignOut();
        // The authentication provider follows the settings
        assertSame(graph.get(EntitlementService.class), field(signOut, "_authenticationProvider"));
        // The database and the connectivity manager
        assertTrue(graph.get(PersistenceManager.class).loadFolios().isEmpty());
        // Relies on the test environment reporting a connected active network.
        assertTrue(graph.get(NetworkUtils.class).isOnline());

        // The shared pool runs on named threads
        FutureTask<String> threadName = new FutureTask<String>(() -> Thread.currentThread().getName());
        graph.get(BackgroundExecutor.class).execute(threadName);
        // The get waits at most five seconds, so a pool that never runs the task fails with a
        // timeout instead of hanging.
        assertTrue(threadName.get(5, TimeUnit.SECONDS).startsWith("ScheduledExecutor"));

        // The image loader's disc cache names a cover by its URL without the query
        graph.get(FolioPreviewProvider.class);
        DiscCacheAware discCache = ImageLoader.getInstance().getDiscCache();
        // URLs that differ only in the query must map to the same cache file, while different
        // paths must give different files.
        assertEquals(discCache.get("http://localhost/covers/a.png?v=1"), discCache.get("http://localhost/covers/a.png?v=2"));
        assertNotEquals(discCache.get("http://localhost/covers/a.png"), discCache.get("http://localhost/covers/b.png"));

        // The resumed activity is the current one
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // setup resumes the activity, and the resume callback is what makes it current.
        assertSame(activity, MainApplication.getCurrentActivity());
    }

    @Test
    public void theContentViewerModeSignsInThroughDistribution() throws Exception
    {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        // Stored before the graph is fetched, so the flag is already set when the authentication
        // provider is chosen.
        app.getSharedPreferences(SettingsService.PREFERENCES_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean("AdobeContentViewer", true).commit();
        ObjectGraph graph = app.getApplicationGraph();

        SignOut signOut = graph.get(OperationFactory.class).createSignOut();
        assertSame(graph.get(DistributionService.class), field(signOut, "_authenticationProvider"));
    }

    /**
     * Reads a private field by reflection; getDeclaredField looks only at the object's own class,
     * not its superclasses.
     */
    private static Object field(Object object, String name) throws Exception
    {
        Field field = object.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(object);
    }
}
