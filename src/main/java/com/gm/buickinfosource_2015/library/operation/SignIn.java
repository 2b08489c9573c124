/*
 * Logs in with the stored user name and password, then copies the data of each entitlement whose
 * product id matches a library folio onto that folio. If any folio reported a change, it writes
 * the library model once. The factory injects the fields, postConstruct takes the library model's
 * key, and setCredentials must run before start, because doWork reads the credentials on the
 * executor. A login exception leaves doWork, while a failed entitlement fetch is only logged.
 */
package com.gm.buickinfosource_2015.library.operation;

import com.gm.buickinfosource_2015.auth.AuthenticationProvider;
import com.gm.buickinfosource_2015.configuration.SettingsService;
import com.gm.buickinfosource_2015.debug.log.DpsLog;
import com.gm.buickinfosource_2015.debug.log.DpsLogCategory;
import com.gm.buickinfosource_2015.entitlement.Entitlement;
import com.gm.buickinfosource_2015.entitlement.EntitlementService;
import com.gm.buickinfosource_2015.entitlement.exceptions.EntitlementException;
import com.gm.buickinfosource_2015.library.model.LibraryModel;
import com.gm.buickinfosource_2015.model.Folio;
import com.gm.buickinfosource_2015.model.vo.FolioDescriptor;
import com.google.common.base.Strings;

import java.util.List;

import javax.inject.Inject;

/**
 * Signs the user in and sets the entitlement info of the signed-in account onto the folios of
 * the library. A failed sign-in is the operation's throwable.
 */
public class SignIn extends Operation<Void>
{
    // dependencies
    @Inject
    AuthenticationProvider _authenticationProvider;
    @Inject
    EntitlementService _entitlementService;
    @Inject
    LibraryModel _libraryModel;
    @Inject
    SettingsService _settingsService;

    private String _userName;
    private String _password;

    protected SignIn()
    {
        // The operation passes false, so cancel() never sets the cancelled flag and the work
        // always runs once it is started.
        super(false);
    }

    @Override
    public void postConstruct()
    {
        super.postConstruct();

        // register as the owner of our library model
        setOwner(_libraryModel);
    }

    /**
     * This method is package-private, so only code in this package, such as OperationFactory, can
     * supply credentials. Until it is called, both values are null.
     */
    void setCredentials(String userName, String password)
    {
        _userName = userName;
        _password = password;
    }

    @Override
    protected void doWork() throws Throwable
    {
        // If login throws, none of the entitlement work runs.
        _authenticationProvider.login(_userName, _password);

        // the content viewer has no entitlements, as on sign-out
        if (_settingsService.isAdobeContentViewer())
        {
            return;
        }

        List<Entitlement> entitlements;
        try
        {
            entitlements = _entitlementService.getEntitlements();
        }
        catch (EntitlementException e)
        {
            // the user is signed in all the same; the entitlements come with the next sign-in
            DpsLog.e(DpsLogCategory.AUTHENTICATION, e, "exception while trying to get entitlements.");
            return;
        }

        boolean entitlementsChanged = false;
        // Each folio is checked against every entitlement. A folio that matches two entitlements
        // ends up with the values of the later one, because updateWith overwrites the fields the
        // earlier one set.
        for (Folio folio : _libraryModel.getFolios().values())
        {
            for (Entitlement entitlement : entitlements)
            {
                // A null or empty product id never matches, so such an entitlement changes no
                // folio.
                if (!Strings.isNullOrEmpty(entitlement.productId) && entitlement.productId.equals(folio.getProductId()))
                {
                    // Only the id and the three entitlement fields are filled. nullToEmpty turns a
                    // missing value into "", which updateWith still copies. For example, a null
                    // type gives the folio the entitlement type "", and isEntitled then treats the
                    // folio as not entitled unless it is free.
                    FolioDescriptor descriptor = new FolioDescriptor();
                    descriptor.id = folio.getId();
                    descriptor.entitlementType = Strings.nullToEmpty(entitlement.type);
                    descriptor.subscriberId = Strings.nullToEmpty(entitlement.subscriberId);
                    descriptor.subscriberType = Strings.nullToEmpty(entitlement.subscriberType);
                    // updateWith is called before the OR, so it still runs after the flag is
                    // already true; the flag only records whether any call changed something.
                    entitlementsChanged = folio.updateWith(_key, descriptor) || entitlementsChanged;
                }
            }
        }

        // The library model is written once after the loop rather than once per folio.
        if (entitlementsChanged)
        {
            _libraryModel.persist();
        }
    }
}
