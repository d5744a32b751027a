/*
 * Scope annotation for objects that live once per injected activity.
 */
package com.elvetia.showpo.di.scope

import javax.inject.Scope

@Scope
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
annotation class ActivityScope
