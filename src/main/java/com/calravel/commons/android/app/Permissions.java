/*
 * Turns a runtime permission request into an RxJava Completable. Nothing happens until
 * subscription, and each subscriber then checks the current state. A granted permission completes
 * at once, and one the user already refused fails at once unless setIgnoreSelfDenied(true) was
 * called. Otherwise a one-off launcher is registered on the activity's result registry and the
 * system dialog is shown. The answer completes the Completable or fails it with the shared
 * SecurityException, and disposing unregisters the launcher.
 */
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
 * askFor(p).on(activity) completes when the permission is granted, fails when it is denied.
 */
public final class Permissions {

    /**
     * Shared by all instances and threads, so every registry key is unique and two pending
     * requests never collide.
     */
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
     * When false an earlier denial by the user fails at once, without asking again.
     */
    public Permissions setIgnoreSelfDenied(boolean ignoreSelfDenied) {
        this.ignoreSelfDenied = ignoreSelfDenied;
        return this;
    }

    public Completable on(FragmentActivity activity) {
        SecurityException denied = new SecurityException("Permission denied: " + permission);
        return Completable.create(emitter -> {
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                emitter.onComplete();
            } else if (!ignoreSelfDenied && ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                emitter.onError(denied);
            } else {
                // Registered straight on the registry, so it can be used at any point in the
                // lifecycle but must be unregistered by hand, which setCancellable does.
                AtomicReference<ActivityResultLauncher<String>> launcher = new AtomicReference<>();
                launcher.set(activity.getActivityResultRegistry().register("permissions#" + NEXT_KEY.getAndIncrement(),
                        new ActivityResultContracts.RequestPermission(), granted -> {
                            if (granted) emitter.onComplete();
                            else emitter.onError(denied);
                        }));
                emitter.setCancellable(() -> launcher.get().unregister());
                launcher.get().launch(permission);
            }
        });
    }
}
