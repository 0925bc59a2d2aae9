package encoding;

/** Writes an object that contains multiple named values to an output. */
public interface ObjectEncoder<TValue extends Object> extends Encoder<TValue, ObjectEncoderContext> {}
