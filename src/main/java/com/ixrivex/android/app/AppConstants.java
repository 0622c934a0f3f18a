/*
 * Holds shared constants for the app: string keys for Intent extras, integer code sets, event,
 * action and conversation identifiers, sizes, timeouts and durations. They are grouped into nested
 * interfaces, so callers write AppConstants.IntentExtras.uid and the like. Every nested field is
 * implicitly public static final, and those set from literals are compile-time constants that
 * javac copies into each caller, so changing one means rebuilding everything that reads it. The
 * three top-level fields are plain mutable statics instead, shared process-wide and read at run
 * time. The two names in FallbackNames are the only values here fetched from resources, once, when
 * that interface is first initialised.
 */
package com.ixrivex.android.app;

import com.ixrivex.awoo.R;

import app.util2.ResourceUtils;

public class AppConstants {
    /**
     * Not final, so any code can reassign it at run time and every later reader sees the new
     * value; unlike the nested constants it is read from the field on each access rather than
     * inlined.
     */
    public static int defaultVoiceCallGold = 10;
    /**
     * 2000 ms is 2 seconds; mutable like defaultVoiceCallGold, so a change made anywhere affects
     * all later readers.
     */
    public static int retryDelayMs = 2000;
    /**
     * Starts false and stays so until some code assigns it; as a plain static it goes back to
     * false each time the process starts.
     */
    public static boolean featureEnabled = false;
    
    /**
     * Sender and receiver must use the same constant, since extra lookups are exact and
     * case-sensitive: most values are capitalised, but message, isMineTab and showTopicRecommend
     * keep lowercase first letters, so writing "Message" by hand would find nothing.
     */
    public interface IntentExtras {
        public static final String fromSplash = "FromSplash";
        public static final String afterRegister = "AfterRegister";
        public static final String uid = "Uid";
        public static final String isAddDefault = "IsAddDefault";
        public static final String hasSound = "HasSound";
        public static final String viewHeight = "ViewHeight";
        public static final String comment = "Comment";
        public static final String isDubbing = "IsDubbing";
        public static final String commentId = "CommentId";
        public static final String materialType = "MaterialType";
        public static final String jumpCommentId = "JumpCommentId";
        public static final String type = "Type";
        public static final String toUri = "ToUri";
        public static final String materialDetail = "MaterialDetail";
        public static final String articleId = "ArticleId";
        public static final String groupId = "GroupId";
        public static final String voiceInfo = "VoiceInfo";
        public static final String gameVoiceResult = "GameVoiceResult";
        public static final String conversationType = "ConversationType";
        public static final String matchResult = "MatchResult";
        public static final String targetId = "TargetId";
        public static final String facebookId = "FacebookId";
        public static final String showDelBtn = "ShowDelBtn";
        public static final String facebookName = "FacebookName";
        public static final String showNextBtn = "ShowNextBtn";
        public static final String facebookToken = "FacebookToken";
        public static final String invitationInfo = "InvitationInfo";
        public static final String avatarUrl = "AvatarUrl";
        public static final String invitationId = "InvitationId";
        public static final String fromLogin = "FromLogin";
        public static final String active = "Active";
        public static final String questionDetailList = "QuestionDetailList";
        public static final String oldActive = "OldActive";
        public static final String questionIndex = "QuestionIndex";
        public static final String chatType = "ChatType";
        public static final String roomAlias = "RoomAlias";
        public static final String invitationDetail = "InvitationDetail";
        public static final String roomDetail = "RoomDetail";
        public static final String invitationDetails = "InvitationDetails";
        public static final String all = "All";
        public static final String talkInfo = "TalkInfo";
        public static final String roomListType = "RoomListType";
        public static final String talkDetail = "TalkDetail";
        public static final String roomPath = "RoomPath";
        public static final String sampleRate = "SampleRate";
        public static final String custom = "Custom";
        public static final String message = "message";
        public static final String diyBackgroundGoldNum = "DiyBackgroundGoldNum";
        public static final String isMineTab = "isMineTab";
        public static final String diyBackgroundDays = "DiyBackgroundDays";
        public static final String showTopicRecommend = "showTopicRecommend";
        public static final String countryInfo = "CountryInfo";
        public static final String resId = "ResId";
        public static final String fromMainAct = "FromMainAct";
        public static final String countryCode = "CountryCode";
        public static final String phoneNum = "PhoneNum";
        public static final String showRawDynamicBtn = "ShowRawDynamicBtn";
        public static final String phoneNumPrefix = "PhoneNumPrefix";
        public static final String jumpToMyInvitation = "JumpToMyInvitation";
        public static final String imgPaths = "ImgPaths";
        public static final String fromFirstVoiceIdentify = "FromFirstVoiceIdentify";
        public static final String newImgPaths = "NewImgPaths";
        public static final String audioRecordFragConfig = "AudioRecordFragConfig";
        public static final String position = "Position";
        public static final String isVoiceIdentify = "IsVoiceIdentify";
        public static final String title = "Title";
        public static final String mainTabPosition = "MainTabPosition";
        public static final String url = "Url";
        public static final String unSendSource = "UnSendSource";
        public static final String pwd = "Pwd";
        public static final String showLoginTips = "ShowLoginTips";
        public static final String code = "Code";
        public static final String intimacyDegree = "IntimacyDegree";
        public static final String verifyType = "VerifyType";
        public static final String userSearchType = "UserSearchType";
        public static final String topic = "Topic";
        public static final String commentText = "CommentText";
        public static final String poiItem = "PoiItem";
        public static final String commentHint = "CommentHint";
        public static final String article = "Article";
        public static final String showStart = "ShowStart";
        public static final String personInfo = "PersonInfo";
        public static final String inputStatus = "InputStatus";
        public static final String option = "Option";
        public static final String rewardInfo = "RewardInfo";
        public static final String topicId = "TopicId";
        public static final String identifyAgain = "IdentifyAgain";
        public static final String toComment = "ToComment";
        public static final String cardScale = "CardScale";
        public static final String dubbingInfo = "DubbingInfo";
        public static final String fromDataHolder = "FromDataHolder";
        public static final String pictureDubbingList = "PictureDubbingList";
        public static final String pendantType = "PendantType";
        public static final String createTogether = "CreateTogether";
        public static final String pendantTypeList = "PendantTypeList";
        public static final String audioRecordInfo = "AudioRecordInfo";
        public static final String dialect = "Dialect";
        public static final String parentArticle = "ParentArticle";
        public static final String fastMatchResult = "FastMatchResult";
        public static final String canRecord = "CanRecord";
        public static final String isChatEnd = "IsChatEnd";
        public static final String fromCreatedTogether = "FromCreatedTogether";
        public static final String groupDetail = "GroupDetail";
        public static final String jumpToPublish = "JumpToPublish";
        public static final String mentionText = "MentionText";
    }
    
