/*
 * Dagger factory for the module's repository binding. Both get and the static
 * provideSizeGuideRepository call the module's provider method and reject a null result. The
 * static form lets a component call it with no factory instance, as
 * DaggerSizeGuideActivityComponent does.
 */
package unnamed;

import com.elvetia.showpo.SizeGuide.SizeGuideRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SizeGuideActivityModule_ProvideSizeGuideRepositoryFactory implements Factory<SizeGuideRepository> {
  private final SizeGuideActivityModule module;

  public SizeGuideActivityModule_ProvideSizeGuideRepositoryFactory(SizeGuideActivityModule module) {
    this.module = module;
  }

  @Override
  public SizeGuideRepository get() {
    return provideSizeGuideRepository(module);
  }

  public static SizeGuideActivityModule_ProvideSizeGuideRepositoryFactory create(
      SizeGuideActivityModule module) {
    return new SizeGuideActivityModule_ProvideSizeGuideRepositoryFactory(module);
  }

  public static SizeGuideRepository provideSizeGuideRepository(SizeGuideActivityModule instance) {
    // checkNotNullFromProvides throws if the @Provides method returns null, so callers never
    // receive null.
    return Preconditions.checkNotNullFromProvides(instance.provideSizeGuideRepository());
  }
}
