/*
 * A MediaPlayer whose setDataSource swaps paths that UrlValidator.isHttpUrl accepts for the
 * address from the app proxy server's getProxyUrl; other paths pass unchanged.
 */
package app.media.player;

import android.media.MediaPlayer;

import com.ixrivex.android.app.App;

import app.util.UrlValidator;

import java.io.IOException;

public class ProxyMediaPlayer extends MediaPlayer {

    @Override
    public void setDataSource(String path) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        super.setDataSource(UrlValidator.isHttpUrl(path) ? App.getProxyServer().getProxyUrl(path) : path);
    }
}