    /**
     * Consecutive codes from 1000 to 1008; all are non-negative, which Activity needs before it
     * delivers a result to onActivityResult, and being distinct lets one onActivityResult tell the
     * launches apart.
     */
    public interface RequestCodes {
        public static final int requestCode1000 = 1000;
        public static final int requestCode1001 = 1001;
        public static final int requestCode1002 = 1002;
        public static final int requestCode1003 = 1003;
        public static final int requestCode1004 = 1004;
        public static final int requestCode1005 = 1005;
        public static final int requestCode1006 = 1006;
        public static final int requestCode1007 = 1007;
        public static final int requestCode1008 = 1008;
    }
    
    /**
     * One negative value for failure and four positive ones from 1 to 4; receivers should compare
     * against these constants rather than bare numbers.
     */
    public interface ResultCodes {
        public static final int resultFailed = -1;
        public static final int resultOne = 1;
        public static final int resultTwo = 2;
        public static final int resultThree = 3;
        public static final int resultFour = 4;
    }
    
    /**
     * An unbroken run from 0 to 15, sixteen values in all; each name spells its own number, so the
     * name says nothing beyond the value.
     */
    public interface ErrorCodes {
        public static final int errorZero = 0;
        public static final int errorOne = 1;
        public static final int errorTwo = 2;
        public static final int errorThree = 3;
        public static final int errorFour = 4;
        public static final int errorFive = 5;
        public static final int errorSix = 6;
        public static final int errorSeven = 7;
        public static final int errorEight = 8;
        public static final int errorNine = 9;
        public static final int errorTen = 10;
        public static final int errorEleven = 11;
        public static final int errorTwelve = 12;
        public static final int errorThirteen = 13;
        public static final int errorFourteen = 14;
        public static final int errorFifteen = 15;
    }
    
    /**
     * maxImageSize and maxThumbSize are both 300, and maxItemCount 20 equals
     * RefreshConfig.refreshPageSize; they are separate constants, so changing one leaves the
     * others as they are.
     */
    public interface SizeLimits {
        public static final int maxImageSize = 300;
        public static final int maxThumbSize = 300;
        public static final int maxItemCount = 20;
    }
    
    /**
     * Codes 1 to 6 with no gap; several other interfaces here reuse the same small integers, so a
     * value alone does not tell which set it came from.
     */
    public interface PageCodes {
        public static final int pageOne = 1;
        public static final int pageTwo = 2;
        public static final int pageThree = 3;
        public static final int pageFour = 4;
        public static final int pageFive = 5;
        public static final int pageSix = 6;
    }
    
