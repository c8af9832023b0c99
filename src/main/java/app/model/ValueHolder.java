/*
 * Declares a generic interface that exposes a single value of type T through getValue.
 */
package app.model;

public interface ValueHolder<T> {
    T getValue();
}
