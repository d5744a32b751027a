/*
 * Root Dagger graph at application scope, assembled from the support-injection, network, app and
 * activity-builder modules. Its factory takes the application Context as a bound instance, so any
 * binding in those modules can ask for Context directly. Through AndroidInjector it injects
 * ShowpoApplication, and the activity subcomponents declared in ActivityBuildersModule hang off
 * it.
 */
package com.elvetia.showpo.di.components

import android.content.Context
import com.elvetia.showpo.ShowpoApplication
import com.elvetia.showpo.di.modules.ActivityBuildersModule
import com.elvetia.showpo.di.modules.AppModule
import com.elvetia.showpo.di.modules.NetworkModule
import dagger.BindsInstance
import dagger.Component
import dagger.android.AndroidInjector
import dagger.android.DaggerApplication
import dagger.android.support.AndroidSupportInjectionModule
import javax.inject.Singleton

@Singleton
@Component(modules = [AndroidSupportInjectionModule::class, NetworkModule::class, AppModule::class, ActivityBuildersModule::class])
interface AppComponent : AndroidInjector<ShowpoApplication> {

    fun inject(application: DaggerApplication)

    @Component.Factory
    interface Factory {
        fun create(@BindsInstance applicationContext: Context): AppComponent
    }
}