    /**
     * Unlike every other nested field, these call ResourceUtils.getString2 when the interface is
     * first initialised, so resources must be reachable by then; each string is read once and
     * kept, so a later locale change is not reflected.
     */
    public interface FallbackNames {
        public static final String somebodyName = ResourceUtils.getString2(R.string.somebody);
        public static final String someoneName = ResourceUtils.getString2(R.string.someone);
    }
    
    /**
     * Storage keys; changing a value leaves anything saved under the old key behind and unread.
     */
    public interface DraftKeys {
        public static final String myFollowUpdateKey = "MyFollowUpdate";
        public static final String myFollowTopicUpdateKey = "MyFollowTopicUpdate";
        public static final String articleDraftKey = "ArticleDraft";
    }
    
    /**
     * A sparse set, 1, 4, 5 and 6; 2 and 3 are not defined.
     */
    public interface KindCodes {
        public static final int kindOne = 1;
        public static final int kindFour = 4;
        public static final int kindFive = 5;
        public static final int kindSix = 6;
    }
    
    /**
     * Also sparse: 1 to 4, then 7 to 9, with 5 and 6 absent.
     */
    public interface ViewCodes {
        public static final int viewOne = 1;
        public static final int viewTwo = 2;
        public static final int viewThree = 3;
        public static final int viewFour = 4;
        public static final int viewSeven = 7;
        public static final int viewEight = 8;
        public static final int viewNine = 9;
    }
    
    /**
     * Contiguous from 0 to 5.
     */
    public interface TypeCodes {
        public static final int typeZero = 0;
        public static final int typeOne = 1;
        public static final int typeTwo = 2;
        public static final int typeThree = 3;
        public static final int typeFour = 4;
        public static final int typeFive = 5;
    }
    
    /**
     * longIntervalSec at 180 is three times shortIntervalSec at 60; multiply by 1000 before
     * passing either to an API that takes milliseconds.
     */
    public interface IntervalConfig {
        public static final int shortIntervalSec = 60;
        public static final int longIntervalSec = 180;
    }
    
    /**
     * Only 1 and 2 are defined, so an int left at its default of 0 matches neither.
     */
    public interface BoolCodes {
        public static final int codeOne = 1;
        public static final int codeTwo = 2;
    }
    
    public interface ActionNames {
        public static final String followAction = "Follow";
        public static final String follow2Action = "Follow2";
        public static final String createFlashChatAction = "CreateFlashChat";
        public static final String blockAction = "Block";
        public static final String deleteFriendAction = "DeleteFriend";
        public static final String intimacyDegreeChangeAction = "IntimacyDegreeChange";
        @java.lang.Deprecated()
        public static final String inviteJoinGroupAction = "InviteJoinGroup";
        public static final String updateVoiceGameAction = "UpdateVoiceGame";
    }
    
    /**
     * Four codes from 0 to 3.
     */
    public interface StateCodes {
        public static final int stateZero = 0;
        public static final int stateOneIndex = 1;
        public static final int stateTwoIndex = 2;
        public static final int stateThree = 3;
    }
    
    /**
     * Two codes, 1 and 2; as in BoolCodes and ToggleCodes, 0 is outside the set.
     */
    public interface PairCodes {
        public static final int pairOne = 1;
        public static final int pairTwo = 2;
    }
    
    /**
     * SystemTargetIds.isSystemTargetId repeats these eight literals rather than reading the
     * fields, so any id changed or added here must be changed there too.
     */
    public interface ConversationIds {
        public static final String systemConversationId = "aowu_system";
        public static final String managerConversationId = "aowu_manger";
        public static final String talkInvitationConversationId = "aowu_talkInvitation";
        public static final String talkAutoMatchConversationId = "aowu_talkAutomaticMatch";
        public static final String groupConversationId = "aowu_group";
        public static final String roomConversationId = "aowu_room";
        public static final String friendsArticleConversationId = "aowu_friendsArticle";
        public static final String chatRequestConversationId = "aowu_chatRequest";
    }
    
    /**
     * SocialNoticeTypes.isSocialNoticeType accepts seven of these nine, leaving out NotSend and
     * ChatRequest, and keeps its own copies of the literals, so the two must be edited together.
     */
    public interface NotificationTypes {
        public static final String notSendType = "NotSend";
        public static final String invitationType = "Invitation";
        public static final String articleType = "Article";
        public static final String invitationPraiseType = "InvitationPraise";
        public static final String commentType = "Comment";
        public static final String groupType = "Group";
        public static final String searchType = "Search";
        public static final String personalPageType = "PersonalPage";
        public static final String chatRequestType = "ChatRequest";
    }
    
