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
import com.gm.buickinfosource_2015.persistence.PersistenceManager;
import com.gm.buickinfosource_2015.utils.NetworkUtils;
import com.google.common.base.Strings;
import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

/**
 * Signs out of the currently logged in account and resets the entitlement info of the folios associated with the
 * signed in account.
 * 
 */
public class SignOut extends Operation<Void> {
    // dependencies
    @Inject
    AuthenticationProvider _authenticationProvider;
    @Inject
    EntitlementService _entitlementService;
    @Inject
    LibraryModel _libraryModel;
    @Inject
    NetworkUtils _networkUtils;
    @Inject
    PersistenceManager _persistenceManager;
    @Inject
    SettingsService _settingsService;

    /**
     * Passes true to the Operation constructor; what that flag controls lives in Operation and is
     * not decided here.
     */
    protected SignOut() {
        super(true);
    }



    @Override
    public void postConstruct() {
        // The base setup runs before taking ownership of the library model, so any state it
        // prepares already exists when setOwner is called.
        super.postConstruct();

        // register as the owner of our library model
        setOwner(_libraryModel);
    }



    @Override
    protected void doWork() throws Throwable {
        // Set only by the integrator-clearing paths. The online success path persists by itself,
        // so leaving this false there avoids a second persist.
        boolean stateChanged = false;

        // log the user out
        _authenticationProvider.logout();

        // for ace, we are not interested in all the entitlement, del permit and ihi permit validation crap
        if (_settingsService.isAdobeContentViewer()) {
            // This path skips the product-id grouping and the entitlement lookup entirely. Folios
            // are cancelled and pruned by install state alone.
            doWorkForAdobeContentViewer();
        }
        else {
            // organize folios by product id
            Multimap<String, Folio> map = HashMultimap.create();
            for (Folio folio : _libraryModel.getFolios().values()) {
                String productId = folio.getProductId();
                // Folios with a null or empty product id are never grouped, so neither the
                // entitlement update nor the reset below touches them.
                if (!Strings.isNullOrEmpty(productId)) {
                    map.put(productId, folio);

                    // cancel any downloads of entitled folios
                    if (!folio.isFree() && folio.isDownloading() && folio.getEntitlementType() != null) {
                        // Only paid folios that are downloading and still carry an entitlement
                        // type have their download cancelled. Other state-changing operations keep
                        // running.
                        Operation currentOperation = folio.getCurrentStateChangingOperation();
                        if (currentOperation != null && currentOperation instanceof BaseFolioDownload) {
                            currentOperation.cancel();
                        }
                    }
                }
            }

            // ensure the user is online
            if (_networkUtils.isOnline()) {
                // tracked separately so that a persist done below is not repeated at the end
                boolean entitlementsChanged = false;
                try {
                    // get the current entitlements for this user
                    List<Entitlement> entitlements = _entitlementService.getEntitlements();
                    // If the service returns null, nothing is updated or reset and nothing is
                    // persisted.
                    if (entitlements != null) {
                        for (Entitlement entitlement : entitlements) {
                            // get a list of all folios associated with this entitlement
                            Collection<Folio> folios = map.get(entitlement.productId);
                            // HashMultimap.get returns an empty view rather than null for an
                            // unknown key, so an entitlement with no local folio only logs.
                            if (!folios.isEmpty()) {
                                // set the entitlement info on the corresponding folios
                                for (Folio folio : folios) {
                                    FolioDescriptor descriptor = new FolioDescriptor();
                                    descriptor.id = folio.getId();
                                    descriptor.entitlementType = Strings.nullToEmpty(entitlement.type);
                                    descriptor.subscriberId = Strings.nullToEmpty(entitlement.subscriberId);
                                    descriptor.subscriberType = Strings.nullToEmpty(entitlement.subscriberType);

                                    // updateWith runs before the OR, so every folio is updated
                                    // even after an earlier one has already reported a change.
                                    entitlementsChanged = folio.updateWith(_key, descriptor) || entitlementsChanged;
                                }

                                // remove folios from the map
                                map.removeAll(entitlement.productId);
                            }
                            else {
                                DpsLog.e(
                                    DpsLogCategory.AUTHENTICATION,
                                    "A pending update for folio with product id %s " + "could not complete because the folio could not be found.",
                                    entitlement.productId);
                            }
                        }

                        // reset entitlement info of the remaining folios
                        for (Folio folio : map.values()) {
                            // Folios still left in the map had no matching entitlement. Only the
                            // id and an empty entitlement type are set, so subscriber fields stay
                            // as the descriptor defaults.
                            FolioDescriptor descriptor = new FolioDescriptor();
                            descriptor.id = folio.getId();
                            descriptor.entitlementType = "";

                            entitlementsChanged = folio.updateWith(_key, descriptor) || entitlementsChanged;
                        }

                        // persist state
                        if (entitlementsChanged) {
                            _libraryModel.persist();
                        }
                    }
                }
                catch (EntitlementException e) {
                    // An exception thrown mid-loop may leave some folios already updated. The OR
                    // with entitlementsChanged below makes sure those changes still get persisted.
                    DpsLog.e(DpsLogCategory.AUTHENTICATION, e, "exception while trying to get entitlements.");

                    // the entitlements are unavailable, clear out integrator entitlements
                    if (clearIntegratorEntitlements(map.values()) || entitlementsChanged) {
                        stateChanged = true;
                    }
                }
            }
            else {
                // the user is offline, clear out integrator entitlements
                if (clearIntegratorEntitlements(map.values())) {
                    stateChanged = true;
                }
            }

            // persist state if nothing else does
            if (stateChanged) {
                _libraryModel.persist();
            }
        }
    }



