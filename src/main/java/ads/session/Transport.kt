/*
 * Adds nothing beyond TargetCallbacks; it serves as a session's transport type.
 */
package ads.session

import app.imagetarget2.TargetCallbacks

internal interface Transport : TargetCallbacks {
}
