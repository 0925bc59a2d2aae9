/*
 * Guide listener that holds either a flag map used by markOnce or a view model whose select mode
 * it turns off on cancel.
 */
package ui.actions

import app.dialog.GuideListener

class OnceTracker : GuideListener {
  private val owner: Any
  constructor() {
    this.owner = HashMap<String, Int>()
  }
  constructor(owner: PrivateDownloadsViewModel) {
    this.owner = owner
  }
  // Bit 1 of a key's flags marks it as already seen.
  fun markOnce(key: String): Boolean {
    @Suppress("UNCHECKED_CAST")
    val flags = owner as HashMap<String, Int>
    val hasShown = flags[key] ?: 0
    // On the first call for a key the stored 0 gives true and 1 is stored. Later calls see 1 and
    // return false.
    val isFirst = (hasShown and 1) == 0
    flags[key] = hasShown or 1
    return isFirst
  }
  override fun onConfirm() {
  }
  override fun onCancel() {
    (owner as PrivateDownloadsViewModel).selectMode.value = false
  }
}
