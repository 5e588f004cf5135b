/*
 * Runs the same keypad pattern as PopupInterval but for a single number of up to three digits,
 * with no direction toggle. getInfoFromIntent seeds the string field interval, showInterval
 * displays a preset, and onClick routes digit, delete and OK taps by view id. OK is accepted only
 * when the entered value is at least 20, and then the activity finishes with RESULT_OK and an
 * "interval" int extra.
 */
package view.DateCalculator.SangGeon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

public class PopupInterval2 extends Activity implements View.OnClickListener{

    /**
     * Digits typed so far, "" when nothing is entered; setValue keeps it to at most three
     * characters.
     */
    private String interval;
    /**
     * Set from the "change" extra; when true the preset from "interval" is loaded and shown.
     */
    private boolean change;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_interval2);
        // getInfoFromIntent has to come before showInterval, which reads both fields it sets.
        getInfoFromIntent();
        showInterval();
        setButtons();
    }

    private void showInterval() {
        if (change){
            TextView txtInterval = findViewById(R.id.TextView_Interval2_Date);
            txtInterval.setText(interval);
        }
    }

    private void getInfoFromIntent() {
        Intent intent = getIntent();
        change = intent.getBooleanExtra("change", false);
        if (change){
            // A missing "interval" extra with change true gives the preset "0".
            interval = Integer.toString(intent.getIntExtra("interval", 0));
        }else{
            interval = "";
        }
    }

    /**
     * The ten digit buttons, delete and the OK label all use this activity as listener, so onClick
     * dispatches on view id.
     */
    private void setButtons() {
        Button btn_interval_number0 = findViewById(R.id.Button_Interval2_Number0);
        Button btn_interval_number1 = findViewById(R.id.Button_Interval2_Number1);
        Button btn_interval_number2 = findViewById(R.id.Button_Interval2_Number2);
        Button btn_interval_number3 = findViewById(R.id.Button_Interval2_Number3);
        Button btn_interval_number4 = findViewById(R.id.Button_Interval2_Number4);
        Button btn_interval_number5 = findViewById(R.id.Button_Interval2_Number5);
        Button btn_interval_number6 = findViewById(R.id.Button_Interval2_Number6);
        Button btn_interval_number7 = findViewById(R.id.Button_Interval2_Number7);
        Button btn_interval_number8 = findViewById(R.id.Button_Interval2_Number8);
        Button btn_interval_number9 = findViewById(R.id.Button_Interval2_Number9);

        Button btn_interval_delete = findViewById(R.id.Button_Interval2_Delete);

        btn_interval_number0.setOnClickListener(this);
        btn_interval_number1.setOnClickListener(this);
        btn_interval_number2.setOnClickListener(this);
        btn_interval_number3.setOnClickListener(this);
        btn_interval_number4.setOnClickListener(this);
        btn_interval_number5.setOnClickListener(this);
        btn_interval_number6.setOnClickListener(this);
        btn_interval_number7.setOnClickListener(this);
        btn_interval_number8.setOnClickListener(this);
        btn_interval_number9.setOnClickListener(this);

        btn_interval_delete.setOnClickListener(this);

        TextView TextView_Interval_OK = findViewById(R.id.TextView_Interval2_OK);
        TextView_Interval_OK.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.Button_Interval2_Number0:
                setValue(0);
                break;
            case R.id.Button_Interval2_Number1:
                setValue(1);
                break;
            case R.id.Button_Interval2_Number2:
                setValue(2);
                break;
            case R.id.Button_Interval2_Number3:
                setValue(3);
                break;
            case R.id.Button_Interval2_Number4:
                setValue(4);
                break;
            case R.id.Button_Interval2_Number5:
                setValue(5);
                break;
            case R.id.Button_Interval2_Number6:
                setValue(6);
                break;
            case R.id.Button_Interval2_Number7:
                setValue(7);
                break;
            case R.id.Button_Interval2_Number8:
                setValue(8);
                break;
            case R.id.Button_Interval2_Number9:
                setValue(9);
                break;

            case R.id.Button_Interval2_Delete:
                delete();
                break;

            case R.id.TextView_Interval2_OK:
                // The empty check comes first so Integer.parseInt never sees "" and throws; only
                // then is the value compared with 20, so "19" is refused and "20" accepted, and
                // each refusal breaks without setting a result.
                if (interval.length() == 0){
                    Toast.makeText(this, "'주기 (일)'를 입력해 주세요.", Toast.LENGTH_SHORT).show();
                    break;
                }else if(Integer.parseInt(interval) < 20){
                    Toast.makeText(this, "20 미만의 값은 입력 할 수 없습니다.", Toast.LENGTH_SHORT).show();
                    break;
                }
                Intent intent = new Intent(this, Main.class);
                // Reached only for values from 20 to 999, the largest three-digit entry.
                intent.putExtra("interval", Integer.parseInt(interval));
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    private void setValue(int value) {
        TextView txtInterval = findViewById(R.id.TextView_Interval2_Date);
        // A leading 0 is refused, so an entry typed from empty cannot start with 0.
        if (interval.length() == 0 & value == 0){
            Toast.makeText(this, "첫번째 값이 '0'이 될 수 없습니다.", Toast.LENGTH_SHORT).show();
            return;
        }

        // With three characters already present the next digit is refused, for example "123" then
        // 4 shows a toast and leaves "123".
        if (interval.length() == 3) {
            Toast.makeText(this, "세자리 이상 입력 하실수 없습니다.", Toast.LENGTH_SHORT).show();
            return;
        }
        interval += value;
        txtInterval.setText(interval);
    }

    /**
     * Removes the last digit, for example "45" to "4"; on an empty entry it does nothing.
     */
    private void delete() {
        TextView txtInterval = findViewById(R.id.TextView_Interval2_Date);
        if (interval.length() == 0)
            return;
        interval = interval.substring(0, interval.length() - 1);
        txtInterval.setText(interval);
    }
}
