/*
 * Prepares local media and uploads it, returning Rx Observables that the caller subscribes to.
 * Images go through Luban compression on an IO thread. Audio paths ending in .wav or .pcm are
 * re-encoded to MP3, and records with accompaniment are first mixed with the backing track.
 * Batches go as one multipart request to the session service's uploadPictures call, with parts
 * named file1, file2 and so on. The returned URLs are matched to files by those names, so results
 * keep input order. Separate helpers send a single file to OSS under a random UUID name.
 */
package app.article.feed;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.Utils;
import com.ixrivex.android.model.bean.ImageExtra;
import com.ixrivex.android.model.bean.response.UploadResp;
import com.ixrivex.android.module.publish.bean.AudioRecordInfo;
import com.ixrivex.awoo.R;

import app.audio.mix.AudioMixer;
import app.exception.MessageException;
import app.network.ServiceLocator;
import app.oss.OssUploader;
import app.util.AudioEncoder;
import app.util.AudioFiles;
import app.util.ResponseChecker;
import app.util2.CollectionUtils;
import app.util2.ErrorReporter;
import app.util2.ImageSizeUtil;
import app.util2.ListUtils;
import app.util2.ResourceUtils;
import app.util2.RxUtils;
import app.util2.StringUtils2;

import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import okhttp3.RequestBody;
import okhttp3.MultipartBody;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;

public class MediaUploader {

    /**
     * Sends one file and emits the URL of the first item in the response data. checkDataNotEmpty
     * runs before get(0) is reached. With optimal true, the part name uses the image extension
     * found by ImageUtils2.
     */
    public static io.reactivex.Observable<String> uploadSingleFile(File file, boolean optimal) {
        List<MultipartBody.Part> parts = buildMultipart(file, optimal);
        return ServiceLocator.getSessionService().uploadPictures(parts)
                .map(resp -> {
                    ResponseChecker.checkDataNotEmpty(resp);
                    return resp.data.get(0).url;
                })
                .compose(RxUtils.mainThreadTransformer());
    }

    /**
     * Upload one file
     */
    public static io.reactivex.Observable<String> uploadFilePath(String path) {
        return uploadFile(new File(path));
    }

    public static io.reactivex.Observable<String> uploadToStorage(File file) {
        // The object key is a fresh random UUID plus the file's extension, so uploading the same
        // file twice gives two different keys.
        return OssUploader.getInstance().uploadAsync(UUID.randomUUID() + "." + com.blankj.utilcode.util.FileUtils.getFileExtension(file), file.getAbsolutePath());
    }

    /**
     * @param imageList non-nullable image path list
     * @return file list
     */
    public static List<File> compressImages(List<String> imageList) throws IOException {
        // Luban leaves images under 80 KB as they are, and paths the filter rejects (empty ones
        // and GIFs) are not compressed. The call blocks, so it belongs off the main thread, as in
        // compressImagesAsync.
        return Luban.with(Utils.getApp()).load(imageList).ignoreBy(80).filter((CompressionPredicate) s -> !TextUtils.isEmpty(s) && !app.util2.ImageUtils2.isGifFile(s)).get();
    }

    /**
     * 1. Process accompany music if exists
     * 2. Convert audio format if needed
     * 3. Upload any file, from which the result url should be returned
     */
    public static io.reactivex.Observable<List<AudioRecordInfo>> processAccompanies(List<AudioRecordInfo> audios) {
        // concatMap handles one record at a time and keeps input order. uploadAccompanies relies
        // on that order when it matches results back by index.
        return io.reactivex.Observable.fromIterable(audios)
                .concatMap(MediaUploader::processAccompany)
                .toList()
                .toObservable()
                .flatMap(MediaUploader::uploadAccompanies);
    }

    /**
     * 1. Convert audio format if needed
     * 2. Upload any file, from which the result url should be returned
     */
    public static io.reactivex.Observable<List<String>> uploadAudioFiles(List<String> audioPaths) {
        return convertAudio(audioPaths)
                .flatMap(MediaUploader::uploadPaths);
    }

    /**
     * Using {@link AudioRecordInfo} instead of paths of audio
     */
    public static io.reactivex.Observable<List<AudioRecordInfo>> uploadAccompanies(List<AudioRecordInfo> audioRecords) {
        List<String> audioPaths = new ArrayList<>();
        // Each record adds its playback path; convertAudio then rewrites this list in place.
        CollectionUtils.mapInto(audioRecords, audioPaths, AudioRecordInfo::getPlaybackPath);

        return convertAudio(audioPaths)
                .map(convertedPaths -> {
                    // Stores the converted path and its duration on each record
                    for (int i = 0, size = convertedPaths.size(); i < size; i++) {
                        // Record i and path i line up because convertAudio replaces entries at the
                        // same index and never reorders them.
                        AudioRecordInfo audioRecord = audioRecords.get(i);
                        audioRecord.localPath = convertedPaths.get(i);
                        audioRecord.duration = AudioFiles.getDurationMs(audioRecord.localPath);
                    }
                    return convertedPaths;
                })
                .flatMap(MediaUploader::uploadPaths)
                .map(urls -> {
                    for (int i = 0, size = urls.size(); i < size; i++) {
                        // uploadFiles returns URLs in the order of its input files, so URL i
                        // belongs to record i.
                        audioRecords.get(i).url = urls.get(i);
                    }
                    return audioRecords;
                })
                .compose(RxUtils.mainThreadTransformer());
    }

