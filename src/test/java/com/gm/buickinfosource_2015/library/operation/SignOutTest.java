/*
 * Runs the SignOut operation from the application's OperationFactory on the calling thread,
 * against StubServer's /entitlement service. Each test starts signed in as "reader" and stores
 * paid folios with addFolio. It then sets up an entitlement, network or server condition, signs
 * out, and reads the folios back through PersistenceManager to check their stored entitlement
 * types. The last test restarts the application with the AdobeContentViewer setting, so that it
 * checks downloads being cancelled and folios being removed instead.
 */
package com.gm.buickinfosource_2015.library.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.gm.buickinfosource_2015.AppState;
import com.gm.buickinfosource_2015.MainApplication;
import com.gm.buickinfosource_2015.entitlement.EntitlementService;
import com.gm.buickinfosource_2015.library.model.LibraryModel;
import com.gm.buickinfosource_2015.model.Folio;
import com.gm.buickinfosource_2015.model.vo.FolioDescriptor;
import com.gm.buickinfosource_2015.persistence.PersistenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.util.Collections;

import dagger.ObjectGraph;
import stubserver.StubServer;

/**
 * SignOut's branches, with the app's graph against the stub entitlement service.
 */
@RunWith(RobolectricTestRunner.class)
public class SignOutTest
{
    private MainApplication _app;
    private ObjectGraph _graph;
    private StubServer _server;

    @Before
    public void signInAgainstTheStubServer() throws Exception
    {
        // The cast expects Robolectric's application to be MainApplication.
        _app = (MainApplication) RuntimeEnvironment.getApplication();
        _graph = _app.getApplicationGraph();
        _server = new StubServer(new File("stubs/server/folios")).start();
        // Stored with commit() before login, so the service URL is in place when the login call
        // runs.
        _app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
                .putString("EntitlementServiceUrl", _server.getBaseUrl() + "/entitlement").commit();
        // AuthHandler accepts any non-empty name and password and records the token it returns.
        _graph.get(EntitlementService.class).login("reader", "secret");
    }

    @After
    public void stopServer() throws Exception
    {
        _server.stop();
        AppState.reset();
    }

    @Test
    public void entitlementsFoundAreSetAndTheOtherFoliosLoseTheirs() throws Exception
    {
        _server.grantEntitlement("com.gm.paid1", "purchase");
        // This product id matches no folio in the library, so its entitlement has nothing to apply
        // to.
        _server.grantEntitlement("com.gm.notInTheLibrary", "purchase");
        addFolio("paid1", "com.gm.paid1", "");
        addFolio("paid2", "com.gm.paid2", "subscription");

        signOut();

        assertFalse(_graph.get(LibraryModel.class).isSignedIn());
        // paid1 was stored with "" and is expected to take "purchase" from the service. paid2 gets
        // nothing from the service, so it is expected to lose its "subscription".
        assertEquals("purchase", stored("paid1").getEntitlementType());
        assertEquals("", stored("paid2").getEntitlementType());
    }

    @Test
    public void offlineOnlyIntegratorEntitlementsAreCleared() throws Exception
    {
        addFolio("integrated", "com.gm.integrated", "integrator");
        addFolio("bought", "com.gm.bought", "purchase");
        // The arguments are the state, type, subtype, isAvailable and isConnected, so this reports
        // a Wi-Fi network that is available but not connected.
        shadowOf((ConnectivityManager) _app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, false));

        signOut();

