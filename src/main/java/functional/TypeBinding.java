/*
 * Empty marker interface with two type parameters and no methods.
 */
package functional;

public interface TypeBinding<T1, T2> { }
