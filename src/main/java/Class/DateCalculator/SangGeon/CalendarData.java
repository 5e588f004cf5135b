package Class.DateCalculator.SangGeon;

/**
 * 달력 한 칸. 요일 머리칸(type 1)이거나 날짜 칸(type 2)이다.
 * beforeOrAfter 1 : 이전 달, 2 : 이번 달, 3 : 다음 달.
 */
public class CalendarData {

    private int type;
    private int month;
    private int date;
    private int beforeOrAfter;

    // 요일 머리칸 (일, 월, ... 토): 달력을 만들 때 지워지므로 이름은 남기지 않는다.
    public CalendarData(String dayOfWeek) {
        this.type = 1;
    }

    public CalendarData(int month, int date, int beforeOrAfter) {
        this.type = 2;
        this.month = month;
        this.date = date;
        this.beforeOrAfter = beforeOrAfter;
    }

    public int getType() {
        return type;
    }

    public int getMonth() {
        return month;
    }

    public int getDate() {
        return date;
    }

    public int getBeforeOrAfter() {
        return beforeOrAfter;
    }
}
