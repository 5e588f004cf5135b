/*
 * Shows one month as a 6-by-7 grid of solar dates with lunar dates, holidays and a highlighted
 * selected day, and moves between months within 1801 to 2101. Every change of month follows the
 * same sequence. CalendarDataSet shifts Now and computes Year, Month, Max and FoM, then a blocking
 * progress dialog is shown. MyThread rebuilds GridData in the background through CalendarSet, and
 * the handler then prints the title, attaches a fresh DataAdapter and dismisses the dialog on the
 * main thread. The prev/next buttons, horizontal swipes, the month title (which opens a date
 * picker) and the today button all feed that sequence, and tapping a day cell opens a detail
 * screen.
 */
package view.DateCalculator.SangGeon;

import Class.DateCalculator.SangGeon.CalendarData;
import Class.DateCalculator.SangGeon.DayCheck;
import Class.DateCalculator.SangGeon.LunarCalendar;
import Class.DateCalculator.SangGeon.MakeMemorialDays;
import Class.DateCalculator.SangGeon.MemorialDay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.kakao.adfit.ads.AdListener;
import com.kakao.adfit.ads.ba.BannerAdView;

import java.util.ArrayList;
import java.util.Calendar;

public class PopupCal1 extends Activity implements View.OnClickListener{

    private ArrayList<CalendarData> GridData;
    private GridView Grid;
    private Calendar Cal;
    private Calendar Now;
    /**
     * Index of day 1 in CalendarSet's 49-cell list, counted after the 7 header cells, from 7 for a
     * Sunday start to 13 for a Saturday start. CalendarSet advances it past the month's last day,
     * so CalendarDataSet must recompute it before every rebuild.
     */
    private int FoM;
    /**
     * Number of days in the shown month.
     */
    private int Max;
    private int Year;
    private int Month;

    /**
     * Selection mode read by checkIsSelectDay: 1 compares solar dates, 2 compares lunar dates
     * including the leap flag, and any other value matches nothing.
     */
    private int sType;
    private int sLeap;
    private int sYear;
    private int sMonth;
    private int sDate;

    /**
     * Holiday and memorial rules, scanned in list order by isHoliday.
     */
    private ArrayList<MemorialDay> memorialDays;

    private AlertDialog.Builder builder;
    /**
     * Non-cancelable progress dialog shown while MyThread rebuilds the grid; only the handler
     * dismisses it.
     */
    private Dialog dialog;

    // 카카오 애드핏
    private BannerAdView adView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order below matters: the dialog must exist before it is shown, Now is set by
        // setDateToToday before CalendarDataSet reads it, and CalendarDataSet fills Year, Month,
        // Max and FoM before MyThread calls CalendarSet.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_cal1);

        // 카카오 애드핏 초기화
        initAdFit();

        setDialog();

        setButtons();

        setGridView();

        setMemorialDays();

        setDateToToday();

        CalendarDataSet(0);

