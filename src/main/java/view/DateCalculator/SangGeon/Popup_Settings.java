/*
 * Shows the build's version name and closes when the close button is tapped. Only that button is
 * given this listener.
 */
package view.DateCalculator.SangGeon;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * 설정 화면: 앱의 버전을 보여주고, 닫기 버튼으로 돌아간다.
 */
public class Popup_Settings extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_settings);

        TextView version = findViewById(R.id.TextView_Settings_Version);
        version.setText(BuildConfig.VERSION_NAME);

        Button btn = findViewById(R.id.Button_Settings_Close);
        btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Button_Settings_Close:
                // Returns to whichever activity opened this screen.
                finish();
                break;
        }
    }
}