    /**
     * This method handles the Ace case of log out. Here we just cancel all download operations and delete any folios
     * that are not installed.
     * 
     * @throws Throwable
     */
    private void doWorkForAdobeContentViewer() throws Throwable {
        List<Folio> failedFolios = new ArrayList<Folio>();
        for (Folio folio : _libraryModel.getFolios().values()) {
            // We know that download folio operations will update the install state, so cancel those.
            Operation currentOperation = folio.getCurrentStateChangingOperation();
            // instanceof is false for null, so folios with no running operation need no separate
            // check.
            if (currentOperation instanceof BaseFolioDownload) {
                currentOperation.cancel();
            }

            // Folios that are not installed are removed from the library.
            if (!folio.isInstalled()) {
                failedFolios.add(folio);
            }
        }

        // Remove failed folios from the library model, if any, and persist the library model to remove them from the
        // interface.
        if (failedFolios.size() > 0) {
            // Update the library model to reflect the sign out.
            _libraryModel.removeFolios(_key, failedFolios);
            // The model is persisted before the files are deleted. If deletion fails partway, the
            // saved library no longer lists the removed folios.
            _libraryModel.persist();

            // Delete the files of the removed folios also.
            for (Folio folio : failedFolios) {
                folio.unpersist();
            }
        }
    }



    /**
     * Returns true when at least one folio whose entitlement type is exactly "integrator" reported
     * a change from updateWith.
     */
    private boolean clearIntegratorEntitlements(Collection<Folio> folios) {
        boolean stateChanged = false;

        // loop through all folios
        for (Folio folio : folios) {
            // if the folio was entitled by integrator
            if ("integrator".equals(folio.getEntitlementType())) {
                // remove entitlement information
                FolioDescriptor descriptor = new FolioDescriptor();
                descriptor.id = folio.getId();
                descriptor.entitlementType = "";

                // The call comes before the OR so that every integrator folio gets cleared, not
                // just the first one that changes.
                stateChanged = folio.updateWith(_key, descriptor) || stateChanged;
            }
        }

        return stateChanged;
    }
}
