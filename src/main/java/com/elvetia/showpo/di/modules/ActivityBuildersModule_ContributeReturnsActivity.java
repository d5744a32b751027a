/*
 * Registers a dagger-android injector for ReturnsActivity. It declares an ActivityScope
 * subcomponent built from ReturnsModule. The subcomponent's factory is bound into the
 * injector-factory map under the activity class.
 */
package com.elvetia.showpo.di.modules;

import com.elvetia.showpo.di.scope.ActivityScope;
import com.elvetia.showpo.returns.ReturnsActivity;
import com.elvetia.showpo.returns.ReturnsModule;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = ActivityBuildersModule_ContributeReturnsActivity.ReturnsActivitySubcomponent.class
)
public abstract class ActivityBuildersModule_ContributeReturnsActivity {
  /**
   * The private constructor stops anyone creating an instance of this declaration-only module.
   */
  private ActivityBuildersModule_ContributeReturnsActivity() {}

  /**
   * Contributes the subcomponent factory to the injector-factory map with the key
   * ReturnsActivity.class. That key must not be bound twice.
   */
  @Binds
  @IntoMap
  @ClassKey(ReturnsActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ReturnsActivitySubcomponent.Factory builder);

  /**
   * ActivityScope bindings from ReturnsModule are shared only inside one instance of this
   * subcomponent.
   */
  @ActivityScope
  @Subcomponent(
      modules = ReturnsModule.class
  )
  public interface ReturnsActivitySubcomponent extends AndroidInjector<ReturnsActivity> {
    /**
     * create receives the ReturnsActivity to inject and returns a subcomponent for it.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ReturnsActivity> {}
  }
}
