/*
 * Shows an age calculator screen. Tapping the calendar table opens PopupCalendar with the current
 * date state. onActivityResult then takes the picked date back, converts a lunar date to solar
 * through LunarCalendar, and rejects dates that do not exist or lie after today. For a valid date
 * it fills in the date, the weekday and two age figures. The fields hasDate, type, leap, year,
 * month and date are the shared state: reset clears them, onClick sends them out, and the result
 * handler rewrites them before showDate, showDayOfWeek and makeResult read them as integers.
 */
package view.DateCalculator.SangGeon;

import Class.DateCalculator.SangGeon.LunarCalendar;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.kakao.adfit.ads.AdListener;
import com.kakao.adfit.ads.ba.BannerAdView;

import java.util.Calendar;

public class PopupCal9 extends Activity implements View.OnClickListener{
    /**
     * Banner ad view, set in initAdFit; the resume, pause and destroy hooks check it for null, and
     * onDestroy nulls it after destroying it.
     */
    private BannerAdView adView = null;

    /**
     * Becomes true once a valid date has come back from the picker, and is sent as "change" so the
     * picker titles itself as a change rather than a first entry.
     */
    private boolean hasDate;
    private boolean type; //true : 양력 , false : 음력
    private boolean leap; //true : 윤달 , false : 평달

