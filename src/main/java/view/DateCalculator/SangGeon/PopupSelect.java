/*
 * Shows five choice buttons and a cancel label as a popup. A choice finishes the activity with
 * RESULT_OK and a "select" extra holding the button's zero-based position, while cancel finishes
 * without setting a result, so the caller receives Activity's default RESULT_CANCELED with no
 * data.
 */
package view.DateCalculator.SangGeon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class PopupSelect extends Activity implements View.OnClickListener{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_select);
        setButtons();
    }

    /**
     * All six views share this activity as listener, so onClick tells them apart by view id.
     */
    private void setButtons() {
        TextView txtCancel = findViewById(R.id.TextView_Choice_Cancel);
        txtCancel.setOnClickListener(this);

        Button btnSetting1 = findViewById(R.id.Button_Choice_Settings1);
        btnSetting1.setOnClickListener(this);
        Button btnSetting2 = findViewById(R.id.Button_Choice_Settings2);
        btnSetting2.setOnClickListener(this);
        Button btnSetting3 = findViewById(R.id.Button_Choice_Settings3);
        btnSetting3.setOnClickListener(this);
        Button btnSetting4 = findViewById(R.id.Button_Choice_Settings4);
        btnSetting4.setOnClickListener(this);
        Button btnSetting5 = findViewById(R.id.Button_Choice_Settings5);
        btnSetting5.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Settings1 through Settings5 map to 0 through 4, so the caller only ever receives
            // values in that range.
            case R.id.Button_Choice_Settings1:
                finishWithSelect(0);
                break;
            case R.id.Button_Choice_Settings2:
                finishWithSelect(1);
                break;
            case R.id.Button_Choice_Settings3:
                finishWithSelect(2);
                break;
            case R.id.Button_Choice_Settings4:
                finishWithSelect(3);
                break;
            case R.id.Button_Choice_Settings5:
                finishWithSelect(4);
                break;
            case R.id.TextView_Choice_Cancel:
                // No setResult here, so the caller gets RESULT_CANCELED and a null data intent.
                finish();
                break;
        }
    }

    /**
     * The number goes into the "select" extra unchanged, the result is set, and then finish closes
     * the popup.
     */
    private void finishWithSelect(int num) {
        Intent intent = new Intent(this, Main.class);
        intent.putExtra("select", num);
        setResult(RESULT_OK, intent);
        finish();
    }
}
