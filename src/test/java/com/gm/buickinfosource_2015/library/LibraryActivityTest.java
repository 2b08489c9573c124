/*
 * End-to-end Robolectric tests of LibraryActivity against a StubServer that serves
 * stubs/server/folios; a new server starts before each test and stops after it. launch() stores
 * the catalog URL under LibraryUpdateUrl in the "settings" preferences before building the
 * activity. The library's work runs on background threads, so waitFor repeatedly sleeps and then
 * runs the main looper until a condition holds or 60 seconds pass. Covers are found by walking the
 * window's view tree for visible CoverViews. Models are taken from the application's dagger graph
 * when needed.
 */
package com.gm.buickinfosource_2015.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gm.buickinfosource_2015.AppState;
import com.gm.buickinfosource_2015.LibraryActivity;
import com.gm.buickinfosource_2015.MainApplication;
import com.gm.buickinfosource_2015.R;
import com.gm.buickinfosource_2015.folioview.FolioActivity;
import com.gm.buickinfosource_2015.library.model.LibraryModel;
import com.gm.buickinfosource_2015.library.model.LibraryViewModel;
import com.gm.buickinfosource_2015.model.Folio;
import com.gm.buickinfosource_2015.signal.Signal;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * The library as a user drives it: covers from the stub server's catalog, a tap that downloads,
 * a tap that opens the folio; a paid folio refused; a catalog that can't be fetched.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryActivityTest
{
    private StubServer _server;

    @Before
    public void startServer() throws Exception
    {
        // The server binds an ephemeral loopback port, so its base URL differs from test to test
        // and is read from the server each time.
        _server = new StubServer(new File("stubs/server/folios")).start();
    }

    @After
    public void stopServer() throws Exception
    {
        // Stops the server before AppState.reset, after every test.
        _server.stop();
        AppState.reset();
    }

    @Test
    public void theCatalogsCoversDownloadAndOpen() throws Exception
    {
        // Returns once exactly two covers are visible; covers() lists them in view-tree order.
        final Activity activity = launchWithCovers();
        final CoverView free = covers(activity).get(0);
        assertEquals("Owner's Guide", text(free, R.id.coverTitle));
        assertEquals("Download", text(free, R.id.coverState));
        assertEquals("Paid", text(covers(activity).get(1), R.id.coverState));

        // The first click on the free cover is expected to start the download of folio "sample1".
        free.performClick();
        final Folio folio = folio("sample1");
        waitFor(new Callable<Boolean>()
        {
            @Override
            public Boolean call()
            {
                // All three must hold at once, so the loop keeps running the looper until the
                // model has finished and the cover's text shows "Read".
                return folio.isViewable() && !folio.isDownloading() && "Read".equals(text(free, R.id.coverState));
            }
        });
        assertTrue(folio.isInstalled());
        // The served archive is expected to be unpacked under the app's files directory, in
        // folios/<id>.
        assertTrue(new File(activity.getFilesDir(), "folios/sample1/intro/Article.xml").isFile());

        // A second click on the same, now installed, cover is expected to start FolioActivity with
        // the folio's id as the "folioId" extra.
        free.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(FolioActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("sample1", started.getStringExtra("folioId"));
    }

    @Test
    public void aPaidFolioWithoutEntitlementIsRefused() throws Exception
    {
        final Activity activity = launchWithCovers();
        covers(activity).get(1).performClick();
        // A single short idle is enough here; no download has to be waited for.
        idle();

        assertEquals("Accessories must be purchased, and purchasing is not available here.", ShadowToast.getTextOfLatestToast());
        Folio paid = folio("sample2");
        assertFalse(paid.isDownloading());
        assertFalse(paid.isInstalled());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The refused folio leaves no folder behind.
        assertFalse(new File(activity.getFilesDir(), "folios/sample2").exists());
    }

    @Test
    public void aCatalogThatCantBeFetchedIsReported() throws Exception
    {
        // No StubServer context matches /missing, so the JDK server answers 404 to the catalog
        // request.
        launch("/missing");
        waitFor(new Callable<Boolean>()
        {
            @Override
            public Boolean call()
            {
                // Waits for any toast at all; its text is checked afterwards.
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });

        assertEquals("The library could not be updated.", ShadowToast.getTextOfLatestToast());
        // The failed update is expected to leave the library model with no folios.
        assertTrue(graphLibraryModel().getFolios().isEmpty());
    }

    @Test
    public void aRecreatedLibraryLeavesNoHandlersOnTheModels() throws Exception
    {
        // Counts the handlers on both models' change signals once the first activity is up;
        // recreate() then destroys it and builds a new one.
        ActivityController<LibraryActivity> library = Robolectric.buildActivity(LibraryActivity.class).setup().visible();
        LibraryViewModel viewModel = MainApplication.getApplication().getApplicationGraph().get(LibraryViewModel.class);
        int handlers = handlerCount(graphLibraryModel().getChangedSignal()) + handlerCount(viewModel.getChangedSignal());

        library.recreate();
        idle();
        // Only the total over both signals is compared, so the handlers added by the new activity
        // must match those removed by the old one.
        assertEquals(handlers, handlerCount(graphLibraryModel().getChangedSignal()) + handlerCount(viewModel.getChangedSignal()));
    }

    /**
     * Reads the signal's private _handlers list by reflection; getDeclaredField only finds a field
     * declared on Signal itself and throws NoSuchFieldException otherwise.
     */
    private static int handlerCount(Signal<?> signal) throws Exception
    {
        Field handlers = Signal.class.getDeclaredField("_handlers");
        handlers.setAccessible(true);
        return ((List<?>) handlers.get(signal)).size();
    }

    private Activity launchWithCovers() throws Exception
    {
        final Activity activity = launch("/catalog");
        waitFor(new Callable<Boolean>()
        {
            @Override
            public Boolean call()
            {
                return covers(activity).size() == 2;
            }
        });
        return activity;
    }

    private Activity launch(String catalogPath)
    {
        // commit() writes the setting synchronously, so it is stored before the activity is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
            .putString("LibraryUpdateUrl", _server.getBaseUrl() + catalogPath).commit();
        return Robolectric.buildActivity(LibraryActivity.class).setup().visible().get();
    }

    private static LibraryModel graphLibraryModel()
    {
        return MainApplication.getApplication().getApplicationGraph().get(LibraryModel.class);
    }

    private static Folio folio(String id)
    {
        return graphLibraryModel().getFolios().get(id);
    }

    private static String text(View view, int id)
    {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The cover views on screen that show a folio. */
    private static List<CoverView> covers(Activity activity)
    {
        List<CoverView> covers = new ArrayList<CoverView>();
        collectCovers(activity.getWindow().getDecorView(), covers);
        return covers;
    }

    private static void collectCovers(View view, List<CoverView> covers)
    {
        // A visible CoverView is collected and not searched further. An invisible one, such as an
        // empty slot of a row, falls to the second branch, where its children are searched
        // instead.
        if (view instanceof CoverView && view.getVisibility() == View.VISIBLE)
        {
            covers.add((CoverView) view);
        }
        else if (view instanceof ViewGroup)
        {
            for (int index = 0; index < ((ViewGroup) view).getChildCount(); ++index)
            {
                collectCovers(((ViewGroup) view).getChildAt(index), covers);
            }
        }
    }

    private static void idle()
    {
        // Advances the main looper's clock by 20 ms and runs the tasks that fall due within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Runs the main looper until the condition holds; the operations run on background threads. */
    private static void waitFor(Callable<Boolean> condition) throws Exception
    {
        // Wall-clock deadline of 60 seconds. The condition is checked first; after that, each
        // failed check asserts the deadline, sleeps 20 ms so background threads can progress, and
        // then idles the looper.
        long end = System.currentTimeMillis() + 60000;
        while (!condition.call())
        {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            idle();
        }
    }
}
