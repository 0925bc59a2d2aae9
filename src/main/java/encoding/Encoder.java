package encoding;

import androidx.annotation.NonNull;

import java.io.IOException;

/**
 * Encodes a value of type TValue using the given context.
 */
public interface Encoder<TValue extends Object, TContext extends Object> {
  /**
   * Writes value through context; any IOException from the output reaches the caller.
   */
  void encode(@NonNull TValue value, @NonNull TContext context) throws IOException;
}
