package encoding;

/** Encodes single field; useful for types that don't need to be encoded as named objects. */
public interface ValueEncoder<TValue extends Object> extends Encoder<TValue, ValueEncoderContext> {}
