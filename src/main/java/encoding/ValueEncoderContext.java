package encoding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

/** An encoder context used for encoding simple values. */
public interface ValueEncoderContext {

  /** Encodes a string value. */
  public @NonNull ValueEncoderContext addString(@Nullable String value) throws IOException;

  /** Encodes a {@code boolean} value. */
  public @NonNull ValueEncoderContext addBoolean(boolean value) throws IOException;
}
