package com.veltezo.healthambassador.home;

/**
 * Encodes and reads a fence plan's AlarmWay mask, as chosen in RailCreatePlanMsgActivity:
 * 短信 (message) 1, 邮箱 (email) 2, TMS (text) 4, 任务 (jDoctor task) 8.
 */
public class AlarmWayManager {

    public static final int MESSAGE = 1;
    public static final int EMAIL = 2;
    public static final int TEXT = 4;
    public static final int JDOCTOR = 8;

    private static boolean have(int alarmWay, int bit) {
        return alarmWay > 0 && (alarmWay & bit) != 0;
    }

    public static boolean ifMessageHave(int alarmWay) {
        return have(alarmWay, MESSAGE);
    }

    public static boolean ifEmailHave(int alarmWay) {
        return have(alarmWay, EMAIL);
    }

    public static boolean ifTextHave(int alarmWay) {
        return have(alarmWay, TEXT);
    }

    public static boolean ifjDoctorHave(int alarmWay) {
        return have(alarmWay, JDOCTOR);
    }

    /**
     * Builds the mask from the four choices, in the order of the checkboxes cb_1..cb_4.
     */
    public static int getAlarmWay(boolean message, boolean email, boolean text, boolean jDoctor) {
        int way = 0;
        if (message) way += MESSAGE;
        if (email) way += EMAIL;
        if (text) way += TEXT;
        if (jDoctor) way += JDOCTOR;
        return way;
    }
}
