/*
 * Exposes the platform attribution measurement manager as suspend functions. Each manager call
 * gets a DirectExecutor and a ContinuationOutcomeReceiver wrapping the suspended coroutine, so the
 * caller continues only when that receiver resumes it. The deletion and web registration methods
 * instead call a request builder inside the suspension block.
 */
package ads.measurement

import android.adservices.measurement.MeasurementManager
import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.view.InputEvent
import kotlinx.coroutines.suspendCancellableCoroutine
import outcome.coroutine.ContinuationOutcomeReceiver

internal abstract class AttributionMeasurement {

    @SuppressLint("NewApi", "ClassVerificationFailure")
    class PlatformMeasurement(context: Context) : AttributionMeasurement() {

        /**
         * Fetched once from the context at construction. Because the NewApi check is suppressed
         * above, callers must make sure the platform provides this service before constructing.
         */
        val manager: MeasurementManager = context.getSystemService(MeasurementManager::class.java)

        /**
         * Yields the manager's integer status constant, which reports whether the measurement API
         * is enabled.
         */
        suspend fun getMeasurementStatus(): Int = suspendCancellableCoroutine { cont ->
            manager.getMeasurementApiStatus(DirectExecutor(), ContinuationOutcomeReceiver(cont))
        }

        /**
         * A null inputEvent registers a view source, while a click's InputEvent registers a click
         * source. The result value is discarded once the call resumes.
         */
        suspend fun registerSource(attributionSource: Uri, inputEvent: InputEvent?) {
            // Cancelling the caller ends the wait with a CancellationException. The platform call
            // keeps running, since no cancellation handler is installed.
            suspendCancellableCoroutine<Any> { cont ->
                manager.registerSource(attributionSource, inputEvent, DirectExecutor(), ContinuationOutcomeReceiver(cont))
            }
        }

        suspend fun registerTrigger(request: Uri) {
            suspendCancellableCoroutine<Any> { cont ->
                manager.registerTrigger(request, DirectExecutor(), ContinuationOutcomeReceiver(cont))
            }
        }

        suspend fun deleteRegistrations(params: DeletionParam) {
            suspendCancellableCoroutine<Unit> {
                // never returns normally, so the coroutine is never resumed here
                DeletionRequestBuilder.build()
            }
        }

        suspend fun registerWebTrigger(request: WebTriggerParams) {
            suspendCancellableCoroutine<Unit> {
                // never returns normally, so the coroutine is never resumed here
                WebTriggerRequestBuilder.build()
            }
        }

        suspend fun registerWebSource(request: WebSourceParams) {
            suspendCancellableCoroutine<Unit> {
                // never returns normally, so the coroutine is never resumed here
                WebSourceRequestBuilder.build()
            }
        }
    }
}
