/*
 * The constants carry no count or other data; only the state is held.
 */
package downloadbutton

/** The floating download button's state: nothing found, parsing, media found (with a count). */
enum class BtnStatus {
    NORMAL,
    LOADING,
    COMPLETE,
}
