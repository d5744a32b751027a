/*
 * Registers a dagger-android injector for ReturnsActivity2. It declares a subcomponent scoped to
 * ActivityScope that installs ReturnsModule. The subcomponent's factory is placed in the
 * injector-factory map keyed by the activity class.
 */
package com.elvetia.showpo.di.modules;

import com.elvetia.showpo.di.scope.ActivityScope;
import com.elvetia.showpo.returns.ReturnsActivity2;
import com.elvetia.showpo.returns.ReturnsModule;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = ActivityBuildersModule_ContributeReturnsActivity2.ReturnsActivity2Subcomponent.class
)
public abstract class ActivityBuildersModule_ContributeReturnsActivity2 {
  /**
   * The private constructor keeps this module from being instantiated, since only its declarations
   * matter.
   */
  private ActivityBuildersModule_ContributeReturnsActivity2() {}

  /**
   * Maps ReturnsActivity2.class to the subcomponent factory in the injector-factory map. Each key
   * may appear only once.
   */
  @Binds
  @IntoMap
  @ClassKey(ReturnsActivity2.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ReturnsActivity2Subcomponent.Factory builder);

  /**
   * ReturnsModule bindings marked ActivityScope are shared within one instance of this
   * subcomponent.
   */
  @ActivityScope
  @Subcomponent(
      modules = ReturnsModule.class
  )
  public interface ReturnsActivity2Subcomponent extends AndroidInjector<ReturnsActivity2> {
    /**
     * create takes the ReturnsActivity2 being injected and builds the matching subcomponent.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ReturnsActivity2> {}
  }
}
