/*
 * Builds the storage paths and folders for recordings under awoo/audio, with one subfolder per
 * format or use. The path methods share one routine: reject a null name, require external storage
 * to be mounted, append the extension if it is missing, create the folder, and return the full
 * path as a string. The folder methods go through getSubDir and getStorageRoot, which fall back to
 * the app's internal files folder when external storage isn't mounted, so they work without an SD
 * card. The list methods read the wav and pcm folders on external storage directly.
 */
package app.audio.storage;

import android.os.Environment;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 录音文件的目录创建、文件列举和路径生成。
 * 生成路径时要求 SD 卡已挂载，否则抛出异常。
 */
public class AudioFiles {

    /**
     * The subfolder strings below are built from this value once, when the class loads, so each
     * one starts and ends with a slash, e.g. "/awoo/audio/wav/"; changing this value afterwards
     * would not change them.
     */
    private static String baseDirName = "awoo/audio";
    private static final String pcmDir = "/" + baseDirName + "/pcm/";
    private static final String wavDir = "/" + baseDirName + "/wav/";
    private static final String aacDir = "/" + baseDirName + "/aac/";
    private static final String mp3Dir = "/" + baseDirName + "/mp3/";
    private static final String amrDir = "/" + baseDirName + "/amr/";
    private static final String musicDir = "/" + baseDirName + "/music/";
    private static final String accompanyDir = "/" + baseDirName + "/accompany/";

    public static File getAccompanyDir() {
        return getSubDir(accompanyDir);
    }

    public static String getAccompanyAmrPath(String amrPath) {
        return resolvePath(amrPath, ".amr", accompanyDir);
    }

    public static String getAmrPath(String amrPath) {
        return resolvePath(amrPath, ".amr", amrDir);
    }

    /**
     * dir is appended straight onto the root, so it needs a leading slash. If the folder is
     * missing, mkdirs also creates any missing parents, and the File is returned either way.
     */
    public static File getSubDir(String dir) {
        String fileStoragePath = getStorageRoot() + dir;
        File filesStorageDir = new File(fileStoragePath);
        if (!filesStorageDir.exists()) {
            filesStorageDir.mkdirs();
        }
        return filesStorageDir;
    }

    public static File getMp3Dir() {
        return getSubDir(mp3Dir);
    }

    public static File getMusicDir() {
        return getSubDir(musicDir);
    }

    /**
     * Example: "take1" gives "<external root>/awoo/audio/wav/take1.wav", while "take1.wav" is kept
     * as it is. The check is case-sensitive, so "take1.WAV" becomes "take1.WAV.wav". An empty name
     * is accepted and yields ".wav".
     */
    public static String getWavPath(String fileName) {
        if (fileName == null) {
            throw new NullPointerException("fileName can't be null");
        }
        if (!isSdCardMounted()) {
            throw new IllegalStateException("sd card no found");
        }

        String path = "";
        if (isSdCardMounted()) {
            if (!fileName.endsWith(".wav")) {
                fileName += ".wav";
            }
            String fileSdcard = Environment.getExternalStorageDirectory().getAbsolutePath();
            String fileStoragePath = fileSdcard + wavDir;
            File filesStorageDir = new File(fileStoragePath);
            if (!filesStorageDir.exists()) {
                filesStorageDir.mkdirs();
            }
            path = fileStoragePath + fileName;
        }
        return path;
    }

