/*
 * Tests single weekday bits in a fence plan's `CycleType` mask. Every query goes through `have`,
 * which treats zero and negative masks as having no day. Example: 127 & 64 is nonzero, so
 * `ifSundayHave(127)` is true. A mask of 5 has only Monday and Wednesday.
 */
package com.veltezo.healthambassador.home;

/**
 * Reads the fence plan CycleType mask built by ActivityRailDateSelect.getType: Monday 1,
 * Tuesday 2, Wednesday 4, Thursday 8, Friday 16, Saturday 32, Sunday 64 (127 = every day).
 * 0 (once) and -1 (not chosen yet) have no weekday.
 */
public class CycleTypeManager {

    public static final int MONDAY = 1;
    public static final int TUESDAY = 2;
    public static final int WEDNESDAY = 4;
    public static final int THURSDAY = 8;
    public static final int FRIDAY = 16;
    public static final int SATURDAY = 32;
    public static final int SUNDAY = 64;

    /**
     * Without the positive check, -1 (every bit set in two's complement) would report all seven
     * days.
     */
    private static boolean have(int cycleType, int bit) {
        return cycleType > 0 && (cycleType & bit) != 0;
    }

    public static boolean ifMondayHave(int cycleType) {
        return have(cycleType, MONDAY);
    }

    public static boolean ifTuesdayHave(int cycleType) {
        return have(cycleType, TUESDAY);
    }

    public static boolean ifWednesdayHave(int cycleType) {
        return have(cycleType, WEDNESDAY);
    }

    public static boolean ifThursdayHave(int cycleType) {
        return have(cycleType, THURSDAY);
    }

    public static boolean ifFridayHave(int cycleType) {
        return have(cycleType, FRIDAY);
    }

    public static boolean ifSaturdayHave(int cycleType) {
        return have(cycleType, SATURDAY);
    }

    public static boolean ifSundayHave(int cycleType) {
        return have(cycleType, SUNDAY);
    }
}
