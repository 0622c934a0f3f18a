// Stand-in for RongCloud IMLib io.rong.message.VoiceMessageHandler: writes a received voice message's inline audio to a file and points its URI there.
package io.rong.message;

import android.content.Context;
import android.net.Uri;
import android.util.Base64;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

public class VoiceMessageHandler extends MessageHandler {
    public VoiceMessageHandler(Context context) {
        super(context);
    }

    @Override
    public void decodeMessage(Message message, MessageContent content) {
        VoiceMessage voice = (VoiceMessage) content;
        if (voice.getBase64() == null || getContext() == null) return;
        File file = new File(getContext().getCacheDir(), "rong_voice/" + (message.getUId() != null ? message.getUId() : message.getMessageId() + "") + ".amr");
        try {
            file.getParentFile().mkdirs();
            if (!file.exists()) Files.write(file.toPath(), Base64.decode(voice.getBase64(), Base64.NO_WRAP));
            voice.setUri(Uri.fromFile(file));
            voice.setBase64(null);
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
}
