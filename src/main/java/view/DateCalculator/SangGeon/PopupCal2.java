/*
 * Converts a date picked on another screen between solar and lunar and shows both forms with the
 * weekday, while also hosting a banner ad. A tap on the calendar table starts PopupCalendar with
 * request code 1001 and the first date's state. onActivityResult reads the picked date, runs it
 * through LunarCalendar, stores the converted date in the second set of fields, then builds a
 * six-week grid for the month of whichever date is solar. showDate and showDayOfWeek read those
 * fields and GridData, so they only run after the grid is built. A pick that LunarCalendar rejects
 * clears the fields through reset and leaves the text on screen as it was.
 */
package view.DateCalculator.SangGeon;

import Class.DateCalculator.SangGeon.CalendarData;
import Class.DateCalculator.SangGeon.LunarCalendar;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.kakao.adfit.ads.AdListener;
import com.kakao.adfit.ads.ba.BannerAdView;

import java.util.ArrayList;
import java.util.Calendar;

public class PopupCal2 extends Activity implements View.OnClickListener
{
    /**
     * True when the first date is solar. After a successful result, type2 is always set to the
     * opposite, so exactly one of the two dates is solar.
     */
    private boolean type;
    private boolean type2;
    private boolean leap;
    private boolean leap2;
    /**
     * The six date strings stay empty until a result is accepted. showDate and showDayOfWeek parse
     * them with Integer.parseInt, which would throw on an empty string.
     */
    private String year;
    private String year2;
    private String month;
    private String month2;
    private String date;
    private String date2;
    /**
     * Sent to the picker as the "change" extra. It is false until a result has been accepted and
     * goes back to false whenever reset runs.
     */
    private boolean change;

    private Calendar Cal;	// 이전/다음 달 계산용 달력
    private Calendar Now;	// 현재 달력 년월 저장
    private int Year;		// 현재 달력의 년 저장
    private int Month;		// 현재 달력의 달 저장
    private int Max;		// 현재 보고있는 달력의 최대 일자 저장
    private int FoM;		// 현재 달력의 1일의 위치 저장

    /**
     * After CalendarSet runs, this holds 42 cells in Sunday-first rows. The index modulo 7 is the
     * weekday column.
     */
    private ArrayList<CalendarData> GridData;	// 달력의 데이터(날짜) 저장 변수

    private BannerAdView adView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be set before initAdFit and the other methods look up views by id.
        setContentView(R.layout.popup_cal2);

