/*
 * Declares an empty generic interface that carries only its type parameter R.
 */
package app.model;

public interface TypeMarker<R> {
}
