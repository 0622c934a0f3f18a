// Stand-in for TalkingData com.tendcloud.tenddata.TDAccount: account types.
package com.tendcloud.tenddata;

public class TDAccount {
    public enum AccountType {
        ANONYMOUS, REGISTERED, SINA_WEIBO, QQ, QQ_WEIBO, ND91, WEIXIN, TYPE1, TYPE2, TYPE3
    }
}
