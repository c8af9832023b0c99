/*
 * Declares a two-argument boolean test paired with a coroutine context.
 */
package app.bridge;

import kotlin.coroutines.CoroutineContext;

public interface ContextualPredicate<R> {
    boolean matches(Object rhsA, Object rhsB);

    CoroutineContext getContext();
}
