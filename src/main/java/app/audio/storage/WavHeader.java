/*
 * Holds the fields of a 44-byte RIFF/WAVE header and serializes them to bytes in little-endian
 * order. Callers set the size and format fields, then call toBytes.
 */
package app.audio.storage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * wav文件头类
 */
public class WavHeader {
    public final char[] a = {'R', 'I', 'F', 'F'};//资源交换格式文档标志符
    public int b;//wav文件总长度(= 文件总大小 - 8), 单位为byte
    public char[] c = {'W', 'A', 'V', 'E'};//文件格式，这里为“WAVE”
    public char[] d = {'f', 'm', 't', ' '};//波形文件格式声明
    public int e;//fmt块长度
    public short f;//编码方式
    public short g;//声道数目，1为单声道，2为立体声
    public int h;//采样率
    public int i;//每秒字节数
    public short j;//块对齐，值为声道数×位宽/8
    public char[] l = {'d', 'a', 't', 'a'};//"data"，数据标志符
    public int m;//wav音频数据部分字节流总长度,pcm长度
    public short k;//数据每次采样数据位数(如波形文件按16比特量化)

    //将文件头转换为字节数组（小端序）
    public byte[] toBytes() throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        writeChars(bos, a);
        writeInt(bos, b);
        writeChars(bos, c);
        writeChars(bos, d);
        writeInt(bos, e);
        writeShort(bos, f);
        writeShort(bos, g);
        writeInt(bos, h);
        writeInt(bos, i);
        writeShort(bos, j);
        // k is written right after j, not in declaration order; this write order is the byte
        // layout.
        writeShort(bos, k);
        writeChars(bos, l);
        writeInt(bos, m);
        bos.flush();
        byte[] r = bos.toByteArray();
        bos.close();
        return r;
    }

    private void writeShort(ByteArrayOutputStream bos, int s) throws IOException {
        byte[] byteArray = new byte[2];
        // s << 16 >> 24 takes bits 8-15 and s << 24 >> 24 the low byte, so 16 becomes 0x10, 0x00.
        byteArray[1] = (byte) (s << 16 >> 24);
        byteArray[0] = (byte) (s << 24 >> 24);
        bos.write(byteArray);
    }

    private void writeInt(ByteArrayOutputStream bos, int n) throws IOException {
        byte[] buf = new byte[4];
        // Low byte first: 32000 (0x00007D00) is written as 00 7D 00 00.
        buf[3] = (byte) (n >> 24);
        buf[2] = (byte) (n << 8 >> 24);
        buf[1] = (byte) (n << 16 >> 24);
        buf[0] = (byte) (n << 24 >> 24);
        bos.write(buf);
    }

    private void writeChars(ByteArrayOutputStream bos, char[] id) {
        for (int i = 0; i < id.length; i++) {
            char c = id[i];
            // write(int) keeps only the low 8 bits of each char, giving one byte per character.
            bos.write(c);
        }
    }

}
