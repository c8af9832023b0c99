/*
 * Lazily supplies one RxPermissionsFragment attached under a given FragmentManager. The first call
 * looks the fragment up by tag, or adds a new one, and caches it; later calls return the cached
 * instance.
 */
package app.permission;

import androidx.fragment.app.FragmentManager;

import com.tbruyelle.rxpermissions3.RxPermissionsFragment;

public final class PermissionFragmentProvider {
    public final PermissionFragmentHolder holder;
    public final FragmentManager fragmentManager;

    /**
     * Null until the first getFragment call fills it.
     */
    public RxPermissionsFragment fragment;

    public PermissionFragmentProvider(PermissionFragmentHolder holder, FragmentManager fragmentManager) {
        this.holder = holder;
        this.fragmentManager = fragmentManager;
    }

    public final RxPermissionsFragment getFragment() {
        // Synchronizing on this stops two concurrent first calls from each adding their own
        // fragment.
        synchronized (this) {
            if (fragment == null) {
                // Reuse an already attached fragment, otherwise attach a new one
                RxPermissionsFragment found = (RxPermissionsFragment) fragmentManager.findFragmentByTag("RxPermissions");
                if (found == null) {
                    found = new RxPermissionsFragment();
                    // commitNow attaches the fragment synchronously, so it can be used, and found
                    // by tag, before this method returns.
                    fragmentManager.beginTransaction().add(found, "RxPermissions").commitNow();
                }
                fragment = found;
            }
            return fragment;
        }
    }
}
