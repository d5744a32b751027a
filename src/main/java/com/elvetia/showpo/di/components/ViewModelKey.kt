/*
 * Map key for functions that bind a ViewModel into the class-keyed map that ViewModelFactory
 * reads.
 */
package com.elvetia.showpo.di.components

import androidx.lifecycle.ViewModel
import dagger.MapKey
import kotlin.reflect.KClass

@MustBeDocumented
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
@MapKey
annotation class ViewModelKey(val value: KClass<out ViewModel>)
