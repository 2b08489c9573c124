/*
 * Tests the bridge between the HTML library page and native services. The page sends actions
 * through its WebView's JavaScript interface and gets back events that the app evaluates in the
 * page. Setup points the app at a stub server and a bundled library page, builds LibraryActivity,
 * and waits until the catalog is stored. It then reports the page load as complete, so the bridge
 * announces its services. The tests read those events through ReadingApiTest.lastEvent and drive
 * sign-in and settings from the page's side.
 */
package com.gm.buickinfosource_2015.jsapi;

import static com.gm.buickinfosource_2015.jsapi.ReadingApiTest.lastEvent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.Switch;

import com.gm.buickinfosource_2015.AppState;
import com.gm.buickinfosource_2015.LibraryActivity;
import com.gm.buickinfosource_2015.MainApplication;
import com.gm.buickinfosource_2015.R;
import com.gm.buickinfosource_2015.auth.AuthenticationFragment;
import com.gm.buickinfosource_2015.entitlement.EntitlementService;
import com.gm.buickinfosource_2015.library.settings.SettingsActivity;
import com.gm.buickinfosource_2015.persistence.PersistenceManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import stubserver.StubServer;

/**
 * The HTML library (LibraryActivity with "HtmlLibraryUrl" set): its page talks to the
 * authentication and settings services through the LibraryApiMediator.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryApiTest
{
    private static final String PAGE = "file:///android_asset/library.html";

    private StubServer _server;
    private LibraryActivity _activity;
    private WebView _webView;
    private JsApiMediator _mediator;

    @Before
    public void openTheHtmlLibrary() throws Exception
    {
        _server = new StubServer(new File("stubs/server/folios")).start();
        // All three settings are committed before the activity is built. HtmlLibraryUrl makes the
        // library container hold a WebView, as the lookup below expects.
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
                .putString("LibraryUpdateUrl", _server.getBaseUrl() + "/catalog")
                .putString("EntitlementServiceUrl", _server.getBaseUrl() + "/entitlement")
                .putString("HtmlLibraryUrl", PAGE).commit();
        _activity = Robolectric.buildActivity(LibraryActivity.class).setup().get();
        // The library update that the activity starts has stored the catalog before the server stops
        PersistenceManager database = MainApplication.getApplication().getApplicationGraph().get(PersistenceManager.class);
        long end = System.currentTimeMillis() + 60000;
        // Polls the same way as the waitFor helper elsewhere; the test expects two folios from the
        // stub catalog.
        while (database.loadFolios().size() < 2)
        {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        _webView = (WebView) _activity.getFragmentManager().findFragmentById(R.id.libraryContainer).getView();
        assertEquals(PAGE, shadowOf(_webView).getLastLoadedUrl());
        // Reports full load progress by hand. The LibraryAPIReady event the tests read follows
        // from this call.
        shadowOf(_webView).getWebChromeClient().onProgressChanged(_webView, 100);
        // The mediator is the object registered under JAVASCRIPT_INTERFACE, so actions sent to it
        // go in the same way the page would send them.
        _mediator = (JsApiMediator) shadowOf(_webView).getJavascriptInterface(JsApiMediator.JAVASCRIPT_INTERFACE);
    }

    @After
    public void stopServer() throws Exception
    {
        _server.stop();
        AppState.reset();
    }

    /**
     * Returns null while no sign-in form is attached.
     */
    private Object signInForm()
    {
        return _activity.getFragmentManager().findFragmentByTag(AuthenticationFragment.TAG);
    }

    @Test
    public void aSignedOutReaderAsksToSignInFromTheLibraryPage() throws Exception
    {
        JSONArray ready = new JSONArray(lastEvent(_webView, "LibraryAPIReady"));
        // The two ready payloads come in no fixed order, so the authentication one is picked by
        // its path.
        JSONObject authentication = ready.getJSONObject(0).getString("path").equals("authenticationService")
                ? ready.getJSONObject(0) : ready.getJSONObject(1);
        // When signed out, the name and token are empty strings rather than nulls.
        assertEquals("{\"isUserAuthenticated\":false,\"userName\":\"\",\"token\":\"\"}",
                authentication.getJSONObject("update").toString());
        assertEquals(2, ready.length());

        _mediator.sendAction("{\"path\":\"authenticationService\",\"data\":{\"method\":\"displaySignIn\"}}");
        // Runs the transaction posted by the action, so the form can be looked up at once.
        _activity.getFragmentManager().executePendingTransactions();
        assertNotNull(signInForm());
    }

    @Test
    public void aSignedInReaderIsToldAndNotAskedAgain() throws Exception
    {
        // Signs in through the service directly, bypassing the form; the page is still sent an
        // authentication update.
        MainApplication.getApplication().getApplicationGraph().get(EntitlementService.class).login("reader", "secret");
        JSONObject update = new JSONObject(lastEvent(_webView, "LibraryAPIActions"));
        assertEquals("authenticationService", update.getString("path"));
        assertEquals(true, update.getJSONObject("update").getBoolean("isUserAuthenticated"));
        assertEquals("reader", update.getJSONObject("update").getString("userName"));

        _mediator.sendAction("{\"path\":\"authenticationService\",\"data\":{\"method\":\"displaySignIn\"}}");
        _activity.getFragmentManager().executePendingTransactions();
        // For a signed-in reader, displaySignIn opens no form.
        assertNull(signInForm());
    }

    @Test
    public void theAnalyticsSwitchReachesThePage() throws Exception
    {
        _mediator.sendAction("{\"path\":\"settingsService\",\"data\":{\"method\":\"displaySettingsDialog\"}}");
        // The settings screen is started for a result, and this captures the intent used.
        Intent intent = shadowOf(_activity).getNextStartedActivityForResult().intent;
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        Switch analytics = (Switch) settings.findViewById(R.id.analyticsSwitch);
        // Analytics starts enabled.
        assertEquals(true, analytics.isChecked());
        analytics.performClick();

        // Switching analytics off reaches the library page as a nested settingsService update.
        assertEquals("{\"path\":\"settingsService\",\"update\":{\"analytics\":{\"update\":{\"isEnabled\":false}}}}",
                lastEvent(_webView, "LibraryAPIActions"));
    }
}
