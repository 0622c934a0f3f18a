/*
 * Receives a slice of a byte array, bounded by a start offset and a length.
 */
package app.audio.storage;

public interface DataCallback {
    void onData(byte[] data, int start, int length);
}
