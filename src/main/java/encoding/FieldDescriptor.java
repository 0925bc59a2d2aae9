/*
 * Holds a field name and a map of properties keyed by class in final fields; two descriptors are
 * equal only when both the name and the whole properties map are equal, so two descriptors created
 * by of() with the same name compare equal and hash alike.
 */
package encoding;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.Map;

/**
 * Names a field of an object being encoded, together with its properties.
 */
public final class FieldDescriptor {

  public final String name;
  public final Map<Class<?>, Object> properties;

  public FieldDescriptor(String name, Map<Class<?>, Object> properties) {
    this.name = name;
    this.properties = properties;
  }

  /**
   * Creates a field descriptor with defined name but without properties.
   */
  public static @NonNull FieldDescriptor of(@NonNull String name) {
    return new FieldDescriptor(name, Collections.<Class<?>, Object>emptyMap());
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof FieldDescriptor)) {
      return false;
    }
    FieldDescriptor x = (FieldDescriptor) o;
    return name.equals(x.name) && properties.equals(x.properties);
  }

  @Override
  public final int hashCode() {
    // Combines the two hashes as name hash times 31 plus properties hash, consistent with equals;
    // for a descriptor from of(), the empty map's hash is 0, so the result is just 31 times the
    // name's hash.
    return name.hashCode() * 31 + properties.hashCode();
  }

  @Override
  public final @NonNull String toString() {
    return "FieldDescriptor{"
        + "name=" + name + ", properties=" + properties.values() + "}";
  }
}
