/*
 * Date helpers: one turns the gap between two dates into whole days and prints the full breakdown
 * to standard output, and the other returns the current instant.
 */
package com.tellerex.utilities;

import java.util.Calendar;
import java.util.Date;

public class CommonUtilities {


    /**
     * The gap is endDate minus startDate, so an end before the start gives a negative count, and
     * integer division truncates, so a 23-hour gap returns 0.
     */
    public static long daysDifference(Date startDate, Date endDate) {
        //milliseconds
        long different = endDate.getTime() - startDate.getTime();

        System.out.println("startDate : " + startDate);
        System.out.println("endDate : " + endDate);
        System.out.println("different : " + different);

        long secondsInMilli = 1000;
        long minutesInMilli = secondsInMilli * 60;
        long hoursInMilli = minutesInMilli * 60;
        long daysInMilli = hoursInMilli * 24;

        // Example: a gap of 90,061,000 ms gives 1 day, then 1 hour, 1 minute and 1 second from the
        // remainders, and only the 1 is returned.
        long elapsedDays = different / daysInMilli;
        different = different % daysInMilli;

        long elapsedHours = different / hoursInMilli;
        different = different % hoursInMilli;

        long elapsedMinutes = different / minutesInMilli;
        different = different % minutesInMilli;

        long elapsedSeconds = different / secondsInMilli;

        System.out.printf("%d days, %d hours, %d minutes, %d seconds%n",
                elapsedDays,
                elapsedHours, elapsedMinutes, elapsedSeconds);

        return elapsedDays;
    }





    public static Date getCurrentDate() {
         return Calendar.getInstance().getTime();

    }

}
