/*
 * Turns one trigger item into a stream of Permission results, one per name, in input order. Each
 * name is classed as granted, revoked by policy, or needing a request. Names that need a request
 * share a PublishSubject stored in the helper fragment's mSubjects, and any name without a stored
 * subject is requested in one joint call before the per-name sources are concatenated.
 */
package app.permission;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.functions.Function;

import io.reactivex.rxjava3.subjects.PublishSubject;

import java.util.ArrayList;

public final class PermissionRequestFunction implements Function {
    public final PermissionFragmentHolder holder;
    public final String[] permissions;

    public PermissionRequestFunction(PermissionFragmentHolder holder, String[] permissions) {
        this.holder = holder;
        this.permissions = permissions;
    }

    @Override
    public final Object apply(Object trigger) throws Throwable {
        ArrayList sources = new ArrayList<>(permissions.length);
        ArrayList unrequestedPermissions = new ArrayList<>();
        PermissionFragmentProvider provider = holder.fragmentProvider;
        for (String permission : permissions) {
            int sdkInt = Build.VERSION.SDK_INT;
            boolean granted;
            // Runtime checks apply from API level 23. Below that, every permission counts as
            // granted and yields (name, true, false).
            if (sdkInt >= 23) {
                Activity activity = provider.getFragment().getActivity();
                if (activity == null) {
                    throw new IllegalStateException("This fragment must be attached to an activity.");
                }
                // 0 is PackageManager.PERMISSION_GRANTED.
                granted = activity.checkSelfPermission(permission) == 0;
            } else {
                granted = true;
            }
            if (granted) {
                sources.add(Observable.just(new Permission(permission, true, false)));
            } else {
                boolean revoked;
                if (sdkInt >= 23) {
                    Fragment fragment = provider.getFragment();
                    Context activity = fragment.getActivity();
                    if (activity == null) {
                        throw new IllegalStateException("This fragment must be attached to an activity.");
                    }
                    revoked = activity.getPackageManager()
                            .isPermissionRevokedByPolicy(permission, fragment.getActivity().getPackageName());
                } else {
                    revoked = false;
                }
                // A permission revoked by policy is reported as denied with no rationale and is
                // never requested.
                if (revoked) {
                    sources.add(Observable.just(new Permission(permission, false, false)));
                } else {
                    PublishSubject subject = (PublishSubject) provider.getFragment().mSubjects
                            .get(permission);
                    // A missing subject means no request is pending for this name, so one is
                    // created and the name is queued. If a name appears twice in the array, the
                    // second entry finds the subject just stored and is queued only once.
                    if (subject == null) {
                        unrequestedPermissions.add(permission);
                        subject = PublishSubject.create();
                        provider.getFragment().mSubjects.put(permission, subject);
                    }
                    sources.add(subject);
                }
            }
        }
        // All queued names go to a single requestPermissions call on the helper fragment.
        if (!unrequestedPermissions.isEmpty()) {
            String[] toRequest = (String[]) unrequestedPermissions.toArray(new String[unrequestedPermissions.size()]);
            // The joined text is not used further.
            TextUtils.join(", ", toRequest);
            provider.getFragment().requestPermissions(toRequest, 42);
        }
        Observable<ObservableSource<Permission>> source = Observable.fromIterable(sources);
        int bufferSize = Observable.bufferSize();
        // concatMap subscribes to each source only after the previous one completes, so results
        // follow the order of the permissions array. A just result completes at once.
        return source.concatMap(s -> s, bufferSize);
    }
}
