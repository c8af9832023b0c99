/*
 * Immutable result for one permission: its name, whether it is granted, and whether a rationale
 * should be shown. Equality and hashing cover all three fields, so two results match only when the
 * name and both flags agree.
 */
package app.permission;

public final class Permission {
    public final String name;
    public final boolean granted;
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }

    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Permission that = (Permission) o;

        if (granted != that.granted) return false;
        if (shouldShowRequestPermissionRationale != that.shouldShowRequestPermissionRationale)
            return false;
        // The name is compared last and dereferenced directly, so a null name throws
        // NullPointerException once both flag checks pass.
        return name.equals(that.name);
    }

    @Override
    public int hashCode() {
        // Combines the fields with the multiplier 31. For a name hash h, granted true and no
        // rationale, the result is (31h + 1) * 31 + 0 = 961h + 31.
        int result = name.hashCode();
        result = 31 * result + (granted ? 1 : 0);
        result = 31 * result + (shouldShowRequestPermissionRationale ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Permission{" +
                "name='" + name + '\'' +
                ", granted=" + granted +
                ", shouldShowRequestPermissionRationale=" + shouldShowRequestPermissionRationale +
                '}';
    }
}
