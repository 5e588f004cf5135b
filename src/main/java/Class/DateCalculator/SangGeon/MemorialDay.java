package Class.DateCalculator.SangGeon;

import java.util.Calendar;

/**
 * 기념일 하나. solarOrLunar 1 : 양력 날짜, 2 : 음력 날짜 (윤달에는 없음).
 * holiday 는 공휴일(쉬는 날) 여부, longHoliday 는 전날과 다음날까지 쉬는 연휴(설날, 추석) 여부다.
 */
public class MemorialDay {

    private String name;
    private int month;
    private int date;
    private int solarOrLunar;
    private boolean holiday;
    private boolean longHoliday;

    public MemorialDay(String name, int month, int date, int solarOrLunar, boolean holiday, boolean longHoliday) {
        this.name = name;
        this.month = month;
        this.date = date;
        this.solarOrLunar = solarOrLunar;
        this.holiday = holiday;
        this.longHoliday = longHoliday;
    }

    /**
     * 양력 year.month.date (음력 lunarMonth.lunarDate, lunarLeap 1 : 윤달) 이 이 기념일인지 검사한다.
     * all 이 true 면 모든 기념일을 (달력), false 면 공휴일만 (상세 화면) 찾는다.
     */
    public DayCheck isHoliday(int year, int month, int date, int lunarMonth, int lunarDate, int lunarLeap, boolean all) {
        if (!all && !holiday)
            return new DayCheck();

        if (solarOrLunar == 1) {
            if (this.month == month && this.date == date)
                return new DayCheck(name, holiday, 1);
        } else if (lunarLeap == 0) {
            if (this.month == lunarMonth && (this.date == lunarDate || (longHoliday && Math.abs(this.date - lunarDate) == 1)))
                return new DayCheck(name, holiday, 2);

            // 연휴의 전날이 그믐(29일 또는 30일)일 수 있으므로 다음날이 기념일인지 확인한다.
            if (longHoliday && lunarDate >= 29) {
                Calendar next = Calendar.getInstance();
                next.set(year, month - 1, date + 1);
                LunarCalendar lunar = new LunarCalendar(next.get(Calendar.YEAR), next.get(Calendar.MONTH) + 1, next.get(Calendar.DATE), 1, 0);

                if (lunar.get(2) == this.month && lunar.get(3) == this.date && lunar.get(4) == 0)
                    return new DayCheck(name, holiday, 2);
            }
        }

        return new DayCheck();
    }
}
