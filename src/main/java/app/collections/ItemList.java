/*
 * Holds one public, mutable, untyped ArrayList of items and adds no behavior.
 */
package app.collections;

import java.util.ArrayList;

public final class ItemList {
    public final ArrayList items = new ArrayList<>();
}
