package com.lorvilio.allaboutus.helpers;

import org.junit.Test;

import java.util.Calendar;
import java.util.GregorianCalendar;

import static com.lorvilio.allaboutus.helpers.DurationCalculator.*;
import static java.util.Calendar.*;
import static org.junit.Assert.assertEquals;

public class DurationCalculatorTest {

    private static String parts(Calendar now, Calendar date) {
        return getYearDifference(now, date) + " " + getMonthDifference(now, date) + " " + getDayDifference(now, date)
                + " " + getHourDifference(now, date) + " " + getMinuteDifference(now, date) + " " + getSecondDifference(now, date);
    }

    @Test
    public void partsBorrowAcrossYearAndMonthEndsAndTimesOfDay() {
        GregorianCalendar date = new GregorianCalendar(2019, DECEMBER, 20, 22, 50, 45);
        assertEquals("4 0 15 1 20 25", parts(new GregorianCalendar(2024, JANUARY, 5, 0, 11, 10), date));
        assertEquals("0 0 13 0 0 0", parts(new GregorianCalendar(2023, MARCH, 5, 8, 0), new GregorianCalendar(2023, FEBRUARY, 20, 8, 0)));
        // earlier this year: no whole year yet
        assertEquals("0 5 21 14 0 0", parts(new GregorianCalendar(2024, SEPTEMBER, 10, 12, 0), new GregorianCalendar(2024, MARCH, 19, 22, 0)));
        // on the monthly day, before its time
        assertEquals("0 0 30 17 0 0", parts(new GregorianCalendar(2024, SEPTEMBER, 10, 3, 0), new GregorianCalendar(2024, AUGUST, 10, 10, 0)));
        // days borrow the month just passed (February, 29 days in 2024), not the date's own month
        assertEquals("0 1 24 0 0 0", parts(new GregorianCalendar(2024, MARCH, 10, 12, 0), new GregorianCalendar(2024, JANUARY, 15, 12, 0)));
        assertEquals("0 1 28 23 0 0", parts(new GregorianCalendar(2024, MARCH, 15, 11, 0), new GregorianCalendar(2024, JANUARY, 15, 12, 0)));
        // later this year: less than no whole year, never eleven
        assertEquals(-1, getYearDifference(new GregorianCalendar(2024, MARCH, 10), new GregorianCalendar(2024, MAY, 1)));
    }
}
