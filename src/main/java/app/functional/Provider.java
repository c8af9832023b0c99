/*
 * Declares a generic supplier whose single method returns a value of type T.
 */
package app.functional;

public interface Provider<T> {
    T get();
}
