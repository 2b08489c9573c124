package com.gm.buickinfosource_2015.auth;

import com.gm.buickinfosource_2015.signal.Signal;

/**
 * A service that signs the user in and out.
 */
public interface AuthenticationProvider
{
    boolean isAuthenticated();

    Signal<Boolean> getAuthenticationChangedSignal();

    void login(String userName, String password) throws Exception;

    void logout();
}
