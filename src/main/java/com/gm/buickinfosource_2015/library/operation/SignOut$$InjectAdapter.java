/*
 * Builds and fills SignOut instances for a Dagger object graph. attach looks up one binding for
 * each of SignOut's six injected fields and one for the members of its Operation superclass;
 * getDependencies reports those seven bindings; get creates a SignOut and passes it to
 * injectMembers. attach has to run before get or injectMembers, because until then the binding
 * fields are null.
 */
package com.gm.buickinfosource_2015.library.operation;

import com.gm.buickinfosource_2015.auth.AuthenticationProvider;
import com.gm.buickinfosource_2015.configuration.SettingsService;
import com.gm.buickinfosource_2015.entitlement.EntitlementService;
import com.gm.buickinfosource_2015.library.model.LibraryModel;
import com.gm.buickinfosource_2015.persistence.PersistenceManager;
import com.gm.buickinfosource_2015.utils.NetworkUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<SignOut>} implementation which satisfies JIT bindings to
 * {@code SignOut} instances.
 */
public final class SignOut$$InjectAdapter extends Binding<SignOut> implements MembersInjector<SignOut>, Provider<SignOut> {
  /**
   * Set by attach; each field holds the binding that supplies the SignOut field of the same name.
   */
  private Binding<AuthenticationProvider> _authenticationProvider;
  private Binding<EntitlementService> _entitlementService;
  private Binding<LibraryModel> _libraryModel;
  private Binding<NetworkUtils> _networkUtils;
  private Binding<PersistenceManager> _persistenceManager;
  private Binding<SettingsService> _settingsService;
  /**
   * Injects the fields that Operation declares. It does not construct an Operation.
   */
  private Binding<Operation> supertype;

  public SignOut$$InjectAdapter() {
    // The first key is used for provision and the second, with its "members/" prefix, for members
    // injection. The false makes this binding non-singleton, so each get returns a new SignOut.
    super("com.gm.buickinfosource_2015.library.operation.SignOut", "members/com.gm.buickinfosource_2015.library.operation.SignOut", false, SignOut.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    _authenticationProvider = (Binding<AuthenticationProvider>) linker.requestBinding("com.gm.buickinfosource_2015.auth.AuthenticationProvider", SignOut.class);
    _entitlementService = (Binding<EntitlementService>) linker.requestBinding("com.gm.buickinfosource_2015.entitlement.EntitlementService", SignOut.class);
    _libraryModel = (Binding<LibraryModel>) linker.requestBinding("com.gm.buickinfosource_2015.library.model.LibraryModel", SignOut.class);
    _networkUtils = (Binding<NetworkUtils>) linker.requestBinding("com.gm.buickinfosource_2015.utils.NetworkUtils", SignOut.class);
    _persistenceManager = (Binding<PersistenceManager>) linker.requestBinding("com.gm.buickinfosource_2015.persistence.PersistenceManager", SignOut.class);
    _settingsService = (Binding<SettingsService>) linker.requestBinding("com.gm.buickinfosource_2015.configuration.SettingsService", SignOut.class);
    // The "members/" key asks only for Operation's field injection. The trailing flags let
    // Operation have no injectable fields and mark this as a library request.
    supertype = (Binding<Operation>) linker.requestBinding("members/com.gm.buickinfosource_2015.library.operation.Operation", SignOut.class, false, true);
  }

  /**
   * Used internally gather all dependencies of the given {@code Binding}.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All seven bindings are added to the members set only, since SignOut is built with its
    // no-argument constructor and takes no constructor arguments.
    injectMembersBindings.add(_authenticationProvider);
    injectMembersBindings.add(_entitlementService);
    injectMembersBindings.add(_libraryModel);
    injectMembersBindings.add(_networkUtils);
    injectMembersBindings.add(_persistenceManager);
    injectMembersBindings.add(_settingsService);
    injectMembersBindings.add(supertype);
  }

  @Override
  public SignOut get() {
    SignOut result = new SignOut();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SignOut object) {
    object._authenticationProvider = _authenticationProvider.get();
    object._entitlementService = _entitlementService.get();
    object._libraryModel = _libraryModel.get();
    object._networkUtils = _networkUtils.get();
    object._persistenceManager = _persistenceManager.get();
    object._settingsService = _settingsService.get();
    // Runs after SignOut's own fields are set, so the fields Operation declares are filled last.
    supertype.injectMembers(object);
  }

}
