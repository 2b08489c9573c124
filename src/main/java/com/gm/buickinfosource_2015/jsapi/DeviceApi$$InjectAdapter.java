/*
 * Dagger 1 binding that builds DeviceApi from three collaborators. attach requests bindings for
 * DeviceUtils, NetworkUtils and PurchasingServiceFactory, plus the members binding of
 * JsApiService. getDependencies reports the three as needs of get and the last as a need of
 * injectMembers. get passes them to the constructor in that order and then injects superclass
 * members, so the order must follow the constructor's parameters.
 */
package com.gm.buickinfosource_2015.jsapi;

import com.gm.buickinfosource_2015.purchasing.PurchasingServiceFactory;
import com.gm.buickinfosource_2015.utils.DeviceUtils;
import com.gm.buickinfosource_2015.utils.NetworkUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class DeviceApi$$InjectAdapter extends Binding<DeviceApi> implements Provider<DeviceApi>, MembersInjector<DeviceApi> {
  private Binding<DeviceUtils> deviceUtils;
  private Binding<NetworkUtils> networkUtils;
  private Binding<PurchasingServiceFactory> purchasingServiceFactory;
  private Binding<JsApiService> supertype;

  public DeviceApi$$InjectAdapter() {
    // true registers DeviceApi as a singleton, matching its @Singleton annotation.
    super("com.gm.buickinfosource_2015.jsapi.DeviceApi", "members/com.gm.buickinfosource_2015.jsapi.DeviceApi", true, DeviceApi.class);
  }

  @Override
  public void attach(Linker linker) {
    deviceUtils = (Binding<DeviceUtils>) linker.requestBinding("com.gm.buickinfosource_2015.utils.DeviceUtils", DeviceApi.class);
    networkUtils = (Binding<NetworkUtils>) linker.requestBinding("com.gm.buickinfosource_2015.utils.NetworkUtils", DeviceApi.class);
    purchasingServiceFactory = (Binding<PurchasingServiceFactory>) linker.requestBinding("com.gm.buickinfosource_2015.purchasing.PurchasingServiceFactory", DeviceApi.class);
    supertype = (Binding<JsApiService>) linker.requestBinding("members/com.gm.buickinfosource_2015.jsapi.JsApiService", DeviceApi.class, false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(deviceUtils);
    getBindings.add(networkUtils);
    getBindings.add(purchasingServiceFactory);
    injectMembersBindings.add(supertype);
  }

  @Override
  public DeviceApi get() {
    // injectMembers runs JsApiService's members injection on the new instance before get returns
    // it.
    DeviceApi result = new DeviceApi(deviceUtils.get(), networkUtils.get(), purchasingServiceFactory.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(DeviceApi object) {
    supertype.injectMembers(object);
  }

}
