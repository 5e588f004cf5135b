package Class.DateCalculator.SangGeon;

/**
 * 기념일 목록의 한 줄: 몇 번째 날인지, 그 날짜, 오늘부터 얼마나 남았는지(지났는지).
 */
public class Anniversary {

    private String count;
    private String date;
    private String diff;

    public Anniversary(String count, String date, String diff) {
        this.count = count;
        this.date = date;
        this.diff = diff;
    }

    public String getCount() {
        return count;
    }

    public String getDate() {
        return date;
    }

    public String getDiff() {
        return diff;
    }
}
