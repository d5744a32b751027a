/*
 * Builds the size guide screen's dependency component: the builder collects a module and a
 * context, build checks that both were given, and inject fills four members of
 * KotlinSizeGuideActivity through its members injector. Apart from the stored context, each inject
 * call builds its own view model, repository, progress dialog helper and cache. Nothing is kept
 * between calls.
 */
package unnamed;

import android.content.Context;

import com.elvetia.showpo.Cache;
import com.elvetia.showpo.KotlinSizeGuideActivity;
import com.elvetia.showpo.KotlinSizeGuideActivity_MembersInjector;
import com.elvetia.showpo.SizeGuide.SizeGuideActivityViewModel;
import com.elvetia.showpo.utils.ProgressDialogUtils;

import dagger.internal.Preconditions;

public final class DaggerSizeGuideActivityComponent {
  /**
   * Private, so instances come only through builder().
   */
  private DaggerSizeGuideActivityComponent() {
  }

  public static SizeGuideActivityComponent.Builder builder() {
    return new Builder();
  }

  private static final class Builder implements SizeGuideActivityComponent.Builder {
    private SizeGuideActivityModule sizeGuideActivityModule;

    /**
     * Named after the builder method that sets it; it holds the context passed to create.
     */
    private Context create;

    @Override
    public Builder SizeGuideActivityModule(SizeGuideActivityModule module) {
      // Null is rejected here, at the moment it is set, and not later at build.
      this.sizeGuideActivityModule = Preconditions.checkNotNull(module);
      return this;
    }

    @Override
    public Builder create(Context context) {
      this.create = Preconditions.checkNotNull(context);
      return this;
    }

    @Override
    public SizeGuideActivityComponent build() {
      // build throws if either setter was never called.
      Preconditions.checkBuilderRequirement(sizeGuideActivityModule, SizeGuideActivityModule.class);
      Preconditions.checkBuilderRequirement(create, Context.class);
      return new SizeGuideActivityComponentImpl(sizeGuideActivityModule, create);
    }
  }

  private static final class SizeGuideActivityComponentImpl implements SizeGuideActivityComponent {
    private final Context create;

    private final SizeGuideActivityModule sizeGuideActivityModule;

    private SizeGuideActivityComponentImpl(SizeGuideActivityModule sizeGuideActivityModuleParam,
        Context createParam) {
      this.create = createParam;
      this.sizeGuideActivityModule = sizeGuideActivityModuleParam;
    }

    /**
     * The repository comes from the module through the factory's static method, so no factory
     * object is made.
     */
    private SizeGuideActivityViewModel sizeGuideActivityViewModel() {
      return new SizeGuideActivityViewModel(SizeGuideActivityModule_ProvideSizeGuideRepositoryFactory.provideSizeGuideRepository(sizeGuideActivityModule));
    }

    @Override
    public void inject(KotlinSizeGuideActivity activity) {
      injectKotlinSizeGuideActivity(activity);
    }

    private KotlinSizeGuideActivity injectKotlinSizeGuideActivity(
        KotlinSizeGuideActivity instance) {
      // The view model, progress dialog helper and cache below are built anew on every inject
      // call.
      KotlinSizeGuideActivity_MembersInjector.injectContext(instance, create);
      KotlinSizeGuideActivity_MembersInjector.injectActivityViewModel(instance, sizeGuideActivityViewModel());
      KotlinSizeGuideActivity_MembersInjector.injectPDialog(instance, new ProgressDialogUtils(create));
      KotlinSizeGuideActivity_MembersInjector.injectCache(instance, new Cache(create));
      return instance;
    }
  }
}
