/*
 * Drives a sign-in and a sign-out through the library screen against a local stub server, and
 * checks that the menu and the folio's entitlement follow. Setup starts the server from a folder
 * of folios. It then writes the server's catalog and entitlement URLs into the "settings"
 * preferences before any activity is built, so the library reads them at launch. Teardown stops
 * the server and resets AppState, so nothing built here carries into the next test. Asynchronous
 * work is awaited by polling a condition while draining the main looper.
 */
package com.gm.buickinfosource_2015.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gm.buickinfosource_2015.AppState;
import com.gm.buickinfosource_2015.LibraryActivity;
import com.gm.buickinfosource_2015.MainApplication;
import com.gm.buickinfosource_2015.R;
import com.gm.buickinfosource_2015.library.model.LibraryModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * A user signs in from the library against the stub entitlement service, then signs out.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthenticationTest
{
    private StubServer _server;

    @Before
    public void startServer() throws Exception
    {
        // The folder path is relative to the working directory of the test run.
        _server = new StubServer(new File("stubs/server/folios")).start();
        // commit() writes the values synchronously, so they are in place before the activity reads
        // them.
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
                .putString("LibraryUpdateUrl", _server.getBaseUrl() + "/catalog")
                .putString("EntitlementServiceUrl", _server.getBaseUrl() + "/entitlement").commit();
    }

    @After
    public void stopServer() throws Exception
    {
        _server.stop();
        AppState.reset();
    }

    @Test
    public void aUserSignsInFromTheLibraryAndOutThroughTheMenu() throws Exception
    {
        // The grant only takes effect for a signed-in user: the test expects sample2 unentitled
        // until sign-in succeeds.
        _server.grantEntitlement("com.gm.sample2", "purchase");
        LibraryActivity activity = Robolectric.buildActivity(LibraryActivity.class).setup().visible().get();
        final LibraryModel library = ((MainApplication) activity.getApplication()).getApplicationGraph().get(LibraryModel.class);
        // Folios arrive from a catalog update that runs in the background, so the test waits until
        // sample2 is present.
        waitFor(() -> library.getFolios().containsKey("sample2"));
        assertFalse(library.getFolios().get("sample2").isEntitled());

        Menu menu = shadowOf(activity).getOptionsMenu();
        assertFalse(menu.findItem(R.id.action_sign_out).isVisible());
        assertTrue(menu.findItem(R.id.action_sign_in).isVisible());
        activity.onOptionsItemSelected(menu.findItem(R.id.action_sign_in));
        // Runs the fragment transaction posted by the menu action, so the form can be found by its
        // tag.
        shadowOf(Looper.getMainLooper()).idle();
        final AuthenticationFragment form = (AuthenticationFragment) activity.getFragmentManager()
                .findFragmentByTag(AuthenticationFragment.TAG);
        View view = form.getView();

        // an empty password is refused
        ((EditText) view.findViewById(R.id.auth_user_name)).setText("reader");
        // Only the user name is filled in here, so the form must refuse to sign in.
        view.findViewById(R.id.auth_sign_in).performClick();
        assertEquals(activity.getString(R.string.auth_empty_field),
                ((TextView) view.findViewById(R.id.auth_message)).getText().toString());
        assertFalse(library.isSignedIn());

        ((EditText) view.findViewById(R.id.auth_password)).setText("secret");
        view.findViewById(R.id.auth_sign_in).performClick();
        // The form removes itself once sign-in succeeds, so waiting on isAdded() covers the round
        // trip to the entitlement service.
        waitFor(() -> !form.isAdded());
        assertTrue(library.isSignedIn());
        assertTrue(library.getFolios().get("sample2").isEntitled());

        // The menu is fetched again because item visibility is recomputed after sign-in.
        menu = shadowOf(activity).getOptionsMenu();
        assertFalse(menu.findItem(R.id.action_sign_in).isVisible());
        activity.onOptionsItemSelected(menu.findItem(R.id.action_sign_out));
        // Sign-out finishes asynchronously; the sign-in item becoming visible again marks its end.
        waitFor(() -> shadowOf(activity).getOptionsMenu().findItem(R.id.action_sign_in).isVisible());
        assertFalse(library.isSignedIn());
    }

    /**
     * Polls every 20 ms for up to 60 seconds, idling the main looper each time so that posted
     * callbacks run. It fails with "timed out" once the deadline passes. If the condition is
     * already true, it only idles once.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException
    {
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean())
        {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A last idle runs work posted in the same pass that made the condition true, before the
        // caller's assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