    public static io.reactivex.Observable<List<String>> uploadPaths(List<String> filePaths) {
        List<File> fileList = new ArrayList<>();
        // Builds a File for each path and sends them as a non-optimal upload, so part names take
        // each file's own extension.
        CollectionUtils.mapNotNullInto(filePaths, fileList, File::new);
        return uploadFileList(fileList);
    }

    /**
     * @param files File list.
     *              Don't forget to handle when user denied read storage permission.
     * @return List of download URLs.
     */
    public static io.reactivex.Observable<List<String>> uploadFileList(List<File> files) {
        return uploadFiles(files, false);
    }

    public static io.reactivex.Observable<List<ImageExtra>> buildImageExtras(final List<File> files) {
        // After the upload, reads each file's size and pairs it with the URL at the same index.
        // The first two values from ImageSizeUtil go to ImageExtra in that order.
        return uploadFiles(files, true).map(urls -> {
            List<ImageExtra> list = new ArrayList<>();
            for (int i = 0; i < files.size(); i++) {
                File file = files.get(i);
                int[] wh = ImageSizeUtil.getImageSize(file);
                list.add(new ImageExtra(urls.get(i), wh[0], wh[1]));
            }
            return list;
        }).compose(RxUtils.mainThreadTransformer());
    }

    public static io.reactivex.Observable<String> uploadFile(File file) {
        return uploadSingleFile(file, false);
    }

    /**
     * Example: a.jpg, b.png and c.mp3 with optimal false get the part names file1.jpg, file2.png
     * and file3.mp3. The returned list follows that same order.
     */
    public static io.reactivex.Observable<List<String>> uploadFiles(final List<File> fileList, boolean optimal) {
        // Start to upload process
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        List<String> names = addFileParts(fileList, builder, optimal);

        List<MultipartBody.Part> parts = builder.build().parts();

        return ServiceLocator.getSessionService().uploadPictures(parts).map(resp -> {
            ResponseChecker.checkDataNotEmpty(resp);

            List<String> urls = new ArrayList<>();
            for (String name : names) {
                // URLs are matched by name, not position, so the server may return items in any
                // order. One missing name fails the whole batch with the data_wrong message.
                String url = findUrlByOrg(resp.data, name);
                if (url == null) {
                    throw new MessageException(ResourceUtils.getString2(R.string.data_wrong));
                } else {
                    urls.add(url);
                }
            }
            return urls;
        }).compose(RxUtils.mainThreadTransformer());
    }

