/*
 * Builds the public permission request stream. Each trigger item, plus one extra item when every
 * permission already has a subject, runs PermissionRequestFunction, and the resulting Permission
 * streams are merged.
 */
package app.permission;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;

import java.util.Objects;

@SuppressWarnings("WeakerAccess")
public final class PermissionRequester {
    public final PermissionFragmentHolder holder;
    public final String[] permissions;

    public PermissionRequester(PermissionFragmentHolder holder, String[] permissions) {
        this.holder = holder;
        this.permissions = permissions;
    }

    public final Observable<Permission> request(final Observable<?> trigger) {
        // A null or empty array is rejected before any fragment work.
        if (permissions == null || permissions.length == 0) {
            throw new IllegalArgumentException("RxPermissions.request/requestEach requires at least one input permission");
        }
        // Emits once right away only if every permission already has a pending request
        Observable<?> pendingSource = null;
        for (String permission : permissions) {
            // Each check goes through getFragment, so the helper fragment is attached here even if
            // nothing ends up being requested.
            if (!holder.fragmentProvider.getFragment().mSubjects.containsKey(permission)) {
                pendingSource = Observable.empty();
                break;
            }
        }
        if (pendingSource == null) {
            pendingSource = Observable.just(PermissionFragmentHolder.LOCK);
        }
        Objects.requireNonNull(pendingSource, "source2 is null");
        ObservableSource<?>[] sources = {trigger, pendingSource};
        return Observable.fromArray(sources)
                .flatMap(source -> source, 2)
                .flatMap(new PermissionRequestFunction(holder, permissions), Integer.MAX_VALUE);
    }

}
