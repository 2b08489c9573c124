package com.gm.buickinfosource_2015.distribution;

import com.gm.buickinfosource_2015.auth.AuthenticationProvider;
import com.gm.buickinfosource_2015.entitlement.EntitlementService;
import com.gm.buickinfosource_2015.signal.Signal;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The authentication provider of the content viewer: the user signs in to the distribution
 * account, which here is the account of the entitlement service. It tells the sign-in state and
 * signs out; it hands out no token and no entitlements.
 */
@Singleton
public class DistributionService implements AuthenticationProvider
{
    private final EntitlementService _accountService;

    @Inject
    public DistributionService(EntitlementService accountService)
    {
        _accountService = accountService;
    }

    @Override
    public boolean isAuthenticated()
    {
        return _accountService.isAuthenticated();
    }

    @Override
    public Signal<Boolean> getAuthenticationChangedSignal()
    {
        return _accountService.getAuthenticationChangedSignal();
    }

    @Override
    public void login(String userName, String password) throws Exception
    {
        _accountService.login(userName, password);
    }

    @Override
    public void logout()
    {
        _accountService.logout();
    }
}