    @NonNull
    private static List<String> addFileParts(List<File> fileList, MultipartBody.Builder builder, boolean optimal) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < fileList.size(); i++) {
            File file = fileList.get(i);

            String name;
            String extension;
            if (optimal) {
                // With optimal true the extension comes from ImageUtils2 applied to the full path;
                // otherwise it comes from the file name.
                extension = app.util2.ImageUtils2.getImageExtension(file.getAbsolutePath());
            } else {
                extension = FileUtils.getFileExtension(file.getName());
            }
            // Numbering starts at 1, which keeps names unique within one request, and a blank
            // extension adds no dot. uploadFiles looks up URLs by exactly these strings.
            name = String.format(Locale.US, "file%s%s", i + 1, StringUtils2.isBlank(extension) ? "" : "." + extension);
            names.add(name);

            RequestBody body = RequestBody.create(okhttp3.MediaType.parse("multipart/form-data"), file);
            builder.addFormDataPart("file-id", name, body);
        }
        return names;
    }

    /**
     * Process accompany music.
     * 1. If this audio record contains accompany, so mix accompany and voice into one file.
     */
    private static io.reactivex.Observable<AudioRecordInfo> processAccompany(AudioRecordInfo audioRecord) {
        // Records without accompaniment pass through untouched.
        if (!audioRecord.hasAccompany()) {
            return io.reactivex.Observable.just(audioRecord);
        }

        // getOrDownloadFile supplies the backing track for the accompaniment folder. The later
        // steps then run on an IO thread.
        return AudioFiles.getOrDownloadFile(audioRecord.getAccompanyUrl(), app.audio.storage.AudioFiles.getAccompanyDir())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .map(accompanyFile -> {
                    try {
                        return AudioFiles.getPlayablePath(accompanyFile);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        ErrorReporter.reportError(ex);
                        throw new MessageException(ResourceUtils.getString2(R.string.add_accompany_fail));
                    }
                })
                .map(accompanyPath -> {
                    // Example: a raw recording at /rec/take1.wav gives the name take1_a, which
                    // getMp3Path turns into the mixed output path.
                    String mixedPath = app.audio.storage.AudioFiles.getMp3Path(FileUtils.getFileNameNoExtension(audioRecord.rawLocalPath) + "_a");

                    AudioMixer.mix(audioRecord.rawLocalPath, accompanyPath, mixedPath, false, 1.0f, 0.5f, 0, null);

                    return mixedPath;
                })
                .map(mixedPath -> {
                    // The mixed path and its duration go into accompanyInfo; rawLocalPath is not
                    // changed here.
                    audioRecord.accompanyInfo.resultPath = mixedPath;
                    audioRecord.accompanyInfo.resultDuration = AudioFiles.getDurationMs(mixedPath);
                    return audioRecord;
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * It will change the original list parameter.
     */
    public static io.reactivex.Observable<List<String>> convertAudio(final List<String> audioPaths) {
        // The caller's list is changed in place, and the same list instance is emitted. Suffixes
        // are compared in lower case, so .WAV counts, and any other path is left as it is.
        // Example: [a.WAV, b.mp3] becomes [MP3 path for a, b.mp3]. Any exception, including one
        // from a null path, ends the stream with onError. The work runs on the IO scheduler.
        return io.reactivex.Observable.create((ObservableOnSubscribe<List<String>>) emitter -> {
            try {
                for (int i = 0, size = audioPaths.size(); i < size; i++) {
                    String path = audioPaths.get(i);
                    if (path.toLowerCase().endsWith(".wav")) {
                        String targetPath = app.audio.storage.AudioFiles.getMp3Path(FileUtils.getFileNameNoExtension(path));
                        AudioEncoder.convertWavToMp3(path, targetPath);
                        audioPaths.set(i, targetPath);
                    } else if (path.toLowerCase().endsWith(".pcm")) {
                        String targetPath = app.audio.storage.AudioFiles.getMp3Path(FileUtils.getFileNameNoExtension(path));
                        AudioEncoder.convertPcmToMp3(path, targetPath);
                        audioPaths.set(i, targetPath);
                    }
                }

                emitter.onNext(audioPaths);
                emitter.onComplete();
            } catch (Exception ex) {
                ex.printStackTrace();
                emitter.onError(ex);
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    public static io.reactivex.Observable<File> uploadAndGetFirst(String imgPath) {
        // Compresses the one path and emits the first resulting file; this chain performs no
        // upload.
        return compressImagesAsync(ListUtils.newArrayList(imgPath))
                .map(fileList -> fileList.get(0));
    }

    public static io.reactivex.Observable<String> uploadPathToStorage(String path) {
        return OssUploader.getInstance().uploadAsync(UUID.randomUUID() + "." + FileUtils.getFileExtension(path), path);
    }

    public static io.reactivex.Observable<List<File>> compressImagesAsync(List<String> imgList) {
        // observeOn before map moves the compression onto an IO thread. The transformer then
        // delivers the result on the main thread.
        return io.reactivex.Observable.just(imgList)
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .map(MediaUploader::compressImages)
                .compose(RxUtils.mainThreadTransformer());
    }

    public static io.reactivex.Observable<List<String>> uploadImages(List<String> imageList) {
        // Switches back to IO after compression, so the upload request is built off the main
        // thread.
        return compressImagesAsync(imageList)
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .concatMap(files -> uploadFiles(files, true));
    }

    public static io.reactivex.Observable<List<ImageExtra>> uploadImagesWithExtra(List<String> imageList) {
        return compressImagesAsync(imageList)
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .concatMap(MediaUploader::buildImageExtras);
    }

    public static List<MultipartBody.Part> buildMultipart(File file) {
        return buildMultipart(file, false);
    }

    public static List<MultipartBody.Part> buildMultipart(File file, boolean imageFixedName) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

        RequestBody body = RequestBody.create(okhttp3.MediaType.parse("multipart/form-data"), file);
        // With imageFixedName the part keeps the base name but takes the extension found by
        // ImageUtils2; otherwise the file's own name is used.
        String fileNo = imageFixedName ? FileUtils.getFileNameNoExtension(file) + "." + app.util2.ImageUtils2.getImageExtension(file.getAbsolutePath()) : file.getName();
        builder.addFormDataPart("file-id", fileNo, body);

        return builder.build().parts();
    }

    private static String findUrlByOrg(List<UploadResp> respList, String org) {
        // The first item whose org equals the part name wins. A null result means the response had
        // no entry for that name.
        for (UploadResp resp : respList) {
            if (org.equals(resp.org)) {
                return resp.url;
            }
        }

        return null;
    }

}
