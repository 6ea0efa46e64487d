/*
 * Returns the activity's view-model store when called, so it is read at invocation, not
 * construction.
 */
package com.map.nicos.mymap.main_map_activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreGetter (private val componentActivity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return componentActivity.viewModelStore
    }
}
