/*
 * Builds a new list of national days on each call, with days off first and ordinary memorial days
 * after. Callers scan it in order and take the first entry whose isHoliday matches, so when two
 * entries fit one date, the earlier entry is reported.
 */
package Class.DateCalculator.SangGeon;

import java.util.ArrayList;

/**
 * 달력에 표시할 기념일 목록. 앞의 것이 먼저 검사된다.
 */
public class MakeMemorialDays {

    public static ArrayList<MemorialDay> make() {
        ArrayList<MemorialDay> memorialDays = new ArrayList<MemorialDay>();

        // 공휴일
        memorialDays.add(new MemorialDay("신정", 1, 1, 1, true, false));
        // Lunar 1/1 marked as a long holiday, so the last day of the 12th month and the 2nd day of
        // the 1st month match as well.
        memorialDays.add(new MemorialDay("설날", 1, 1, 2, true, true));
        memorialDays.add(new MemorialDay("삼일절", 3, 1, 1, true, false));
        memorialDays.add(new MemorialDay("어린이날", 5, 5, 1, true, false));
        memorialDays.add(new MemorialDay("부처님오신날", 4, 8, 2, true, false));
        memorialDays.add(new MemorialDay("현충일", 6, 6, 1, true, false));
        memorialDays.add(new MemorialDay("광복절", 8, 15, 1, true, false));
        // Lunar 8/15 as a long holiday: the 14th and 16th of the 8th month match because they
        // differ from 15 by one.
        memorialDays.add(new MemorialDay("추석", 8, 15, 2, true, true));
        memorialDays.add(new MemorialDay("개천절", 10, 3, 1, true, false));
        memorialDays.add(new MemorialDay("한글날", 10, 9, 1, true, false));
        memorialDays.add(new MemorialDay("성탄절", 12, 25, 1, true, false));

        // 쉬지 않는 기념일
        memorialDays.add(new MemorialDay("식목일", 4, 5, 1, false, false));
        memorialDays.add(new MemorialDay("어버이날", 5, 8, 1, false, false));
        memorialDays.add(new MemorialDay("스승의날", 5, 15, 1, false, false));
        memorialDays.add(new MemorialDay("제헌절", 7, 17, 1, false, false));
        memorialDays.add(new MemorialDay("국군의 날", 10, 1, 1, false, false));

        return memorialDays;
    }
}
