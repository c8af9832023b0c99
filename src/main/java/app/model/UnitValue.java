/*
 * Supplies one shared instance whose toString always returns the same fixed text.
 */
package app.model;

public final class UnitValue {
    public static final UnitValue INSTANCE = new UnitValue();

    @Override
    public final String toString() {
        return "kotlin.Unit";
    }
}
