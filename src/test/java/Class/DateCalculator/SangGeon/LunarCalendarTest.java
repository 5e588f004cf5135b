/*
 * Checks LunarCalendar in both directions through get(1..5). It covers leap months, the end of a
 * 29-day month, the new year by Korean time, and the status flag for impossible or out-of-range
 * dates.
 */
package Class.DateCalculator.SangGeon;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LunarCalendarTest {

    /** get(1..5) of a conversion: year, month, day, leap flag, status. */
    private static String convert(int year, int month, int day, int type, int leap) {
        LunarCalendar cal = new LunarCalendar(year, month, day, type, leap);
        // Joins the five slots as "year-month-day leap status" so that one assertEquals checks
        // them all.
        return cal.get(1) + "-" + cal.get(2) + "-" + cal.get(3) + " " + cal.get(4) + " " + cal.get(5);
    }

    @Test
    public void solarToLunar() {
        assertEquals("2024-1-1 0 1", convert(2024, 2, 10, 1, 0));
        assertEquals("2024-8-15 0 1", convert(2024, 9, 17, 1, 0));
        // Solar 2023-03-22 lies in the leap 2nd month, so the leap slot is 1.
        assertEquals("2023-2-1 1 1", convert(2023, 3, 22, 1, 0));
        assertEquals("2024-12-29 0 1", convert(2025, 1, 28, 1, 0));
        // Korean time: the Chinese calendar puts this new year a day earlier.
        assertEquals("1997-1-1 0 1", convert(1997, 2, 8, 1, 0));
        // Lunar year 1800 still gets status 1 because the range test uses the input solar year.
        assertEquals("1800-11-17 0 1", convert(1801, 1, 1, 1, 0));
    }

    @Test
    public void lunarToSolar() {
        assertEquals("2024-5-15 0 1", convert(2024, 4, 8, 2, 0));
        assertEquals("2023-3-22 1 1", convert(2023, 2, 1, 2, 1));
        assertEquals("2025-7-25 1 1", convert(2025, 6, 1, 2, 1));
        assertEquals("2025-1-28 0 1", convert(2024, 12, 29, 2, 0));
    }

    @Test
    public void datesThatDoNotExistOrLieOutOfRange() {
        // 2023 is not a leap year, so February 29 rolls over and fails the read-back.
        assertEquals(0, new LunarCalendar(2023, 2, 29, 1, 0).get(5));
        // The 12th lunar month of 2024 has only 29 days.
        assertEquals(0, new LunarCalendar(2024, 12, 30, 2, 0).get(5));
        // Lunar 2024 has no leap 6th month.
        assertEquals(0, new LunarCalendar(2024, 6, 1, 2, 1).get(5));
        assertEquals(0, new LunarCalendar(1800, 12, 31, 1, 0).get(5));
        assertEquals(0, new LunarCalendar(2102, 1, 1, 2, 0).get(5));
        // The last solar day of the accepted range.
        assertEquals(1, new LunarCalendar(2101, 12, 31, 1, 0).get(5));
    }
}
