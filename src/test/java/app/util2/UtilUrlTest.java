/*
 * Checks the two HTTP-URL tests and the image-processing URLs ImageUrlUtils builds on them, for
 * bare URLs, local paths, null and URLs that already carry a query.
 */
package app.util2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.util.UrlValidator;

/** URL checks and the OSS image-processing URLs built on them. */
public class UtilUrlTest {

    @Test
    public void httpChecks() {
        assertTrue(UrlValidator.isHttpUrl("HTTPS://a.b/c"));
        // Only the scheme prefix is checked, in any case; nothing after "http:" is required.
        assertTrue(UrlValidator.isHttpUrl("http:x"));
        assertFalse(UrlValidator.isHttpUrl("ftp://a"));
        assertFalse(UrlValidator.isHttpUrl(null));
        assertFalse(UrlUtils.isHttpUrl(null));
        assertFalse(UrlUtils.isHttpUrl("/sdcard/a.jpg"));
    }

    @Test
    public void ossUrlsOnlyForHttp() {
        String u = "https://oss.example.com/a.png";
        assertEquals(u + "?x-oss-process=image/resize,m_fill,w_200,h_100", ImageUrlUtils.getFillImageUrl(u, 200, 100));
        assertEquals(u + "?x-oss-process=image/resize,m_mfit,w_20,h_10", ImageUrlUtils.getFitImageUrl(u, 20, 10));
        assertEquals(u + "?x-oss-process=image/format,jpg", ImageUrlUtils.getJpgImageUrl(u));
        // A local path is returned unchanged, with no processing parameter.
        assertEquals("/sdcard/a.png", ImageUrlUtils.getFillImageUrl("/sdcard/a.png", 1, 1));
        assertEquals(null, ImageUrlUtils.getJpgImageUrl(null));
    }

    @Test
    public void ossUrlsKeepASignedQuery() {
        String u = "https://oss.example.com/a.png?Expires=1700000000&Signature=abc";
        // When the URL already has a query, the parameter is joined with "&" so the existing one
        // stays intact.
        assertEquals(u + "&x-oss-process=image/resize,m_fill,w_200,h_100", ImageUrlUtils.getFillImageUrl(u, 200, 100));
        assertEquals(u + "&x-oss-process=image/resize,m_mfit,w_20,h_10", ImageUrlUtils.getFitImageUrl(u, 20, 10));
        assertEquals(u + "&x-oss-process=image/format,jpg", ImageUrlUtils.getJpgImageUrl(u));
    }
}
