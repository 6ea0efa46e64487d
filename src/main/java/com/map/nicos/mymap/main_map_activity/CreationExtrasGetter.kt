/*
 * Supplies view-model creation extras, taking them from the given producer when present, else from
 * the activity's defaults.
 */
package com.map.nicos.mymap.main_map_activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasGetter (private val extrasProducer: (() -> CreationExtras)?,private val componentActivity: ComponentActivity) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // A null producer falls back to the activity's default extras.
        return extrasProducer?.invoke() ?: componentActivity.defaultViewModelCreationExtras
    }
}
