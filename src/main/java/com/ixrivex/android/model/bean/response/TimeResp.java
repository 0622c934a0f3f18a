/*
 * Time of day from the server, with the hour in value1 and the minute in value2; toTime places it
 * on a given date.
 */
package com.ixrivex.android.model.bean.response;

import java.util.Calendar;
import java.util.Date;

public class TimeResp {

    /**
     * id : 1
     * type : 1
     * value1 : 12
     * value2 :0
     */

    public int id;
    //1.整点 2. 半点
    public int type;
    //时
    public int value1;
    public int value2;

    //根据日期转化为带日期的时间
    public Date toTime(Date date){
        // Uses the default time zone: value1 12 and value2 0 give 12:00:00.000 on the date passed.
        // Calendar is lenient by default, so out-of-range values roll over into another day.
        Calendar calendar=Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY,value1);
        calendar.set(Calendar.MINUTE,value2);
        calendar.set(Calendar.SECOND,0);
        calendar.set(Calendar.MILLISECOND,0);
        return calendar.getTime();
    }
}
