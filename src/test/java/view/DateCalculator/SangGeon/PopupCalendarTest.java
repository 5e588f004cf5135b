/*
 * Exercises the keypad date picker that opens from the conversion screen's calendar area. Digits,
 * field selectors, delete and OK are tapped by view id name. Results are read back from the
 * activity's result code and intent, or from the latest toast. Each test opens a fresh conversion
 * screen first.
 */
package view.DateCalculator.SangGeon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The keypad date picker that every calculator opens, here from the conversion screen. */
@RunWith(RobolectricTestRunner.class)
public class PopupCalendarTest {

    private static PopupCalendar picker(String... keys) throws Exception {
        PopupCal2 cal = App.open(PopupCal2.class, 1);
        return App.pick(cal, R.id.TableLayout_Cal2_Calendar, PopupCalendar.class, keys);
    }

    private static String field(PopupCalendar picker, int id) {
        return App.text(picker, id).getText().toString();
    }

    @Test
    public void okReturnsTheDate() throws Exception {
        PopupCalendar picker = picker("TextView_Calendar_Type2", "TextView_Calendar_Type3", "Button_Calendar_Number2",
                "Button_Calendar_Number0", "Button_Calendar_Number2", "Button_Calendar_Number3",
                "TextView_Calendar_Month", "Button_Calendar_Number2", "TextView_Calendar_Date", "Button_Calendar_Number1",
                "TextView_Calendar_OK");
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        // The two type taps leave type false and leap true in the result.
        assertEquals(false, result.getBooleanExtra("type", true));
        assertEquals(true, result.getBooleanExtra("leap", false));
        assertEquals(2023, result.getIntExtra("year", 0));
        assertEquals(2, result.getIntExtra("month", 0));
        assertEquals(1, result.getIntExtra("date", 0));
    }

    @Test
    public void lunarDaysGoUpToThirty() throws Exception {
        PopupCal2 cal = App.open(PopupCal2.class, 1);
        PopupCalendar picker = App.date(cal, R.id.TableLayout_Cal2_Calendar, "음력", "2024", "2", "30");
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // Under the lunar type the day field takes 30, a value no solar February holds.
        assertEquals(30, shadowOf(picker).getResultIntent().getIntExtra("date", 0));
    }

    @Test
    public void okChecksEachField() throws Exception {
        PopupCalendar picker = picker("TextView_Calendar_OK");
        // OK checks the fields in the order year, month, date and names only the first empty one.
        assertEquals("'년'을 입력해 주세요.", ShadowToast.getTextOfLatestToast());
        App.tap(picker, "Button_Calendar_Number2", "Button_Calendar_Number0", "Button_Calendar_Number2", "Button_Calendar_Number3",
                "TextView_Calendar_OK");
        assertEquals("'월'을 입력해 주세요.", ShadowToast.getTextOfLatestToast());
        App.tap(picker, "TextView_Calendar_Month", "Button_Calendar_Number2", "TextView_Calendar_OK");
        assertEquals("'일'을 입력해 주세요.", ShadowToast.getTextOfLatestToast());
        // After each refusal the picker stays open.
        assertFalse(picker.isFinishing());
    }

    @Test
    public void keysRefuseWhatCannotBeADate() throws Exception {
        PopupCalendar picker = picker("Button_Calendar_Number0");
        assertEquals("첫번째 값이 '0'이 될 수 없습니다.", ShadowToast.getTextOfLatestToast());
        // A leading zero is refused and the year stays empty, which also shows that keys reach the
        // year field first.
        assertEquals("", field(picker, R.id.TextView_Calendar_Year));

        App.tap(picker, "TextView_Calendar_Month", "Button_Calendar_Number1", "Button_Calendar_Number3");
        assertEquals("12보다 큰 값을 입력하실 수 없습니다.", ShadowToast.getTextOfLatestToast());
        // Typing 3 after 1 would make 13, so the 3 is refused and the month keeps 1. Delete then
        // removes that last digit.
        assertEquals("1", field(picker, R.id.TextView_Calendar_Month));
        App.tap(picker, "Button_Calendar_Delete");
        assertEquals("", field(picker, R.id.TextView_Calendar_Month));
    }

    @Test
    public void okRefusesDatesOutOfRangeOrThatDoNotExist() throws Exception {
        // The day typed first passes the keys' month-length check.
        PopupCalendar picker = picker("TextView_Calendar_Date", "Button_Calendar_Number2", "Button_Calendar_Number9",
                "TextView_Calendar_Year", "Button_Calendar_Number2", "Button_Calendar_Number0", "Button_Calendar_Number2",
                "Button_Calendar_Number3", "TextView_Calendar_Month", "Button_Calendar_Number2", "TextView_Calendar_OK");
        // OK checks the whole date: 2023 is not a leap year, so February 29 is refused.
        assertEquals("존재하지 않는 날짜입니다.", ShadowToast.getTextOfLatestToast());

        App.tap(picker, "TextView_Calendar_Year", "Button_Calendar_Delete", "Button_Calendar_Delete", "Button_Calendar_Delete",
                "Button_Calendar_Number8", "Button_Calendar_Number0", "Button_Calendar_Number0", "TextView_Calendar_OK");
        assertEquals("양력 1801년 01월부터 2101년 12월까지 지원됩니다.", ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());
    }
}
