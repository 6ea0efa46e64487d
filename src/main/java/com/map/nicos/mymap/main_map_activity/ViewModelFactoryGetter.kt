/*
 * A function object that ViewModelLazy calls when a view model is first needed; it returns the
 * activity's default factory.
 */
package com.map.nicos.mymap.main_map_activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryGetter (private val componentActivity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Read on each invoke, not captured when this object is built.
        return componentActivity.defaultViewModelProviderFactory
    }
}
