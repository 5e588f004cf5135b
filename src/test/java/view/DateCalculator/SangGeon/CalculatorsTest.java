/*
 * Drives each calculator as a user would, in Robolectric. Each test opens a screen from Main's
 * list by its 0-based row, enters dates through App.date and numbers through App.pick's keypad
 * taps, and reads the TextViews the screen fills in. Expectations for dates relative to today are
 * built with fromToday and shown, so they hold on any run date; the other tests use fixed dates.
 */
package view.DateCalculator.SangGeon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.ListView;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Each calculator of Main's list, its dates and numbers entered through the keypads. */
@RunWith(RobolectricTestRunner.class)
public class CalculatorsTest {

    /**
     * The text of a TextView, looked up in an activity or in a list row view.
     */
    private static String text(Object screen, int id) {
        return App.text(screen, id).getText().toString();
    }

    /** Today moved by days, as the year, month and day a user types. */
    private static String[] fromToday(int days) {
        // Uses the default Calendar, as PopupCal7's makeResult does for today.
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, days);
        // Month is made one-based, and values are unpadded, as they are typed on the keypad.
        return new String[] {"" + cal.get(Calendar.YEAR), "" + (cal.get(Calendar.MONTH) + 1), "" + cal.get(Calendar.DATE)};
    }

    /** Today moved by days, as the calculators show it. */
    private static String shown(int days) {
        String[] d = fromToday(days);
        // Zero-pads to the screens' format: 2024, 3, 5 becomes 2024.03.05.
        return String.format("%s.%02d.%02d", d[0], Integer.parseInt(d[1]), Integer.parseInt(d[2]));
    }

    @Test
    public void solarLunarConversion() throws Exception {
        PopupCal2 cal = App.open(PopupCal2.class, 1);
        // Toggles lunar and leap on the picker, then types year, month and day.
        App.date(cal, R.id.TableLayout_Cal2_Calendar, "음력", "윤달", "2023", "2", "1");
        assertEquals("음력(윤달)", text(cal, R.id.TextView_Cal2_SolarOrLunar1));
        assertEquals("2023.02.01", text(cal, R.id.TextView_Cal2_Date1));
        assertEquals("양력", text(cal, R.id.TextView_Cal2_SolarOrLunar2));
        // Lunar leap 2nd month, day 1 of 2023 is solar 2023-03-22, a Wednesday, matching
        // LunarCalendarTest.
        assertEquals("2023.03.22", text(cal, R.id.TextView_Cal2_Date2));
        assertEquals("水 (수)", text(cal, R.id.TextView_Cal2_Week1));
        assertEquals("水 (수)", text(cal, R.id.TextView_Cal2_Week2));

        cal = App.open(PopupCal2.class, 1);
        // Lunar 2024-12-30 does not exist, so the picker shows the toast and stays open, and no
        // result reaches the calculator.
        PopupCalendar picker = App.date(cal, R.id.TableLayout_Cal2_Calendar, "음력", "2024", "12", "30");
        assertEquals("존재하지 않는 날짜입니다.", ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());
    }

    @Test
    public void dateAndDaysBeforeOrAfter() throws Exception {
        PopupCal3 cal = App.open(PopupCal3.class, 2);
        // Asking for an interval before any date only shows a toast.
        cal.findViewById(R.id.TableLayout_Cal3_Interval).performClick();
        assertEquals("날짜를 먼저 입력해 주세요.", ShadowToast.getTextOfLatestToast());

        App.date(cal, R.id.TableLayout_Cal3_Calendar, "2024", "1", "30");
        // 30 days after 2024-01-30 lands on February 29, because 2024 is a leap year.
        App.pick(cal, R.id.TableLayout_Cal3_Interval, PopupInterval.class, "Button_Interval_Number3", "Button_Interval_Number0", "TextView_Interval_OK");
        assertEquals("30일 후", text(cal, R.id.TextView_Cal3_Interval));
        assertEquals("2024.02.29", text(cal, R.id.TextView_Cal3_Date2));
        assertEquals("木 (목)", text(cal, R.id.TextView_Cal3_Week2));
        assertEquals("음력", text(cal, R.id.TextView_Cal3_SolarOrLunar3));
        // Solar 2024-02-29 is lunar 2024-01-20.
        assertEquals("2024.01.20", text(cal, R.id.TextView_Cal3_Date3));

        // Two deletes clear "30" before 100 is typed, and Before switches the direction.
        App.pick(cal, R.id.TableLayout_Cal3_Interval, PopupInterval.class, "Button_Interval_Delete", "Button_Interval_Delete",
                "Button_Interval_Number1", "Button_Interval_Number0", "Button_Interval_Number0", "TextView_Interval_Before", "TextView_Interval_OK");
        assertEquals("100일 전", text(cal, R.id.TextView_Cal3_Interval));
        // 100 days before 2024-01-30 is 2023-10-22, a Sunday.
        assertEquals("2023.10.22", text(cal, R.id.TextView_Cal3_Date2));
        assertEquals("日 (일)", text(cal, R.id.TextView_Cal3_Week2));
        assertEquals("2023.09.08", text(cal, R.id.TextView_Cal3_Date3));
    }

    @Test
    public void daysBetweenTwoDates() throws Exception {
        PopupCal4 cal = App.open(PopupCal4.class, 3);
        App.date(cal, R.id.TableLayout_Cal4_Calendar, "2024", "1", "1");
        App.date(cal, R.id.TableLayout_Cal4_Calendar2, "2024", "12", "25");
        // 2024 has 366 days and December 25 is its 360th, so the difference from January 1 is 359.
        assertEquals("날짜2 - 날짜1 = 359 일", text(cal, R.id.TextView_Cal4_Interval));

        cal = App.open(PopupCal4.class, 3);
        // Lunar 2024-01-01 is solar 2024-02-10, a Saturday, which is 10 days before 2024-02-20.
        App.date(cal, R.id.TableLayout_Cal4_Calendar, "음력", "2024", "1", "1");
        App.date(cal, R.id.TableLayout_Cal4_Calendar2, "2024", "2", "20");
        assertEquals("土 (토)", text(cal, R.id.TextView_Cal4_Week1));
        assertEquals("날짜2 - 날짜1 = 10 일", text(cal, R.id.TextView_Cal4_Interval));
    }

    @Test
    public void ovulation() throws Exception {
        PopupCal5 cal = App.open(PopupCal5.class, 4);
        App.date(cal, R.id.TableLayout_Cal5_Calendar, "2024", "3", "1");
        PopupInterval2 cycle = App.pick(cal, R.id.TableLayout_Cal5_Interval, PopupInterval2.class,
                "Button_Interval2_Number1", "Button_Interval2_Number9", "TextView_Interval2_OK");
        // A cycle of 19 is rejected with a toast, and the picker stays open.
        assertEquals("20 미만의 값은 입력 할 수 없습니다.", ShadowToast.getTextOfLatestToast());
        assertFalse(cycle.isFinishing());

        App.pick(cal, R.id.TableLayout_Cal5_Interval, PopupInterval2.class, "Button_Interval2_Number2", "Button_Interval2_Number8", "TextView_Interval2_OK");
        assertEquals("28일", text(cal, R.id.TextView_Cal5_Interval));
        // With a 28-day cycle from 2024-03-01, the expected next period is 03-29. Ovulation is 14
        // days before it, and the window runs from 5 days before to 3 days after ovulation.
        assertEquals("2024.03.15", text(cal, R.id.TextView_Cal5_Result1));
        assertEquals("2024.03.10\n2024.03.18", text(cal, R.id.TextView_Cal5_Result2));
        assertEquals("2024.03.29", text(cal, R.id.TextView_Cal5_Result3));

        cal = App.open(PopupCal5.class, 4);
        App.date(cal, R.id.TableLayout_Cal5_Calendar, "음력", "2024", "1", "21");
        App.pick(cal, R.id.TableLayout_Cal5_Interval, PopupInterval2.class, "Button_Interval2_Number2", "Button_Interval2_Number8", "TextView_Interval2_OK");
        // For a lunar start the same results are shown as lunar dates with a "(음력)" suffix.
        assertEquals("2024.02.06 (음력)", text(cal, R.id.TextView_Cal5_Result1));
        assertEquals("2024.02.01 (음력)\n2024.02.09 (음력)", text(cal, R.id.TextView_Cal5_Result2));
        assertEquals("2024.02.20 (음력)", text(cal, R.id.TextView_Cal5_Result3));
    }

    @Test
    public void anniversaries() throws Exception {
        PopupCal6 cal = App.open(PopupCal6.class, 5);
        // The start is 99 days ago; the screen counts the start day as day 1, so today is day 100
        // and the first row is 0 days away.
        App.date(cal, R.id.TableLayout_Cal6_Calendar, fromToday(-99));
        assertEquals("♥ 100일", text(cal, R.id.TextView_Cal6_Today));
        ListView list = cal.findViewById(R.id.ListView_Cal6);
        Object row = list.getAdapter().getView(0, null, list);
        assertEquals("100일", text(row, R.id.TextView_Cal6_P1));
        // Only the first ten characters, the date, are compared, because the weekday follows.
        assertEquals(shown(0), text(row, R.id.TextView_Cal6_P2).substring(0, 10));
        assertEquals("0일 전", text(row, R.id.TextView_Cal6_P3));
    }

    @Test
    public void dDay() throws Exception {
        PopupCal7 cal = App.open(PopupCal7.class, 6);
        // A date 250 days ahead gives exactly two rows: D-100 falls 150 days from today and D-200
        // falls 50 days from today.
        App.date(cal, R.id.TableLayout_Cal7_Calendar, fromToday(250));
        assertEquals("양력", text(cal, R.id.TextView_Cal7_SolarOrLunar1));
        assertEquals(shown(250), text(cal, R.id.TextView_Cal7_Date1));
        assertEquals("D-250", text(cal, R.id.TextView_Cal7_Today));
        ListView list = cal.findViewById(R.id.ListView_Cal7);
        assertEquals(2, list.getAdapter().getCount());
        Object row = list.getAdapter().getView(0, null, list);
        assertEquals("D-100", text(row, R.id.TextView_Cal6_P1));
        assertEquals(shown(150), text(row, R.id.TextView_Cal6_P2).substring(0, 10));
        assertEquals("150일 후", text(row, R.id.TextView_Cal6_P3));
        row = list.getAdapter().getView(1, null, list);
        assertEquals("D-200", text(row, R.id.TextView_Cal6_P1));
        assertEquals(shown(50), text(row, R.id.TextView_Cal6_P2).substring(0, 10));
        assertEquals("50일 후", text(row, R.id.TextView_Cal6_P3));

        cal = App.open(PopupCal7.class, 6);
        // A date 3 days past shows D+3 and leaves the list empty, because left is negative.
        App.date(cal, R.id.TableLayout_Cal7_Calendar, fromToday(-3));
        assertEquals("D+3", text(cal, R.id.TextView_Cal7_Today));
        assertEquals(0, ((ListView) cal.findViewById(R.id.ListView_Cal7)).getAdapter().getCount());

        cal = App.open(PopupCal7.class, 6);
        PopupCalendar picker = App.date(cal, R.id.TableLayout_Cal7_Calendar, "음력", "2024", "12", "30");
        assertEquals("존재하지 않는 날짜입니다.", ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());
    }

    @Test
    public void dDayEnteredLunar() throws Exception {
        PopupCal7 cal = App.open(PopupCal7.class, 6);
        // Lunar 2100 is still inside the accepted range; the header shows the date as entered, in
        // lunar.
        App.date(cal, R.id.TableLayout_Cal7_Calendar, "음력", "2100", "1", "1");
        assertEquals("음력", text(cal, R.id.TextView_Cal7_SolarOrLunar1));
        assertEquals("2100.01.01", text(cal, R.id.TextView_Cal7_Date1));
        ListView list = cal.findViewById(R.id.ListView_Cal7);
        String first = text(list.getAdapter().getView(0, null, list), R.id.TextView_Cal6_P2);
        // D-100 of lunar 2100-01-01 (solar 2100-02-09) is solar 2099-11-01, lunar 2099-09-19.
        assertEquals("음력\n2099.09.19 (일)", first);
    }

    @Test
    public void dischargeDate() throws Exception {
        PopupCal8 cal = App.open(PopupCal8.class, 7);
        // 2010-11-23 is rejected with a toast naming 2010-11-24 as the earliest accepted date.
        App.date(cal, R.id.TableLayout_Cal8_Calendar, "2010", "11", "23");
        assertEquals("2010년 11월 24일 이후로 입력해 주세요.", ShadowToast.getTextOfLatestToast());

        App.date(cal, R.id.TableLayout_Cal8_Calendar, "2011", "3", "1");
        // The first choice gives a discharge on 2012-11-30; the second choice moves it to
        // 2013-01-31.
        App.pick(cal, R.id.TableLayout_Cal8_Kind, PopupSelect.class, "Button_Choice_Settings1");
        assertEquals("육군 / 전의경", text(cal, R.id.TextView_Cal8_Kind));
        assertEquals("2012.11.30", text(cal, R.id.TextView_Cal8_Date2));
        assertEquals("\uf90a (금)", text(cal, R.id.TextView_Cal8_Week2));
        assertEquals("2012.10.17", text(cal, R.id.TextView_Cal8_Date3));
        assertEquals("0 일", text(cal, R.id.TextView_Cal8_Rest));

        App.pick(cal, R.id.TableLayout_Cal8_Kind, PopupSelect.class, "Button_Choice_Settings2");
        assertEquals("2013.01.31", text(cal, R.id.TextView_Cal8_Date2));
    }

    @Test
    public void age() throws Exception {
        PopupCal9 cal = App.open(PopupCal9.class, 8);
        // Tomorrow is rejected, because a birth date may not lie after today.
        App.date(cal, R.id.TableLayout_Cal9_Calendar, fromToday(1));
        assertEquals("오늘 이후 날짜는 입력 할 수 없습니다.", ShadowToast.getTextOfLatestToast());

        String[] birth = fromToday(0);
        // A birthday exactly 30 years ago today gives 31 in the counted age and 30 in the full (만)
        // age.
        birth[0] = "" + (Integer.parseInt(birth[0]) - 30);
        App.date(cal, R.id.TableLayout_Cal9_Calendar, birth);
        assertEquals("31 살", text(cal, R.id.TextView_Cal9_Result1));
        assertEquals("만30 살", text(cal, R.id.TextView_Cal9_Result2));
    }
}
