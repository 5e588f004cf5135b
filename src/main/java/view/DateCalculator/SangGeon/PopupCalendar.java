/*
 * Lets the user key in a year, month and day on an on-screen number pad, choose solar or lunar and
 * the leap-month flag, and return the date to the calling activity. The caller's extras seed the
 * fields in getInfoFromIntent. Clicks on the year, month or day boxes set selected, which decides
 * which string setValue appends to and delete trims; the type boxes switch type and leap and
 * repaint through setBackground2. Pressing OK checks that all three parts are present, that the
 * year lies in 1801–2101 and that LunarCalendar accepts the date, then returns the parts as ints
 * with RESULT_OK and finishes.
 */
package view.DateCalculator.SangGeon;

import Class.DateCalculator.SangGeon.LunarCalendar;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

public class PopupCalendar extends Activity implements View.OnClickListener{
    private boolean type = true; //true : 양력 , false : 음력
    private boolean leap = false; //true : 윤달 , false : 평달

    /**
     * Digits typed so far, kept as strings so that empty means not entered; getInfoFromIntent
     * replaces these initial values with the caller's.
     */
    private String year="";
    private String month="";
    private String date="";

    private boolean change; //true : 날짜 변경, false : 날짜 입력

    /**
     * Which field the pad edits: 0 year, 1 month, 2 day; it starts on year, and setBackground
     * highlights that box.
     */
    private int selected = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_calendar);
        setButtons();
        // Must come before the title, date and type drawing, which read the fields it fills.
        getInfoFromIntent();
        setMyTitle();
        showDate();
        setBackground();
        setBackground2();
    }

    private void setMyTitle() {
        TextView title = findViewById(R.id.TextView_Cal_Title);
        // change carries the caller's hasDate, so a screen that already holds a date titles this
        // popup as a change.
        if(change) title.setText("날짜 변경");
        else title.setText("날짜 입력");
    }

    /**
     * Marks the chosen calendar kind with the edittext2 border and black text. The leap box shows
     * only for lunar, in red when leap is set; choosing solar hides it but does not clear leap.
     */
    private void setBackground2() {
        TextView sun= findViewById(R.id.TextView_Calendar_Type1);
        TextView moon= findViewById(R.id.TextView_Calendar_Type2);
        TextView moonLeap = findViewById(R.id.TextView_Calendar_Type3);

        if(type){//양력인 경우
            sun.setBackgroundResource(R.drawable.image_border_edittext2);
            moon.setBackgroundResource(R.drawable.image_border_edittext);
            sun.setTextColor(Color.BLACK);
            moon.setTextColor(Color.LTGRAY);
            moonLeap.setVisibility(View.INVISIBLE);
        }
        else if(!type){//음력인 경우
            sun.setBackgroundResource(R.drawable.image_border_edittext);
            moon.setBackgroundResource(R.drawable.image_border_edittext2);
            sun.setTextColor(Color.LTGRAY);
            moon.setTextColor(Color.BLACK);
            moonLeap.setVisibility(View.VISIBLE);
            if(leap){
                moonLeap.setBackgroundResource(R.drawable.image_border_edittext2);
                moonLeap.setTextColor(Color.RED);
            }
            else{
                moonLeap.setBackgroundResource(R.drawable.image_border_edittext);
                moonLeap.setTextColor(Color.LTGRAY);
            }
        }
    }

    private void showDate() {
        TextView year_= findViewById(R.id.TextView_Calendar_Year);
        TextView month_= findViewById(R.id.TextView_Calendar_Month);
        TextView date_ = findViewById(R.id.TextView_Calendar_Date);

        year_.setText(year);
        month_.setText(month);
        date_.setText(date);
    }

    /**
     * Reads the caller's state; PopupCal9 sends the date parts as strings, empty when it holds no
     * date, while this activity returns them as ints.
     */
    private void getInfoFromIntent() {
        Intent intent = getIntent();

        change=intent.getBooleanExtra("change",false);
        type=intent.getBooleanExtra("type",true);
        leap=intent.getBooleanExtra("leap",false);
        year=intent.getStringExtra("year");
        month=intent.getStringExtra("month");
        date=intent.getStringExtra("date");
    }

    /**
     * Gives the edittext2 border to the one box selected points at and the plain border to the
     * other two.
     */
    private void setBackground() {
        TextView year_= findViewById(R.id.TextView_Calendar_Year);
        TextView month_= findViewById(R.id.TextView_Calendar_Month);
        TextView date_ = findViewById(R.id.TextView_Calendar_Date);

        if(selected==0){
            year_.setBackgroundResource(R.drawable.image_border_edittext2);
            month_.setBackgroundResource(R.drawable.image_border_edittext);
            date_.setBackgroundResource(R.drawable.image_border_edittext);
        }
        else if(selected==1){
            year_.setBackgroundResource(R.drawable.image_border_edittext);
            month_.setBackgroundResource(R.drawable.image_border_edittext2);
            date_.setBackgroundResource(R.drawable.image_border_edittext);
        }
        else if(selected==2){
            year_.setBackgroundResource(R.drawable.image_border_edittext);
            month_.setBackgroundResource(R.drawable.image_border_edittext);
            date_.setBackgroundResource(R.drawable.image_border_edittext2);
        }
    }

    /**
     * Every clickable view routes to this activity's onClick, which tells them apart by id.
     */
    private void setButtons() {
        TextView button0= findViewById(R.id.TextView_Calendar_OK);
        button0.setOnClickListener(this);

        TextView year = findViewById(R.id.TextView_Calendar_Year);
        TextView month= findViewById(R.id.TextView_Calendar_Month);
        TextView date = findViewById(R.id.TextView_Calendar_Date);

        year.setOnClickListener(this);
        month.setOnClickListener(this);
        date.setOnClickListener(this);

        Button button1= findViewById(R.id.Button_Calendar_Number0);
        Button button2= findViewById(R.id.Button_Calendar_Number1);
        Button button3= findViewById(R.id.Button_Calendar_Number2);
        Button button4= findViewById(R.id.Button_Calendar_Number3);
        Button button5= findViewById(R.id.Button_Calendar_Number4);
        Button button6= findViewById(R.id.Button_Calendar_Number5);
        Button button7= findViewById(R.id.Button_Calendar_Number6);
        Button button8= findViewById(R.id.Button_Calendar_Number7);
        Button button9= findViewById(R.id.Button_Calendar_Number8);
        Button button10= findViewById(R.id.Button_Calendar_Number9);

        Button button11= findViewById(R.id.Button_Calendar_Delete);

        button1.setOnClickListener(this);
        button2.setOnClickListener(this);
        button3.setOnClickListener(this);
        button4.setOnClickListener(this);
        button5.setOnClickListener(this);
        button6.setOnClickListener(this);
        button7.setOnClickListener(this);
        button8.setOnClickListener(this);
        button9.setOnClickListener(this);
        button10.setOnClickListener(this);

        button11.setOnClickListener(this);

        TextView sun= findViewById(R.id.TextView_Calendar_Type1);
        TextView moon= findViewById(R.id.TextView_Calendar_Type2);
        TextView moonLeap = findViewById(R.id.TextView_Calendar_Type3);

        sun.setOnClickListener(this);
        moon.setOnClickListener(this);
        moonLeap.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.TextView_Calendar_Year:
                selected=0;
                setBackground();
                break;
            case R.id.TextView_Calendar_Month:
                selected=1;
                setBackground();
                break;
            case R.id.TextView_Calendar_Date:
                selected=2;
                setBackground();
                break;
            case R.id.TextView_Calendar_Type1:
                type=true;
                setBackground2();
                break;
            case R.id.TextView_Calendar_Type2:
                type=false;
                setBackground2();
                break;
            case R.id.TextView_Calendar_Type3:
                // Each tap flips leap; the box is visible only in lunar mode.
                if(leap) leap=false;
                else leap=true;
                setBackground2();
                break;

            case R.id.Button_Calendar_Number0:
                setValue(0);
                break;
            case R.id.Button_Calendar_Number1:
                setValue(1);
                break;
            case R.id.Button_Calendar_Number2:
                setValue(2);
                break;
            case R.id.Button_Calendar_Number3:
                setValue(3);
                break;
            case R.id.Button_Calendar_Number4:
                setValue(4);
                break;
            case R.id.Button_Calendar_Number5:
                setValue(5);
                break;
            case R.id.Button_Calendar_Number6:
                setValue(6);
                break;
            case R.id.Button_Calendar_Number7:
                setValue(7);
                break;
            case R.id.Button_Calendar_Number8:
                setValue(8);
                break;
            case R.id.Button_Calendar_Number9:
                setValue(9);
                break;

            case R.id.Button_Calendar_Delete:
                delete();
                break;

            case R.id.TextView_Calendar_OK:
                // Checks run in order and stop at the first failure, each with its own message, so
                // no part is parsed before all three strings are non-empty.
                if(year.length()==0){
                    Toast.makeText(this, "'년'을 입력해 주세요.", Toast.LENGTH_SHORT).show();
                    break;
                }
                else if(month.length()==0){
                    Toast.makeText(this, "'월'을 입력해 주세요.", Toast.LENGTH_SHORT).show();
                    break;
                }
                else if(date.length()==0){
                    Toast.makeText(this, "'일'을 입력해 주세요.", Toast.LENGTH_SHORT).show();
                    break;
                }
                else if(type && (Integer.parseInt(year)<1801 || Integer.parseInt(year)>2101)){//날짜 설정시 양력 지원 범위 : 1801년 01월~2101년 12월
                    Toast.makeText(this, "양력 1801년 01월부터 2101년 12월까지 지원됩니다.", Toast.LENGTH_SHORT).show();
                    break;
                }
                else if(!type && (Integer.parseInt(year)<1801 || Integer.parseInt(year)>2101)){//날짜 설정시 음력 지원 범위 : 1801년 01월~2101년 12월
                    Toast.makeText(this, "음력 1801년 01월부터 2101년 12월까지 지원됩니다.", Toast.LENGTH_SHORT).show();
                    break;
                }
                // Kind 1 is used for solar, and 2 for lunar with the leap flag as 1 or 0, matching
                // how PopupCal9 builds LunarCalendar.
                LunarCalendar check;
                if(type) check= new LunarCalendar(Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(date), 1,0);//양력
                else{
                    if(leap) check= new LunarCalendar(Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(date), 2,1);//음력(윤달)
                    else check= new LunarCalendar(Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(date), 2,0);//음력
                }
                //변환 결과가 0이면 존재하지 않는 날짜
                if(check.get(5)==0){
                    Toast.makeText(this, "존재하지 않는 날짜입니다.", Toast.LENGTH_SHORT).show();
                    break;
                }

                //정상이면 result를 날짜와함께 돌려보낸다.
                Intent intent = new Intent(this, Main.class);
                intent.putExtra("type", type);
                intent.putExtra("leap", leap);
                intent.putExtra("year", Integer.parseInt(year));
                intent.putExtra("month",Integer.parseInt(month));
                intent.putExtra("date", Integer.parseInt(date));
                setResult(RESULT_OK,intent);
                // Closing the popup hands this intent to the caller's onActivityResult.
                finish();
                break;
        }
    }

    /**
     * Appends digit x to the selected field after its checks. The checks are no leading zero, at
     * most four digits for year and two for month and day, a month no larger than 12, and a day no
     * larger than its month's length when year and month are known.
     */
    private void setValue(int x){
        TextView year_= findViewById(R.id.TextView_Calendar_Year);
        TextView month_= findViewById(R.id.TextView_Calendar_Month);
        TextView date_ = findViewById(R.id.TextView_Calendar_Date);

        if(selected==0){
            if(year.length()==0 & x==0){
                Toast.makeText(this, "첫번째 값이 '0'이 될 수 없습니다.", Toast.LENGTH_SHORT).show();
            }
            else if(year.length()==4){
                Toast.makeText(this, "네자리 이상 입력 하실수 없습니다.", Toast.LENGTH_SHORT).show();
            }
            else{
                year+=x;
                year_.setText(year);
            }
        }
        else if(selected==1){
            if(month.length()==0 & x==0){
                Toast.makeText(this, "첫번째 값이 '0'이 될 수 없습니다.", Toast.LENGTH_SHORT).show();
            }
            else if(month.length()==2){
                Toast.makeText(this, "두자리 이상 입력 하실수 없습니다.", Toast.LENGTH_SHORT).show();
            }
            else if(month.length()==1 && Integer.parseInt(month+x)>12){
                Toast.makeText(this, "12보다 큰 값을 입력하실 수 없습니다.", Toast.LENGTH_SHORT).show();
            }
            else{
                month+=x;
                month_.setText(month);
            }
        }
        else if(selected==2){
            if(date.length()==0 & x==0){
                Toast.makeText(this, "첫번째 값이 '0'이 될 수 없습니다.", Toast.LENGTH_SHORT).show();
            }
            else if(date.length()==2){
                Toast.makeText(this, "두자리 이상 입력 하실수 없습니다.", Toast.LENGTH_SHORT).show();
            }
            else if(date.length()==1 && year.length()!=0 && month.length()!=0){
                int[] mon = {31,28,31,30,31,30,31,31,30,31,30,31};
                // Any year divisible by 4 gives February 29 days; for 2024, day "3" followed by 0
                // forms 30, which is refused with 29 in the message.
                if(Integer.parseInt(year)%4==0){
                    mon[1]=29;
                }
                // A lunar month has 29 or 30 days; OK's LunarCalendar check refuses a 30 it lacks.
                if(!type){
                    mon[Integer.parseInt(month)-1]=30;
                }
                // date+x concatenates before parsing: day "2" and 9 form "29", which is compared
                // with the month's length.
                if(Integer.parseInt(date+x)>mon[Integer.parseInt(month)-1]){
                    Toast.makeText(this, mon[Integer.parseInt(month) - 1] +"보다 큰 값을 입력하실 수 없습니다.", Toast.LENGTH_SHORT).show();
                }
                else{
                    date+=x;
                    date_.setText(date);
                }
            }
            else{
                date+=x;
                date_.setText(date);
            }
        }
    }

    /**
     * Removes the last digit of the selected field and redraws it; an empty field is left as it
     * is.
     */
    private void delete() {
        TextView year_= findViewById(R.id.TextView_Calendar_Year);
        TextView month_= findViewById(R.id.TextView_Calendar_Month);
        TextView date_ = findViewById(R.id.TextView_Calendar_Date);

        if(selected==0){
            if(year.length()!=0){
                year=year.substring(0,year.length()-1);
                year_.setText(year);
            }
        }
        else if(selected==1){
            if(month.length()!=0){
                month=month.substring(0,month.length()-1);
                month_.setText(month);
            }
        }
        else if(selected==2){
            if(date.length()!=0){
                date=date.substring(0,date.length()-1);
                date_.setText(date);
            }
        }
    }
}
