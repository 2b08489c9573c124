/*
 * Dagger binding that fills the seven injected service fields of a ReadingApiMediator and then
 * hands the same object to the JsApiMediator members binding. The linker calls attach first, which
 * looks up each dependency by its key string. getDependencies then reports every one of them as a
 * members-injection dependency. injectMembers copies each binding's current instance into the
 * object's package-visible fields. There is no get method and the provide key is null, so this
 * binding never constructs a mediator and only injects one that already exists.
 */
package com.gm.buickinfosource_2015.jsapi;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding to inject dependencies into ReadingApiMediator instances.
 */
public final class ReadingApiMediator$$InjectAdapter extends Binding<ReadingApiMediator> implements MembersInjector<ReadingApiMediator> {
  private Binding<TransactionApi> _transactionApi;
  private Binding<DialogApi> _dialogApi;
  private Binding<DeviceApi> _deviceApi;
  private Binding<ConfigurationApi> _configurationApi;
  private Binding<AnalyticsApi> _analyticsApi;
  private Binding<ReadingApi> _readingApi;
  private Binding<FolioDataApi> _folioDataApi;
  private Binding<JsApiMediator> supertype;

  public ReadingApiMediator$$InjectAdapter() {
    // A null provide key registers only the members key, so the graph can inject a
    // ReadingApiMediator but cannot supply one.
    super(null, "members/com.gm.buickinfosource_2015.jsapi.ReadingApiMediator", false, ReadingApiMediator.class);
  }

  @Override
  public void attach(Linker linker) {
    _transactionApi = (Binding<TransactionApi>)linker.requestBinding("com.gm.buickinfosource_2015.jsapi.TransactionApi", ReadingApiMediator.class);
    _dialogApi = (Binding<DialogApi>)linker.requestBinding("com.gm.buickinfosource_2015.jsapi.DialogApi", ReadingApiMediator.class);
    _deviceApi = (Binding<DeviceApi>)linker.requestBinding("com.gm.buickinfosource_2015.jsapi.DeviceApi", ReadingApiMediator.class);
    _configurationApi = (Binding<ConfigurationApi>)linker.requestBinding("com.gm.buickinfosource_2015.jsapi.ConfigurationApi", ReadingApiMediator.class);
    _analyticsApi = (Binding<AnalyticsApi>)linker.requestBinding("com.gm.buickinfosource_2015.jsapi.AnalyticsApi", ReadingApiMediator.class);
    _readingApi = (Binding<ReadingApi>)linker.requestBinding("com.gm.buickinfosource_2015.jsapi.ReadingApi", ReadingApiMediator.class);
    _folioDataApi = (Binding<FolioDataApi>)linker.requestBinding("com.gm.buickinfosource_2015.jsapi.FolioDataApi", ReadingApiMediator.class);
    // The members key for the superclass resolves only JsApiMediator's field injection;
    // mustHaveInjections false lets the lookup succeed even when that class declares no injected
    // fields.
    supertype = (Binding<JsApiMediator>) linker.requestBinding("members/com.gm.buickinfosource_2015.jsapi.JsApiMediator", ReadingApiMediator.class, /* mustHaveInjections */ false, /* library */ true);

  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The getBindings set stays empty because no value is needed to construct the object; every
    // binding is used only while fields are injected.
    injectMembersBindings.add(_transactionApi);
    injectMembersBindings.add(_dialogApi);
    injectMembersBindings.add(_deviceApi);
    injectMembersBindings.add(_configurationApi);
    injectMembersBindings.add(_analyticsApi);
    injectMembersBindings.add(_readingApi);
    injectMembersBindings.add(_folioDataApi);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(ReadingApiMediator object) {
    object._transactionApi = _transactionApi.get();
    object._dialogApi = _dialogApi.get();
    object._deviceApi = _deviceApi.get();
    object._configurationApi = _configurationApi.get();
    object._analyticsApi = _analyticsApi.get();
    object._readingApi = _readingApi.get();
    object._folioDataApi = _folioDataApi.get();
    // The superclass fields are injected last, after all seven of this class's fields are set.
    supertype.injectMembers(object);
  }

}
