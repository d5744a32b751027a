/*
 * Registers a dagger-android injector for ReasonForReturnsActivity2. It declares an ActivityScope
 * subcomponent that installs ReasonForReturnsModule. The subcomponent's factory is bound into a
 * map under the activity's class, so that class can be injected.
 */
package com.elvetia.showpo.di.modules;

import com.elvetia.showpo.di.scope.ActivityScope;
import com.elvetia.showpo.returns.ReasonForReturnsActivity2;
import com.elvetia.showpo.returns.ReasonForReturnsModule;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = ActivityBuildersModule_ContributeReasonForReturnsActivity2.ReasonForReturnsActivity2Subcomponent.class
)
public abstract class ActivityBuildersModule_ContributeReasonForReturnsActivity2 {
  /**
   * The private constructor blocks instances, because the module only declares bindings.
   */
  private ActivityBuildersModule_ContributeReasonForReturnsActivity2() {}

  /**
   * Binds the subcomponent factory into the injector-factory map keyed by
   * ReasonForReturnsActivity2.class. The key must be unique within the map.
   */
  @Binds
  @IntoMap
  @ClassKey(ReasonForReturnsActivity2.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ReasonForReturnsActivity2Subcomponent.Factory builder);

  /**
   * Bindings scoped with ActivityScope from ReasonForReturnsModule live as long as one instance of
   * this subcomponent.
   */
  @ActivityScope
  @Subcomponent(
      modules = ReasonForReturnsModule.class
  )
  public interface ReasonForReturnsActivity2Subcomponent extends AndroidInjector<ReasonForReturnsActivity2> {
    /**
     * create takes the ReasonForReturnsActivity2 being injected and returns the subcomponent for
     * it.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ReasonForReturnsActivity2> {}
  }
}
