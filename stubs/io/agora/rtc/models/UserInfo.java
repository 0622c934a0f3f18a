// Stand-in for Agora RTC 3.x io.agora.rtc.models.UserInfo: a channel user's uid and account.
package io.agora.rtc.models;

public class UserInfo {
    public int uid;
    public String userAccount;

    public UserInfo() {
    }
}
