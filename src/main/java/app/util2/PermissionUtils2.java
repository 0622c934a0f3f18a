package app.util2;

import com.ixrivex.awoo.R;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Typeface;

import app.common.interfaces.VarargsConsumer;
import app.ui.toast.ToastUtils;

import e.y.b.b_2;

import g.a.u0.c_2;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Every request method follows one flow. When result.b is set the callback runs. Otherwise, if
 * result.c is set, a dialog offers to ask again; if not, a permission_has_been_banned_tips toast
 * is shown. Each method returns the c_2 from the request chain.
 */
public class PermissionUtils2 {

    public static final String[] PHOTO_PERMISSIONS = new String[]{
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    public static final String[] RECORD_AUDIO_PERMISSIONS = new String[]{
        Manifest.permission.RECORD_AUDIO
    };
    public static final String[] STORAGE_AUDIO_PERMISSIONS = new String[]{
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.RECORD_AUDIO
    };
    public static final String[] STORAGE_PERMISSIONS = new String[]{
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    public static final String[] LOCATION_PERMISSIONS =
            {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    // result.b: permission granted, result.c: rationale may still be shown
    public static c_2 requestPhoneState(Activity act) {
        // Nothing follows this result: no callback is taken and no dialog or toast is shown.
        return new b_2(act)
                .f(Manifest.permission.READ_PHONE_STATE)
                .i(result -> {
                    if (!result.b) {
                        boolean refuse = result.c;
                    }
                });
    }

    public static c_2 requestPhotoPermissions(Activity act, VarargsConsumer callback) {
        return new b_2(act)
                .f(PHOTO_PERMISSIONS)
                .i(result -> {
                    if (result.b) {
                        // The callback is optional; with null, the grant is not reported anywhere.
                        if (callback != null) {
                            callback.accept();
                        }
                    } else {
                        if (result.c) {
                            showPermissionRationale(
                                    act,
                                    ResourceUtils.getString2(AppResources.WaitDialogCallback
                                            .photo_read_write_storage),
                                    new VarargsConsumer() {
                                        @Override
                                        public void accept(Object... args) {
                                            // The request repeats only after the user taps
                                            // authorize, and the same handler runs on that result.
                                            // The dialog can therefore come back for as long as
                                            // result.c stays set.
                                            requestPhotoPermissions(act, callback);
                                        }
                                    });
                        } else {
                            showPermissionBannedTip(ResourceUtils.getString2(AppResources
                                    .WaitDialogCallback
                                    .photo_or_read_write_storage));
                        }
                    }
                });
    }

    public static c_2 requestStoragePermissions(Activity act, VarargsConsumer callback) {
        return new b_2(act)
                .f(STORAGE_PERMISSIONS)
                .i(result -> {
                    if (result.b) {
                        if (callback != null) {
                            callback.accept();
                        }
                    } else {
                        if (result.c) {
                            showPermissionRationale(
                                    act,
                                    ResourceUtils.getString2(AppResources.WaitDialogCallback
                                            .read_write_storage),
                                    args -> requestStoragePermissions(act, callback));
                        } else {
                            showPermissionBannedTip(ResourceUtils.getString2(AppResources
                                    .WaitDialogCallback
                                    .read_write_storage));
                        }
                    }
                });
    }

    /**
     * Asks for storage together with audio; requestAudio asks for RECORD_AUDIO alone.
     */
    public static c_2 requestStorageAndAudio(Activity act, VarargsConsumer callback) {
        return requestRecordingPermissions(act, false, callback);
    }

    public static c_2 requestAudio(Activity act, VarargsConsumer callback) {
        return requestRecordingPermissions(act, true, callback);
    }

    private static void showPermissionRationale(Activity act, String desc, VarargsConsumer
            callback) {
        // No cancel action, so closing the dialog without authorizing ends the flow with nothing
        // further.
        showPermissionDialog(act, desc, callback, null);
    }

    private static void showPermissionDialog(Activity act, String desc, VarargsConsumer
            callback, VarargsConsumer cancel) {
        // Set by the authorize action so the dismiss handler runs cancel only when the dialog
        // closed some other way. An AtomicBoolean lets both lambdas share a value they can change.
        AtomicBoolean userClicked = new AtomicBoolean(false);
        new e.a.a.g_2.e_2(act)
                .P(R.string.authorization_prompt)
                .a((CharSequence) ResourceUtils.formatString(AppResources.WaitDialogCallback
                        .app_needs_to_use_permission, desc))
                .O(R.string.authorize)
                .G(R.string.cancel)
                .b(true)
                .c(false)
                .d((dialog, which) -> {
                    userClicked.set(true);
                    if (callback != null) {
                        callback.accept();
                    }
                })
                .a((DialogInterface.OnDismissListener) dialog -> {
                    if (!userClicked.get()) {
                        if (cancel != null) {
                            cancel.accept();
                        }
                    }
                })
                .a(Typeface.DEFAULT, null)
                .i();
    }

    private static void showPermissionBannedTip(String desc) {
        // Only informs; nothing is requested again from here.
        ToastUtils.show(ResourceUtils.formatString(
                R.string.permission_has_been_banned_tips, desc));
    }

    public static c_2 requestRecordingPermissions(Activity act, boolean onlyAudio,
                                                  VarargsConsumer callback) {
        return new b_2(act)
                .f(onlyAudio ? RECORD_AUDIO_PERMISSIONS : STORAGE_AUDIO_PERMISSIONS)
                .i(result -> {
                    if (result.b) {
                        if (callback != null) {
                            callback.accept();
                        }
                    } else {
                        if (result.c) {
                            showPermissionRationale(
                                    act,
                                    ResourceUtils.getString2(AppResources.WaitDialogCallback
                                            .recording_related),
                                    new VarargsConsumer() {
                                        @Override
                                        public void accept(Object... args) {
                                            requestRecordingPermissions(act, onlyAudio, callback);
                                        }
                                    });
                        } else {
                            showPermissionBannedTip(ResourceUtils.getString2(AppResources
                                    .WaitDialogCallback
                                    .recording_related));
                        }
                    }
                });
    }

    public static c_2 requestLocation(
            Activity activity,
            VarargsConsumer callback
    ) {
        return requestLocationWithFallback(activity, callback, null);
    }

    public static c_2 requestLocationWithFallback(
            Activity activity,
            VarargsConsumer callback,
            VarargsConsumer onRetain
    ) {
        // A dead activity gets no request at all, and neither callback nor onRetain runs.
        if (!ViewUtils.isActivityAlive(activity)) {
            return new NoopDisposable();
        }

        return new b_2(activity)
                .f(LOCATION_PERMISSIONS)
                .i(result -> {
                    if (result.b) {
                        if (callback != null) {
                            callback.accept();
                        }
                    } else {
                        if (result.c) {
                            // onRetain is passed as the cancel action, so closing this dialog
                            // without authorizing also calls it, as the blocked branch below does.
                            showPermissionDialog(
                                    activity,
                                    ResourceUtils.getString2(AppResources.WaitDialogCallback
                                            .locate),
                                    args -> requestLocationWithFallback(activity, callback,
                                            onRetain),
                                    onRetain
                            );
                        } else {
                            showPermissionBannedTip(ResourceUtils.getString2(AppResources.WaitDialogCallback
                                            .locate)
                            );
                            if (onRetain != null) {
                                onRetain.accept();
                            }
                        }
                    }
                });
    }

    /**
     * Returned when no request was made: a() always returns true and dispose() does nothing.
     */
    public static class NoopDisposable implements c_2 {
        @Override
        public boolean a() {
            return true;
        }

        @Override
        public void dispose() {
            // noop
        }
    }

}
