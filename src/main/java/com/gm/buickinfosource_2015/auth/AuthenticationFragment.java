/*
 * Runs a sign-in dialog. Its services are injected in onCreate, and onCreateView builds the form
 * and wires the button to signIn. signIn checks the fields, disables the button, and starts a
 * SignIn operation on the background executor. The done handler moves to the UI thread through
 * ThreadUtils. onSignInDone then either shows the failure and re-enables the button, or refreshes
 * the host's menu and closes the dialog.
 */
package com.gm.buickinfosource_2015.auth;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.gm.buickinfosource_2015.MainApplication;
import com.gm.buickinfosource_2015.R;
import com.gm.buickinfosource_2015.debug.log.DpsLog;
import com.gm.buickinfosource_2015.debug.log.DpsLogCategory;
import com.gm.buickinfosource_2015.library.operation.Operation;
import com.gm.buickinfosource_2015.library.operation.OperationFactory;
import com.gm.buickinfosource_2015.library.operation.SignIn;
import com.gm.buickinfosource_2015.signal.Signal;
import com.gm.buickinfosource_2015.utils.concurrent.BackgroundExecutor;
import com.gm.buickinfosource_2015.utils.concurrent.ThreadUtils;

import javax.inject.Inject;

/**
 * The sign-in form: a user name and a password. Both must be given; the sign-in runs as a
 * SignIn operation and the form closes once it succeeds.
 */
public class AuthenticationFragment extends DialogFragment
{
    /**
     * LibraryActivity looks up this tag to avoid opening a second dialog.
     */
    public static final String TAG = "authentication";

    @Inject
    OperationFactory _operationFactory;
    @Inject
    BackgroundExecutor _backgroundExecutor;
    @Inject
    ThreadUtils _threadUtils;

    private EditText _userName;
    private EditText _password;
    private TextView _message;
    private Button _signInButton;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ((MainApplication) getActivity().getApplication()).getApplicationGraph().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        getDialog().setTitle(R.string.auth_title);
        View view = inflater.inflate(R.layout.fragment_authentication, container, false);
        _userName = (EditText) view.findViewById(R.id.auth_user_name);
        _password = (EditText) view.findViewById(R.id.auth_password);
        _message = (TextView) view.findViewById(R.id.auth_message);
        _signInButton = (Button) view.findViewById(R.id.auth_sign_in);
        _signInButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                signIn();
            }
        });
        return view;
    }

    private void signIn()
    {
        // The user name is trimmed, so one made only of spaces counts as empty; the password is
        // not, so its spaces are kept.
        String userName = _userName.getText().toString().trim();
        String password = _password.getText().toString();
        if (userName.isEmpty() || password.isEmpty())
        {
            _message.setText(R.string.auth_empty_field);
            return;
        }

        _message.setText(R.string.auth_signing_in);
        // Disabled so a second sign-in cannot start while one runs; only a failure enables it
        // again.
        _signInButton.setEnabled(false);

        SignIn signIn = _operationFactory.createSignIn(userName, password);
        signIn.getWorkDoneSignal().add(new Signal.Handler<Operation<Void>>()
        {
            @Override
            public void onDispatch(final Operation<Void> operation)
            {
                // The views may only be touched on the UI thread, and the done signal may come
                // from the background executor.
                _threadUtils.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        onSignInDone(operation.getThrowable());
                    }
                });
            }
        });
        try
        {
            signIn.start(_backgroundExecutor);
        }
        catch (Operation.DoubleStartException e)
        {
            // The operation was just created, so a DoubleStartException is only logged.
            DpsLog.e(DpsLogCategory.AUTHENTICATION, e);
        }
    }

    private void onSignInDone(Throwable throwable)
    {
        Activity activity = getActivity();
        // The result can arrive after the fragment has left its activity, and then getActivity is
        // null and the views are not touched.
        if (activity == null)
        {
            return;
        }
        if (throwable != null)
        {
            _message.setText(R.string.auth_failed);
            _signInButton.setEnabled(true);
            return;
        }
        // Rebuilds the host's menu, so sign in is hidden and sign out shown.
        activity.invalidateOptionsMenu();
        // The result may arrive after the host saved its state, where a plain dismiss would throw.
        dismissAllowingStateLoss();
    }
}
