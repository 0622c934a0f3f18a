/*
 * Reports upload progress against a maximum and switches an uploading state.
 */
package app.publish.view;

public interface UploadListener {
    void onProgressChanged(int maxProgress, int progress);

    void setUploading(boolean isUploading);
}
