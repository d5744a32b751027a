/*
 * Registers a dagger-android injector for ReturnsActivity3. It declares an ActivityScope
 * subcomponent that installs ReturnsModule. The subcomponent's factory is bound into the
 * injector-factory map under the activity class.
 */
package com.elvetia.showpo.di.modules;

import com.elvetia.showpo.di.scope.ActivityScope;
import com.elvetia.showpo.returns.ReturnsActivity3;
import com.elvetia.showpo.returns.ReturnsModule;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = ActivityBuildersModule_ContributeReturnsActivity3.ReturnsActivity3Subcomponent.class
)
public abstract class ActivityBuildersModule_ContributeReturnsActivity3 {
  /**
   * The private constructor prevents instances, because the module only carries annotations and an
   * abstract binding.
   */
  private ActivityBuildersModule_ContributeReturnsActivity3() {}

  /**
   * Adds the subcomponent factory to the injector-factory map keyed by ReturnsActivity3.class. A
   * second entry for that key would clash.
   */
  @Binds
  @IntoMap
  @ClassKey(ReturnsActivity3.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ReturnsActivity3Subcomponent.Factory builder);

  /**
   * ActivityScope bindings from ReturnsModule last as long as one instance of this subcomponent.
   */
  @ActivityScope
  @Subcomponent(
      modules = ReturnsModule.class
  )
  public interface ReturnsActivity3Subcomponent extends AndroidInjector<ReturnsActivity3> {
    /**
     * create accepts the ReturnsActivity3 to inject and returns its subcomponent.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ReturnsActivity3> {}
  }
}
