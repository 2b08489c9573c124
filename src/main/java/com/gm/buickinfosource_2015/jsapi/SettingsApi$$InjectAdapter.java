/*
 * Dagger binding that both builds and injects SettingsApi. get constructs an instance through the
 * constructor with the resolved TrackerService, then runs injectMembers, which only delegates to
 * the JsApiService superclass binding because SettingsApi has no injected fields of its own.
 */
package com.gm.buickinfosource_2015.jsapi;

import com.gm.buickinfosource_2015.analytics.TrackerService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding to create SettingsApi instances and inject their dependencies.
 */
public final class SettingsApi$$InjectAdapter extends Binding<SettingsApi> implements MembersInjector<SettingsApi>, Provider<SettingsApi> {
  private Binding<TrackerService> trackerService;
  private Binding<JsApiService> supertype;

  public SettingsApi$$InjectAdapter() {
    super("com.gm.buickinfosource_2015.jsapi.SettingsApi", "members/com.gm.buickinfosource_2015.jsapi.SettingsApi", false, SettingsApi.class);
  }

  @Override
  public void attach(Linker linker) {
    trackerService = (Binding<TrackerService>)linker.requestBinding("com.gm.buickinfosource_2015.analytics.TrackerService", SettingsApi.class);
    supertype = (Binding<JsApiService>) linker.requestBinding("members/com.gm.buickinfosource_2015.jsapi.JsApiService", SettingsApi.class, /* mustHaveInjections */ false, /* library */ true);

  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // TrackerService goes into getBindings because get needs it as a constructor argument. The
    // superclass binding is needed only for members injection.
    getBindings.add(trackerService);
    injectMembersBindings.add(supertype);
  }

  @Override
  public SettingsApi get() {
    SettingsApi result = new SettingsApi(trackerService.get());
    // Injection must follow construction so the superclass fields are set before the instance is
    // returned.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SettingsApi object) {
    supertype.injectMembers(object);
  }

}
