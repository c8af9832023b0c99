/*
 * Ties permission requests to a HeartFragment. The provider it builds works on that fragment's
 * child FragmentManager, so the helper fragment is nested under it.
 */
package app.permission;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.fragment.app.FragmentManager;

import com.torvavel.bloodpressure.fragment.HeartFragment;

public final class PermissionFragmentHolder {
    /**
     * Shared static object that PermissionRequester emits to start one more request pass when
     * every permission already has a subject.
     */
    public static final Object LOCK = new Object();

    @VisibleForTesting
    public final PermissionFragmentProvider fragmentProvider;

    public PermissionFragmentHolder(@NonNull HeartFragment fragment) {
        FragmentManager childFragmentManager = fragment.getChildFragmentManager();
        this.fragmentProvider = new PermissionFragmentProvider(this, childFragmentManager);
    }
}
