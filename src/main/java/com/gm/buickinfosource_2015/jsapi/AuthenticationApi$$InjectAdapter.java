/*
 * Dagger 1 binding that builds AuthenticationApi from an AuthenticationProvider. attach requests
 * that binding and the members binding of JsApiService, and getDependencies reports them. get
 * calls the constructor with the provider, then runs superclass member injection on the new
 * object. attach has to run first, because get and injectMembers dereference the fields it sets.
 */
package com.gm.buickinfosource_2015.jsapi;

import com.gm.buickinfosource_2015.auth.AuthenticationProvider;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class AuthenticationApi$$InjectAdapter extends Binding<AuthenticationApi> implements Provider<AuthenticationApi>, MembersInjector<AuthenticationApi> {
  private Binding<AuthenticationProvider> authenticationProvider;
  private Binding<JsApiService> supertype;

  public AuthenticationApi$$InjectAdapter() {
    // true marks the binding as singleton, in line with the @Singleton annotation on
    // AuthenticationApi.
    super("com.gm.buickinfosource_2015.jsapi.AuthenticationApi", "members/com.gm.buickinfosource_2015.jsapi.AuthenticationApi", true, AuthenticationApi.class);
  }

  @Override
  public void attach(Linker linker) {
    authenticationProvider = (Binding<AuthenticationProvider>) linker.requestBinding("com.gm.buickinfosource_2015.auth.AuthenticationProvider", AuthenticationApi.class);
    supertype = (Binding<JsApiService>) linker.requestBinding("members/com.gm.buickinfosource_2015.jsapi.JsApiService", AuthenticationApi.class, false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(authenticationProvider);
    injectMembersBindings.add(supertype);
  }

  @Override
  public AuthenticationApi get() {
    AuthenticationApi result = new AuthenticationApi(authenticationProvider.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(AuthenticationApi object) {
    supertype.injectMembers(object);
  }

}
