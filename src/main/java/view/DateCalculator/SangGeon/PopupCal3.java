/*
 * Lets the user pick a start date, either solar or lunar, and a number of days forward or
 * backward, then shows the resulting solar date, its weekday and its lunar equivalent. Each choice
 * comes back from a picker activity through onActivityResult. That method stores the choice in
 * fields, refreshes its part of the screen, and calls makeResult once both a date and an interval
 * are set. Lunar input goes through LunarCalendar first, and its fields 1 to 3 are then used as
 * the solar year, month and day. java.util.Calendar does the day arithmetic. Weekdays are read
 * from a 42-cell month grid that CalendarDataSet and then CalendarSet build from the shared Now
 * calendar, so both must run in that order after Now is set.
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

public class PopupCal3 extends Activity implements View.OnClickListener
{
    /**
     * Set to null in onDestroy, which is why the lifecycle hooks check for null before forwarding
     * to it.
     */
    private BannerAdView adView = null;

    /**
     * Set once a start date has been accepted, and cleared by reset; the interval row will not
     * open while it is false.
     */
    private boolean hasDate;
    /**
     * true is labelled solar (양력) and false lunar; leap only matters when this is false.
     */
    private boolean type;
    private boolean leap;
    /**
     * Kept as strings exactly as the user picked them, so a lunar date stays lunar here even after
     * conversion; they are empty until the first pick, and parsing them before that would throw
     * NumberFormatException.
     */
    private String year;
    private String month;
    private String date;

    private boolean hasDate2;
    /**
     * Number of days, applied forward when intervalType is true and backward otherwise.
     */
    private int interval;
    private boolean intervalType;

    /**
     * Grid index of the month's first day, counting seven header cells: DAY_OF_WEEK plus 6, so
     * Sunday (1) gives 7 and Wednesday (4) gives 10. CalendarSet advances it while filling the
     * grid, so it is valid only right after CalendarDataSet.
     */
    private int FoM;
    /**
     * Month is 1-based, and Max is the number of days in that month.
     */
    private int Month;
    private int Year;
    private int Max;
    /**
     * Holds 42 cells (six weeks) once CalendarSet has removed the header; index % 7 is the weekday
     * column, with Sunday at 0.
     */
    private ArrayList<CalendarData> GridData;

    /**
     * Cal is scratch space for the previous month's length, while Now is the date the grid is
     * built around and is overwritten by makeResult.
     */
    private Calendar Cal;
    private Calendar Now;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be set before initAdFit and setButtons look up their views.
        setContentView(R.layout.popup_cal3);

        initAdFit();
        setButtons();

        // Starts with nothing chosen, solar input and a forward interval.
        reset();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if(adView != null) adView.resume();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        if(adView != null) adView.pause();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if(adView != null)
        {
            adView.destroy();
            // Cleared so that onResume and onPause skip a destroyed view.
            adView = null;
        }
    }

    private void initAdFit()
    {
        adView = this.findViewById(R.id.adview);
        // The callbacks are empty, so ad loads, failures and clicks leave the rest of the screen
        // unchanged.
        adView.setAdListener(new AdListener()
        {
            @Override
            public void onAdLoaded() {}

            @Override
            public void onAdFailed(int errorCode) {}

            @Override
            public void onAdClicked() {}
        });
        adView.setClientId("YOUR_ADFIT_CLIENT_ID");
        adView.setVisibility(View.VISIBLE);
        adView.loadAd();
    }

    private void reset()
    {
        // Also used to discard a date that fails lunar conversion; because this clears the
        // interval and hasDate2 too, both must then be picked again.
        hasDate = false;
        type = true;
        leap = false;
        year = "";
        month = "";
        date = "";

        hasDate2 = false;
        interval = 0;
        intervalType = true;
    }

    private void setButtons()
    {
        findViewById(R.id.TableLayout_Cal3_Calendar).setOnClickListener(this);
        findViewById(R.id.TableLayout_Cal3_Interval).setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        switch(v.getId())
        {
            case R.id.TableLayout_Cal3_Calendar :
                Intent intent1 = new Intent(PopupCal3.this, PopupCalendar.class);
                // Passes whether a date already exists, together with the current values, under
                // the extra keys read by the picker; request code 1001 is matched in
                // onActivityResult.
                intent1.putExtra("change", this.hasDate);

                intent1.putExtra("type", this.type);
                intent1.putExtra("leap", this.leap);
                intent1.putExtra("year", this.year);
                intent1.putExtra("month", this.month);
                intent1.putExtra("date", this.date);
                startActivityForResult(intent1, 1001);
                break;

            case R.id.TableLayout_Cal3_Interval :
                // An interval needs a start date, so without one a toast asks the user to enter
                // the date first.
                if(hasDate)
                {
                    Intent intent2 = new Intent(PopupCal3.this, PopupInterval.class);
                    intent2.putExtra("change", this.hasDate2);

                    intent2.putExtra("interval", this.interval);
                    intent2.putExtra("type", this.intervalType);
                    // Request code 1003 is matched in onActivityResult.
                    startActivityForResult(intent2, 1003);
                }
                else
                {
                    Toast.makeText(PopupCal3.this, "날짜를 먼저 입력해 주세요.", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void showDate()
    {
        TextView textView1 = findViewById(R.id.TextView_Cal3_SolarOrLunar1);
        TextView textView2 = findViewById(R.id.TextView_Cal3_Date1);

        if(this.type)
        {
            textView1.setText("양력");
        }
        else if(!this.type)
        {
            if(this.leap)
            {
                textView1.setText("음력(윤달)");
            }
            else if(!this.leap)
            {
                textView1.setText("음력");
            }
        }

        // Month and day are zero-padded by makeDate, so year "2024", month "3", date "7" shows as
        // 2024.03.07; this is the date as entered, not its solar form.
        textView2.setText(this.year + "." + makeDate(Integer.parseInt(this.month)) + "." + makeDate(Integer.parseInt(this.date)));
    }

    private String makeDate(int n)
    {
        String str;

        // Pads single digits only: 7 becomes "07", while 12 stays "12".
        if(n < 10)
        {
            str = "0" + n;
        }
        else
        {
            str = "" + n;
        }

        return str;
    }

    private void showDayOfWeek()
    {
        TextView textView = findViewById(R.id.TextView_Cal3_Week1);

        int month;
        int date;
        // Stays 0, and so shows Sunday, if no grid cell matches.
        int day = 0;

        // A solar date is looked up directly. A lunar one is converted first, passing 1 as the
        // last argument when leap is set and 0 otherwise, and fields 2 and 3 give the month and
        // day to search for.
        if(this.type)
        {
            month = Integer.parseInt(this.month);
            date = Integer.parseInt(this.date);
        }
        else
        {
            LunarCalendar lunarCalendar;
            if(this.leap)
            {
                lunarCalendar = new LunarCalendar(Integer.parseInt(this.year), Integer.parseInt(this.month), Integer.parseInt(this.date), 2, 1);
            }
            else
            {
                lunarCalendar = new LunarCalendar(Integer.parseInt(this.year), Integer.parseInt(this.month), Integer.parseInt(this.date), 2, 0);
            }
            month = lunarCalendar.get(2);
            date = lunarCalendar.get(3);
        }

        // The grid position of the matching day gives its weekday column
        for(int i = 0; i < GridData.size(); i++)
        {
            // Only cells marked 2, the grid's own month, are compared, because leading and
            // trailing days from neighbouring months can share a day number.
            if(GridData.get(i).getBeforeOrAfter() == 2)
            {
                if((GridData.get(i).getMonth() == month) && (GridData.get(i).getDate() == date))
                {
                    // Each row holds seven cells starting on Sunday. If a month starts on
                    // Wednesday, day 1 sits at index 3, so day 10 is at index 12, and 12 % 7 = 5
                    // selects Friday.
                    day = i % 7;
                    break;
                }
            }
        }

        switch(day)
        {
            case 0:
                // Sunday is shown in red and Saturday in blue; the other days are black.
                textView.setTextColor(Color.RED);
                textView.setText("日 (일)");
                break;

            case 1:
                textView.setTextColor(Color.BLACK);
                textView.setText("月 (월)");
                break;

            case 2:
                textView.setTextColor(Color.BLACK);
                textView.setText("火 (화)");
                break;

            case 3:
                textView.setTextColor(Color.BLACK);
                textView.setText("水 (수)");
                break;

            case 4:
                textView.setTextColor(Color.BLACK);
                textView.setText("木 (목)");
                break;

            case 5:
                textView.setTextColor(Color.BLACK);
                textView.setText("\uF90A (금)");
                break;

            case 6:
                textView.setTextColor(Color.BLUE);
                textView.setText("土 (토)");
                break;
        }
    }

    public void CalendarDataSet(int offset)
    {
        // Callers here pass 0, so this only reads the 1-based month, its length and its first
        // weekday from Now.
        Now.add(Calendar.MONTH, offset);
        Year = Now.get(Calendar.YEAR);
        Month = Now.get(Calendar.MONTH) + 1;
        Max = Now.getActualMaximum(Calendar.DAY_OF_MONTH);
        // getMinimum(DAY_OF_MONTH) is 1, so Now is left on the first of the month rather than on
        // the chosen date.
        Now.set(Year, Month - 1, Now.getMinimum(Calendar.DAY_OF_MONTH));
        FoM = Now.get(Calendar.DAY_OF_WEEK) + 6;
    }

    public void CalendarSet()
    {
        // Reads Year, Month, Max and FoM, so it must follow CalendarDataSet, and it leaves FoM
        // advanced past the month's last day.
        GridData = new ArrayList<CalendarData>();
        int count;
        int count_month;
        String[] day = {"일", "월", "화", "수", "목", "금", "토"};

        Cal = Calendar.getInstance();

        GridData.ensureCapacity(7 * 7);
        // Header row of weekday names, removed again at the end
        for(int i = 0; i < 7; i++)
        {
            GridData.add(new CalendarData(day[i]));
        }

        // Month - 2 is the previous month in Calendar's 0-based numbering; for January it is -1,
        // which the lenient Calendar rolls back to December of the year before.
        Cal.set(Year, Month - 2, 1);
        count_month = Cal.getActualMaximum(Calendar.DAY_OF_MONTH);

        // Trailing days of the previous month
        count = FoM % 7 - 1;
        // With FoM 10 (Wednesday), count starts at 2 and the loop runs for i = 7, 8 and 9, adding
        // days 29, 30 and 31 after a 31-day month; for Sunday, FoM is 7 and nothing is added.
        for(int i = 7; i < FoM; i++)
        {
            GridData.add(new CalendarData(Month - 1, count_month - count, 1));
            count--;
        }

        // FoM rises once per day, so it ends as the index of the first empty cell: 10 + 31 = 41 in
        // the example.
        for(int i = 1; i <= Max; i++, FoM++)
        {
            GridData.add(new CalendarData(Month, i, 2));
        }

        Cal.set(Year, Month, 1);
        count_month = 1;

        // Leading days of the next month
        for(int i = FoM + 1; i <= 7 * 7; i++)
        {
            // Fills the grid up to 49 cells; with FoM 41 it adds eight next-month days, giving 7 +
            // 3 + 31 + 8 = 49.
            GridData.add(new CalendarData(Month + 1, count_month, 3));
            count_month++;
        }

        // Removing the seven header cells leaves 42, with the first row starting at index 0 on
        // Sunday, so the weekday searches can use i % 7 directly.
        GridData.remove(0);
        GridData.remove(0);
        GridData.remove(0);
        GridData.remove(0);
        GridData.remove(0);
        GridData.remove(0);
        GridData.remove(0);
    }

    private void showInterval()
    {
        TextView textView = findViewById(R.id.TextView_Cal3_Interval);

        if(this.intervalType)
        {
            textView.setText(this.interval + "일 후");
        }
        else
        {
            textView.setText(this.interval + "일 전");
        }
    }

    private void makeResult()
    {
        // Starts again from the entered strings, so a lunar date is converted here as well as in
        // onActivityResult.
        int year = Integer.parseInt(this.year);
        int month = Integer.parseInt(this.month);
        int date = Integer.parseInt(this.date);

        if(!this.type)
        {
            LunarCalendar lunarCalendar;
            if(this.leap)
            {
                lunarCalendar = new LunarCalendar(year, month, date, 2, 1);
            }
            else
            {
                lunarCalendar = new LunarCalendar(year, month, date, 2, 0);
            }

            // Field 5 reports whether the conversion succeeded
            if(lunarCalendar.get(5) != 1)
            {
                Toast.makeText(PopupCal3.this, "존재하지 않는 날짜입니다.", Toast.LENGTH_SHORT).show();
                return;
            }

            year = lunarCalendar.get(1);
            month = lunarCalendar.get(2);
            date = lunarCalendar.get(3);
        }

        // month - 1 is needed because Calendar months are 0-based, and adding days carries across
        // month and year ends: 2024-01-30 plus 5 gives 2024-02-04, and 2024-03-01 minus 31 gives
        // 2024-01-30.
        Now = Calendar.getInstance();
        Now.set(year, month - 1, date);
        if(this.intervalType)
        {
            Now.add(Calendar.DAY_OF_MONTH, this.interval);
        }
        else
        {
            Now.add(Calendar.DAY_OF_MONTH, -this.interval);
        }

        year = Now.get(Calendar.YEAR);
        month = Now.get(Calendar.MONTH) + 1;
        date = Now.get(Calendar.DAY_OF_MONTH);

        TextView textView_SoL = findViewById(R.id.TextView_Cal3_SolarOrLunar2);
        TextView textView_D = findViewById(R.id.TextView_Cal3_Date2);
        textView_SoL.setText("양력");
        textView_D.setText(year + "." + makeDate(month) + "." + makeDate(date));

        TextView textView_Week = findViewById(R.id.TextView_Cal3_Week2);

        // Rebuilds the grid around the result's month, replacing the start date's grid, and then
        // repeats the weekday lookup from showDayOfWeek.
        CalendarDataSet(0);
        CalendarSet();
        int day = 0;
        for(int i = 0; i < GridData.size(); i++)
        {
            if(GridData.get(i).getBeforeOrAfter() == 2)
            {
                if((GridData.get(i).getMonth() == month) && (GridData.get(i).getDate() == date))
                {
                    day = i % 7;
                    break;
                }
            }
        }
        switch(day)
        {
            case 0:
                textView_Week.setTextColor(Color.RED);
                textView_Week.setText("日 (일)");
                break;

            case 1:
                textView_Week.setTextColor(Color.BLACK);
                textView_Week.setText("月 (월)");
                break;

            case 2:
                textView_Week.setTextColor(Color.BLACK);
                textView_Week.setText("火 (화)");
                break;

            case 3:
                textView_Week.setTextColor(Color.BLACK);
                textView_Week.setText("水 (수)");
                break;

            case 4:
                textView_Week.setTextColor(Color.BLACK);
                textView_Week.setText("木 (목)");
                break;

            case 5:
                textView_Week.setTextColor(Color.BLACK);
                textView_Week.setText("\uF90A (금)");
                break;

            case 6:
                textView_Week.setTextColor(Color.BLUE);
                textView_Week.setText("土 (토)");
                break;
        }

        // Converts the result back to lunar. When field 4 is 1 the label shows a leap month, when
        // it is 0 a plain lunar date, and any other value leaves the label unchanged.
        LunarCalendar lunarCalendar = new LunarCalendar(year, month, date, 1, 0);
        int y = lunarCalendar.get(1);
        int m = lunarCalendar.get(2);
        int d = lunarCalendar.get(3);
        int l = lunarCalendar.get(4);

        TextView textView_SoL2 = findViewById(R.id.TextView_Cal3_SolarOrLunar3);
        TextView textView_D2 = findViewById(R.id.TextView_Cal3_Date3);

        if(l == 1)
        {
            textView_SoL2.setText("음력(윤달)");
        }
        else
        {
            if(l == 0)
            {
                textView_SoL2.setText("음력");
            }
        }
        // When field 5 is 0 the date shows "-" and the toast gives the supported range, lunar
        // 1801/01 to 2101/12.
        if(lunarCalendar.get(5) == 0)
        {
            textView_D2.setText("-");
            Toast.makeText(PopupCal3.this, "음력 1801년 01월부터 2101년 12월까지 지원됩니다.", Toast.LENGTH_SHORT).show();
            return;
        }
        else
        {
            textView_D2.setText(y + "." + makeDate(m) + "." + makeDate(d));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker changes nothing.
        if(resultCode == Activity.RESULT_OK)
        {
            if(requestCode == 1001)
            {
                // Set before validation; a failed lunar conversion calls reset, which clears it
                // again.
                this.hasDate = true;

                this.type = data.getBooleanExtra("type", true);
                this.leap = data.getBooleanExtra("leap", false);
                int year = data.getIntExtra("year", 0);
                int month = data.getIntExtra("month", 0);
                int date = data.getIntExtra("date", 0);

                // The raw picks are stored before conversion, so showDate and the picker see the
                // date as entered, while the local ints are the values that get converted.
                this.year = "" + year;
                this.month = "" + month;
                this.date = "" + date;

                if(!this.type)
                {
                    LunarCalendar lunarCalendar;
                    if(this.leap)
                    {
                        lunarCalendar = new LunarCalendar(year, month, date, 2, 1);
                    }
                    else
                    {
                        lunarCalendar = new LunarCalendar(year, month, date, 2, 0);
                    }

                    if(lunarCalendar.get(5) != 1)
                    {
                        reset();
                        Toast.makeText(PopupCal3.this, "존재하지 않는 날짜입니다.", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    year = lunarCalendar.get(1);
                    month = lunarCalendar.get(2);
                    date = lunarCalendar.get(3);
                }

                // Now must hold the solar start date before the grid that showDayOfWeek searches
                // is built.
                Now = Calendar.getInstance();
                Now.set(year, month - 1, date);

                CalendarDataSet(0);
                CalendarSet();

                showDate();
                showDayOfWeek();

                if(this.hasDate && this.hasDate2)
                {
                    makeResult();
                }
            }
            else if(requestCode == 1003)
            {
                // Choosing an interval again recomputes the result from the stored start date.
                this.hasDate2 = true;

                this.interval = data.getIntExtra("interval", 0);
                this.intervalType = data.getBooleanExtra("type", true);

                showInterval();

                if(this.hasDate && this.hasDate2)
                {
                    makeResult();
                }
            }
        }
    }
}
