package app.permission;

import app.functionhelpers.RxFunctions;
import app.reactive.RxObservable;
import app.reactive.RxSource;

import java.util.Objects;

@SuppressWarnings("WeakerAccess")
public final class PermissionRequester {
    public final PermissionFragmentHolder holder;
    public final String[] permissions;

    public PermissionRequester(PermissionFragmentHolder holder, String[] permissions) {
        this.holder = holder;
        this.permissions = permissions;
    }

    public final RxObservable request(final io.reactivex.rxjava3.internal.operators.observable.uwuwspKspKspPS1UkW_2 trigger) {
        // Null or empty permissions are rejected before anything is built or subscribed.
        if (permissions == null || permissions.length == 0) {
            throw new IllegalArgumentException("RxPermissions.request/requestEach requires at least one input permission");
        }
        // Emits once right away only if every permission already has a pending request
        RxObservable pendingSource = null;
        for (String permission : permissions) {
            if (!holder.fragmentProvider.getFragment().uwo1UkW1YspK1UkWKMuwv.containsKey(permission)) {
                pendingSource = io.reactivex.rxjava3.internal.operators.observable.uwl1spPSLuwspPSspK.uwo1UkW1YspK1UkWKMuwv;
                break;
            }
        }
        // Reached only when every permission already has an entry in the fragment's map.
        if (pendingSource == null) {
            pendingSource = RxObservable.just(PermissionFragmentHolder.LOCK);
        }
        Objects.requireNonNull(pendingSource, "source2 is null");
        RxSource[] sources = {trigger, pendingSource};
        // Both sources are merged. Each emission runs PermissionRequestFunction, and the resulting
        // streams merge with no concurrency limit.
        return new io.reactivex.rxjava3.internal.operators.observable.uwo1YOPKSMuwVKMspKQ_2<>(sources)
                .flatMap(RxFunctions.IDENTITY, 2)
                .flatMap(new PermissionRequestFunction(holder, permissions), Integer.MAX_VALUE);
    }

}
