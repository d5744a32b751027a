/*
 * Dagger component, scoped by ActivityScope, that builds a graph from SizeGuideActivityModule and
 * a supplied Context and injects it into KotlinSizeGuideActivity.
 */
package unnamed

import android.content.Context
import com.elvetia.showpo.KotlinSizeGuideActivity
import com.elvetia.showpo.di.scope.ActivityScope
import dagger.BindsInstance
import dagger.Component

@ActivityScope
@Component(modules = [SizeGuideActivityModule::class])
interface SizeGuideActivityComponent {

    fun inject(activity: KotlinSizeGuideActivity)

    @Component.Builder
    interface Builder {
        fun SizeGuideActivityModule(module: SizeGuideActivityModule): SizeGuideActivityComponent.Builder
        // @BindsInstance puts this Context into the graph, so any binding may request it.
        fun create(@BindsInstance context: Context): Builder
        fun build(): SizeGuideActivityComponent
    }

}
