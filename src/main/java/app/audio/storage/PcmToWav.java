/*
 * Wraps raw PCM audio in a 44-byte WAV header and writes the result to a target file, either by
 * joining several PCM files or by converting one. Both methods fill in a WavHeader's size fields,
 * serialize it, check its length, delete any existing target, write the header, then stream each
 * source through a 4096-byte buffer. Failures are logged and returned as false. Sources are
 * deleted only after the whole copy succeeds.
 */
package app.audio.storage;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PcmToWav {

    public static boolean pcmFilesToWav(List<String> filePathList, String targetPath) {
        //实例化实体
        WavHeader header = RecordManager.getInstance().getWavHeader();
        File[] files = new File[filePathList.size()];
        //pcm数据总长度, 单位为byte
        int totalLength = 0;
        for (int i = 0; i < files.length; i++) {
            files[i] = new File(filePathList.get(i));
            // The compound += narrows each long file length into the int total. An empty list
            // gives 0 and a header-only WAV.
            totalLength += files[i].length();
        }
        // Only the size fields are set here, and the format, channel and rate fields stay as the
        // RecordManager header holds them; e.g. 1000 PCM bytes give b = 1036 and m = 1000.
        header.b = totalLength + (44 - 8);
        header.m = totalLength;

        byte[] bytes;
        try {
            bytes = header.toBytes();
        } catch (IOException e) {
            Log.e("PcmToWav", e.getMessage());
            return false;
        }
        // The header is 44 bytes only while each four-character tag array still has four entries;
        // otherwise the method stops before touching the target.
        if (bytes.length != 44) {
            return false;
        }
        File destfile = new File(targetPath);
        if (destfile.exists()) {
            destfile.delete();
        }
        try (OutputStream os = new BufferedOutputStream(new FileOutputStream(targetPath))) {
            byte[] bts = new byte[4096];
            os.write(bytes, 0, bytes.length);
            // Files are appended in list order, each stream closed before the next opens. An
            // IOException from any of them returns false and leaves all sources in place.
            for (int i = 0; i < files.length; i++) {
                //创建输入流
                try (InputStream is = new BufferedInputStream(new FileInputStream(files[i]))) {
                    //将输入流写入到输出流
                    for (int length = is.read(bts); length != -1; length = is.read(bts)) {
                        os.write(bts, 0, length);
                    }
                }
            }
        } catch (FileNotFoundException e) {
            Log.e("PcmToWav", e.getMessage());
            return false;
        } catch (IOException e) {
            Log.e("PcmToWav", e.getMessage());
            return false;
        }
        // Reached only once the output stream has closed without error.
        deleteFiles(filePathList);
        return true;
    }

    public static boolean pcmFileToWav(String PCMpath, String WAVpath, boolean deletepcmfile) {
        File f = new File(PCMpath);
        if (!f.exists()) {
            return false;
        }

        //采样频率
        int sampleRate = 8000;

        //pcm文件长度
        int size = (int) f.length();
        //总大小减去RIFF标志和长度字段的8字节，即pcm长度+36
        long totalSize = size + 36;

        //填入参数，比特率等等。这里用的是16位双声道 8000 hz
        WavHeader header = new WavHeader();

        header.b = (int) totalSize; //长度
        // Fixed format: PCM, 2 channels, 16 bits, 8000 Hz, so j = 2*16/8 = 4 and i = 8000*4 =
        // 32000 bytes per second.
        header.e = 16;
        header.k = 16;//PCM位宽
        header.g = 2;
        header.f = 1;//WAV格式
        header.h = sampleRate;//采样赫兹
        header.j = (short) (header.g * header.k / 8);//表示位宽*声道数/8，8bit单声道为1，8bit双声道为2
        header.i = sampleRate * header.j;//采样赫兹*位宽*声道数/8
        header.m = size; //pcm长度

        byte[] bytes;
        try {
            bytes = header.toBytes();
        } catch (IOException e) {
            Log.e("PcmToWav", e.getMessage());
            return false;
        }
        if (bytes.length != 44) {
            return false;
        }
        File destfile = new File(WAVpath);
        if (destfile.exists()) {
            destfile.delete();
        }
        try (OutputStream os = new BufferedOutputStream(new FileOutputStream(WAVpath))) {
            byte[] bts = new byte[4096];
            os.write(bytes, 0, bytes.length);

            //创建输入流
            try (InputStream is = new BufferedInputStream(new FileInputStream(f))) {
                //将输入流写入到输出流
                for (int length = is.read(bts); length != -1; length = is.read(bts)) {
                    os.write(bts, 0, length);
                }
            }
        } catch (FileNotFoundException e) {
            Log.e("PcmToWav", e.getMessage());
            return false;
        } catch (IOException e) {
            Log.e("PcmToWav", e.getMessage());
            return false;
        }

        // Runs only after the WAV was fully written; the delete result is not checked.
        if (deletepcmfile) {
            //删除源文件
            f.delete();
        }

        String indate1 = new SimpleDateFormat("yyyy-MM-dd hh:mm").format(new Date());
        Log.i("PcmToWav", "makePCMFileToWAVFile  success!" + indate1);

        return true;
    }

    //删除文件
    private static void deleteFiles(List<String> filePathList) {
        // Paths that no longer exist are skipped.
        for (int i = 0; i < filePathList.size(); i++) {
            File file = new File(filePathList.get(i));
            if (file.exists()) {
                file.delete();
            }
        }
    }

}
