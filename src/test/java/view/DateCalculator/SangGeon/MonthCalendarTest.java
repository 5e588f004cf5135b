/*
 * Checks the month calendar screen: the grid of day cells and their colors, stepping months by
 * button and by swipe, the supported range, and the detail screen a tapped day opens. Dates are
 * chosen through the screen's own picker with App.date. Cells are fetched by grid position, which
 * is computed from java.util.Calendar.
 */
package view.DateCalculator.SangGeon;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MonthCalendarTest {

    private static String text(Object screen, int id) {
        return App.text(screen, id).getText().toString();
    }

    private static int color(Object screen, int id) {
        return App.text(screen, id).getCurrentTextColor();
    }

    /** The grid position of a day of the shown month: the grid starts on the Sunday before day 1. */
    private static int position(int year, int month, int date) {
        Calendar first = Calendar.getInstance();
        first.set(year, month - 1, 1);
        // DAY_OF_WEEK is 1 for Sunday, so subtracting 1 gives the number of leading cells before
        // day 1. September 2024 starts on a Sunday, so day 17 sits at 0 + 17 - 1 = 16. January
        // 2025 starts on a Wednesday, so its day 1 sits at 3.
        return first.get(Calendar.DAY_OF_WEEK) - 1 + date - 1;
    }

    private static View cell(PopupCal1 cal, int position) {
        GridView grid = cal.findViewById(R.id.GridView_Cal1);
        // Passing a null convertView builds a fresh cell each time, whatever the grid has laid
        // out.
        return grid.getAdapter().getView(position, null, grid);
    }

    private static boolean framed(PopupCal1 cal, int position) {
        View box = cell(cal, position).findViewById(R.id.TableLayout_Main_P);
        // A cell counts as framed when its box background was made from image_border_date2. The
        // current day gets this frame when the screen opens, and so does a date chosen in the
        // picker.
        return shadowOf(box.getBackground()).getCreatedFromResId() == R.drawable.image_border_date2;
    }

    private static PopupCal1 showing(String... date) throws Exception {
        PopupCal1 cal = App.open(PopupCal1.class, 0);
        App.settle();
        App.date(cal, R.id.TextView_Cal1_Month, date);
        App.settle();
        return cal;
    }

    /** Taps a day of the grid and returns the detail screen it opens, filled. */
    private static PopupCal1_Detail detail(PopupCal1 cal, int position) throws Exception {
        GridView grid = cal.findViewById(R.id.GridView_Cal1);
        grid.performItemClick(cell(cal, position), position, position);
        PopupCal1_Detail detail = App.started(cal, PopupCal1_Detail.class);
        App.settle();
        return detail;
    }

    @Test
    public void monthGrid() throws Exception {
        PopupCal1 cal = App.open(PopupCal1.class, 0);
        App.settle();
        Calendar now = Calendar.getInstance();
        int y = now.get(Calendar.YEAR), m = now.get(Calendar.MONTH) + 1, d = now.get(Calendar.DATE);
        // On open the header shows the current year and a two-digit month.
        assertEquals(String.format("%d년 %02d월", y, m), text(cal, R.id.TextView_Cal1_Month));
        assertEquals(true, framed(cal, position(y, m, d)));

        cal.findViewById(R.id.Button_Cal1_Next).performClick();
        App.settle();
        // The expected header comes from Calendar.add, so a run in December rolls over to January
        // of the next year.
        now.add(Calendar.MONTH, 1);
        assertEquals(String.format("%d년 %02d월", now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1), text(cal, R.id.TextView_Cal1_Month));

        App.date(cal, R.id.TextView_Cal1_Month, "음력", "2024", "8", "15");
        App.settle();
        // Lunar 2024-08-15 falls on solar 2024-09-17, so the grid jumps to September and frames
        // the 17th but not the 16th.
        assertEquals("2024년 09월", text(cal, R.id.TextView_Cal1_Month));
        assertEquals(true, framed(cal, position(2024, 9, 17)));
        assertEquals(false, framed(cal, position(2024, 9, 16)));
        // The holiday spans the 16th to the 18th, and each of those cells shows its number in red
        // with the same label.
        for (int day = 16; day <= 18; day++) {
            View c = cell(cal, position(2024, 9, day));
            assertEquals(day + "", text(c, R.id.TextView_Main_P1));
            assertEquals(Color.RED, color(c, R.id.TextView_Main_P1));
            assertEquals("추석", text(c, R.id.TextView_Main_P2));
        }
        // These days have no holiday, so the color follows the weekday: the 8th is a Sunday (red),
        // the 14th a Saturday (blue) and the 19th a Thursday (black).
        assertEquals(Color.RED, color(cell(cal, position(2024, 9, 8)), R.id.TextView_Main_P1));
        assertEquals(Color.BLUE, color(cell(cal, position(2024, 9, 14)), R.id.TextView_Main_P1));
        assertEquals(Color.BLACK, color(cell(cal, position(2024, 9, 19)), R.id.TextView_Main_P1));
    }

    @Test
    public void monthStepsStopAtTheRange() throws Exception {
        PopupCal1 cal = showing("2101", "12", "1");
        cal.findViewById(R.id.Button_Cal1_Next).performClick();
        // Stepping past December 2101 shows the range toast and leaves the header unchanged.
        assertEquals("양력 1801년 01월부터 2101년 12월까지 지원됩니다.", ShadowToast.getTextOfLatestToast());
        assertEquals("2101년 12월", text(cal, R.id.TextView_Cal1_Month));

        cal = showing("1801", "1", "1");
        cal.findViewById(R.id.Button_Cal1_Prev).performClick();
        assertEquals("1801년 01월", text(cal, R.id.TextView_Cal1_Month));
    }

    @Test
    public void swipeChangesMonth() throws Exception {
        PopupCal1 cal = showing("2024", "9", "17");
        GridView grid = cal.findViewById(R.id.GridView_Cal1);
        grid.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 300, 100, 0));
        // A drag of 200 pixels to the left, from x 300 to x 100 at the same height, moves to the
        // next month.
        grid.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 100, 100, 0));
        App.settle();
        assertEquals("2024년 10월", text(cal, R.id.TextView_Cal1_Month));
    }

    @Test
    public void dayDetail() throws Exception {
        PopupCal1 cal = showing("2025", "1", "28");
        PopupCal1_Detail detail = detail(cal, position(2025, 1, 28));
        // 2025-01-28 is a Tuesday, yet its weekday is red because it carries the holiday listed
        // below.
        assertEquals("火 (화)", text(detail, R.id.TextView_Detail_Week));
        assertEquals(Color.RED, color(detail, R.id.TextView_Detail_Week));
        assertEquals("2025.01.28", text(detail, R.id.TextView_Detail_Solar));
        assertEquals("2024.12.29", text(detail, R.id.TextView_Detail_Lunar));
        assertEquals("음력", text(detail, R.id.TextView_Detail_Lunar2));
        ListView list = detail.findViewById(R.id.ListView_Detail);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("음력", text(row, R.id.TextView_Detail_P1));
        assertEquals("24.12.29", text(row, R.id.TextView_Detail_P2));
        assertEquals("설날 설날 연휴", text(row, R.id.TextView_Detail_P5));

        detail.findViewById(R.id.Button_Detail_Cancel).performClick();
        assertEquals(true, detail.isFinishing());
    }

    @Test
    public void memorialDayThatIsNoDayOff() throws Exception {
        PopupCal1 cal = showing("2024", "5", "8");
        View c = cell(cal, position(2024, 5, 8));
        assertEquals("어버이날", text(c, R.id.TextView_Main_P2));
        // A day can carry a label and still keep a black number. Such a day adds no row to the
        // detail list.
        assertEquals(Color.BLACK, color(c, R.id.TextView_Main_P1));

        ListView list = detail(cal, position(2024, 5, 8)).findViewById(R.id.ListView_Detail);
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void cellsOfTheNextAndPreviousYear() throws Exception {
        // December 2024 ends on a Tuesday: the cell after the 31st is 2025-01-01.
        PopupCal1 cal = showing("2024", "12", "25");
        // December 2024 starts on a Sunday, so the 31st is at 0 + 31 - 1 = 30 and position 31 is
        // the first trailing cell.
        int newYear = position(2024, 12, 31) + 1;
        assertEquals("신정", text(cell(cal, newYear), R.id.TextView_Main_P2));
        PopupCal1_Detail detail = detail(cal, newYear);
        assertEquals("2025.01.01", text(detail, R.id.TextView_Detail_Solar));
        ListView list = detail.findViewById(R.id.ListView_Detail);
        assertEquals("신정", text(list.getAdapter().getView(0, null, list), R.id.TextView_Detail_P5));

        // January 2025 starts on a Wednesday: the first cell is 2024-12-29.
        cal = showing("2025", "1", "1");
        // Position 0 is the leading cell three days before January 1, and its detail reports the
        // previous year's date.
        assertEquals("2024.12.29", text(detail(cal, 0), R.id.TextView_Detail_Solar));
    }
}
