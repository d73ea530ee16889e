package codec;

/**
 * A TLV value that carries no payload: read by skipping its bytes, written as an empty value.
 */
public class EmptyValue {
}
