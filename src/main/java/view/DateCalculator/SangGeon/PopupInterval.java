/*
 * Collects a day count of up to five digits from an on-screen keypad, along with a before/after
 * choice, and returns both to the activity that started it. onCreate reads any preset from the
 * launching intent, paints the two direction labels, shows the preset and routes every tap to the
 * single onClick. The typed number exists only as the string field interval: setValue appends to
 * it, delete trims it, and the text view is rewritten after each change. Pressing OK parses that
 * string and finishes with RESULT_OK, carrying the extras "type" and "interval".
 */
package view.DateCalculator.SangGeon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

public class PopupInterval extends Activity implements View.OnClickListener{

    /**
     * True when the After label is selected and false for Before; setBackground reads it to decide
     * which label gets the image_border_edittext2 border.
     */
    private boolean type;
    /**
     * Digits typed so far, with "" meaning nothing has been entered; it is kept as a string so
     * digits can be appended and removed one at a time.
     */
    private String interval;
    /**
     * Set from the "change" extra; only when it is true are interval and type taken from the
     * intent and the preset shown.
     */
    private boolean change;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_interval);
        // getInfoFromIntent must run first because setBackground and showInterval read the fields
        // it fills; all of these follow setContentView because they look up views.
        getInfoFromIntent();
        setBackground();
        showInterval();
        setButtons();
    }

    private void showInterval() {
        // For a fresh entry interval is "", so the text view keeps whatever text the layout gives
        // it.
        if (change){
            TextView txtInterval = findViewById(R.id.TextView_Interval_Date);
            txtInterval.setText(interval);
        }
    }

    private void setBackground() {
        TextView txtAfter = findViewById(R.id.TextView_Interval_After);
        TextView txtBefore = findViewById(R.id.TextView_Interval_Before);

        // Exactly one label gets the image_border_edittext2 border, so the pair acts as a two-way
        // toggle; for example, type true marks After and plain-borders Before.
        if (type){
            txtAfter.setBackgroundResource(R.drawable.image_border_edittext2);
            txtBefore.setBackgroundResource(R.drawable.image_border_edittext);
        }else if(!type){
            txtAfter.setBackgroundResource(R.drawable.image_border_edittext);
            txtBefore.setBackgroundResource(R.drawable.image_border_edittext2);
        }
    }

    private void getInfoFromIntent() {
        Intent intent = getIntent();
        // Without a "change" extra this is a fresh entry: interval "" and type true; with change
        // true but no "interval" extra, the preset becomes "0".
        change = intent.getBooleanExtra("change", false);
        if (change){
            interval = Integer.toString(intent.getIntExtra("interval", 0));
            type = intent.getBooleanExtra("type", true);
        }else{
            interval = "";
            type = true;
        }
    }

    /**
     * All eleven keypad buttons and three labels share this activity as their listener, so onClick
     * must tell them apart by view id.
     */
    private void setButtons() {
        Button btn_interval_number0 = findViewById(R.id.Button_Interval_Number0);
        Button btn_interval_number1 = findViewById(R.id.Button_Interval_Number1);
        Button btn_interval_number2 = findViewById(R.id.Button_Interval_Number2);
        Button btn_interval_number3 = findViewById(R.id.Button_Interval_Number3);
        Button btn_interval_number4 = findViewById(R.id.Button_Interval_Number4);
        Button btn_interval_number5 = findViewById(R.id.Button_Interval_Number5);
        Button btn_interval_number6 = findViewById(R.id.Button_Interval_Number6);
        Button btn_interval_number7 = findViewById(R.id.Button_Interval_Number7);
        Button btn_interval_number8 = findViewById(R.id.Button_Interval_Number8);
        Button btn_interval_number9 = findViewById(R.id.Button_Interval_Number9);

        Button btn_interval_delete = findViewById(R.id.Button_Interval_Delete);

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

        TextView txtInterval_before = findViewById(R.id.TextView_Interval_Before);
        TextView txtInterval_after = findViewById(R.id.TextView_Interval_After);
        TextView TextView_Interval_OK = findViewById(R.id.TextView_Interval_OK);

        txtInterval_before.setOnClickListener(this);
        txtInterval_after.setOnClickListener(this);
        TextView_Interval_OK.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.Button_Interval_Number0:
                setValue(0);
                break;
            case R.id.Button_Interval_Number1:
                setValue(1);
                break;
            case R.id.Button_Interval_Number2:
                setValue(2);
                break;
            case R.id.Button_Interval_Number3:
                setValue(3);
                break;
            case R.id.Button_Interval_Number4:
                setValue(4);
                break;
            case R.id.Button_Interval_Number5:
                setValue(5);
                break;
            case R.id.Button_Interval_Number6:
                setValue(6);
                break;
            case R.id.Button_Interval_Number7:
                setValue(7);
                break;
            case R.id.Button_Interval_Number8:
                setValue(8);
                break;
            case R.id.Button_Interval_Number9:
                setValue(9);
                break;

            case R.id.Button_Interval_Delete:
                delete();
                break;

            // Before and After taps only flip type and repaint the borders; the typed digits stay
            // as they are.
            case R.id.TextView_Interval_Before:
                type = false;
                setBackground();
                break;
            case R.id.TextView_Interval_After:
                type = true;
                setBackground();
                break;

            case R.id.TextView_Interval_OK:
                // An empty entry shows a toast and breaks out of the switch, so no result is set
                // and the popup stays open; this also keeps parseInt away from "".
                if (interval.length() == 0){
                    Toast.makeText(this, "'간격 (일)'을 입력해 주세요.", Toast.LENGTH_SHORT).show();
                    break;
                }
                Intent intent = new Intent(this, Main.class);
                intent.putExtra("type", type);
                // The boolean and int extras go back together, for example After with "120" typed
                // gives type true and interval 120.
                intent.putExtra("interval", Integer.parseInt(interval));
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    /**
     * Appends one digit by string concatenation of the int, for example "12" plus 7 gives "127",
     * then refreshes the display.
     */
    private void setValue(int value) {
        TextView txtInterval = findViewById(R.id.TextView_Interval_Date);
        // A 0 is refused only as the first character, so "10" can be typed but an entry cannot
        // start with 0.
        if (interval.length() == 0 & value == 0){
            Toast.makeText(this, "첫번째 값이 '0'이 될 수 없습니다.", Toast.LENGTH_SHORT).show();
            return;
        }

        // The check fires once five characters are present, so a sixth digit is refused and typed
        // values top out at 99999.
        if (interval.length() == 5) {
            Toast.makeText(this, "다섯자리 이상 입력 하실수 없습니다.", Toast.LENGTH_SHORT).show();
            return;
        }
        interval += value;
        txtInterval.setText(interval);
    }

    /**
     * Drops the last character, for example "127" to "12" and "1" to ""; on an empty entry it
     * returns without touching the view.
     */
    private void delete() {
        TextView txtInterval = findViewById(R.id.TextView_Interval_Date);
        if (interval.length() == 0)
            return;
        interval = interval.substring(0, interval.length() - 1);
        txtInterval.setText(interval);
    }
}
