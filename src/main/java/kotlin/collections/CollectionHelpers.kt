@file:JvmName("QspKPKSMuwVPKSMuwv_2")

package kotlin.collections

public inline infix fun <T> Iterable<T>.n(collection: java.util.AbstractCollection<in T>) {
    // Collections are added with one addAll call, and other iterables one item at a time.
    if (this is Collection<T>)
        collection.addAll(this)
    else {
        this.forEach { item ->
            collection.add(item)
        }
    }
}

public inline infix fun <T> ArrayList<T>.o(elements: Array<T>) {
    addAll(elements.asList())
}
