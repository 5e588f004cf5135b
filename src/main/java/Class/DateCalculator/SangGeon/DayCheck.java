package Class.DateCalculator.SangGeon;

/**
 * 어떤 날이 기념일인지 검사한 결과. 기본 생성자는 기념일이 아닌 날이다.
 * solarOrLunar 1 : 양력 기념일, 2 : 음력 기념일.
 */
public class DayCheck {

    private boolean check;
    private boolean holiday;
    private String name;
    private int solarOrLunar;

    public DayCheck() {
        this.check = false;
        this.holiday = false;
        this.name = "";
        this.solarOrLunar = 0;
    }

    public DayCheck(String name, boolean holiday, int solarOrLunar) {
        this.check = true;
        this.holiday = holiday;
        this.name = name;
        this.solarOrLunar = solarOrLunar;
    }

    public boolean isCheck() {
        return check;
    }

    // 공휴일 여부
    public boolean isHoliday() {
        return holiday;
    }

    public String getName() {
        return name;
    }

    public int getSolarOrLunar() {
        return solarOrLunar;
    }
}
