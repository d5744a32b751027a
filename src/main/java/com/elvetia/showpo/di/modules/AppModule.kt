/*
 * Binds the app-wide DataSource to a RemoteDataSource built on ApiService; Singleton keeps one
 * instance for the whole component.
 */
package com.elvetia.showpo.di.modules

import com.elvetia.showpo.data.DataSource
import com.elvetia.showpo.data.remote.ApiService
import com.elvetia.showpo.data.remote.RemoteDataSource
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class AppModule {

    @Provides
    @Singleton
    fun provideTasksRemoteDataSource(apiService: ApiService): DataSource = RemoteDataSource(apiService)
}
