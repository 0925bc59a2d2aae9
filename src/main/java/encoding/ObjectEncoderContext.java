package encoding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

/** An encoder context used for encoding elements of an object. */
public interface ObjectEncoderContext {

  /**
   * Sets the property specified by {@code FieldDescriptor} of an object to be encoded as a {@code Object} type.
   *
   * @param fieldName descriptor of the property to encode.
   * @param value An object representing the value of the specified property to be encoded.
   */
  public @NonNull ObjectEncoderContext add(@NonNull FieldDescriptor fieldName, @Nullable Object value) throws IOException;

  /**
   * Sets the property specified by {@code FieldDescriptor} of an object to be encoded as a {@code long} type.
   *
   * @param fieldName descriptor of the property to encode.
   * @param value An <code>long</code> representing the value of the specified property to be encoded.
   */
  public @NonNull ObjectEncoderContext addLong(@NonNull FieldDescriptor fieldName, long value) throws IOException;

  /**
   * Sets the property specified by {@code FieldDescriptor} of an object to be encoded as a {@code int} type.
   *
   * @param fieldName descriptor of the property to encode.
   * @param value An <code>int</code> representing the value of the specified property to be encoded.
   */
  public @NonNull ObjectEncoderContext addInt(@NonNull FieldDescriptor fieldName, int value) throws IOException;

  /**
   * Sets the property specified by {@code FieldDescriptor} of an object to be encoded as a {@code double} type.
   *
   * @param fieldName descriptor of the property to encode.
   * @param value An <code>double</code> representing the value of the specified property to be encoded.
   */
  public @NonNull ObjectEncoderContext addDouble(@NonNull FieldDescriptor fieldName, double value) throws IOException;

  /**
   * Sets the property specified by {@code FieldDescriptor} of an object to be encoded as a {@code boolean} type.
   *
   * @param fieldName descriptor of the property to encode.
   * @param value An <code>boolean</code> representing the value of the specified property to be encoded.
   */
  public @NonNull ObjectEncoderContext addBoolean(@NonNull FieldDescriptor fieldName, boolean value) throws IOException;
}
