/*
 * Drives the launcher screen under Robolectric through the App helpers. It reads every row of the
 * main list, opens two calculator screens, and checks the back-key prompt and the settings popup.
 * Each test starts from its own App.launch, so no screen state carries between tests.
 */
package view.DateCalculator.SangGeon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    @Test
    public void listsNineCalculatorsAndOpensThem() throws Exception {
        Main main = App.launch();
        ListView list = main.findViewById(R.id.ListView_Main);
        StringBuilder names = new StringBuilder();
        // Each row is built straight from the adapter with no recycled view, so labels can be read
        // without the list laying out children. The bar appended after every name is why the
        // expected string ends in one.
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            names.append(App.text(list.getAdapter().getView(i, null, list), R.id.TextView_Main_P1).getText()).append('|');
        assertEquals("1. 달력 보기|2. 양력 & 음력 변환|3. 날짜 계산 (1)|4. 날짜 계산 (2)|5. 배란일 계산|6. 기념일 계산|"
                + "7. D-Day 계산|8. 전역일 계산|9. 나이 계산|", names.toString());
        assertEquals("D-100 & D-200 ..", App.text(list.getAdapter().getView(6, null, list), R.id.TextView_Main_P2).getText().toString());

        // The index passed with each screen class is its row in the list checked above: 6 is the
        // seventh entry, the D-Day one, and 0 is the first.
        App.open(PopupCal7.class, 6);
        App.open(PopupCal1.class, 0);

        main.findViewById(R.id.Button_Main_Settings).performClick();
        App.started(main, Popup_Settings.class);
    }

    @Test
    public void backAsksBeforeClosing() throws Exception {
        Main main = App.launch();
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("종료 하시겠습니까?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The main looper is drained so the click's dismissal has run before isShowing is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // Declining the prompt leaves the activity running rather than finishing it.
        assertFalse(main.isFinishing());
    }

    @Test
    public void settingsShowVersionAndClose() throws Exception {
        Main main = App.launch();
        main.findViewById(R.id.Button_Main_Settings).performClick();
        Popup_Settings settings = App.started(main, Popup_Settings.class);
        assertEquals("1.3.7", ((TextView) settings.findViewById(R.id.TextView_Settings_Version)).getText().toString());
        settings.findViewById(R.id.Button_Settings_Close).performClick();
        assertTrue(settings.isFinishing());
    }
}
