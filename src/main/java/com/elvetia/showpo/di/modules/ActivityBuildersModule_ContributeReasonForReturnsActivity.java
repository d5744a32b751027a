/*
 * Registers a dagger-android injector for ReasonForReturnsActivity. It declares a subcomponent
 * scoped to ActivityScope and built from ReasonForReturnsModule. The subcomponent's factory is
 * bound into a map keyed by the activity class, so the activity's members can be injected through
 * it.
 */
package com.elvetia.showpo.di.modules;

import com.elvetia.showpo.di.scope.ActivityScope;
import com.elvetia.showpo.returns.ReasonForReturnsActivity;
import com.elvetia.showpo.returns.ReasonForReturnsModule;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = ActivityBuildersModule_ContributeReasonForReturnsActivity.ReasonForReturnsActivitySubcomponent.class
)
public abstract class ActivityBuildersModule_ContributeReasonForReturnsActivity {
  /**
   * The module is used only through its annotations and abstract binding, so the private
   * constructor keeps it from being instantiated.
   */
  private ActivityBuildersModule_ContributeReasonForReturnsActivity() {}

  /**
   * Adds the subcomponent factory to the map of injector factories under the key
   * ReasonForReturnsActivity.class. A second binding under the same key in one graph would be a
   * duplicate map key.
   */
  @Binds
  @IntoMap
  @ClassKey(ReasonForReturnsActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ReasonForReturnsActivitySubcomponent.Factory builder);

  /**
   * ActivityScope bindings from ReasonForReturnsModule are shared only within one instance of this
   * subcomponent.
   */
  @ActivityScope
  @Subcomponent(
      modules = ReasonForReturnsModule.class
  )
  public interface ReasonForReturnsActivitySubcomponent extends AndroidInjector<ReasonForReturnsActivity> {
    /**
     * create receives the activity instance and builds the subcomponent that injects it.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ReasonForReturnsActivity> {}
  }
}
