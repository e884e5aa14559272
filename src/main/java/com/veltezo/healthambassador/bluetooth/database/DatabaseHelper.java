package com.veltezo.healthambassador.bluetooth.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 温度贴数据库
 *
 * Three tables: sensors (one row per patch, "new" while stored = 0, kept in the user's list once
 * stored = 1), sensor_data (every saved reading) and sensor_rssi (last signal strength and when
 * the patch was last heard). Every instance shares one SQLite connection, since screens, the scan
 * manager and the scan service each make their own helper.
 *
 * Sensor cursors (getAllStoredSensors, getAllNewSensors, getSensor) all have the column order
 * 0 _id, 1 address, 2 name, 3 max_value, 4 min_value, 5 cname, 6 temp, 7 battery, 8 temp,
 * 9 timestamp, 10 rssi, 11 recent (1 when heard within the last minute), 12 customer_id, 13 stored.
 * History cursors: 0 _id, 1 timestamp (ms), 2 temp, 3 battery, newest first.
 */
public class DatabaseHelper {

    private static final String DB_NAME = "temperature_patch.db";
    private static final int DB_VERSION = 1;

    private static final String TABLE_SENSORS = "sensors";
    private static final String TABLE_DATA = "sensor_data";
    private static final String TABLE_RSSI = "sensor_rssi";

    /**
     * Alarm limits of a new patch, in degrees Celsius (the normal band of the record list).
     */
    public static final double DEFAULT_MAX_VALUE = 38.0;
    public static final double DEFAULT_MIN_VALUE = 35.8;

    /**
     * A patch heard within this time counts as in range (the polling scan runs every 60 s).
     */
    private static final long RECENT_MILLIS = 60 * 1000L;

    private static final String SENSOR_COLUMNS = "s._id AS _id, s.address AS address, s.name AS name, "
            + "s.max_value AS max_value, s.min_value AS min_value, s.cname AS cname, s.temp AS temp, "
            + "s.battery AS battery, s.temp AS temp_value, s.timestamp AS timestamp, r.rssi AS rssi, "
            + "CASE WHEN r.seen >= ? THEN 1 ELSE 0 END AS recent, s.customer_id AS customer_id, "
            + "s.stored AS stored";
    private static final String SENSOR_FROM = " FROM " + TABLE_SENSORS + " s LEFT JOIN " + TABLE_RSSI
            + " r ON r.sensor_id = s._id";

    private static OpenHelper sOpenHelper;
    private static Context sContext;

    private final SQLiteDatabase db;

    public DatabaseHelper(Context context) {
        Context app = context.getApplicationContext() == null ? context : context.getApplicationContext();
        synchronized (DatabaseHelper.class) {
            // One connection per application object (a new one, as in each test, opens its own).
            if (sOpenHelper == null || sContext != app) {
                sContext = app;
                sOpenHelper = new OpenHelper(app);
            }
        }
        db = sOpenHelper.getWritableDatabase();
    }

