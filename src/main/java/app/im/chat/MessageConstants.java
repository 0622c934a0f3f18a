/*
 * Shared constants in two nested interfaces: integer status codes 0 to 7, and custom message type
 * names that each begin with "AW:".
 */
package app.im.chat;

public class MessageConstants {

    /**
     * Interface fields are implicitly public static final, so callers compile these values in;
     * changing one means rebuilding every user.
     */
    public interface StatusCodes {

        int codeZero = 0;

        int codeOne = 1;

        int codeTwo = 2;

        int codeThree = 3;

        int codeFour = 4;

        int codeFive = 5;

        int codeSix = 6;

        int codeSeven = 7;

    }

    /**
     * Compared as exact, case-sensitive strings, so articleFriendsMark keeps its lowercase first
     * letter after the prefix.
     */
    public interface MessageTypes {

        String antiFraudMessage = "AW:AntiFraudMessage";

        String talkAutomaticMatchResult = "AW:TalkAutomaticMatchResult";

        String inviteJoinGroup = "AW:InviteJoinGroup";

        String groupBLeave = "AW:GroupBLeave";

        String richText = "AW:RichText";

        String groupIn = "AW:GroupIn";

        String groupOut = "AW:GroupOut";

        String groupOwnerApply = "AW:GroupOwnerApply";

        String groupOwnerApplyResult = "AW:GroupOwnerApplyResult";

        String groupOwnerInvalid = "AW:GroupOwnerInvalid";

        String groupOwnerNotice = "AW:GroupOwnerNotice";

        String articleFriendsMark = "AW:articleFriendsMark";

        String gameVoiceMessage = "AW:GameVoiceMessage";

        String gameResultVoiceMessage = "AW:GameResultVoiceMessage";

        String callResult = "AW:CallResult";

    }

}
