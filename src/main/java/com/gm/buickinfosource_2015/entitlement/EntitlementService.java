/*
 * Signs in by POSTing a form-encoded name and password to the configured service URL plus /signin,
 * and keeps the returned token and user name in private shared preferences. It fetches
 * entitlements with that token. The constructor restores a saved session, so isAuthenticated holds
 * across restarts until logout clears it. login and logout first change the session, then dispatch
 * the token signal, then the authentication signal. Network, encoding and parsing failures all
 * come out as an EntitlementException.
 */
package com.gm.buickinfosource_2015.entitlement;

import android.content.Context;
import android.content.SharedPreferences;

import com.gm.buickinfosource_2015.auth.AuthenticationProvider;
import com.gm.buickinfosource_2015.configuration.SettingsService;
import com.gm.buickinfosource_2015.debug.log.DpsLog;
import com.gm.buickinfosource_2015.debug.log.DpsLogCategory;
import com.gm.buickinfosource_2015.entitlement.exceptions.EntitlementException;
import com.gm.buickinfosource_2015.net.HttpUrlConnectionFactory;
import com.gm.buickinfosource_2015.signal.Signal;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Signs the user in and out against the entitlement service that the settings name, and tells
 * the products the user is entitled to.
 * <ul>
 * <li>POST &lt;url&gt;/signin, form fields name and password: &lt;signin token="..."/&gt;</li>
 * <li>GET &lt;url&gt;/entitlements?token=...: &lt;entitlements&gt;&lt;entitlement .../&gt;...</li>
 * </ul>
 * The token and the user name are kept, so that a sign-in outlives the app.
 */
@Singleton
public class EntitlementService implements AuthenticationProvider
{
    /**
     * The settings key whose value is the base URL that every request path is appended to.
     */
    public static final String SERVICE_URL_SETTING = "EntitlementServiceUrl";
    private static final String PREFERENCES_NAME = "entitlement";
    private static final String TOKEN = "token";
    private static final String USER_NAME = "userName";

    private final SettingsService _settingsService;
    private final EntitlementXmlParser _parser;
    private final HttpUrlConnectionFactory _connectionFactory;
    private final SharedPreferences _preferences;
    /**
     * Carries true after a sign-in and false after a sign-out, each dispatched after the token
     * signal.
     */
    private final Signal<Boolean> _authenticationChangedSignal = new Signal<Boolean>();
    private final Signal<String> _tokenChangedSignal = new Signal<String>();
    /**
     * Volatile, because login and logout may run on a different thread from the one that reads the
     * session.
     */
    private volatile String _token;
    private volatile String _userName;

    @Inject
    public EntitlementService(Context context, SettingsService settingsService, EntitlementXmlParser parser,
            HttpUrlConnectionFactory connectionFactory)
    {
        _settingsService = settingsService;
        _parser = parser;
        _connectionFactory = connectionFactory;
        _preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        // A token saved by an earlier run makes the user signed in at once, with no request.
        _token = _preferences.getString(TOKEN, null);
        _userName = _preferences.getString(USER_NAME, null);
    }

    @Override
    public boolean isAuthenticated()
    {
        return _token != null;
    }

    @Override
    public Signal<Boolean> getAuthenticationChangedSignal()
    {
        return _authenticationChangedSignal;
    }

    public Signal<String> getTokenChangedSignal()
    {
        return _tokenChangedSignal;
    }

    public String getToken()
    {
        return _token;
    }

    public String getUserName()
    {
        return _userName;
    }

    @Override
    public void login(String userName, String password) throws EntitlementException
    {
        // Both values are URL-encoded. For example, the password "a&b" is sent as "a%26b", so it
        // cannot split into a further form field.
        String body = "name=" + encode(userName) + "&password=" + encode(password);
        String token;
        try
        {
            HttpURLConnection connection = open("/signin");
            try
            {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream output = connection.getOutputStream();
                output.write(body.getBytes("UTF-8"));
                output.close();
                // The token is read before the connection is disconnected in the finally block.
                // parseToken never returns an empty token, so a sign-in that reaches the next
                // steps always leaves the user authenticated.
                token = _parser.parseToken(_connectionFactory.getInputStream(connection));
            }
            finally
            {
                connection.disconnect();
            }
        }
        catch (EntitlementException e)
        {
            // EntitlementExceptions from open or the parser pass through unchanged, so their
            // message is kept. Any other failure is wrapped below.
            throw e;
        }
        catch (Exception e)
        {
            throw new EntitlementException("Could not sign in", e);
        }

        DpsLog.d(DpsLogCategory.AUTHENTICATION, "Signed in as %s", userName);
        // The session is stored before either signal fires, so handlers that call getToken or
        // isAuthenticated already see the new values.
        setSession(token, userName);
        _tokenChangedSignal.dispatch(token);
        _authenticationChangedSignal.dispatch(true);
    }

    @Override
    public void logout()
    {
        // Signing out while signed out does nothing and dispatches no signal.
        if (_token != null)
        {
            DpsLog.d(DpsLogCategory.AUTHENTICATION, "Signed out %s", _userName);
            setSession(null, null);
            _tokenChangedSignal.dispatch(null);
            _authenticationChangedSignal.dispatch(false);
        }
    }

    /**
     * @return The entitlements of the signed-in user, or of this device when nobody is signed in.
     */
    public List<Entitlement> getEntitlements() throws EntitlementException
    {
        // The volatile token is read once, so the null check and the query use the same value even
        // if logout runs meanwhile.
        String token = _token;
        try
        {
            // With no token the query is left off and the service answers for the device. A token
            // such as "a b" is sent as "?token=a+b".
            HttpURLConnection connection = open("/entitlements" + (token == null ? "" : "?token=" + encode(token)));
            try
            {
                return _parser.parseEntitlements(_connectionFactory.getInputStream(connection));
            }
            finally
            {
                connection.disconnect();
            }
        }
        catch (EntitlementException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new EntitlementException("Could not get the entitlements", e);
        }
    }

    private void setSession(String token, String userName)
    {
        _token = token;
        _userName = userName;
        // putString with null removes the key, so after a sign-out the constructor finds no token.
        // apply writes in the background and does not block the caller.
        _preferences.edit().putString(TOKEN, token).putString(USER_NAME, userName).apply();
    }

    private HttpURLConnection open(String path) throws Exception
    {
        String serviceUrl = _settingsService.getString(SERVICE_URL_SETTING);
        // A missing or empty setting fails before any connection is made.
        if (serviceUrl == null || serviceUrl.isEmpty())
        {
            throw new EntitlementException("The setting " + SERVICE_URL_SETTING + " is not set");
        }
        // The path is appended as it stands. A setting that ends in a slash therefore yields a
        // double slash before signin.
        return _connectionFactory.createConnection(serviceUrl + path);
    }

    /**
     * A null value makes URLEncoder throw, and that is wrapped here. So a null user name or
     * password surfaces as an EntitlementException, not a NullPointerException.
     */
    private static String encode(String value) throws EntitlementException
    {
        try
        {
            return URLEncoder.encode(value, "UTF-8");
        }
        catch (Exception e)
        {
            throw new EntitlementException("Could not encode " + value, e);
        }
    }
}