    private static class OpenHelper extends SQLiteOpenHelper {
        OpenHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE_SENSORS + " ("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "address TEXT NOT NULL UNIQUE COLLATE NOCASE, "
                    + "name TEXT, "
                    + "max_value REAL, "
                    + "min_value REAL, "
                    + "cname TEXT, "
                    + "temp REAL, "
                    + "battery INTEGER, "
                    + "timestamp INTEGER NOT NULL DEFAULT 0, "
                    + "stored INTEGER NOT NULL DEFAULT 0, "
                    + "customer_id INTEGER)");
            db.execSQL("CREATE TABLE " + TABLE_DATA + " ("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "sensor_id INTEGER NOT NULL, "
                    + "timestamp INTEGER NOT NULL, "
                    + "temp REAL, "
                    + "battery INTEGER)");
            db.execSQL("CREATE INDEX sensor_data_sensor ON " + TABLE_DATA + " (sensor_id, timestamp)");
            db.execSQL("CREATE TABLE " + TABLE_RSSI + " ("
                    + "sensor_id INTEGER PRIMARY KEY, "
                    + "rssi INTEGER, "
                    + "seen INTEGER NOT NULL DEFAULT 0)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_SENSORS);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_DATA);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_RSSI);
            onCreate(db);
        }
    }

    // ------------------------------------------------------------------ sensor lists

    private Cursor querySensors(String where, String... whereArgs) {
        String[] args = new String[whereArgs.length + 1];
        args[0] = String.valueOf(System.currentTimeMillis() - RECENT_MILLIS);
        System.arraycopy(whereArgs, 0, args, 1, whereArgs.length);
        return db.rawQuery("SELECT " + SENSOR_COLUMNS + SENSOR_FROM + " WHERE " + where + " ORDER BY s._id", args);
    }

    /**
     * 所有已保存的温度贴
     */
    public Cursor getAllStoredSensors() {
        return querySensors("s.stored = 1");
    }

    /**
     * 某个用户已保存的温度贴
     */
    public Cursor getAllStoredSensors(int customerId) {
        return querySensors("s.stored = 1 AND s.customer_id = ?", String.valueOf(customerId));
    }

    /**
     * 新扫描到的温度贴
     */
    public Cursor getAllNewSensors() {
        return querySensors("s.stored = 0");
    }

    public Cursor getSensor(long id) {
        return querySensors("s._id = ?", String.valueOf(id));
    }

    /**
     * 历史数据, newest first; empty for an unknown id.
     */
    public Cursor getSensorHistory(long id) {
        return db.rawQuery("SELECT _id, timestamp, temp, battery FROM " + TABLE_DATA
                + " WHERE sensor_id = ? ORDER BY timestamp DESC, _id DESC", new String[]{String.valueOf(id)});
    }

    // ------------------------------------------------------------------ look-ups

    /**
     * _id of the patch with this address (letter case ignored), stored or new; -1 when none.
     */
    public long findAllSensor(String address) {
        return findSensor(address);
    }

    public long findSensor(String address) {
        if (address == null) {
            return -1;
        }
        Cursor cursor = db.rawQuery("SELECT _id FROM " + TABLE_SENSORS + " WHERE address = ?",
                new String[]{address});
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : -1;
        } finally {
            cursor.close();
        }
    }

    private String findString(String column, String address) {
        if (address == null) {
            return null;
        }
        Cursor cursor = db.rawQuery("SELECT " + column + " FROM " + TABLE_SENSORS + " WHERE address = ?",
                new String[]{address});
        try {
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getString(0);
            }
            return null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Customer id of the patch as text; null when the patch is unknown or has no customer.
     */
    public String findSensor_CustomerId(String address) {
        return findString("customer_id", address);
    }

    public String findSensor_Cname(String address) {
        return findString("cname", address);
    }

    public String findSensor_Name(String address) {
        return findString("name", address);
    }

    public String findSensor_Name(long id) {
        Cursor cursor = db.rawQuery("SELECT name FROM " + TABLE_SENSORS + " WHERE _id = ?",
                new String[]{String.valueOf(id)});
        try {
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getString(0);
            }
            return null;
        } finally {
            cursor.close();
        }
    }

    /**
     * {max, min} alarm limits; the defaults for an unknown patch or an unset limit.
     */
    public Double[] findSensor_Max_Min(String address) {
        Double[] result = {DEFAULT_MAX_VALUE, DEFAULT_MIN_VALUE};
        if (address == null) {
            return result;
        }
        Cursor cursor = db.rawQuery("SELECT max_value, min_value FROM " + TABLE_SENSORS + " WHERE address = ?",
                new String[]{address});
        try {
            if (cursor.moveToFirst()) {
                if (!cursor.isNull(0)) {
                    result[0] = cursor.getDouble(0);
                }
                if (!cursor.isNull(1)) {
                    result[1] = cursor.getDouble(1);
                }
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    /**
     * Time in ms of the patch's last saved reading; 0 when it has none.
     */
    public long getLastTimestamp(String address) {
        if (address == null) {
            return 0;
        }
        Cursor cursor = db.rawQuery("SELECT timestamp FROM " + TABLE_SENSORS + " WHERE address = ?",
                new String[]{address});
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }

    // ------------------------------------------------------------------ writes

    /**
     * Saves one reading: creates the patch as new (with the default limits) when its address is
     * unknown, sets its latest temperature, battery and time, and appends the reading to its
     * history. The name is taken only when the patch has none yet, so a rename is kept.
     *
     * @return the patch's _id
     */
    public long addNewSensorData(String address, String name, long timestamp, double temp, int battery) {
        db.beginTransaction();
        try {
            long id = findSensor(address);
            if (id < 0) {
                ContentValues values = new ContentValues();
                values.put("address", address);
                values.put("name", name);
                values.put("max_value", DEFAULT_MAX_VALUE);
                values.put("min_value", DEFAULT_MIN_VALUE);
                values.put("temp", temp);
                values.put("battery", battery);
                values.put("timestamp", timestamp);
                values.put("stored", 0);
                id = db.insert(TABLE_SENSORS, null, values);
            } else {
                ContentValues values = new ContentValues();
                values.put("temp", temp);
                values.put("battery", battery);
                values.put("timestamp", timestamp);
                db.update(TABLE_SENSORS, values, "_id = ?", new String[]{String.valueOf(id)});
                if (name != null) {
                    ContentValues nameValues = new ContentValues();
                    nameValues.put("name", name);
                    db.update(TABLE_SENSORS, nameValues, "_id = ? AND name IS NULL", new String[]{String.valueOf(id)});
                }
            }
            ContentValues data = new ContentValues();
            data.put("sensor_id", id);
            data.put("timestamp", timestamp);
            data.put("temp", temp);
            data.put("battery", battery);
            db.insert(TABLE_DATA, null, data);
            db.setTransactionSuccessful();
            return id;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Keeps the patch's last signal strength and the time it was heard.
     *
     * @return the row id, or -1 for an unknown patch
     */
    public long updateSensorRssi(long id, int rssi) {
        if (id < 0) {
            return -1;
        }
        ContentValues values = new ContentValues();
        values.put("sensor_id", id);
        values.put("rssi", rssi);
        values.put("seen", System.currentTimeMillis());
        return db.insertWithOnConflict(TABLE_RSSI, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    private void updateSensor(long id, ContentValues values) {
        db.update(TABLE_SENSORS, values, "_id = ?", new String[]{String.valueOf(id)});
    }

    public void updateSensorAddToStored(long id) {
        ContentValues values = new ContentValues();
        values.put("stored", 1);
        updateSensor(id, values);
    }

    public void updateSensor_CustomerId(long id, int customerId) {
        ContentValues values = new ContentValues();
        values.put("customer_id", customerId);
        updateSensor(id, values);
    }

    public void updateSensor_Cname(long id, String cname) {
        ContentValues values = new ContentValues();
        values.put("cname", cname);
        updateSensor(id, values);
    }

    public void updateSensorName(long id, String name) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        updateSensor(id, values);
    }

    public void updateSensor_MaxValue(long id, double maxValue) {
        ContentValues values = new ContentValues();
        values.put("max_value", maxValue);
        updateSensor(id, values);
    }

    public void updateSensor_MinValue(long id, double minValue) {
        ContentValues values = new ContentValues();
        values.put("min_value", minValue);
        updateSensor(id, values);
    }

    /**
     * 全部添加: every new patch becomes stored, for this customer.
     */
    public void addAllNewSensors(int customerId) {
        ContentValues values = new ContentValues();
        values.put("stored", 1);
        values.put("customer_id", customerId);
        db.update(TABLE_SENSORS, values, "stored = ?", new String[]{"0"});
    }

    // ------------------------------------------------------------------ deletes

    /**
     * Deletes the patches matching where, with their history and signal rows.
     */
    private void removeSensors(String where, String[] whereArgs) {
        String ids = "SELECT _id FROM " + TABLE_SENSORS + " WHERE " + where;
        db.beginTransaction();
        try {
            db.delete(TABLE_DATA, "sensor_id IN (" + ids + ")", whereArgs);
            db.delete(TABLE_RSSI, "sensor_id IN (" + ids + ")", whereArgs);
            db.delete(TABLE_SENSORS, where, whereArgs);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void removeSensor(long id) {
        removeSensors("_id = ?", new String[]{String.valueOf(id)});
    }

    public void removeAllNewSensors() {
        removeSensors("stored = ?", new String[]{"0"});
    }

    public void removeAllStoredSensors() {
        removeSensors("stored = ?", new String[]{"1"});
    }

    /**
     * Forgets every signal strength (and so every "in range" mark).
     */
    public void removeRssi() {
        db.delete(TABLE_RSSI, null, null);
    }
}
