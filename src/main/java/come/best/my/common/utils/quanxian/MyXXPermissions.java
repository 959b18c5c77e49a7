/*
 * Checks each requested permission against the context and answers at once when none is missing.
 * Otherwise it registers a one-shot launcher on the activity's result registry that asks only for
 * the missing ones. The callback unregisters that launcher, then reports every requested
 * permission that is neither held now nor granted in the result.
 */
package come.best.my.common.utils.quanxian;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import come.best.my.common.interfaces.PermissionListener;
import come.best.my.common.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Asks Android for permissions through the activity and answers the listener:
 * MyXXPermissions.with(activity).permission(perms).title("why").request(listener).
 * When everything is already granted the answer comes at once, without asking.
 */
public class MyXXPermissions {
    /**
     * Shared across all builders so each registration gets its own key: "MyXXPermissions#0", then
     * "#1", and so on.
     */
    private static int sRequestCount;

    private final Context context;
    /**
     * Empty by default, so request called without permission() answers onGranted at once.
     */
    private String[] permissions = new String[0];
    private String title;
    /**
     * Set in request and read by the callback so the launcher can unregister itself.
     */
    private ActivityResultLauncher<String[]> launcher;

    private MyXXPermissions(Context context) {
        this.context = context;
    }

    public static MyXXPermissions with(Context context) {
        return new MyXXPermissions(context);
    }

    public MyXXPermissions permission(String[] permissions) {
        this.permissions = permissions;
        return this;
    }

    /**
     * Why the permissions are needed; shown to the user while Android asks.
     */
    public MyXXPermissions title(String title) {
        this.title = title;
        return this;
    }

    public void request(final PermissionListener listener) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            listener.onGranted();
            return;
        }
        // Only an activity can ask; from any other context the missing ones count as refused.
        if (!(context instanceof ComponentActivity)) {
            listener.onDenied(missing);
            return;
        }
        if (!TextUtils.isEmpty(title)) {
            ToastUtil.initToast(title);
        }
        ComponentActivity activity = (ComponentActivity) context;
        // Registering through the registry with an explicit key works at any point in the
        // activity's life. Such a launcher is not tied to the lifecycle and must be unregistered
        // by hand, which the callback does first.
        launcher = activity.getActivityResultRegistry().register("MyXXPermissions#" + (sRequestCount++),
                new ActivityResultContracts.RequestMultiplePermissions(),
                new ActivityResultCallback<Map<String, Boolean>>() {
                    @Override
                    public void onActivityResult(Map<String, Boolean> result) {
                        launcher.unregister();
                        List<String> denied = new ArrayList<>();
                        // Every requested permission is rechecked. For example, with CAMERA
                        // already held and RECORD_AUDIO refused, only RECORD_AUDIO was launched
                        // and only RECORD_AUDIO ends up in denied.
                        for (String permission : permissions) {
                            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED
                                    && !Boolean.TRUE.equals(result.get(permission))) {
                                denied.add(permission);
                            }
                        }
                        if (denied.isEmpty()) {
                            listener.onGranted();
                        } else {
                            listener.onDenied(denied);
                        }
                    }
                });
        launcher.launch(missing.toArray(new String[0]));
    }
}
