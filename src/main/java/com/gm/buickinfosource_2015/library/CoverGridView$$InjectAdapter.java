/*
 * Dagger binding that fills CoverGridView's four injected service fields. attach resolves each
 * service by its key, getDependencies lists them as members-injection dependencies, and
 * injectMembers assigns their current instances. There is no provider and no superclass binding.
 * The view is created by layout inflation and requests this injection itself from its constructor.
 */
package com.gm.buickinfosource_2015.library;

import com.gm.buickinfosource_2015.configuration.SettingsService;
import com.gm.buickinfosource_2015.library.model.LibraryModel;
import com.gm.buickinfosource_2015.utils.AssetUtils;
import com.gm.buickinfosource_2015.utils.DeviceUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding to inject dependencies into CoverGridView instances.
 */
public final class CoverGridView$$InjectAdapter extends Binding<CoverGridView> implements MembersInjector<CoverGridView> {
  private Binding<DeviceUtils> _deviceUtils;
  private Binding<SettingsService> _settingsService;
  private Binding<LibraryModel> _libraryModel;
  private Binding<AssetUtils> _assetUtils;

  public CoverGridView$$InjectAdapter() {
    // The null provide key means this binding only injects members and never creates a
    // CoverGridView.
    super(null, "members/com.gm.buickinfosource_2015.library.CoverGridView", false, CoverGridView.class);
  }

  @Override
  public void attach(Linker linker) {
    _deviceUtils = (Binding<DeviceUtils>)linker.requestBinding("com.gm.buickinfosource_2015.utils.DeviceUtils", CoverGridView.class);
    _settingsService = (Binding<SettingsService>)linker.requestBinding("com.gm.buickinfosource_2015.configuration.SettingsService", CoverGridView.class);
    _libraryModel = (Binding<LibraryModel>)linker.requestBinding("com.gm.buickinfosource_2015.library.model.LibraryModel", CoverGridView.class);
    _assetUtils = (Binding<AssetUtils>)linker.requestBinding("com.gm.buickinfosource_2015.utils.AssetUtils", CoverGridView.class);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All four bindings are members-injection dependencies; nothing is needed for construction, so
    // getBindings stays empty.
    injectMembersBindings.add(_deviceUtils);
    injectMembersBindings.add(_settingsService);
    injectMembersBindings.add(_libraryModel);
    injectMembersBindings.add(_assetUtils);
  }

  @Override
  public void injectMembers(CoverGridView object) {
    // These assignments run inside CoverGridView's constructor call to inject(this), before
    // processAttributes reads _settingsService and _assetUtils. The constructor depends on this
    // order.
    object._deviceUtils = _deviceUtils.get();
    object._settingsService = _settingsService.get();
    object._libraryModel = _libraryModel.get();
    object._assetUtils = _assetUtils.get();
  }

}
