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
    }
}
