/*
 * Exposes a single event stream of ExceptionAction values, provided by the DI module.
 */
package io.leaf.core.infrastructure.exception

import androidx.lifecycle.ViewModel
import io.leaf.core.exception.domain.model.ExceptionAction
import live.cupcake.android.utils.SingleLiveEvent

class ExceptionViewModel : ViewModel() {
    val actions: SingleLiveEvent<ExceptionAction> = SingleLiveEvent()
}
