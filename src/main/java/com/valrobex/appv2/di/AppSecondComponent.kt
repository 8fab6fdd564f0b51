/*
 * Declares an empty Dagger subcomponent with no modules, scope or methods.
 */
package com.valrobex.appv2.di

import dagger.Subcomponent

@Subcomponent
interface AppSecondComponent
