/*
 * Requests runtime permission groups (photo, storage, recording, location, phone state) through
 * RxPermissions, using a MaterialDialog that explains the need before asking again and a toast
 * once no rationale is offered. Each group is requested combined, so one result covers the whole
 * array. The retry passed to the dialog calls the same request method again, so the flow loops
 * through dialog and request until the group is granted, the dialog is closed without authorising,
 * or the rationale flag clears. Every activity passed in is cast to FragmentActivity for the
 * RxPermissions constructor.
 */
package app.util2;

import com.ixrivex.awoo.R;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Typeface;

import androidx.fragment.app.FragmentActivity;

import app.common.interfaces.VarargsConsumer;
import app.util2.ToastUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Every request method follows one flow. When result.granted is set the callback runs. Otherwise, if
 * result.shouldShowRequestPermissionRationale is set, a dialog offers to ask again; if not, a permission_has_been_banned_tips toast
 * is shown. Each method returns the Disposable from the request chain.
 */
public class PermissionUtils2 {

    /**
     * Camera and both storage permissions are asked for together, and result.granted is set only
     * when all three are granted.
     */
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

    // result.granted: permission granted, result.shouldShowRequestPermissionRationale: rationale may still be shown
    public static Disposable requestPhoneState(Activity act) {
        return new RxPermissions((FragmentActivity) act)
                .requestEachCombined(Manifest.permission.READ_PHONE_STATE)
                .subscribe(result -> {
                    if (!result.granted) {
                        boolean refuse = result.shouldShowRequestPermissionRationale;
                    }
                });
    }

    public static Disposable requestPhotoPermissions(Activity act, VarargsConsumer callback) {
        return new RxPermissions((FragmentActivity) act)
                .requestEachCombined(PHOTO_PERMISSIONS)
                .subscribe(result -> {
                    // callback is called with no arguments; a null callback makes a grant a no-op.
                    if (result.granted) {
                        if (callback != null) {
                            callback.accept();
                        }
                    } else {
                        // The dialog's retry comes back into this same handler, so each later
                        // denial again chooses between dialog and toast.
                        if (result.shouldShowRequestPermissionRationale) {
                            showPermissionRationale(
                                    act,
                                    ResourceUtils.getString2(R.string.photo_read_write_storage),
                                    new VarargsConsumer() {
                                        @Override
                                        public void accept(Object... args) {
                                            // The request repeats only after the user taps
                                            // authorize, and the same handler runs on that result.
                                            // The dialog can therefore come back for as long as
                                            // result.shouldShowRequestPermissionRationale stays set.
                                            requestPhotoPermissions(act, callback);
                                        }
                                    });
                        } else {
                            // The toast uses photo_or_read_write_storage, a different string from
                            // the dialog's photo_read_write_storage.
                            showPermissionBannedTip(ResourceUtils.getString2(R.string.photo_or_read_write_storage));
                        }
                    }
                });
    }

    public static Disposable requestStoragePermissions(Activity act, VarargsConsumer callback) {
        return new RxPermissions((FragmentActivity) act)
                .requestEachCombined(STORAGE_PERMISSIONS)
                .subscribe(result -> {
                    if (result.granted) {
                        if (callback != null) {
                            callback.accept();
                        }
                    } else {
                        if (result.shouldShowRequestPermissionRationale) {
                            showPermissionRationale(
                                    act,
                                    ResourceUtils.getString2(R.string.read_write_storage),
                                    args -> requestStoragePermissions(act, callback));
                        } else {
                            showPermissionBannedTip(ResourceUtils.getString2(R.string.read_write_storage));
                        }
                    }
                });
    }

    public static Disposable requestStorageAndAudio(Activity act, VarargsConsumer callback) {
        // onlyAudio false selects STORAGE_AUDIO_PERMISSIONS, so storage and microphone are granted
        // or refused as one group.
        return requestRecordingPermissions(act, false, callback);
    }

    public static Disposable requestAudio(Activity act, VarargsConsumer callback) {
        // onlyAudio true asks for RECORD_AUDIO alone.
        return requestRecordingPermissions(act, true, callback);
    }

    private static void showPermissionRationale(Activity act, String desc, VarargsConsumer
            callback) {
        // No cancel action, so closing the dialog without authorising simply ends the flow.
        showPermissionDialog(act, desc, callback, null);
    }

