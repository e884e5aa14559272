package com.veltezo.healthambassador.home;

/**
 * Reads the weekday mask built by ActivityRemindDateSelect.getType and
 * control/ActivityTextSendDateSelect.getType: Sunday 1, Monday 2, Tuesday 4, Wednesday 8,
 * Thursday 16, Friday 32, Saturday 64 (127 = every day). 0 (once) and 128 (monthly) carry no
 * weekday, so every test is false for them.
 */
public class RemindTimesManager {

    public static final int SUNDAY = 1;
    public static final int MONDAY = 2;
    public static final int TUESDAY = 4;
    public static final int WEDNESDAY = 8;
    public static final int THURSDAY = 16;
    public static final int FRIDAY = 32;
    public static final int SATURDAY = 64;

    private static boolean have(int type, int bit) {
        // Negative values are "not chosen yet" markers, not masks.
        return type > 0 && (type & bit) != 0;
    }

    public static boolean ifSundayHave(int type) {
        return have(type, SUNDAY);
    }

    public static boolean ifMondayHave(int type) {
        return have(type, MONDAY);
    }

    public static boolean ifTuesdayHave(int type) {
        return have(type, TUESDAY);
    }

    public static boolean ifWednesdayHave(int type) {
        return have(type, WEDNESDAY);
    }

    public static boolean ifThursdayHave(int type) {
        return have(type, THURSDAY);
    }

    public static boolean ifFridayHave(int type) {
        return have(type, FRIDAY);
    }

    public static boolean ifSaturdayHave(int type) {
        return have(type, SATURDAY);
    }

    /**
     * Whether the mask includes the given Calendar.DAY_OF_WEEK (Calendar.SUNDAY = 1 ...
     * Calendar.SATURDAY = 7).
     */
    public static boolean ifDayHave(int type, int calendarDayOfWeek) {
        return have(type, 1 << (calendarDayOfWeek - 1));
    }
}
