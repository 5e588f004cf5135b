/*
 * Converts one date between the Gregorian calendar and the Korean lunar calendar when the object
 * is built, and stores the answer for later reads through get. Both directions fill one ICU
 * calendar from fields and move that instant into the other calendar. They then check that the
 * fields still read back as set. This check matters because a lenient calendar rolls an impossible
 * day, such as the 30th of a 29-day month, into the next month instead of failing.
 */
package Class.DateCalculator.SangGeon;

import com.ibm.icu.util.Calendar;
import com.ibm.icu.util.GregorianCalendar;
import com.ibm.icu.util.TimeZone;
import com.ibm.icu.util.ULocale;

/**
 * 양력 <-> 음력 변환 (한국 음력, 한국 시간 기준). 계산은 ICU의 단기(dangi) 달력이 한다.
 * type 1 : 양력 -> 음력, type 2 : 음력 -> 양력 (leap 1 : 윤달).
 * get(1) 년, get(2) 월, get(3) 일, get(4) 윤달 여부, get(5) 상태 (1 : 정상, 0 : 없는 날짜 또는 1801~2101년 밖).
 */
public class LunarCalendar {

    /**
     * Index 0 is never written; slots 1 to 5 follow the get numbering in the class comment.
     */
    private final int[] result = new int[6];

    public LunarCalendar(int year, int month, int day, int type, int leap) {
        TimeZone korea = TimeZone.getTimeZone("Asia/Seoul");
        Calendar solar = new GregorianCalendar(korea);
        Calendar lunar = Calendar.getInstance(korea, new ULocale("ko_KR@calendar=dangi"));
        boolean exists;

        solar.clear();
        lunar.clear();

        if (type == 1) {
            solar.set(year, month - 1, day);
            lunar.setTime(solar.getTime());
            // Rollover check: solar 2023-02-29 reads back as March 1, so exists is false and the
            // status becomes 0.
            exists = solar.get(Calendar.YEAR) == year && solar.get(Calendar.MONTH) == month - 1
                    && solar.get(Calendar.DAY_OF_MONTH) == day;

            // The tests expect EXTENDED_YEAR to equal the Gregorian year in which the lunar year
            // begins, for example 2024 for solar 2024-02-10.
            result[1] = lunar.get(Calendar.EXTENDED_YEAR);
            result[2] = lunar.get(Calendar.MONTH) + 1;
            result[3] = lunar.get(Calendar.DAY_OF_MONTH);
            // This is 1 when the converted day lies in a leap month, as solar 2023-03-22 does
            // (leap 2nd month).
            result[4] = lunar.get(Calendar.IS_LEAP_MONTH);
        } else {
            lunar.set(Calendar.EXTENDED_YEAR, year);
            lunar.set(Calendar.MONTH, month - 1);
            lunar.set(Calendar.IS_LEAP_MONTH, leap);
            lunar.set(Calendar.DAY_OF_MONTH, day);
            solar.setTime(lunar.getTime());
            exists = lunar.get(Calendar.EXTENDED_YEAR) == year && lunar.get(Calendar.MONTH) == month - 1
                    && lunar.get(Calendar.IS_LEAP_MONTH) == leap && lunar.get(Calendar.DAY_OF_MONTH) == day;

            result[1] = solar.get(Calendar.YEAR);
            result[2] = solar.get(Calendar.MONTH) + 1;
            result[3] = solar.get(Calendar.DAY_OF_MONTH);
            // The leap flag echoes the input, and exists has already confirmed it against the
            // calendar.
            result[4] = leap;
        }

        // The range test uses the input year in either direction, so solar 1801-01-01, which is
        // lunar 1800, still gets status 1.
        result[5] = exists && year >= 1801 && year <= 2101 ? 1 : 0;
    }

    public int get(int field) {
        return result[field];
    }
}