    private static void showPermissionDialog(Activity act, String desc, VarargsConsumer
            callback, VarargsConsumer cancel) {
        // The dismiss listener also fires after the positive button closes the dialog, so this
        // flag keeps cancel from running on top of callback; AtomicBoolean gives the lambdas a
        // mutable holder they can capture.
        AtomicBoolean userClicked = new AtomicBoolean(false);
        // Content formats app_needs_to_use_permission with desc. The back button closes the dialog
        // and counts as cancel, and taps outside it are ignored; the negative button also closes
        // it without setting the flag, so cancel runs.
        new MaterialDialog.Builder(act)
                .title(R.string.authorization_prompt)
                .content((CharSequence) ResourceUtils.formatString(R.string.app_needs_to_use_permission, desc))
                .positiveText(R.string.authorize)
                .negativeText(R.string.cancel)
                .cancelable(true)
                .canceledOnTouchOutside(false)
                .onPositive((dialog, which) -> {
                    userClicked.set(true);
                    if (callback != null) {
                        callback.accept();
                    }
                })
                .dismissListener((DialogInterface.OnDismissListener) dialog -> {
                    if (!userClicked.get()) {
                        if (cancel != null) {
                            cancel.accept();
                        }
                    }
                })
                .typeface(Typeface.DEFAULT, null)
                .show();
    }

    private static void showPermissionBannedTip(String desc) {
        ToastUtils.show(ResourceUtils.formatString(
                R.string.permission_has_been_banned_tips, desc));
    }

    public static Disposable requestRecordingPermissions(Activity act, boolean onlyAudio,
                                                  VarargsConsumer callback) {
        return new RxPermissions((FragmentActivity) act)
                .requestEachCombined(onlyAudio ? RECORD_AUDIO_PERMISSIONS : STORAGE_AUDIO_PERMISSIONS)
                .subscribe(result -> {
                    if (result.granted) {
                        if (callback != null) {
                            callback.accept();
                        }
                    } else {
                        if (result.shouldShowRequestPermissionRationale) {
                            showPermissionRationale(
                                    act,
                                    ResourceUtils.getString2(R.string.recording_related),
                                    new VarargsConsumer() {
                                        @Override
                                        public void accept(Object... args) {
                                            // Retries with the same onlyAudio, so the group asked
                                            // for again matches the first request.
                                            requestRecordingPermissions(act, onlyAudio, callback);
                                        }
                                    });
                        } else {
                            showPermissionBannedTip(ResourceUtils.getString2(R.string.recording_related));
                        }
                    }
                });
    }

    public static Disposable requestLocation(
            Activity activity,
            VarargsConsumer callback
    ) {
        // With no fallback, a refusal or a dismissed dialog simply ends the flow.
        return requestLocationWithFallback(activity, callback, null);
    }

    public static Disposable requestLocationWithFallback(
            Activity activity,
            VarargsConsumer callback,
            VarargsConsumer onRetain
    ) {
        // A finished activity gets a NoopDisposable and no request is made, so the caller can
        // still dispose the result without a null check.
        if (!ViewUtils.isActivityAlive(activity)) {
            return new NoopDisposable();
        }

        // The coarse and fine location pair yields one merged result, and granted needs both.
        return new RxPermissions((FragmentActivity) activity)
                .requestEachCombined(LOCATION_PERMISSIONS)
                .subscribe(result -> {
                    if (result.granted) {
                        if (callback != null) {
                            callback.accept();
                        }
                    } else {
                        if (result.shouldShowRequestPermissionRationale) {
                            // Unlike the other groups, this dialog gets onRetain as its cancel
                            // action, so closing it without authorising runs the fallback; the
                            // retry passes onRetain along so it still applies on later rounds.
                            showPermissionDialog(
                                    activity,
                                    ResourceUtils.getString2(R.string.locate),
                                    args -> requestLocationWithFallback(activity, callback,
                                            onRetain),
                                    onRetain
                            );
                        } else {
                            // The toast is followed by onRetain, so the fallback runs whether the
                            // refusal ends here or at the dialog.
                            showPermissionBannedTip(ResourceUtils.getString2(R.string.locate)
                            );
                            if (onRetain != null) {
                                onRetain.accept();
                            }
                        }
                    }
                });
    }

    /**
     * Returned when no request was made: isDisposed() always returns true and dispose() does nothing.
     */
    public static class NoopDisposable implements Disposable {
        @Override
        public boolean isDisposed() {
            return true;
        }

        @Override
        public void dispose() {
            // noop
        }
    }

}