        initAdFit();
        reset();
        setButtons();
    }

    /**
     * The ad view's lifecycle is driven by the activity's own onResume, onPause and onDestroy.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (adView != null) {
            adView.destroy();
            // Nulling the field after destroy means the null checks in onResume and onPause skip a
            // destroyed view.
            adView = null;
        }
    }

    private void initAdFit() {
        adView = findViewById(R.id.adview);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() { }

            @Override
            public void onAdFailed(int errorCode) { }

            @Override
            public void onAdClicked() { }
        });

        // 발급 받은 광고 단위 ID

        adView.setClientId("YOUR_ADFIT_CLIENT_ID");
        adView.setVisibility(View.VISIBLE);
        adView.loadAd();
    }

    /**
     * Also used on an invalid pick. It clears the fields but not the text views, so the previous
     * result stays visible.
     */
    private void reset()
    {
        change = false;
        type = true;
        leap = false;
        year = "";
        month = "";
        date = "";

        type2 = true;
        leap2 = false;
        year2 = "";
        month2 = "";
        date2 = "";
    }

    private void setButtons()
    {
        findViewById(R.id.TableLayout_Cal2_Calendar).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.TableLayout_Cal2_Calendar:
                // The request code 1001 must match the check in onActivityResult, or the result is
                // ignored.
                Intent intent = new Intent(this, PopupCalendar.class);
                intent.putExtra("change", change);
                intent.putExtra("type", type);
                intent.putExtra("leap", leap);
                intent.putExtra("year", year);
                intent.putExtra("month", month);
                intent.putExtra("date", date);
                startActivityForResult(intent, 1001);
                break;
            default:
                break;
        }
    }

    private void showDate()
    {
        TextView SolarOrLunar1 = findViewById(R.id.TextView_Cal2_SolarOrLunar1);
        TextView date1 = findViewById(R.id.TextView_Cal2_Date1);

        if (type)
        {
            SolarOrLunar1.setText("양력");
        }
        else if (!type)
        {
            if (leap)
            {
                SolarOrLunar1.setText("음력(윤달)");
            }
            else if (!leap)
            {
                SolarOrLunar1.setText("음력");
            }
        }
        // Shown as year.MM.DD. For example, year "2023", month "7" and date "5" display as
        // 2023.07.05.
        date1.setText(year + "." + makeDate(Integer.parseInt(month)) + "." + makeDate(Integer.parseInt(date)));

        TextView SolarOrLunar2 = findViewById(R.id.TextView_Cal2_SolarOrLunar2);
        TextView date2 = findViewById(R.id.TextView_Cal2_Date2);

        if (type2)
        {
            SolarOrLunar2.setText("양력");
        }
        else if (!type2)
        {
            if (leap2)
            {
                SolarOrLunar2.setText("음력(윤달)");
            }
            else if (!leap2)
            {
                SolarOrLunar2.setText("음력");
            }
        }
        date2.setText(year2 + "." + makeDate(Integer.parseInt(month2)) + "." + makeDate(Integer.parseInt(this.date2)));

    }

    /**
     * Pads only values below 10: 7 becomes "07", while 12 stays "12".
     */
    private String makeDate(int date) {
        String result;
        if (date < 10) {
            result = "0" + date;
        } else {
            result = "" + date;
        }

        return result;
    }

    /**
     * Now must already hold a date. A month_move of 0 keeps its month.
     */
    public void CalendarDataSet(int month_move)
    {
        // 현재 달력의 년, 월 설정
        Now.add(Calendar.MONTH, month_move);
        Year = Now.get(Calendar.YEAR);
        Month = Now.get(Calendar.MONTH) + 1;

        // 해당 월의 최대 일자를 저장하고 1일로 이동
        Max = Now.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Max is read before moving to day 1, but a day-of-month change does not alter the month's
        // length.
        Now.set(Year, Month - 1, Now.getMinimum(Calendar.DAY_OF_MONTH));

        // 현재 달력의 1일의 위치를 저장
        FoM = Now.get(Calendar.DAY_OF_WEEK) + 6;
    }

    public void CalendarSet()
    {
        GridData = new ArrayList<>();
        String[] Week = { "일", "월", "화", "수", "목", "금", "토" };

        Cal = Calendar.getInstance();

        GridData.ensureCapacity(49);	// 이 달력의 최대 사이즈

        for (int i = 0; i < 7; i++)
        {
            GridData.add(new CalendarData(Week[i]));
        }

        Cal.set(Year, Month - 2,1);
        int SoM = Cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        // x is how many days before the previous month's last day the first filler cell falls.
        // With FoM = 10, x = 2, so cells 7, 8 and 9 get SoM-2, SoM-1 and SoM. With a Sunday start
        // (FoM = 7), x is -1 but the loop below does not run.
        int x = FoM % 7 - 1;

        // 1일 앞의 빈칸을 이전 달의 마지막 날짜들로 채움
        for (int i = 7; i < FoM; i++)
        {
            GridData.add(new CalendarData(Month - 1, SoM - x, 1));
            x = x - 1;
        }

        for (int i = 1; i <= Max; i++)
        {
            GridData.add(new CalendarData(Month, i, 2));
            // Once this loop ends, FoM equals the number of cells added so far.
            FoM++;
        }

        Cal.set(Year, Month,1);

        // Fills up to a total of 49 cells with next-month days numbered from 1. For example, if
        // FoM is 41, cells for days 1 to 8 are added.
        for (int i = FoM + 1; i <= 49; i++)
        {
            GridData.add(new CalendarData(Month + 1, i - FoM, 3));
        }

        // Dropping the 7 header cells leaves 42 day cells. The weekday of a cell is then its index
        // modulo 7, with Sunday at 0.
        GridData.remove(0);
        GridData.remove(0);
        GridData.remove(0);
        GridData.remove(0);
        GridData.remove(0);
        GridData.remove(0);
        GridData.remove(0);
    }

    private void showDayOfWeek()
    {
        TextView day_of_week_1 = findViewById(R.id.TextView_Cal2_Week1);
        TextView day_of_week_2 = findViewById(R.id.TextView_Cal2_Week2);
        int Month1 = 0;
        int Date1 = 0;

        // type and type2 are opposites after a result, so these two blocks pick the solar date,
        // which is the one the grid was built for.
        if (type)
        {
            Month1 = Integer.parseInt(month);
            Date1 = Integer.parseInt(date);
        }

        if (type2)
        {
            Month1 = Integer.parseInt(month2);
            Date1 = Integer.parseInt(date2);
        }

        int day_of_week = 0;

        for (int i = 0; i < GridData.size(); i++)
        {
            // Only cells whose getBeforeOrAfter() is 2 belong to the current month. This stops a
            // filler cell from the previous or next month with the same numbers from matching.
            if (GridData.get(i).getBeforeOrAfter() == 2)
            {
                if ((GridData.get(i).getMonth() == Month1) && (GridData.get(i).getDate() == Date1))
                {
                    // For example, if day 1 falls on Wednesday, it sits at index 3 after the
                    // headers are removed, and 3 % 7 gives Wednesday. If nothing matches,
                    // day_of_week stays 0 and Sunday is shown.
                    day_of_week = i % 7;
                    break;
                }
            }
        }

        // Both labels get the same weekday, since the solar and lunar forms name the same day.
        // Sunday is red, Saturday blue and the rest black.
        switch (day_of_week)
        {
            case 0:
                day_of_week_1.setTextColor(Color.RED);
                day_of_week_1.setText("日 (일)");
                day_of_week_2.setTextColor(Color.RED);
                day_of_week_2.setText("日 (일)");
                break;
            case 1:
                day_of_week_1.setTextColor(Color.BLACK);
                day_of_week_1.setText("月 (월)");
                day_of_week_2.setTextColor(Color.BLACK);
                day_of_week_2.setText("月 (월)");
                break;
            case 2:
                day_of_week_1.setTextColor(Color.BLACK);
                day_of_week_1.setText("火 (화)");
                day_of_week_2.setTextColor(Color.BLACK);
                day_of_week_2.setText("火 (화)");
                break;
            case 3:
                day_of_week_1.setTextColor(Color.BLACK);
                day_of_week_1.setText("水 (수)");
                day_of_week_2.setTextColor(Color.BLACK);
                day_of_week_2.setText("水 (수)");
                break;
            case 4:
                day_of_week_1.setTextColor(Color.BLACK);
                day_of_week_1.setText("木 (목)");
                day_of_week_2.setTextColor(Color.BLACK);
                day_of_week_2.setText("木 (목)");
                break;
            case 5:
                day_of_week_1.setTextColor(Color.BLACK);
                day_of_week_1.setText("\uf90a (금)");
                day_of_week_2.setTextColor(Color.BLACK);
                day_of_week_2.setText("\uf90a (금)");
                break;
            case 6:
                day_of_week_1.setTextColor(Color.BLUE);
                day_of_week_1.setText("土 (토)");
                day_of_week_2.setTextColor(Color.BLUE);
                day_of_week_2.setText("土 (토)");
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if ((resultCode == RESULT_OK) && (requestCode == 1001))
        {
            change = true;
            // The picker returns year, month and date as ints. They are stored as strings for
            // display and parsed again below.
            type = data.getBooleanExtra("type", true);
            leap = data.getBooleanExtra("leap", false);
            int y = data.getIntExtra("year", 0);
            int m = data.getIntExtra("month", 0);
            int d = data.getIntExtra("date", 0);
            year = "" + y;
            month = "" + m;
            date = "" + d;

            if (type)
            {
                LunarCalendar cal = new LunarCalendar(y, m, d, 1, 0);

                // Any value of get(5) other than 1 is treated as a date that does not exist. The
                // fields are cleared, a toast is shown, and the display is not updated.
                if (cal.get(5) != 1)
                {
                    reset();
                    Toast.makeText(this, "존재하지 않는 날짜입니다.", Toast.LENGTH_SHORT).show();
                    return;
                }

                int sYear = cal.get(1);
                int sMonth = cal.get(2);
                int sDate = cal.get(3);
                // get(4) is taken as the leap flag of the converted date: 1 sets leap2 and 0
                // clears it.
                int leap_temp = cal.get(4);
                type2 = false;
                if (leap_temp == 1)
                {
                    leap2 = true;
                }
                else if (leap_temp == 0)
                {
                    leap2 = false;
                }
                year2 = "" + sYear;
                month2 = "" + sMonth;
                date2 = "" + sDate;

                // The order matters here. Now must hold the solar date before CalendarDataSet
                // fills Year, Month, Max and FoM. CalendarSet needs those four values, and
                // showDayOfWeek needs the GridData that CalendarSet builds.
                Now = Calendar.getInstance();
                Now.set(Integer.parseInt(year), Integer.parseInt(month) - 1, Integer.parseInt(date));
                CalendarDataSet(0);
                CalendarSet();

            }
            else if (!type)
            {
                LunarCalendar cal;

                if (leap)
                {
                    // The last argument tells LunarCalendar whether the lunar input is a leap
                    // month, taken from the picker's leap extra.
                    cal = new LunarCalendar(y, m, d, 2, 1);
                }
                else
                {
                    cal = new LunarCalendar(y, m, d, 2, 0);
                }

                if (cal.get(5) != 1)
                {
                    reset();
                    Toast.makeText(this, "존재하지 않는 날짜입니다.", Toast.LENGTH_SHORT).show();
                    return;
                }

                int sYear = cal.get(1);
                int sMonth = cal.get(2);
                int sDate = cal.get(3);
                type2 = true;
                year2 = "" + sYear;
                month2 = "" + sMonth;
                date2 = "" + sDate;

                // In this branch the solar date is the converted one, so the grid is built from
                // year2, month2 and date2 rather than from the picked date.
                Now = Calendar.getInstance();
                Now.set(Integer.parseInt(year2), Integer.parseInt(month2) - 1, Integer.parseInt(date2));
                CalendarDataSet(0);
                CalendarSet();
            }

            showDate();
            showDayOfWeek();
        }
    }
}
