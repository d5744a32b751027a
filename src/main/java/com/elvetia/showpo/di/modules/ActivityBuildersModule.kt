/*
 * Declares a subcomponent injector for each of six activities, each marked ActivityScope so that
 * objects with that scope live as long as one activity instance. The three returns screens share
 * ReturnsModule, the two reason screens share ReasonForReturnsModule, and the history screen uses
 * ReturnHistoryModule. An activity that needs injection must have a matching abstract function
 * here.
 */
package com.elvetia.showpo.di.modules

import com.elvetia.showpo.data.remote.model.returnhistory.ReturnHistoryActivity
import com.elvetia.showpo.data.remote.model.returnhistory.ReturnHistoryModule
import com.elvetia.showpo.di.scope.ActivityScope
import com.elvetia.showpo.returns.ReasonForReturnsActivity
import com.elvetia.showpo.returns.ReasonForReturnsActivity2
import com.elvetia.showpo.returns.ReasonForReturnsModule
import com.elvetia.showpo.returns.ReturnsActivity
import com.elvetia.showpo.returns.ReturnsActivity2
import com.elvetia.showpo.returns.ReturnsActivity3
import com.elvetia.showpo.returns.ReturnsModule
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class ActivityBuildersModule {

    /**
     * Each function gets its own subcomponent, so screens that share a module still get separate
     * activity-scoped instances.
     */
    @ActivityScope
    @ContributesAndroidInjector(modules = [ReturnsModule::class])
    abstract fun contributeReturnsActivity(): ReturnsActivity

    @ActivityScope
    @ContributesAndroidInjector(modules = [ReturnsModule::class])
    abstract fun contributeReturnsActivity2(): ReturnsActivity2

    @ActivityScope
    @ContributesAndroidInjector(modules = [ReturnsModule::class])
    abstract fun contributeReturnsActivity3(): ReturnsActivity3

    @ActivityScope
    @ContributesAndroidInjector(modules = [ReasonForReturnsModule::class])
    abstract fun contributeReasonForReturnsActivity(): ReasonForReturnsActivity

    @ActivityScope
    @ContributesAndroidInjector(modules = [ReasonForReturnsModule::class])
    abstract fun contributeReasonForReturnsActivity2(): ReasonForReturnsActivity2

    @ActivityScope
    @ContributesAndroidInjector(modules = [ReturnHistoryModule::class])
    abstract fun contributeReturnHistoryActivity(): ReturnHistoryActivity
}
