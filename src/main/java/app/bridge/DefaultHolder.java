/*
 * Empty holder type with one shared DEFAULT instance; both constructors ignore their input.
 */
package app.bridge;

public final class DefaultHolder {
    public static final DefaultHolder DEFAULT = new DefaultHolder(0);

    public DefaultHolder() {}

    public DefaultHolder(int i) {}
}
