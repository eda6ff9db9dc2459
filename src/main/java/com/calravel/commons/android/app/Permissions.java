package com.calravel.commons.android.app;

import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.rxjava3.core.Completable;

/**
 * Asks the user for a runtime permission: Permissions.askFor(p).on(activity) completes when it
 * is granted and fails with a SecurityException when it is denied.
 */
public final class Permissions {

    private static final AtomicInteger NEXT_KEY = new AtomicInteger();

    private final String permission;
    private boolean ignoreSelfDenied;

    private Permissions(String permission) {
        this.permission = permission;
    }

    public static Permissions askFor(String permission) {
        return new Permissions(permission);
    }

    /**
     * When true the user is asked again after denying before; when false an earlier denial by the
     * user fails at once, without asking.
     */
    public Permissions setIgnoreSelfDenied(boolean ignoreSelfDenied) {
        this.ignoreSelfDenied = ignoreSelfDenied;
        return this;
    }

    /**
     * The request runs when subscribed, through the activity's result registry; a granted
     * permission completes without asking.
     */
    public Completable on(FragmentActivity activity) {
        final String permission = this.permission;
        final boolean ignoreSelfDenied = this.ignoreSelfDenied;
        return Completable.create(emitter -> {
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                emitter.onComplete();
                return;
            }
            if (!ignoreSelfDenied && ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                emitter.onError(denied(permission));
                return;
            }
            AtomicReference<ActivityResultLauncher<String>> launcher = new AtomicReference<>();
            launcher.set(activity.getActivityResultRegistry().register(
                    "permissions#" + NEXT_KEY.getAndIncrement(),
                    new ActivityResultContracts.RequestPermission(),
                    granted -> {
                        if (Boolean.TRUE.equals(granted)) {
                            emitter.onComplete();
                        } else {
                            emitter.onError(denied(permission));
                        }
                    }));
            emitter.setCancellable(() -> launcher.get().unregister());
            launcher.get().launch(permission);
        });
    }

    private static SecurityException denied(String permission) {
        return new SecurityException("Permission denied: " + permission);
    }
}
