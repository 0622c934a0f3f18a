/*
 * Names analytics event ids as string constants, each value being its field name in snake case.
 * Many come in pairs, where the second adds a _person suffix. The values are compile-time
 * constants copied into callers, so renaming one means rebuilding those callers, and events
 * already recorded under the old name stay under it.
 */
package com.ixrivex.android.app;

public class TrackingEvents {
    /**
     * The four _person page events are declared before their plain counterparts just below.
     */
    public static final String activeMatchPagePerson = "active_match_page_person";
    public static final String activeChatPagePerson = "active_chat_page_person";
    public static final String activeSquarePagePerson = "active_square_page_person";
    public static final String activeMinePagePerson = "active_mine_page_person";
    public static final String activeMatchPage = "active_match_page";
    public static final String activeChatPage = "active_chat_page";
    public static final String activeSquarePage = "active_square_page";
    public static final String activeMinePage = "active_mine_page";
    /**
     * From here on, a plain event is mostly followed directly by its _person twin.
     */
    public static final String matchViewFlashCard = "match_view_flash_card";
    public static final String matchViewFlashCardPerson = "match_view_flash_card_person";
    public static final String matchClickSkyStar = "match_click_sky_star";
    public static final String matchClickSkyStarPerson = "match_click_sky_star_person";
    public static final String matchClickFlashChatButton = "match_click_flash_chat_button";
    public static final String matchClickFlashChatButtonPerson = "match_click_flash_chat_button_person";
    public static final String matchClickPublishFlashChatButton = "match_click_publish_flash_chat_button";
    public static final String matchClickPublishFlashChatButtonPerson = "match_click_publish_flash_chat_button_person";
    /**
     * Only a _person form exists for the inform button; there is no plain
     * match_click_flash_chat_inform_button.
     */
    public static final String matchClickFlashChatInformButtonPerson = "match_click_flash_chat_inform_button_person";
    public static final String activeChatAllTab = "active_chat_all_tab";
    public static final String activeChatAllTabPerson = "active_chat_all_tab_person";
    public static final String activeFlashChatTab = "active_flash_chat_tab";
    public static final String activeFlashChatTabPerson = "active_flash_chat_tab_person";
    public static final String activeFriendChatTab = "active_friend_chat_tab";
    public static final String activeFriendChatTabPerson = "active_friend_chat_tab_person";
    public static final String activeSquareFriendDynamic = "active_square_friend_dynamic";
    public static final String activeSquareFriendDynamicPerson = "active_square_friend_dynamic_person";
    /**
     * These four events exist only in _person form.
     */
    public static final String clickVoiceCardRulePerson = "click_voice_card_rule_person";
    public static final String clickVoiceMasterRulePerson = "click_voice_master_rule_person";
    public static final String clickAowuChatAssistantPerson = "click_aowu_chat_assistant_person";
    public static final String enterChatPagePerson = "enter_chat_page_person";
    public static final String matchClickStartFlashChatButton = "match_click_start_flash_chat_button";
    public static final String matchClickStartFlashChatButtonPerson = "match_click_start_flash_chat_button_person";
    /**
     * change_voice has no _person twin, while chat_send_voice has both.
     */
    public static final String changeVoice = "change_voice";
    public static final String chatSendVoice = "chat_send_voice";
    public static final String chatSendVoicePerson = "chat_send_voice_person";
    public static final String chatEnterGroupRoomPerson = "chat_enter_group_room_person";
    /**
     * From here two sequences are interleaved line by line: register and login steps alternate
     * with clicks, page stay durations and voice call events, so read them by prefix rather than
     * by position.
     */
    public static final String clickDailyTaskPerson = "click_daily_task_person";
    public static final String registerInputPhoneNumber = "register_input_phone_number";
    public static final String clickMyGoldPerson = "click_my_gold_person";
    public static final String registerInputVcode = "register_input_vcode";
    public static final String clickTopicPush = "click_topic_push";
    public static final String registerInputPassword = "register_input_password";
    public static final String pageStayDurationFlashChatMatch = "page_stay_duration_flash_chat_match";
    public static final String registerFillPersonInfo = "register_fill_person_info";
    public static final String pageStayDurationGroupChat = "page_stay_duration_group_chat";
    public static final String registerVoiceIdentify = "register_voice_identify";
    public static final String publishAudio = "publish_audio";
    public static final String registerShareVoiceCard = "register_share_voice_card";
    public static final String voiceCallSendInvite = "voice_call_send_invite";
    public static final String registerCompleted = "register_completed";
    public static final String voiceCallConnected = "voice_call_connected";
    public static final String registerFromLoginBtn = "register_from_login_btn";
    public static final String voiceCallConnectedPerson = "voice_call_connected_person";
    public static final String loginInputPhoneNumber = "login_input_phone_number";
    public static final String voiceCallDuration = "voice_call_duration";
    public static final String loginInputVcode = "login_input_vcode";
    /**
     * _double is the only suffix in the list other than _person.
     */
    public static final String matchVoiceCallConnectedDouble = "match_voice_call_connected_double";
    public static final String loginInputPassword = "login_input_password";
    public static final String matchVoiceCallEnterPage = "match_voice_call_enter_page";
    public static final String loginRetrievePassword = "login_retrieve_password";
    public static final String pageStayDurationWalkieTalkie = "page_stay_duration_walkie_talkie";
    public static final String loginClickBtn = "login_click_btn";
    public static final String walkieTalkieConnected = "walkie_talkie_connected";
    public static final String loginSucceed = "login_succeed";
    /**
     * The last two events share the input_phone_ prefix and have no _person forms.
     */
    public static final String inputPhoneEnterPage = "input_phone_enter_page";
    public static final String inputPhoneComplete = "input_phone_complete";
}