        // Offline, only the "integrator" entitlement is cleared; the "purchase" one stays.
        assertEquals("", stored("integrated").getEntitlementType());
        assertEquals("purchase", stored("bought").getEntitlementType());
    }

    @Test
    public void unavailableEntitlementsClearOnlyIntegratorEntitlements() throws Exception
    {
        addFolio("integrated", "com.gm.integrated", "integrator");
        addFolio("bought", "com.gm.bought", "purchase");
        // With the server stopped, fetching entitlements fails to connect, and the test expects
        // the same result as offline.
        _server.stop();

        signOut();

        assertEquals("", stored("integrated").getEntitlementType());
        assertEquals("purchase", stored("bought").getEntitlementType());
    }

    @Test
    public void theContentViewerCancelsDownloadsAndRemovesFoliosNotInstalled() throws Exception
    {
        // The graph reads the setting when it builds the authentication provider: the app starts
        // again with the setting stored, so that its graph signs out through DistributionService
        _app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putBoolean("AdobeContentViewer", true).commit();
        // Rebuilds the application's graph, and _graph is read again so the rest of the test uses
        // the graph built with the setting.
        _app.onCreate();
        _graph = _app.getApplicationGraph();
        Folio installed = addFolio("installed", "com.gm.installed", "");
        Folio partial = addFolio("partial", "com.gm.partial", "");
        LibraryModel library = _graph.get(LibraryModel.class);
        // Only "installed" is marked installed; "partial" is left as a download in progress.
        installed.setInstalled(library.getModificationKey(), true);
        // Both folders get a Folio.xml, so the test can check which folder sign-out deletes.
        File installedFolder = folderOf(installed);
        File partialFolder = folderOf(partial);
        // An empty download that is never started; it is only attached to "partial" as its current
        // operation, so sign-out has something to cancel.
        BaseFolioDownload<Void> download = new BaseFolioDownload<Void>()
        {
            @Override
            protected void doWork()
            {
            }
        };
        partial.setCurrentStateChangingOperation(library.getModificationKey(), download);
        // The sign-in from the setup must still count on the rebuilt graph, or the sign-out would
        // have nothing to change.
        assertTrue(library.isSignedIn());

        signOut();

        assertFalse(library.isSignedIn());
        assertTrue(download.isCancelled());
        // "partial" is expected to be gone from the model, from storage and from disk. "installed"
        // and its files are expected to stay.
        assertFalse(library.getFolios().containsKey("partial"));
        assertNull(stored("partial"));
        assertFalse(partialFolder.exists());
        assertTrue(library.getFolios().containsKey("installed"));
        assertTrue(new File(installedFolder, "Folio.xml").exists());
    }

    /** A paid folio of the library, stored. */
    private Folio addFolio(String id, String productId, String entitlementType) throws Exception
    {
        LibraryModel library = _graph.get(LibraryModel.class);
        Folio folio = new Folio(library.getModificationKey(), id);
        FolioDescriptor descriptor = new FolioDescriptor();
        descriptor.productId = productId;
        descriptor.isFree = false;
        descriptor.entitlementType = entitlementType;
        folio.updateWith(library.getModificationKey(), descriptor);
        folio.setVolumeId(library.getModificationKey(), "internal");
        library.addFolios(library.getModificationKey(), Collections.singletonList(folio));
        library.persist();
        return folio;
    }

    /** The folio's folder, holding a file. */
    private File folderOf(Folio folio) throws Exception
    {
        // The folder is taken from the folio's root URI and created with one file, so its deletion
        // or survival can be checked.
        File folder = new File(folio.getRootUri().getPath());
        folder.mkdirs();
        new File(folder, "Folio.xml").createNewFile();
        return folder;
    }

    private void signOut()
    {
        SignOut signOut = _graph.get(OperationFactory.class).createSignOut();
        try
        {
            // Runnable::run runs the work on this thread, so the operation has finished by the
            // time start returns and the checks that follow see its result.
            signOut.start(Runnable::run);
        }
        catch (Operation.DoubleStartException e)
        {
            // A DoubleStartException would mean the fresh operation was already started; it is
            // turned into a test failure.
            throw new AssertionError(e);
        }
        // A null throwable means the operation recorded no failure.
        assertNull(signOut.getThrowable());
    }

    private Folio stored(String id) throws Exception
    {
        // Loads every stored folio on each call and returns null when the id is absent, which the
        // check on "partial" relies on.
        for (Folio folio : _graph.get(PersistenceManager.class).loadFolios())
        {
            if (folio.getId().equals(id))
            {
                return folio;
            }
        }
        return null;
    }
}
