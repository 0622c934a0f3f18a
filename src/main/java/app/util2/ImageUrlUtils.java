package app.util2;

public class ImageUrlUtils {

    /**
     * 检测并填充拿到最合适的图片解析									 *
     *
     * @param url    原始地址
     * @param width	  宽
     * @param height  高
     * @return 不改变原图片比例的情况下，尽量填充填充至正确比例的图
     */
    public static String getFillImageUrl(String url, int width, int height) {
        // Values that are not http URLs are returned unchanged.
        if (!UrlUtils.isHttpUrl(url)) {
            return url;
        }
        // Example: width 200 and height 100 append
        // "?x-oss-process=image/resize,m_fill,w_200,h_100" to the URL.
        String separator = url.contains("?") ? "&" : "?";
        return String.format("%s%sx-oss-process=image/resize,m_fill,w_%s,h_%s", url, separator, width, height);
    }

    /**
     * 检测并填充拿到最合适的图片解析
     * 								 *
     * @param url    原始地址
     * @param width	  宽
     * @param height  高
     * @return 不改变原图片比例的情况下获取尽量小的图
     */
    public static String getFitImageUrl(String url, int width, int height) {
        if (!UrlUtils.isHttpUrl(url)) {
            return url;
        }
        // m_mfit instead of m_fill keeps the whole image inside the requested box instead of
        // cropping to it.
        String separator = url.contains("?") ? "&" : "?";
        return String.format("%s%sx-oss-process=image/resize,m_mfit,w_%s,h_%s", url, separator, width, height);
    }

    /**
     * 把所有图片装换成jpg格式*
     *
     * @param url 原始地址
     * @return 图片地址
     */
    public static String getJpgImageUrl(String url) {
        if (!UrlUtils.isHttpUrl(url)) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return String.format("%s%sx-oss-process=image/format,jpg", url, separator);
    }
}
