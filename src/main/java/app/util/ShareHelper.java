/*
 * Shares articles and bitmaps using UMShareAPI and its media types. shareArticle fetches the
 * article's share URL from the user service. On success it opens a ShareDialog whose default
 * listener passes the URL to shareToMedia or copies it to the clipboard. The bitmap methods first
 * reject null or recycled bitmaps, and shareBitmap then asks for storage permission.
 */
package app.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.ixrivex.android.model.bean.ArticleInfo;
import com.ixrivex.android.module.common.dialog.ShareDialog;
import com.ixrivex.awoo.R;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import app.common.interfaces.Consumer;
import app.net.observer.ResultObserver;
import app.network.ServiceLocator;
import app.util2.ToastUtils;
import app.util2.PermissionUtils2;
import app.util2.RxUtils;

public class ShareHelper {
    public static void shareToMedia(SHARE_MEDIA media, Activity activity, Object shareWrapper) {
        shareToMediaWithListener(media, activity, shareWrapper, null);
    }
    public static void shareToMediaWithListener(SHARE_MEDIA media, Activity activity, Object shareWrapper, UMShareListener l) {
        // When the target app is missing, a toast tells the user to install it first.
        if (!UMShareAPI.get(activity).isInstall(activity, media)) {
            ToastUtils.show(R.string.please_install_application_first);
        }
    }

    public static void showShareDialog(final Activity activity, final String msgText, final ShareDialog.ShareDialogListener listener){
        ShareDialog dialog = new ShareDialog(activity);
        // A caller's listener replaces the default one entirely, so it must handle both sharing
        // and link copying itself.
        dialog.setListener(listener != null ? listener : new ShareDialog.ShareDialogListener() {
            @Override
            public void onShare(SHARE_MEDIA shareMedia) {
                shareToMedia(shareMedia, activity, msgText);
            }

            @Override
            public void onCopyLink() {
                ClipboardHelper.copy(msgText);
            }
        });
        dialog.show();
    }
    public static void requestShareUrl(final Activity activity, final ArticleInfo articleInfo, final Consumer<String> callback){
        ServiceLocator.getUserService().getShareUrl(articleInfo.getId()).compose(RxUtils.mainThreadTransformer()).subscribe(new ResultObserver<String>() {
            @Override
            public void onSuccess(String s) {
                // The callback runs only for a non-empty URL while the activity is not finishing;
                // otherwise the result is dropped silently.
                if (callback != null && !activity.isFinishing() && !TextUtils.isEmpty(s)){
                    callback.accept(s);
                }
            }

            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {

            }
        });
    }
    public static void shareBitmap(final Activity activity, final Bitmap bitmap, final UMShareListener listener){
        // A recycled bitmap can no longer be drawn or compressed, so it is rejected the same as
        // null.
        if (bitmap == null || bitmap.isRecycled()){
            return;
        }
        // The bitmap is passed on from inside the permission callback, so it must stay unrecycled
        // until the request returns.
        PermissionUtils2.requestStoragePermissions(activity, granted -> doShareBitmap(activity, bitmap, listener));
    }
    public static void shareBitmapToMedia(final Activity activity, final Bitmap bitmap, final SHARE_MEDIA mShareMedia, final UMShareListener listener){
        if (bitmap == null || bitmap.isRecycled()){
            return;
        }
    }
    /** Fetches the article's share link, then offers the share sheet. */
    public static void shareArticle(final Activity activity, final ArticleInfo articleInfo) {
        // The share dialog appears only after the URL request succeeds with a non-empty value.
        requestShareUrl(activity, articleInfo, url -> showShareDialog(activity, url, null));
    }
    private static void doShareBitmap(final Activity activity, final Bitmap bitmap, final UMShareListener listener){
    }
}