    /**
     * Held as decimal strings and empty while no date is set; they keep the date as picked, so a
     * lunar date stays lunar here and is converted only where a solar day is needed.
     */
    private String year;
    private String month;
    private String date;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_cal9);

        initAdFit();

        setButtons();
        // The fields start cleared, so the first picker launch gets empty strings with the solar,
        // non-leap defaults.
        reset();
    }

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
            adView = null;
        }
    }

    private void initAdFit() {
        adView = findViewById(R.id.adview);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {}

            @Override
            public void onAdFailed(int i) {}

            @Override
            public void onAdClicked() {}
        });

        adView.setClientId("YOUR_ADFIT_CLIENT_ID");

        adView.setVisibility(View.VISIBLE);
        adView.loadAd();
    }

    private void reset() {
        hasDate=false;
        type=true;
        leap=false;

        year="";
        month="";
        date="";
    }

    private void setButtons() {
        TableLayout cal = findViewById(R.id.TableLayout_Cal9_Calendar);
        cal.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.TableLayout_Cal9_Calendar:
                // Sends the current state so the picker opens prefilled; request code 1001 is what
                // onActivityResult matches to take the answer back.
                Intent intent = new Intent(this, PopupCalendar.class);
                intent.putExtra("change", hasDate);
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

    /**
     * Writes the calendar kind label and the date as picked, padding month and day, so lunar 2023,
     * 4, 5 shows as 2023.04.05 under 음력.
     */
    private void showDate() {
        TextView solarOrLunar = findViewById(R.id.TextView_Cal9_SolarOrLunar1);
        TextView dateView = findViewById(R.id.TextView_Cal9_Date1);

        //양력, 음력(윤달) or 음력 설정
        if(type) solarOrLunar.setText("양력");
        else if(!type){
            if(leap) solarOrLunar.setText("음력(윤달)");
            else if(!leap) solarOrLunar.setText("음력");
        }
        //날짜 표시
        dateView.setText(year + "." + makeDate(Integer.parseInt(month)) + "." + makeDate(Integer.parseInt(date)));
    }

    /**
     * Pads to two digits: 7 gives "07", while 12 gives "12".
     */
    private String makeDate(int date){
        if(date<10) return "0"+date;
        else return date+"";
    }

    /**
     * Finds the weekday of the solar day. A lunar date goes through LunarCalendar with kind 2 and
     * the leap flag, and its converted fields 1 to 3 feed Calendar, whose month is zero-based,
     * hence weekMonth-1.
     */
    private void showDayOfWeek() {
        TextView week = findViewById(R.id.TextView_Cal9_Week1);

        //달력을 한번 생성하여 요일을 구함. 음력인 경우 변환된 날짜를 사용함.
        int weekYear,weekMonth,weekDate;
        if(type){//양력인 경우
            weekYear=Integer.parseInt(year);
            weekMonth=Integer.parseInt(month);
            weekDate=Integer.parseInt(date);
        }
        else{//음력인 경우
            LunarCalendar temp;
            if(leap) temp= new LunarCalendar(Integer.parseInt(year),Integer.parseInt(month),Integer.parseInt(date),2,1);
            else temp= new LunarCalendar(Integer.parseInt(year),Integer.parseInt(month),Integer.parseInt(date),2,0);

            //변환된 년, 월, 일
            weekYear=temp.get(1);
            weekMonth=temp.get(2);
            weekDate=temp.get(3);
        }

        Calendar cal = Calendar.getInstance(); // 캘린더 일자 셋팅
        cal.set(weekYear,weekMonth-1,weekDate,0,0);

        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday; Sunday is drawn red, Saturday
        // blue, the rest black.
        switch(cal.get(Calendar.DAY_OF_WEEK)){
            case 1:
                week.setTextColor(Color.RED);
                week.setText("日 (일)");
                break;
            case 2:
                week.setTextColor(Color.BLACK);
                week.setText("月 (월)");
                break;
            case 3:
                week.setTextColor(Color.BLACK);
                week.setText("火 (화)");
                break;
            case 4:
                week.setTextColor(Color.BLACK);
                week.setText("水 (수)");
                break;
            case 5:
                week.setTextColor(Color.BLACK);
                week.setText("木 (목)");
                break;
            case 6:
                week.setTextColor(Color.BLACK);
                week.setText("\uf90a (금)");
                break;
            case 7:
                week.setTextColor(Color.BLUE);
                week.setText("土 (토)");
                break;
        }
    }

    /**
     * Computes two ages from the solar birth date against today. The first counts the birth year
     * as one, so someone born in 2000 is 2024-2000+1 = 25 in 2024; the second counts completed
     * years. A lunar date is replaced by its conversion only when LunarCalendar reports field 5 as
     * 1; otherwise the numbers are used as picked.
     */
    private void makeResult() {
        //생년월일 변형
        int x=Integer.parseInt(year);
        int y=Integer.parseInt(month);
        int z=Integer.parseInt(date);
        if(!type){//음력인 경우
            LunarCalendar temp;
            if(leap) temp= new LunarCalendar(x,y,z,2,1);
            else temp= new LunarCalendar(x,y,z,2,0);

            //변환에 성공한 경우 날짜 변수에 양음력 전환 날짜를 대입
            if(temp.get(5)==1){
                x=temp.get(1);
                y=temp.get(2);
                z=temp.get(3);
            }
        }

        Calendar currentCal = Calendar.getInstance();
        currentCal.set(currentCal.get(Calendar.YEAR), currentCal.get(Calendar.MONTH),currentCal.get(Calendar.DATE),0,0,0);

        TextView result1 = findViewById(R.id.TextView_Cal9_Result1);
        result1.setText((currentCal.get(Calendar.YEAR)-x+1) + " 살");

        TextView result2 = findViewById(R.id.TextView_Cal9_Result2);

        // Completed years drop by one until the birthday is reached: born 2000-05-10, on
        // 2024-03-01 month 3 is below 5, giving 23; on 2024-05-10 the day test passes, giving 24.
        if((currentCal.get(Calendar.MONTH)+1) >= y){
            if((currentCal.get(Calendar.MONTH)+1) > y || currentCal.get(Calendar.DATE) >= z) result2.setText("만" + (currentCal.get(Calendar.YEAR) - x) + " 살");
            else result2.setText("만" + (currentCal.get(Calendar.YEAR) - x-1) + " 살");
        }
        else{
            result2.setText("만" + (currentCal.get(Calendar.YEAR) - x-1) + " 살");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker leaves the previous date and display untouched.
        switch(resultCode){
            case RESULT_OK:
                switch(requestCode){
                    case 1001://날짜 설정
                        hasDate=true;
                        // The picker returns ints; they are stored back as strings so the next
                        // launch can prefill it.
                        type=data.getBooleanExtra("type", true);
                        leap=data.getBooleanExtra("leap", false);
                        int x=data.getIntExtra("year", 0);
                        int y=data.getIntExtra("month", 0);
                        int z=data.getIntExtra("date", 0);
                        year=x+"";
                        month=y+"";
                        date=z+"";

                        //음력의 경우, 변환이 가능한지 확인하고 불가능하면 다시 입력받을 수 있도록 한다.
                        if(!type){
                            LunarCalendar check;
                            if(leap) check= new LunarCalendar(x, y, z, 2,1);
                            else check= new LunarCalendar(x, y, z, 2,0);

                            // A failed conversion clears every field, so no half-set date remains
                            // and the next picker launch starts empty.
                            if(check.get(5)!=1){
                                //날짜 정보를 삭제
                                reset();

                                Toast.makeText(this, "존재하지 않는 날짜입니다.", Toast.LENGTH_SHORT).show();
                                return;

                            }
                            else{
                                //날짜 변수에 양음력 전환 날짜를 대입
                                x=check.get(1);
                                y=check.get(2);
                                z=check.get(3);
                            }
                        }
                        //기준 날짜의 정각을 구함.
                        Calendar sun = Calendar.getInstance();
                        // Hour, minute and second are zeroed on both calendars so only the day
                        // counts.
                        sun.set(sun.get(Calendar.YEAR),sun.get(Calendar.MONTH),sun.get(Calendar.DATE),0,0,0);
                        //입력된 날짜의 정각을 구함.
                        Calendar moon= Calendar.getInstance();
                        moon.set(x,y-1,z,0,0,0);

                        //기준 날짜의 UNIX 타임이 입력된 날짜의 UNIX 타임보다 작은 경우
                        //기준 날짜 보다 입력된 날짜가 큰 경우
                        //86400000 : 하루의 unix time
                        if(sun.getTimeInMillis()/86400000<moon.getTimeInMillis()/86400000){
                            //날짜 정보를 삭제
                            reset();

                            Toast.makeText(this, "오늘 이후 날짜는 입력 할 수 없습니다.", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        //현재 날짜와 입력된 날짜가 정상인 경우
                        showDate();
                        showDayOfWeek();
                        makeResult();
                        break;

                    default:
                        break;
                }
                break;
        }
    }
}
