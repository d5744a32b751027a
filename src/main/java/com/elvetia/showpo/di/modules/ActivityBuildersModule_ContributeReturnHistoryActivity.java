/*
 * Registers a dagger-android injector for ReturnHistoryActivity. It declares a subcomponent scoped
 * to ActivityScope that installs ReturnHistoryModule. The subcomponent's factory goes into the
 * injector-factory map keyed by the activity class, which lets members of that activity be
 * injected.
 */
package com.elvetia.showpo.di.modules;

import com.elvetia.showpo.data.remote.model.returnhistory.ReturnHistoryActivity;
import com.elvetia.showpo.data.remote.model.returnhistory.ReturnHistoryModule;
import com.elvetia.showpo.di.scope.ActivityScope;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = ActivityBuildersModule_ContributeReturnHistoryActivity.ReturnHistoryActivitySubcomponent.class
)
public abstract class ActivityBuildersModule_ContributeReturnHistoryActivity {
  /**
   * The private constructor prevents instances, since only the annotations and the abstract
   * binding are used.
   */
  private ActivityBuildersModule_ContributeReturnHistoryActivity() {}

  /**
   * Puts the subcomponent factory into the map of injector factories under
   * ReturnHistoryActivity.class. A duplicate key for that class would make the map binding fail.
   */
  @Binds
  @IntoMap
  @ClassKey(ReturnHistoryActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ReturnHistoryActivitySubcomponent.Factory builder);

  /**
   * ActivityScope bindings supplied by ReturnHistoryModule are shared within a single instance of
   * this subcomponent.
   */
  @ActivityScope
  @Subcomponent(
      modules = ReturnHistoryModule.class
  )
  public interface ReturnHistoryActivitySubcomponent extends AndroidInjector<ReturnHistoryActivity> {
    /**
     * create accepts the ReturnHistoryActivity instance to inject and builds the subcomponent for
     * it.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ReturnHistoryActivity> {}
  }
}