    /**
     * 列出所有已生成的 wav 文件
     */
    public static List<File> listWavFiles() {
        List<File> fileList = new ArrayList<>();
        // Reads external storage even if it isn't mounted. listFiles returns null when the folder
        // is missing or can't be read, which yields an empty list. Entries come in no set order,
        // and subfolders are included.
        String fileSdcard = Environment.getExternalStorageDirectory().getAbsolutePath();
        String fileStoragePath = fileSdcard + wavDir;
        File dir = new File(fileStoragePath);
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                fileList.add(f);
            }
        }
        return fileList;
    }

    public static boolean isSdCardMounted() {
        // Only the fully mounted state counts. Read-only or removed media return false, which
        // makes the path methods throw.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    public static String getAacPath(String fileName) {
        if (fileName == null) {
            throw new NullPointerException("fileName can't be null");
        }
        if (!isSdCardMounted()) {
            throw new IllegalStateException("sd card no found");
        }

        String path = "";
        if (isSdCardMounted()) {
            if (!fileName.endsWith(".aac")) {
                fileName += ".aac";
            }

            String fileSdcard = Environment.getExternalStorageDirectory().getAbsolutePath();
            String fileStoragePath = fileSdcard + aacDir;
            File filesStorageDir = new File(fileStoragePath);
            if (!filesStorageDir.exists()) {
                filesStorageDir.mkdirs();
            }
            path = fileStoragePath + fileName;
        }
        return path;
    }

    /**
     * Gives a 14-digit name down to the second, and Locale.US keeps the digits ASCII. Two calls in
     * the same second return the same text, so createWavPath would then return the same path
     * twice.
     */
    public static String createTimeStamp() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        Date date = new Date();
        return formatter.format(date);
    }

    public static String createWavPath() {
        return getWavPath(createTimeStamp());
    }

    public static String getMp3Path(String fileName) {
        if (fileName == null) {
            throw new NullPointerException("fileName can't be null");
        }
        if (!isSdCardMounted()) {
            throw new IllegalStateException("sd card no found");
        }

        String path = "";
        if (isSdCardMounted()) {
            if (!fileName.endsWith(".mp3")) {
                fileName += ".mp3";
            }

            String fileSdcard = Environment.getExternalStorageDirectory().getAbsolutePath();
            String fileStoragePath = fileSdcard + mp3Dir;
            File filesStorageDir = new File(fileStoragePath);
            if (!filesStorageDir.exists()) {
                filesStorageDir.mkdirs();
            }
            path = fileStoragePath + fileName;
        }
        return path;
    }

    public static String getPcmPath(String fileName) {
        // Unlike the other path methods, an empty name is also rejected here, and it is rejected
        // with a NullPointerException.
        if (TextUtils.isEmpty(fileName)) {
            throw new NullPointerException("fileName isEmpty");
        }
        if (!isSdCardMounted()) {
            throw new IllegalStateException("sd card no found");
        }

        String path = "";
        if (isSdCardMounted()) {
            if (!fileName.endsWith(".pcm")) {
                fileName += ".pcm";
            }
            String fileSdcard = Environment.getExternalStorageDirectory().getAbsolutePath();
            String fileStoragePath = fileSdcard + pcmDir;
            File filesStorageDir = new File(fileStoragePath);
            if (!filesStorageDir.exists()) {
                filesStorageDir.mkdirs();
            }
            path = fileStoragePath + fileName;
        }
        return path;
    }

    /**
     * 返回存储根路径。SD 卡已挂载时返回外置存储路径，否则返回内部存储路径。
     */
    public static String getStorageRoot() {
        // The fallback is the app's internal files folder, reached through the utility library's
        // application reference.
        if (isSdCardMounted()) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return Utils.getApp().getFilesDir().getAbsolutePath();
    }

    /**
     * 列出所有已生成的 pcm 文件
     */
    public static List<File> listPcmFiles() {
        List<File> fileList = new ArrayList<>();
        String fileSdcard = Environment.getExternalStorageDirectory().getAbsolutePath();
        String fileStoragePath = fileSdcard + pcmDir;
        File dir = new File(fileStoragePath);
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                fileList.add(f);
            }
        }
        return fileList;
    }

    /**
     * 通用路径解析：给文件名追加扩展名，拼上外置存储路径和子目录，创建目录。
     */
    public static String resolvePath(String fileName, String ext, String subDir) {
        // ext must include the dot, e.g. ".amr", and subDir must start and end with a slash, as
        // the constants above do. The accompaniment and amr paths both pass ".amr", so they differ
        // only in folder.
        if (fileName == null) {
            throw new NullPointerException("fileName can't be null");
        }
        if (!isSdCardMounted()) {
            throw new IllegalStateException("sd card no found");
        }
        String path = "";
        if (isSdCardMounted()) {
            if (!fileName.endsWith(ext)) {
                fileName += ext;
            }
            String fileSdcard = Environment.getExternalStorageDirectory().getAbsolutePath();
            String fileStoragePath = fileSdcard + subDir;
            File filesStorageDir = new File(fileStoragePath);
            if (!filesStorageDir.exists()) {
                filesStorageDir.mkdirs();
            }
            path = fileStoragePath + fileName;
        }
        return path;
    }
}
