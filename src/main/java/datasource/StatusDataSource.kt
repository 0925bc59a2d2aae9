/*
 * A state flow that starts empty. Assigning a new list to data.value emits it to collectors;
 * assigning an equal list emits nothing.
 */
package datasource

import app.savedrecords.WaStatus
import kotlinx.coroutines.flow.MutableStateFlow

/** One list of WhatsApp statuses (the status folder or the saved ones); MediaAdapter reads data.value. */
class StatusDataSource {
    val data = MutableStateFlow<List<WaStatus>>(emptyList())
}
