/*
 * Wraps one SQLite database file. onCreate builds the fav and emergency tables and fills emergency
 * from EMERGENCIES; the other methods read or change those tables through the db field.
 * openDataBase must run before addToFav, removeFromFav, getFav or getEmergencies, because those
 * methods all use the handle it sets. A favourite is matched on all four text fields together, and
 * both readers return rows sorted by rowid or id.
 */
package com.kr.daleelsaudi.customs;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.kr.daleelsaudi.beans.ContentBean;
import com.kr.daleelsaudi.beans.EmergencyBean;

import java.util.ArrayList;

/**
 * The app's local database: the saved favourites, and the emergency numbers that ship with the
 * app. Both tables are made on the first open.
 */
public class SQLiteDB extends SQLiteOpenHelper {
    /**
     * The column order here must match args(bean) and the cursor indexes 0 to 3 in getFav, so the
     * three change together.
     */
    private static final String[] FIELDS = {"name", "address", "phone", "type"};
    /**
     * Saudi Arabia's public emergency numbers: Arabic name, English name, number.
     */
    private static final String[][] EMERGENCIES = {
            {"الطوارئ الموحد", "Unified emergency", "911"},
            {"الشرطة", "Police", "999"},
            {"الهلال الأحمر (الإسعاف)", "Red Crescent (ambulance)", "997"},
            {"الدفاع المدني", "Civil Defense", "998"},
            {"المرور", "Traffic police", "993"},
            {"أمن الطرق", "Road security", "996"},
            {"حرس الحدود", "Border guard", "994"},
            {"طوارئ الكهرباء", "Electricity emergency", "933"},
            {"طوارئ المياه", "Water emergency", "939"},
    };
    private SQLiteDatabase db;

    public SQLiteDB(Context context) {
        // The schema version is 1, and onUpgrade does nothing, so raising this number would leave
        // the existing tables as they are.
        super(context, "daleel.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The UNIQUE constraint over all four columns is what lets addToFav spot a duplicate; a
        // place that differs in any one field is a separate row. In SQLite, NULLs count as
        // distinct, so a place with a null field is never a duplicate.
        db.execSQL("CREATE TABLE fav (name TEXT, address TEXT, phone TEXT, type TEXT, UNIQUE (name, address, phone, type))");
        db.execSQL("CREATE TABLE emergency (id INTEGER PRIMARY KEY, name TEXT, name_en TEXT, phone TEXT)");
        // The id column is left out of the insert, so SQLite numbers the rows 1, 2, 3 and so on in
        // array order. Each row supplies the three values for the three placeholders.
        for (String[] row : EMERGENCIES)
            db.execSQL("INSERT INTO emergency (name, name_en, phone) VALUES (?, ?, ?)", row);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void openDataBase() {
        db = getWritableDatabase();
    }

    /**
     * 1 when the place is saved, 0 when it was saved already.
     */
    public int addToFav(ContentBean bean) {
        ContentValues values = new ContentValues();
        String[] args = args(bean);
        for (int i = 0; i < FIELDS.length; i++)
            values.put(FIELDS[i], args[i]);
        // insertWithOnConflict returns -1 when CONFLICT_IGNORE skips a row that the UNIQUE
        // constraint already holds, and it returns the new rowid otherwise. Here -1 maps to 0 and
        // any rowid maps to 1.
        return db.insertWithOnConflict("fav", null, values, SQLiteDatabase.CONFLICT_IGNORE) == -1 ? 0 : 1;
    }

    public int removeFromFav(ContentBean bean) {
        // Returns the number of rows deleted. Because of the UNIQUE constraint this is 1 when the
        // place was saved and 0 when it was not.
        return db.delete("fav", "name = ? AND address = ? AND phone = ? AND type = ?", args(bean));
    }

    public ArrayList<ContentBean> getFav() {
        ArrayList<ContentBean> list = new ArrayList<>();
        // try-with-resources closes the cursor even when reading throws.
        try (Cursor cursor = db.query("fav", FIELDS, null, null, null, null, "rowid")) {
            while (cursor.moveToNext()) {
                ContentBean bean = new ContentBean();
                bean.setName(cursor.getString(0));
                bean.setAddress(cursor.getString(1));
                bean.setPhone(cursor.getString(2));
                bean.setType(cursor.getString(3));
                list.add(bean);
            }
        }
        return list;
    }

    public ArrayList<EmergencyBean> getEmergencies(boolean english) {
        ArrayList<EmergencyBean> list = new ArrayList<>();
        // The column is chosen by language, so both lists have the same rows and numbers and
        // differ only in the name text. For example, english=true gives Police and 999 for the
        // second row.
        String[] columns = {english ? "name_en" : "name", "phone"};
        try (Cursor cursor = db.query("emergency", columns, null, null, null, null, "id")) {
            while (cursor.moveToNext())
                list.add(new EmergencyBean(cursor.getString(0), cursor.getString(1)));
        }
        return list;
    }

    private static String[] args(ContentBean bean) {
        // Kept in FIELDS order, so the same array serves as the insert values and as the four
        // placeholders of the delete's where clause.
        return new String[]{bean.getName(), bean.getAddress(), bean.getPhone(), bean.getType()};
    }
}
