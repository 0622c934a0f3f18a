/*
 * Daily login data: a list of gold per day, the cumulative login day count and a lottery join
 * status. getLoginGold picks the current day's amount from the list.
 */
package com.ixrivex.android.model.bean.response;

import app.util2.ListUtils;

import java.util.List;

public class DailyLoginResp {
    public List<Integer> dayGoldNums;//每天登录能获得的金币数量
    public int dailyLoginNum;//累计登錄天数
    private JoinLotteryStatus joinLottery;

    public JoinLotteryStatus getJoinLottery() {
        return joinLottery;
    }

    public int getLoginGold(){
        // dailyLoginNum is 1-based, so for [5, 10, 20] on day 2 it reads get(1) and returns 10.
        // When ListUtils.isOutOfBounds flags that index, the fixed value 2 is returned instead.
        return ListUtils.isOutOfBounds(dayGoldNums,dailyLoginNum - 1) ? 2 : dayGoldNums.get(dailyLoginNum - 1);
    }
    /**
     * A null joinLottery counts as not joined.
     */
    public boolean hasJoinLottery() {
        return joinLottery != null && joinLottery.hasJoin;
    }

    public void setJoinLottery(JoinLotteryStatus joinLottery) {
        this.joinLottery = joinLottery;
    }

    public static class JoinLotteryStatus {
        private boolean hasJoin;

        public boolean isHasJoin() {
            return hasJoin;
        }

        public void setHasJoin(boolean hasJoin) {
            this.hasJoin = hasJoin;
        }
    }
}
