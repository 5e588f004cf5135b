package Class.DateCalculator.SangGeon;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MemorialDayTest {

    /** The first memorial day of the list that a solar date is, as the grid (all) or the detail asks. */
    private static DayCheck check(int year, int month, int date, boolean all) {
        LunarCalendar lunar = new LunarCalendar(year, month, date, 1, 0);
        for (MemorialDay day : MakeMemorialDays.make()) {
            DayCheck check = day.isHoliday(year, month, date, lunar.get(2), lunar.get(3), lunar.get(4), all);
            if (check.isCheck())
                return check;
        }
        return new DayCheck();
    }

    private static String name(int year, int month, int date) {
        return check(year, month, date, true).getName();
    }

    @Test
    public void seollalTakesTheLastDayOfTheTwelfthMonth() {
        // 2024-12 (lunar) has 29 days: 2025-01-28 is its last.
        assertEquals("설날", name(2025, 1, 28));
        assertEquals("", name(2025, 1, 27));
        assertEquals("설날", name(2025, 1, 30));
        assertEquals("", name(2025, 1, 31));
        // 2023-12 (lunar) has 30 days: the 29th is no holiday, the 30th is.
        assertEquals("", name(2024, 2, 8));
        assertEquals("설날", name(2024, 2, 9));
        assertEquals(2, check(2024, 2, 9, false).getSolarOrLunar());
    }

    @Test
    public void chuseokNeverInALeapMonth() {
        assertEquals("추석", name(2024, 9, 16));
        assertEquals("추석", name(2024, 9, 18));
        assertEquals("", name(2024, 9, 19));
        // 1995-10-08 and 10-10 are the 14th and 16th of the leap 8th month.
        assertEquals("", name(1995, 10, 8));
        assertEquals("", name(1995, 10, 10));
        assertEquals("추석", name(1995, 9, 9));
    }

    @Test
    public void gridNamesEveryMemorialDayDetailOnlyDaysOff() {
        DayCheck grid = check(2024, 5, 8, true);
        assertEquals("어버이날", grid.getName());
        assertEquals(false, grid.isHoliday());
        assertEquals(false, check(2024, 5, 8, false).isCheck());

        DayCheck detail = check(2024, 10, 3, false);
        assertEquals("개천절", detail.getName());
        assertEquals(true, detail.isHoliday());
        assertEquals(1, detail.getSolarOrLunar());
    }
}