    /**
     * 1800000 ms is 30 minutes; refreshPageSize is a count, not a time.
     */
    public interface RefreshConfig {
        public static final long refreshIntervalMs = 1800000L;
        public static final int refreshPageSize = 20;
    }
    
    /**
     * Two durations of 120000 ms, 2 minutes each, and longDurationMs of 1800000 ms, 30 minutes,
     * equal to RefreshConfig.refreshIntervalMs; retryCount is a count. AppInitializer passes its
     * own 2-minute literal to MobclickAgent instead of sessionDurationMs, so changing this
     * constant does not change that timeout.
     */
    public interface CacheDurations {
        public static final long cacheDurationMs = 120000L;
        public static final long sessionDurationMs = 120000L;
        public static final int retryCount = 3;
        public static final long longDurationMs = 1800000L;
    }
    
    /**
     * A run from 5 to 11 with no gap; nothing below 5 is defined.
     */
    public interface MessageCodes {
        public static final int messageFive = 5;
        public static final int messageSix = 6;
        public static final int messageSeven = 7;
        public static final int messageEight = 8;
        public static final int messageNine = 9;
        public static final int messageTen = 10;
        public static final int messageEleven = 11;
    }
    
    /**
     * A single lowercase prefix string.
     */
    public interface ImPrefixes {
        public static final String rongPrefix = "rong";
    }
    
    /**
     * 10000 ms is 10 seconds and 5000 ms is 5 seconds; shortTimeoutMs and mediumTimeoutMs hold the
     * same value, so nothing can tell them apart by value.
     */
    public interface TimeoutValues {
        public static final int longTimeoutMs = 10000;
        public static final int shortTimeoutMs = 5000;
        public static final int mediumTimeoutMs = 5000;
    }
    
    /**
     * Four codes from 0 to 3.
     */
    public interface SortCodes {
        public static final int valueZero = 0;
        public static final int valueOne = 1;
        public static final int valueTwo = 2;
        public static final int valueThree = 3;
    }
    
    /**
     * followType shares the value "Follow" with ActionNames.followAction.
     */
    public interface TalkTypes {
        public static final String voiceIdentifyType = "VoiceIdentify";
        public static final String followType = "Follow";
        public static final String rewardTalkType = "RewardTalk";
        public static final String noRewardTalkType = "NoRewardTalk";
        public static final String rewardTalkObtainedType = "RewardTalkObtained";
    }
    
    /**
     * defaultFlag is a compile-time constant, unlike the mutable featureEnabled on the outer
     * class, even though both start false.
     */
    public interface LimitConstants {
        public static final int limitSeven = 7;
        public static final boolean defaultFlag = false;
    }

    /**
     * Three codes from 0 to 2.
     */
    public interface OptionCodes {
        public static final int optionZero = 0;
        public static final int optionOne = 1;
        public static final int optionTwo = 2;
    }
    
    /**
     * A single code, 4.
     */
    public interface FlagCodes {
        public static final int flagFour = 4;
    }
    
    /**
     * All ten values 0 to 9; levelZero is declared last but holds the lowest value.
     */
    public interface LevelCodes {
        public static final int levelOne = 1;
        public static final int levelTwo = 2;
        public static final int levelThree = 3;
        public static final int levelFour = 4;
        public static final int levelFive = 5;
        public static final int levelSix = 6;
        public static final int levelSeven = 7;
        public static final int levelEight = 8;
        public static final int levelNine = 9;
        public static final int levelZero = 0;
    }
    
    /**
     * 1 and 2, the same values as BoolCodes and PairCodes.
     */
    public interface ToggleCodes {
        public static final int stateOne = 1;
        public static final int stateTwo = 2;
    }
    
    /**
     * Codes 1 to 3.
     */
    public interface ModeCodes {
        public static final int modeOne = 1;
        public static final int modeTwo = 2;
        public static final int modeThree = 3;
    }
    
    /**
     * Declared out of numeric order, as 2, 23, 24 and then 5 to 9, so 3, 4 and 10 to 22 are not
     * defined; typeTwo and typeFive also exist in TypeCodes with the same numbers, so the
     * interface qualifier decides which field a caller gets.
     */
    public interface ActionCodes {
        public static final int typeTwo = 2;
        public static final int typeTwentyThree = 23;
        public static final int typeTwentyFour = 24;
        public static final int typeFive = 5;
        public static final int typeSix = 6;
        public static final int typeSeven = 7;
        public static final int typeEight = 8;
        public static final int typeNine = 9;
    }
    
    /**
     * 500 ms and 30 ms.
     */
    public interface DelayConstants {
        public static final long shortDelayMs = 500L;
        public static final long tinyDelayMs = 30L;
    }
}
