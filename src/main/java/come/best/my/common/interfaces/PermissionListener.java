package come.best.my.common.interfaces;

import java.util.List;

/**
 * Answer of a permission request (MyXXPermissions).
 */
public interface PermissionListener {
    /**
     * Every permission asked for is granted.
     */
    void onGranted();

    /**
     * The permissions that were refused.
     */
    void onDenied(List<String> permissions);
}
