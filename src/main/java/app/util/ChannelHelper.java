/*
 * Returns the channel string that ChannelReader reports for the application, falling back to
 * "offical" when that is null or empty.
 */
package app.util;

import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;

import channel.reader.ChannelReader;

public class ChannelHelper {

    public static String getChannel() {
        String channel = ChannelReader.getChannel(Utils.getApp());
        if (TextUtils.isEmpty(channel)) {
            channel = "offical";
        }
        return channel;
    }
}
