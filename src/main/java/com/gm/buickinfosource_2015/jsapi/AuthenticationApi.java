/*
 * Exposes sign-in state to HTML pages over the JS bridge. The init JSON carries the service path
 * and the provider's authentication flag, plus the user name and token when the provider is an
 * EntitlementService. onActivate subscribes to authentication and token signals so that later
 * changes are pushed through sendUpdate, and call lets a page ask for the sign-in screen.
 * getUpdateJson builds every outgoing payload.
 */
package com.gm.buickinfosource_2015.jsapi;

import android.app.Activity;

import com.gm.buickinfosource_2015.LibraryActivity;
import com.gm.buickinfosource_2015.MainApplication;
import com.gm.buickinfosource_2015.auth.AuthenticationProvider;
import com.gm.buickinfosource_2015.debug.log.DpsLog;
import com.gm.buickinfosource_2015.debug.log.DpsLogCategory;
import com.gm.buickinfosource_2015.entitlement.EntitlementService;
import com.gm.buickinfosource_2015.signal.Signal;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The authenticationService presents the contract between native
 * and DPS HTML pages.
 * The Service class offers {@link #call} to invoke native code from JS.
 * JS clients are notified about authentication and token changes
 * through {@link #sendUpdate}.
 */
@Singleton
public class AuthenticationApi extends JsApiService {
	private AuthenticationProvider _authenticationProvider;
    /**
     * Hold the handlers added by the latest activation, so the next activation can remove them
     * before adding fresh ones.
     */
    private Signal.Handler<Boolean> _authenticationChangedHandler = null;
    private Signal.Handler<String> _tokenChangedHandler = null;

    @Inject
    AuthenticationApi(AuthenticationProvider authenticationProvider) {
		_authenticationProvider = authenticationProvider;
	}

    @Override
    public String getName() {
        return "authenticationService";
    }

    @Override
    public JSONObject onActivate() {
        // Authentication changes send isUserAuthenticated, userName and token, with no path. Each
        // page activates the service again; the last activation's handler goes first.
        _authenticationProvider.getAuthenticationChangedSignal().remove(_authenticationChangedHandler);
        _authenticationChangedHandler = new Signal.Handler<Boolean>() {
            @Override
            public void onDispatch(Boolean isAuthenticated) {
                try {
                    // The dispatched flag goes straight into the payload; a null flag would leave
                    // out isUserAuthenticated and userName and send only the token.
                    sendUpdate(getUpdateJson(null, isAuthenticated));
                } catch (JSONException e) {
					DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
				}
            }
        };
        _authenticationProvider.getAuthenticationChangedSignal().add(_authenticationChangedHandler);

        if (_authenticationProvider instanceof EntitlementService){
            ((EntitlementService) _authenticationProvider).getTokenChangedSignal().remove(_tokenChangedHandler);
            // The dispatched token value is ignored; getTokenUpdateJson rereads the token from the
            // service and sends an update with only the token key.
            _tokenChangedHandler = new Signal.Handler<String>() {
                @Override
                public void onDispatch(String token) {
                    try {
                        sendUpdate(getTokenUpdateJson(null));
                    } catch (JSONException e) {
                        DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
                    }
                }
            };
            EntitlementService entitlementService = (EntitlementService) _authenticationProvider;
            entitlementService.getTokenChangedSignal().add(_tokenChangedHandler);
        }

        // Both handlers are in place before the base activation runs, and its result is returned
        // unchanged.
        return super.onActivate();
    }

	@Override
	protected JSONObject getInitJson() {
        JSONObject json;
		try {
			// Unlike change updates, the init payload carries the service path.
			json = getUpdateJson(getName(), _authenticationProvider.isAuthenticated());
		} catch (JSONException ex) {
			DpsLog.e(DpsLogCategory.JS_BRIDGE, ex);
			json = null;
		}
        return json;
	}

    @Override
    protected void call(JsApiAction action) {
        try {
            String method = action.data.getString("method");

            // Only displaySignIn is handled; any other method name is ignored with no log entry.
            if (method.equals("displaySignIn")) {
                if (!_authenticationProvider.isAuthenticated()){
                    // Sign-in opens only for an unauthenticated user whose current activity is a
                    // LibraryActivity; with any other or a null activity nothing happens.
                    // showAuthentication is posted with runOnUiThread so it runs on that
                    // activity's UI thread.
                    final Activity currentActivity = MainApplication.getCurrentActivity();
                    if (currentActivity instanceof LibraryActivity){
                        currentActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((LibraryActivity) currentActivity).showAuthentication();
                            }
                        });
                    }
                }
            }
        } catch (JSONException e) {
            DpsLog.w(DpsLogCategory.JS_BRIDGE, e, "Method not found on call action");
        }
    }

    private JSONObject getTokenUpdateJson(String path) throws JSONException {
        return getUpdateJson(path, null);
    }

    /**
     * A null path makes JSONObject.put remove the key, so change updates have no path. Token and
     * user name fall back to empty strings, including when the provider is not an
     * EntitlementService. For example, such a provider with isAuthenticated true gives update
     * {isUserAuthenticated: true, userName: "", token: ""}.
     */
    private JSONObject getUpdateJson(String path, Boolean isAuthenticated) throws JSONException {
        String token = null;
        String username = null;

        if (_authenticationProvider instanceof EntitlementService){
            EntitlementService entitlementService = (EntitlementService) _authenticationProvider;
            token = entitlementService.getToken();
            username = entitlementService.getUserName();
        }

        JSONObject json = new JSONObject();
        JSONObject update = new JSONObject();

        json.put("path", path);

        if (isAuthenticated != null) {
            update.put("isUserAuthenticated", isAuthenticated);
            update.put("userName", username == null ? "" : username);
        }

        update.put("token", token == null ? "" : token);
        json.put("update", update);

        return json;
    }
}
