package unnamed

import com.elvetia.showpo.KotlinSizeGuideActivity
import com.elvetia.showpo.SizeGuide.SizeGuideRepository
import dagger.Module
import dagger.Provides

/**
 * Supplies the size guide repository, which has no injectable constructor, for the screen it is
 * built with.
 */
@Module
class SizeGuideActivityModule(private val activity: KotlinSizeGuideActivity) {

    @Provides
    fun provideSizeGuideRepository(): SizeGuideRepository = SizeGuideRepository(activity)
}
