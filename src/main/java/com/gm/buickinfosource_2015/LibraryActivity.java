/*
 * Shows the library screen and runs its catalog update and sign-in menu. On first creation it
 * places an HTML or a native library fragment, chosen by whether the HtmlLibraryUrl setting has a
 * value. Every onCreate also starts a LibraryUpdate on the background executor and toasts if it
 * fails. The options menu shows either sign in or sign out, based on LibraryModel's signed-in
 * state. Sign in opens the AuthenticationFragment dialog. Sign out runs a SignOut operation and
 * rebuilds the menu on the UI thread once it is done.
 */
package com.gm.buickinfosource_2015;

import android.app.Fragment;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.gm.buickinfosource_2015.auth.AuthenticationFragment;
import com.gm.buickinfosource_2015.configuration.SettingsService;
import com.gm.buickinfosource_2015.debug.log.DpsLog;
import com.gm.buickinfosource_2015.debug.log.DpsLogCategory;
import com.gm.buickinfosource_2015.library.model.LibraryModel;
import com.gm.buickinfosource_2015.library.operation.LibraryUpdate;
import com.gm.buickinfosource_2015.library.operation.Operation;
import com.gm.buickinfosource_2015.library.operation.OperationFactory;
import com.gm.buickinfosource_2015.library.operation.SignOut;
import com.gm.buickinfosource_2015.signal.Signal;
import com.gm.buickinfosource_2015.utils.DpsActivity;
import com.gm.buickinfosource_2015.utils.concurrent.BackgroundExecutor;

import javax.inject.Inject;

/**
 * The launcher: the library of folios.
 */
public class LibraryActivity extends DpsActivity
{
    /** The setting that names an HTML library page; without it the library is native. */
    public static final String HTML_LIBRARY_URL = "HtmlLibraryUrl";

    /**
     * Set by the object graph injection in onCreate, so none of these fields can be used before
     * that call.
     */
    @Inject
    SettingsService _settingsService;
    @Inject
    OperationFactory _operationFactory;
    @Inject
    BackgroundExecutor _backgroundExecutor;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ((MainApplication) getApplication()).getApplicationGraph().inject(this);
        setContentView(R.layout.activity_library);
        // After recreation the fragment manager restores the earlier library fragment, so a new
        // one is created only when there is no saved state.
        if (savedInstanceState == null)
        {
            // Any value, even an empty string, picks the HTML library. getString returns null only
            // when the key is in neither the preferences nor the settings file.
            Fragment library = _settingsService.getString(HTML_LIBRARY_URL) != null
                    ? new HtmlLibraryFragment() : new NativeLibraryFragment();
            getFragmentManager().beginTransaction().replace(R.id.libraryContainer, library).commit();
        }
        // Runs on every onCreate, including recreation after a configuration change, so each
        // recreation starts its own update.
        startLibraryUpdate();
    }

    /**
     * Fetches the catalog; a catalog that can't be fetched leaves the library as it is and says so.
     */
    private void startLibraryUpdate()
    {
        // Resolved before the update starts, so the handler only uses a ready string on whatever
        // thread it runs.
        final String failedMessage = getString(R.string.library_update_failed);
        LibraryUpdate update = _operationFactory.createLibraryUpdate();
        // addOnce detaches the handler after its first dispatch.
        update.getWorkDoneSignal().addOnce(new Signal.Handler<Operation<Void>>()
        {
            @Override
            public void onDispatch(Operation<Void> operation)
            {
                // A non-null throwable marks a failed update; a successful one shows nothing.
                if (operation.getThrowable() != null)
                {
                    DpsLog.toast(DpsLogCategory.LIBRARY, failedMessage);
                }
            }
        });
        try
        {
            // The operation was just created, so a DoubleStartException here is only logged.
            update.start(_backgroundExecutor);
        }
        catch (Operation.DoubleStartException e)
        {
            DpsLog.e(DpsLogCategory.LIBRARY, e);
        }
    }

    /**
     * Shows the sign-in form.
     */
    public void showAuthentication()
    {
        // The tag check keeps a second sign-in dialog from opening on top of one already showing.
        if (getFragmentManager().findFragmentByTag(AuthenticationFragment.TAG) == null)
        {
            new AuthenticationFragment().show(getFragmentManager(), AuthenticationFragment.TAG);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.library, menu);
        // Read anew each time the menu is built, so invalidateOptionsMenu is enough to reflect a
        // sign-in or sign-out.
        boolean signedIn = ((MainApplication) getApplication()).getApplicationGraph().get(LibraryModel.class).isSignedIn();
        menu.findItem(R.id.action_sign_in).setVisible(!signedIn);
        menu.findItem(R.id.action_sign_out).setVisible(signedIn);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == R.id.action_sign_in)
        {
            showAuthentication();
            return true;
        }
        if (item.getItemId() == R.id.action_sign_out)
        {
            SignOut signOut = _operationFactory.createSignOut();
            // Each tap creates a new SignOut with its own handler.
            signOut.getWorkDoneSignal().add(new Signal.Handler<Operation<Void>>()
            {
                @Override
                public void onDispatch(Operation<Void> operation)
                {
                    // The menu must be changed on the UI thread, and the done signal may be
                    // dispatched from the background executor.
                    runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // Makes onCreateOptionsMenu run again, which swaps the sign-in and
                            // sign-out items.
                            invalidateOptionsMenu();
                        }
                    });
                }
            });
            try
            {
                signOut.start(_backgroundExecutor);
            }
            catch (Operation.DoubleStartException e)
            {
                DpsLog.e(DpsLogCategory.AUTHENTICATION, e);
            }
            return true;
        }
        // Items other than sign in and sign out get the default handling.
        return super.onOptionsItemSelected(item);
    }
}
