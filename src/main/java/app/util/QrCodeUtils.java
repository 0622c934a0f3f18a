/*
 * Turns text into QR code bitmaps with ZXing's QRCodeWriter, either through the static encode
 * helpers or through a fluent builder that collects size and colors first. Every path ends in
 * encode, which colors each cell of a width-by-height bit matrix with the foreground or background
 * color. The result is an ARGB_8888 bitmap, or null when there is nothing to encode.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class QrCodeUtils {

  public static QrCodeBuilder builder(@NonNull CharSequence content) {
    return new QrCodeBuilder(content);
  }

  public static class QrCodeBuilder {

    private CharSequence content;
    /**
     * Defaults are an 800-pixel square with a white background and black foreground; one size
     * value serves as both width and height.
     */
    private int size = 800, backgroundColor = Color.WHITE
      , foregroundColor = Color.BLACK;

    public QrCodeBuilder(@NonNull CharSequence content) {
      this.content = content;
    }

    public QrCodeBuilder setBackgroundColor(int backgroundColor) {
      this.backgroundColor = backgroundColor;
      return this;
    }

    public QrCodeBuilder setForegroundColor(int foregroundColor) {
      this.foregroundColor = foregroundColor;
      return this;
    }

    public QrCodeBuilder setSize(int size) {
      this.size = size;
      return this;
    }

    /**
     * Encodes again on each call with the current settings and returns the bitmap even when
     * imageView is null; the result is null for empty content.
     */
    public Bitmap into(ImageView imageView) {
      Bitmap bitmap = encode(content, size, size, backgroundColor, foregroundColor);
      if (imageView != null) {
        imageView.setImageBitmap(bitmap);
      }
      return bitmap;
    }
  }

  public static Bitmap encodeDefault(CharSequence content) {
    return encodeSized(content, 800, 800);
  }

  public static Bitmap encodeSized(CharSequence content, final int width, final int height) {
    return encode(content, width, height, Color.WHITE, Color.BLACK);
  }

  /**
   * Returns null for null or empty content, or when encoding throws WriterException. Any other exception
   * propagates.
   */
  public static Bitmap encode(CharSequence content, final int width, final int height, final int backColor, final int frontColor) {
    Bitmap bitmap = null;
    try {
      if (content == null) return null;
      if ("".equals(content) || content.length() < 1) return null;
      Hashtable<EncodeHintType, String> hints = new Hashtable<>();
      hints.put(EncodeHintType.CHARACTER_SET, "utf-8");// 设置字符编码
      // 设置二维码边的空度，非负数
      hints.put(EncodeHintType.MARGIN, "0");
      // Concatenation turns any CharSequence into a String. Given the width and height, the writer
      // scales the code to fill that area, and the zero margin leaves no border around it.
      BitMatrix matrix = new QRCodeWriter()
        .encode("" + content, BarcodeFormat.QR_CODE, width, height, hints);
      // Row-major layout: pixel (x, y) sits at y * width + x, so x 3, y 2 at width 800 is index
      // 1603. This matches the stride of width passed to setPixels.
      int[] pixels = new int[width * height];
      for (int y = 0; y < height; y++) {
        for (int x = 0; x < width; x++) {
          if (matrix.get(x, y)) {
            pixels[y * width + x] = frontColor;
          } else {
            pixels[y * width + x] = backColor;
          }
        }
      }
      bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
      bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    } catch (WriterException e) {
      e.printStackTrace();
    }

    return bitmap;
  }

  /**
   * Null or empty content hands a null bitmap to the view, which clears it.
   */
  public static void showQrCode(String content, final int width,
                                final int height, ImageView view) {
    view.setImageBitmap(encodeSized(content, width, height));
  }

  public static void showQrCodeDefault(String content, ImageView imageView) {
    imageView.setImageBitmap(encodeDefault(content));
  }
}
