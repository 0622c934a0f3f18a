/*
 * Previews the images of a chat conversation in a swipeable pager, starting from the opened image
 * message and loading neighbouring image messages in pages of ten. When requiresLogin runs,
 * history is fetched in both directions around the opened message. Later, whenever the pager stops
 * on its first or last page, another page is fetched from that page's message id. Each result
 * keeps only image contents, turns them into ImageInfo items tagged with their message id, and
 * prepends or appends them to the shared list. Two flags allow at most one fetch per direction at
 * a time.
 */
package com.ixrivex.android.module.chat.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.ixrivex.common.widget.ninegridview.ImageInfo;
import com.ixrivex.common.widget.ninegridview.preview.ImagePreviewActivity;

import app.util2.ImageSizeUtil;
import app.argument.ViewClickKt;

import io.rong.imlib.RongCommonDefine;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChatImagePreviewActivity extends ImagePreviewActivity {

    private Message message;
    private Conversation.ConversationType conversationType;
    private String targetId;
    /**
     * Set while a fetch in that direction is running and cleared by its callback on success or
     * error, so repeated scroll stops do not start duplicate requests.
     */
    private boolean frontLoading;
    private boolean behindLoading;

    /**
     * Number of messages asked for per fetch; fewer items can be added, because only image
     * contents are kept.
     */
    private static final int PAGE_SIZE = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The intent must carry a "message" extra, because the next line dereferences it. Read
        // before super.onCreate, which ends in requiresLogin and its history fetch.
        message = getIntent().getParcelableExtra("message");
        conversationType = message.getConversationType();
        targetId = message.getTargetId();
        super.onCreate(savedInstanceState);
        pageIndicatorView.setVisibility(View.GONE);
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Load more images once the pager rests on the first or last page
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                int curIndex = viewPager.getCurrentItem();
                if (curIndex == imageInfoList.size() - 1) {
                    // The tag holds the message id set when the item was built. With a single
                    // image, index 0 is also the last index, so only the BEHIND fetch runs here.
                    loadHistory(((Integer) ((ImageInfo) imageInfoList.get(curIndex)).getTag()).intValue(), RongCommonDefine.GetMessageDirection.BEHIND);
                } else if (curIndex == 0) {
                    loadHistory(((Integer) ((ImageInfo) imageInfoList.get(curIndex)).getTag()).intValue(), RongCommonDefine.GetMessageDirection.FRONT);
                }
            }
        }
    };

    @Override
    protected void requiresLogin() {
        super.requiresLogin();
        // Both fetches start from the opened message's id, one per direction, and use separate
        // flags so neither blocks the other.
        loadHistory(message.getMessageId(), RongCommonDefine.GetMessageDirection.FRONT);
        loadHistory(message.getMessageId(), RongCommonDefine.GetMessageDirection.BEHIND);
    }

    private void loadHistory(int messageId, RongCommonDefine.GetMessageDirection direction) {
        // The flags are set only after this check, so an early return leaves them untouched.
        if (message == null || conversationType == null || TextUtils.isEmpty(targetId)) {
            return;
        }

        if (direction.equals(RongCommonDefine.GetMessageDirection.FRONT)) {
            if (frontLoading) {
                return;
            }
            frontLoading = true;
        } else {
            if (behindLoading) {
                return;
            }
            behindLoading = true;
        }

        // The string argument restricts the fetch by message object name, and messageId is the
        // anchor the page is counted from.
        RongIMClient.getInstance().getHistoryMessages(conversationType, targetId, "RC:ImgMsg", messageId, PAGE_SIZE, direction, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messageList) {
                List<ImageInfo> list = new ArrayList<>();

                if (messageList != null) {
                    if (direction.equals(RongCommonDefine.GetMessageDirection.FRONT)) {
                        // Only FRONT pages are reversed before going to the head of the list;
                        // BEHIND pages are appended in the order returned.
                        Collections.reverse(messageList);
                    }

                    for (int i = 0; i < messageList.size(); i++) {
                        Message message = messageList.get(i);
                        if (message.getContent() instanceof ImageMessage) {
                            ImageMessage imageMessage = (ImageMessage) message.getContent();
                            ImageInfo imageInfo = new ImageInfo();
                            imageInfo.tag = message.getMessageId();
                            if (imageMessage.getThumUri() != null) {
                                imageInfo.thumbnailUrl = imageMessage.getThumUri().toString();
                                // The size is read from the thumbnail's path, so it is set only
                                // when a thumbnail URI exists.
                                int[] imageSize = ImageSizeUtil.getImageSize(imageMessage.getThumUri().getPath());
                                imageInfo.imageWidth = imageSize[0];
                                imageInfo.imageHeight = imageSize[1];
                            }
                            Uri uri;

                            // The local file is preferred over the remote one. With neither,
                            // bigImageUrl stays unset, but the item is still added.
                            if (imageMessage.getLocalUri() == null) {
                                uri = imageMessage.getRemoteUri();
                            } else {
                                uri = imageMessage.getLocalUri();
                            }

                            if (uri != null) {
                                imageInfo.bigImageUrl = uri.toString();
                            }
                            list.add(imageInfo);
                        }
                    }
                }

                if (list.size() > 0) {
                    if (direction.equals(RongCommonDefine.GetMessageDirection.FRONT)) {
                        int curIndex = viewPager.getCurrentItem();
                        imageInfoList.addAll(0, list);
                        pagerAdapter.notifyDataSetChanged();
                        // Prepending n items shifts the shown page forward by n, so jumping there
                        // without animation keeps the same image on screen. Example: viewing index
                        // 0 with 3 added gives item 3.
                        viewPager.setCurrentItem(curIndex + list.size(), false);
                    } else {
                        int curIndex = viewPager.getCurrentItem();
                        imageInfoList.addAll(list);
                        pagerAdapter.notifyDataSetChanged();
                        // Appending does not move the current index, so in left-to-right layout
                        // nothing more is done; in right-to-left direction the current item is set
                        // again without animation.
                        if (ViewClickKt.isRtlDirection(viewPager)) {
                            viewPager.setCurrentItem(curIndex, false);
                        }
                    }
                }

                // An empty page still clears the flag, so resting on an edge page again will ask
                // for more.
                resetLoadingFlag();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

                // Clearing the flag on error lets a later scroll stop retry that direction.
                resetLoadingFlag();
            }

            void resetLoadingFlag() {
                if (direction.equals(RongCommonDefine.GetMessageDirection.FRONT)) {
                    frontLoading = false;
                } else {
                    behindLoading = false;
                }
            }
        });
    }
}
