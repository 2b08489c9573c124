/*
 * Dagger 1 binding that builds AnalyticsApi. attach looks up the TrackerService binding and the
 * members binding of JsApiService, and getDependencies reports both to the graph. get constructs
 * the object with the tracker, then runs superclass member injection on it. attach must run before
 * get or injectMembers, because both read the fields it fills.
 */
package com.gm.buickinfosource_2015.jsapi;

import com.gm.buickinfosource_2015.analytics.TrackerService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class AnalyticsApi$$InjectAdapter extends Binding<AnalyticsApi> implements Provider<AnalyticsApi>, MembersInjector<AnalyticsApi> {
  private Binding<TrackerService> trackerService;
  private Binding<JsApiService> supertype;

  public AnalyticsApi$$InjectAdapter() {
    // The true flag registers AnalyticsApi as a singleton, matching its @Singleton annotation; the
    // two keys name the instance and its members injection.
    super("com.gm.buickinfosource_2015.jsapi.AnalyticsApi", "members/com.gm.buickinfosource_2015.jsapi.AnalyticsApi", true, AnalyticsApi.class);
  }

  @Override
  public void attach(Linker linker) {
    trackerService = (Binding<TrackerService>) linker.requestBinding("com.gm.buickinfosource_2015.analytics.TrackerService", AnalyticsApi.class);
    supertype = (Binding<JsApiService>) linker.requestBinding("members/com.gm.buickinfosource_2015.jsapi.JsApiService", AnalyticsApi.class, false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(trackerService);
    injectMembersBindings.add(supertype);
  }

  @Override
  public AnalyticsApi get() {
    AnalyticsApi result = new AnalyticsApi(trackerService.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(AnalyticsApi object) {
    supertype.injectMembers(object);
  }

}
