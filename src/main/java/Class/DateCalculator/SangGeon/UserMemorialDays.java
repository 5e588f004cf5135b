/*
 * Holds one row of the detail screen's memorial list, keeping seven of the constructor's ten
 * arguments unchanged behind getters.
 */
package Class.DateCalculator.SangGeon;

/**
 * 상세 화면의 기념일 목록 한 줄. solarOrLunar 1 : 양력, 2 : 음력 (leap 1 : 윤달).
 * 앞의 세 값은 이 화면에서 읽지 않는다.
 */
public class UserMemorialDays {

    private int year;
    private int month;
    private int date;
    private int solarOrLunar;
    private int leap;
    private String name;
    private String memo;

    /**
     * value1 to value3 are never stored, so anything may be passed there; the stored fields start
     * at the fourth argument.
     */
    public UserMemorialDays(int value1, int value2, int value3, int year, int month, int date, int solarOrLunar, int leap, String name, String memo) {
        this.year = year;
        this.month = month;
        this.date = date;
        this.solarOrLunar = solarOrLunar;
        this.leap = leap;
        this.name = name;
        this.memo = memo;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDate() {
        return date;
    }

    public int getSolarOrLunar() {
        return solarOrLunar;
    }

    public int getLeap() {
        return leap;
    }

    public String getName() {
        return name;
    }

    public String getMemo() {
        return memo;
    }
}