        dialog.show();
        new MyThread().start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 화면에 보일 때 애드핏 재개
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // 화면이 가려질 때 애드핏 일시중지
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 소멸 시 애드핏 제거
        if (adView != null) {
            adView.destroy();
            // Cleared so later lifecycle callbacks skip the destroyed banner.
            adView = null;
        }
    }

    // 카카오 애드핏 초기화
    private void initAdFit() {
        adView = findViewById(R.id.adview);
        // The listener callbacks are empty, so load failures and clicks change nothing on screen.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailed(int errorCode) {
            }

            @Override
            public void onAdClicked() {
            }
        });
        // 애드핏 클라이언트 아이디 설정
        adView.setClientId("YOUR_ADFIT_CLIENT_ID");
        adView.setVisibility(View.VISIBLE);
        adView.loadAd();
    }

    // 그리드 뷰 그리기
    public void DrawCalendar(){
        // A new adapter is attached each time because CalendarSet replaces GridData with a new
        // list instead of refilling the old one.
        DataAdapter dateAdapter = new DataAdapter(this, R.layout.popup_cal1_p, GridData);
        Grid.setAdapter(dateAdapter);
    }

    // 공휴일 체크
    private DayCheck isHoliday(int year, int month, int date, int lMonth, int lDate, int lLeap){
        // Returned unchanged when memorialDays is empty.
        DayCheck dayCheck = new DayCheck();

        // Returns the first rule result whose isCheck() is true; if none is, the result from the
        // last rule is returned.
        for(int i=0; i < memorialDays.size(); i++){
            dayCheck = memorialDays.get(i).isHoliday(year, month, date, lMonth, lDate, lLeap, true);

            if(dayCheck.isCheck())
                return dayCheck;
        }

        return dayCheck;
    }

    // 선택된 날짜 체크
    private boolean checkIsSelectDay(int year, int month, int date, int lYear, int lMonth, int lDate, int lLeap){
        // Solar mode compares only year, month and day; lunar mode also requires the leap flags to
        // match.
        if(sType == 1){
            if(sYear == year && sMonth == month && sDate == date)
                return true;
        }else if(sType == 2){
            if(sYear == lYear && sMonth == lMonth && sDate == lDate && sLeap == lLeap)
                return true;
        }

        return false;
    }

    // 년, 월 프린트
    private void printMonth(){
        TextView tv = findViewById(R.id.TextView_Cal1_Month);
        tv.setText(Year + "년 " + makeDate(Month) + "월");
    }

    // 월에 01~09월까지 0붙여서 나오게
    private String makeDate(int month){
        // For example 3 becomes "03", while 12 stays "12".
        if(month < 10)
            return "0" + month;

        return month + "";
    }

    // 달력 세팅하기
    public void CalendarSet(){
        GridData = new ArrayList<CalendarData>();
        String[] dayOfWeek = {"일","월","화","수","목","금","토"};

        Cal = Calendar.getInstance();

        // Builds 49 cells, 7 weekday headers plus 42 day cells, and drops the headers at the end.
        GridData.ensureCapacity(49);

        for(int i = 0; i<7; i++){
            GridData.add(new CalendarData(dayOfWeek[i]));
        }

        // Month-2 is the zero-based previous month. For January it is -1, which the default
        // lenient Calendar rolls back to December of the year before, so bTotal is always the
        // previous month's length.
        Cal.set(Year, Month-2, 1);
        int bTotal = Cal.getActualMaximum(Calendar.DATE);
        // FoM-7 leading cells are needed, and FoM-7 equals FoM%7 for FoM in 7..13. bStart
        // therefore counts down from that count minus one to 0, producing the last dates of the
        // previous month in order. Example: FoM 10 with a 30-day previous month gives 28, 29, 30.
        int bStart = (FoM % 7) -1;

        for(int i = 7; i< FoM; i++, bStart--)
            GridData.add(new CalendarData(Month == 1 ? 12 : Month - 1, bTotal-bStart, 1));

        int count = 1;

        // FoM은 이번 달 마지막 칸 위치까지 증가
        while(count <= Max){
            GridData.add(new CalendarData(Month, count++, 2));
            // After the loop FoM equals the list size, one past the month's last day.
            FoM++;
        }

        Cal.set(Year, Month, 1);
        // Pads the list to 49 with next-month dates 1, 2 and so on. Example: a 31-day month
        // starting on Wednesday has FoM 10, ends with FoM 41, and gets 8 trailing cells.
        for(int i=FoM+1; i <= 49; i++)
            GridData.add(new CalendarData(Month == 12 ? 1 : Month+1, i-FoM, 3));

        // Removing index 0 seven times drops the header row and leaves 42 cells, where position%7
        // is the weekday column, 0 for Sunday and 6 for Saturday.
        GridData.remove(0);
        GridData.remove(0);
        GridData.remove(0);
        GridData.remove(0);
        GridData.remove(0);
        GridData.remove(0);
        GridData.remove(0);
    }

    public void CalendarDataSet(int month){
        // The shift is relative to Now, which every earlier call leaves on day 1, so stepping by a
        // month never clamps a day such as the 31st into a shorter month.
        Now.add(Calendar.MONTH, month);

        Year = Now.get(Calendar.YEAR);
        Month = Now.get(Calendar.MONTH) + 1;
        Max = Now.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Moving Now to day 1 makes DAY_OF_WEEK give the weekday of the month's first day.
        Now.set(Year, Month-1, Now.getMinimum(Calendar.DAY_OF_MONTH));
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so FoM falls between 7 and 13.
        FoM = Now.get(Calendar.DAY_OF_WEEK) + 6;
    }

    // 오늘 날짜로 셋팅
    private void setDateToToday(){
        // Resets Now to today and marks today as the selected solar date; callers follow this with
        // CalendarDataSet(0).
        Now = Calendar.getInstance();

        sType = 1;
        sLeap = 0;
        sYear = Now.get(Calendar.YEAR);
        sMonth = Now.get(Calendar.MONTH) + 1;
        sDate = Now.get(Calendar.DAY_OF_MONTH);
    }

    // 기념일 셋팅
    private void setMemorialDays(){
        memorialDays = MakeMemorialDays.make();
    }

    // 그리드 뷰 셋팅
    private void setGridView(){
        Grid = findViewById(R.id.GridView_Cal1);
        Grid.setOnTouchListener(new View.OnTouchListener() {

            // Holds the x position of the last ACTION_DOWN until the matching ACTION_UP.
            float touchUpX = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event){
                int touchAction = event.getAction();
                // Stays 0 for every action except ACTION_UP, so those actions fall under the
                // threshold and are passed on by returning false.
                float touchMove = 0;

                switch(touchAction){
                    case MotionEvent.ACTION_DOWN:
                        touchUpX = event.getX();
                        break;

                    case MotionEvent.ACTION_UP:
                        touchMove = touchUpX - event.getX();
                        break;

                    default:
                        break;

                }

                // Swipes shorter than 100 pixels are ignored so taps still reach the item click
                // listener. Example: down at 500 and up at 350 gives 150, a leftward swipe that
                // shows the next month.
                if(Math.abs(touchMove) < 100)
                    return false;

                if(touchMove > 0){
                    CalendarDataSet(+1);

                    // A step past 2101 is undone by stepping back, so Now, Year and Month stay on
                    // the last allowed month and no rebuild starts.
                    if(Year > 2101) {
                        CalendarDataSet(-1);
                        Toast.makeText(getApplicationContext(), "양력 1801년 01월부터 2101년 12월까지 지원됩니다.", Toast.LENGTH_SHORT).show();

                        return false;
                    }

                    dialog.show();
                    new MyThread().start();

                }else{
                    CalendarDataSet(-1);

                    // A step before 1801 is undone the same way by stepping forward again.
                    if(Year < 1801) {
                        CalendarDataSet(+1);
                        Toast.makeText(getApplicationContext(), "양력 1801년 01월부터 2101년 12월까지 지원됩니다.", Toast.LENGTH_SHORT).show();

                        return false;
                    }

                    dialog.show();
                    new MyThread().start();
                }

                return true;
            }
        });
        Grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(GridData.get(position).getType() == 2) {
                    Intent intent = new Intent(getApplicationContext(), PopupCal1_Detail.class);

                    // Year belongs to the shown month. A December cell in front of a January page
                    // therefore lies in Year-1, and a January cell after a December page lies in
                    // Year+1.
                    if (GridData.get(position).getBeforeOrAfter() == 1) {
                        if (GridData.get(position).getMonth() == 12) {
                            intent.putExtra("year", Year - 1);
                            intent.putExtra("month", GridData.get(position).getMonth());
                            intent.putExtra("date", GridData.get(position).getDate());
                        } else {
                            intent.putExtra("year", Year);
                            intent.putExtra("month", GridData.get(position).getMonth());
                            intent.putExtra("date", GridData.get(position).getDate());
                        }
                    } else if (GridData.get(position).getBeforeOrAfter() == 2) {
                        intent.putExtra("year", Year);
                        intent.putExtra("month", GridData.get(position).getMonth());
                        intent.putExtra("date", GridData.get(position).getDate());
                    } else if (GridData.get(position).getBeforeOrAfter() == 3) {
                        if (GridData.get(position).getMonth() == 1) {
                            intent.putExtra("year", Year + 1);
                            intent.putExtra("month", GridData.get(position).getMonth());
                            intent.putExtra("date", GridData.get(position).getDate());
                        } else {
                            intent.putExtra("year", Year);
                            intent.putExtra("month", GridData.get(position).getMonth());
                            intent.putExtra("date", GridData.get(position).getDate());
                        }
                    }

                    // The tapped grid position is sent along with the date.
                    intent.putExtra("position", position);

                    startActivity(intent);
                }
            }
        });
    }

    private void setDialog(){
        builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        // The dialog shows only the progress layout, and setCancelable(false) keeps it from being
        // dismissed by the back key.
        builder.setView(R.layout.progress);
        dialog = builder.create();
    }

    private void setButtons(){
        Button prevMonth = findViewById(R.id.Button_Cal1_Prev);
        Button nextMonth = findViewById(R.id.Button_Cal1_Next);

        prevMonth.setOnClickListener(this);
        nextMonth.setOnClickListener(this);

        TextView textView = findViewById(R.id.TextView_Cal1_Month);
        textView.setOnClickListener(this);

        Button todayMonth = findViewById(R.id.Button_Cal1_Today);
        todayMonth.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.Button_Cal1_Prev:
                CalendarDataSet(-1);

                // Stepping below 1801 is reverted and only a toast is shown.
                if(Year < 1801) {
                    CalendarDataSet(+1);
                    Toast.makeText(this, "양력 1801년 01월부터 2101년 12월까지 지원됩니다.", Toast.LENGTH_SHORT).show();

                    return;
                }

                dialog.show();
                new MyThread().start();

                break;

            case R.id.Button_Cal1_Next:
                CalendarDataSet(1);

                if(Year > 2101) {
                    CalendarDataSet(-1);
                    Toast.makeText(this, "양력 1801년 01월부터 2101년 12월까지 지원됩니다.", Toast.LENGTH_SHORT).show();

                    return;
                }

                dialog.show();
                new MyThread().start();

                break;

            case R.id.TextView_Cal1_Month:
                // Opens the date picker with empty fields under request code 1001, which
                // onActivityResult handles.
                Intent intent = new Intent(this, PopupCalendar.class);

                intent.putExtra("change",false);
                intent.putExtra("type",true);		// true : 양력, false : 음력
                intent.putExtra("leap",false);		// true : 윤달, false : 평달
                intent.putExtra("year","");				// 년,월,일
                intent.putExtra("month","");
                intent.putExtra("date","");

                startActivityForResult(intent, 1001);

                break;

            case R.id.Button_Cal1_Today:
                // Resets both the selection and Now to today before rebuilding.
                setDateToToday();

                CalendarDataSet(0);

                dialog.show();
                new MyThread().start();

                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && requestCode == 1001) {
            // Missing extras fall back to solar, non-leap, and 0 for each date part.
            boolean returnIsSolar = data.getBooleanExtra("type", true);
            boolean returnIsLeap = data.getBooleanExtra("leap", false);
            int returnYear = data.getIntExtra("year", 0);
            int returnMonth = data.getIntExtra("month", 0);
            int returnDate = data.getIntExtra("date", 0);

            if (!returnIsSolar) {    // 음력이면
                LunarCalendar cal;

                // 2 : 음력 -> 양력 변환
                if (returnIsLeap)    // 윤달인 경우
                    cal = new LunarCalendar(returnYear, returnMonth, returnDate, 2, 1);
                else
                    cal = new LunarCalendar(returnYear, returnMonth, returnDate, 2, 0);

                // Field 5 of the converted result must be 1; any other value rejects the date and
                // leaves the calendar unchanged.
                if (cal.get(5) != 1) {    // 음력 변환 에러값이 넘어올 경우
                    Toast.makeText(this, "존재하지 않는 날짜입니다.", Toast.LENGTH_SHORT).show();
                    return;
                }

                // 1 : 년, 2 : 월, 3 : 일
                returnYear = cal.get(1);
                returnMonth = cal.get(2);
                returnDate = cal.get(3);
            }

            // sType ends up 1 in both branches because lunar input has already been converted to a
            // solar date. Highlighting therefore compares solar values, and sLeap does not affect
            // it.
            if (returnIsSolar) {
                sType = 1;
                sLeap = 0;
            } else {
                sType = 1;

                if (returnIsLeap)
                    sLeap = 1;
                else
                    sLeap = 0;
            }

            sYear = returnYear;
            sMonth = returnMonth;
            sDate = returnDate;

            Now = Calendar.getInstance();
            // CalendarDataSet(0) then moves Now to day 1 of this month, which becomes the shown
            // month.
            Now.set(returnYear, returnMonth - 1, returnDate);

            CalendarDataSet(0);

            dialog.show();
            new MyThread().start();
        }
    }

    /**
     * Runs CalendarSet off the main thread and then signals the handler. GridData, Year, Month and
     * FoM are shared with the main thread, and the non-cancelable dialog covers the screen until
     * the handler finishes.
     */
    class MyThread extends Thread{

        public MyThread(){};

        public void run(){
            CalendarSet();

            Message msg = handler.obtainMessage();
            handler.sendMessage(msg);
        }
    }

    /**
     * Created on the main thread without a Looper argument, so it binds to the main Looper and
     * handleMessage runs where views may be updated.
     */
    final Handler handler = new Handler(){
        public void handleMessage(Message msg){
            printMonth();
            DrawCalendar();

            dialog.dismiss();
        }
    };

    public class DataAdapter extends ArrayAdapter<CalendarData> {
        private ArrayList<CalendarData> items;

        public DataAdapter(Context context, int textViewResourceId, ArrayList<CalendarData> objects) {
            super(context, textViewResourceId, objects);
            this.items = objects;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;

            // Reuses convertView when the grid offers one and inflates the cell layout only
            // otherwise.
            if (v == null) {
                LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(R.layout.popup_cal1_p, null);
            }

            CalendarData data = items.get(position);

            if (data != null) {
                TextView calDate = v.findViewById(R.id.TextView_Main_P1);
                TextView calMemo = v.findViewById(R.id.TextView_Main_P2);
                TableLayout tableLayout = v.findViewById(R.id.TableLayout_Main_P);

                // Positions of the Saturday column in the 42-cell grid.
                int[] Sat = {6, 13, 20, 27, 34, 41};

                // 음력 값 : get(1) 년, get(2) 월, get(3) 일, get(4) 윤달 여부
                if (data.getType() == 2) {
                    if (data.getBeforeOrAfter() == 1) {
                        DayCheck dayCheck = new DayCheck();
                        LunarCalendar lunarCalendar;

                        // 1 : 양력 -> 음력 변환
                        if (data.getMonth() == 12) {
                            lunarCalendar = new LunarCalendar(Year - 1, data.getMonth(), data.getDate(), 1, 0);
                            dayCheck = isHoliday(Year - 1, data.getMonth(), data.getDate(), lunarCalendar.get(2), lunarCalendar.get(3), lunarCalendar.get(4));
                        } else {
                            lunarCalendar = new LunarCalendar(Year, data.getMonth(), data.getDate(), 1, 0);
                            dayCheck = isHoliday(Year, data.getMonth(), data.getDate(), lunarCalendar.get(2), lunarCalendar.get(3), lunarCalendar.get(4));
                        }

                        // Cells outside the shown month are gray, with the date turned red only on
                        // holidays.
                        calDate.setTextColor(Color.LTGRAY);
                        calMemo.setTextColor(Color.LTGRAY);

                        if (dayCheck.isHoliday()) {
                            calDate.setTextColor(Color.RED);
                        }

                        calDate.setText(data.getDate() + "");

                        // get(4) is 1 for a lunar leap month, which is marked with a star before
                        // the memo.
                        if (lunarCalendar.get(4) == 1) {
                            calMemo.setText("*" + dayCheck.getName());
                        } else {
                            calMemo.setText(dayCheck.getName());
                        }
                    } else if (data.getBeforeOrAfter() == 2) {
                        LunarCalendar lunarCalendar = new LunarCalendar(Year, data.getMonth(), data.getDate(), 1, 0);
                        calMemo.setTextColor(Color.BLACK);

                        // Column 0 is Sunday and turns red, and Saturday positions turn blue; a
                        // holiday then overrides both with red.
                        if (position % 7 == 0)
                            calDate.setTextColor(Color.RED);
                        else
                            calDate.setTextColor(Color.BLACK);

                        for (int i = 0; i < 6; i++) {
                            if (position == Sat[i])
                                calDate.setTextColor(Color.BLUE);
                        }

                        DayCheck dayCheck = isHoliday(Year, data.getMonth(), data.getDate(), lunarCalendar.get(2), lunarCalendar.get(3), lunarCalendar.get(4));

                        if (dayCheck.isHoliday())
                            calDate.setTextColor(Color.RED);

                        calDate.setText(data.getDate() + "");

                        if (lunarCalendar.get(4) == 1) {
                            calMemo.setText("*" + dayCheck.getName());
                        } else {
                            calMemo.setText(dayCheck.getName());
                        }

                        // The converted lunar year, month, day and leap flag are passed so that
                        // lunar selection mode can match as well.
                        boolean isSelect = checkIsSelectDay(Year, data.getMonth(), data.getDate(), lunarCalendar.get(1), lunarCalendar.get(2), lunarCalendar.get(3), lunarCalendar.get(4));

                        if (isSelect) {
                            // The selected day gets the alternate border. Every other cell of the
                            // shown month is reset to the normal border, which matters when a
                            // recycled view last showed the selection.
                            tableLayout.setBackgroundResource(R.drawable.image_border_date2);
                        } else {
                            tableLayout.setBackgroundResource(R.drawable.image_border_date);
                        }
                    } else if (data.getBeforeOrAfter() == 3) {
                        DayCheck dayCheck = new DayCheck();
                        LunarCalendar lunarCalendar;

                        // A January cell after the shown month belongs to the next year, so Year+1
                        // is used for conversion and the holiday check.
                        if (data.getMonth() == 1) {
                            lunarCalendar = new LunarCalendar(Year + 1, data.getMonth(), data.getDate(), 1, 0);
                            dayCheck = isHoliday(Year + 1, data.getMonth(), data.getDate(), lunarCalendar.get(2), lunarCalendar.get(3), lunarCalendar.get(4));
                        } else {
                            lunarCalendar = new LunarCalendar(Year, data.getMonth(), data.getDate(), 1, 0);
                            dayCheck = isHoliday(Year, data.getMonth(), data.getDate(), lunarCalendar.get(2), lunarCalendar.get(3), lunarCalendar.get(4));
                        }

                        calDate.setTextColor(Color.LTGRAY);
                        calMemo.setTextColor(Color.LTGRAY);

                        if (dayCheck.isHoliday()) {
                            calDate.setTextColor(Color.RED);
                        }

                        calDate.setText(data.getDate() + "");

                        if (lunarCalendar.get(4) == 1) {
                            calMemo.setText("*" + dayCheck.getName());
                        } else {
                            calMemo.setText(dayCheck.getName());
                        }
                    }
                }
            }

            return v;
        }
    }
}
