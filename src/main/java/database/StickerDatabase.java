package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import c2.PageData;

import ia.DrawableStickerData;
import ia.TextStickerData;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's SQLite database: saved pages (table page) and their text and picture stickers (one
 * table sticker, so both kinds share one id space; kind is "text" or "drawable"). The columns are
 * the stored (non-transient) fields of PageData, TextStickerData and DrawableStickerData, under
 * the field names, plus id (and kind).
 */
public class StickerDatabase extends SQLiteOpenHelper {

    private static StickerDatabase instance;
    private final Context appContext;

    private StickerDatabase(Context context) {
        super(context, "stickers.db", null, 1);
        appContext = context;
    }

    /** One instance per application. */
    public static synchronized StickerDatabase getInstance(Context context) {
        if (instance == null || instance.appContext != context.getApplicationContext()) {
            instance = new StickerDatabase(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS page (id INTEGER PRIMARY KEY AUTOINCREMENT, " + columns(PageData.class) + ")");
        db.execSQL("CREATE TABLE IF NOT EXISTS sticker (id INTEGER PRIMARY KEY AUTOINCREMENT, kind TEXT, "
                + columns(TextStickerData.class, DrawableStickerData.class) + ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Makes sure the tables of the given schema version (1, the only one) exist.
     */
    public void initialize(int version) {
        onCreate(getWritableDatabase());
    }

    /**
     * Stores a new page and returns its id.
     */
    public long savePage(PageData page) {
        long id = getWritableDatabase().insert("page", null, toValues(page));
        page.setId((int) id);
        return id;
    }

    /**
     * Returns the page with this id, or null.
     */
    public PageData getPage(int id) {
        try (Cursor cursor = query("SELECT * FROM page WHERE id = ?", String.valueOf(id))) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            PageData page = new PageData();
            read(cursor, page);
            page.setId(id);
            return page;
        }
    }

    /**
     * Returns the pages of this template type, newest first.
     */
    public ArrayList<PageData> getPages(String templateType) {
        ArrayList<PageData> list = new ArrayList<>();
        try (Cursor cursor = query("SELECT * FROM page WHERE templateType = ? ORDER BY id DESC", templateType)) {
            while (cursor.moveToNext()) {
                PageData page = new PageData();
                read(cursor, page);
                page.setId(cursor.getInt(cursor.getColumnIndexOrThrow("id")));
                list.add(page);
            }
        }
        return list;
    }

    /**
     * Returns the page with this id (or null), its getJson() giving the page and its stickers: an
     * object with the page columns (ints "width" and "height" are the canvas size) and a
     * "stickers" array of the sticker rows in stacking order.
     */
    public PageData getTemplate(int id) {
        PageData page = getPage(id);
        if (page == null) {
            return null;
        }
        try (Cursor pageRow = query("SELECT * FROM page WHERE id = ?", String.valueOf(id));
             Cursor stickers = query("SELECT * FROM sticker WHERE pageId = ? ORDER BY stackIndex", String.valueOf(id))) {
            pageRow.moveToFirst();
            JSONObject json = toJson(pageRow);
            JSONArray array = new JSONArray();
            while (stickers.moveToNext()) {
                array.put(toJson(stickers));
            }
            json.put("stickers", array);
            page.setJson(json.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return page;
    }

    /**
     * Stores a text sticker: updates its row when it already belongs to its page, else inserts it
     * and gives the data the new id.
     */
    public void updateTextItem(TextStickerData data) {
        data.setId(write(toValues(data), "text", data.getId()));
    }

    /**
     * Stores a picture sticker, as updateTextItem does.
     */
    public void updateDrawableItem(DrawableStickerData data) {
        data.setId(write(toValues(data), "drawable", data.getId()));
    }

    private int write(ContentValues values, String kind, int id) {
        values.put("kind", kind);
        String[] args = {String.valueOf(id), values.getAsString("pageId")};
        if (id > 0 && getWritableDatabase().update("sticker", values, "id = ? AND pageId = ?", args) > 0) {
            return id;
        }
        return (int) getWritableDatabase().insert("sticker", null, values);
    }

    public ArrayList<TextStickerData> getTextStickers(int pageId) {
        ArrayList<TextStickerData> list = new ArrayList<>();
        try (Cursor cursor = query("SELECT * FROM sticker WHERE pageId = ? AND kind = 'text' ORDER BY stackIndex", String.valueOf(pageId))) {
            while (cursor.moveToNext()) {
                TextStickerData data = new TextStickerData();
                read(cursor, data);
                data.setId(cursor.getInt(cursor.getColumnIndexOrThrow("id")));
                list.add(data);
            }
        }
        return list;
    }

    /**
     * Returns the page's picture stickers of this item type, in stacking order.
     */
    public ArrayList<DrawableStickerData> getStickers(int pageId, String itemType) {
        ArrayList<DrawableStickerData> list = new ArrayList<>();
        try (Cursor cursor = query("SELECT * FROM sticker WHERE pageId = ? AND kind = 'drawable' AND itemType = ? ORDER BY stackIndex",
                String.valueOf(pageId), itemType)) {
            while (cursor.moveToNext()) {
                DrawableStickerData data = new DrawableStickerData();
                read(cursor, data);
                data.setId(cursor.getInt(cursor.getColumnIndexOrThrow("id")));
                list.add(data);
            }
        }
        return list;
    }

    public boolean hasStickers(int pageId) {
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), "sticker", "pageId = ?", new String[]{String.valueOf(pageId)}) > 0;
    }

    /**
     * Counts the stickers of other pages that use the picture at path (a stored path may carry a
     * ":..." suffix).
     */
    public int countStickerUsage(int pageId, String path) {
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), "sticker", "pageId != ? AND (path = ? OR path LIKE ?)",
                new String[]{String.valueOf(pageId), path, path + ":%"});
    }

    private Cursor query(String sql, String... args) {
        return getReadableDatabase().rawQuery(sql, args);
    }

    private static String columns(Class<?>... types) {
        Set<String> names = new LinkedHashSet<>();
        for (Class<?> type : types) {
            for (Field field : fields(type)) {
                Class<?> kind = field.getType();
                names.add(field.getName() + (kind == String.class ? " TEXT" : kind == float.class ? " REAL" : " INTEGER"));
            }
        }
        return String.join(", ", names);
    }

    private static List<Field> fields(Class<?> type) {
        List<Field> list = new ArrayList<>();
        for (Class<?> c = type; c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()) {
                    field.setAccessible(true);
                    list.add(field);
                }
            }
        }
        return list;
    }

    /**
     * Returns the stored fields of a data object as values under the field names.
     */
    public static ContentValues toValues(Object data) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : fields(data.getClass())) {
                values.putObject(field.getName(), field.get(data));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    /**
     * Sets the stored fields of a data object from the values of the same names.
     */
    public static void readValues(ContentValues values, Object data) {
        try {
            for (Field field : fields(data.getClass())) {
                String name = field.getName();
                Class<?> type = field.getType();
                if (values.get(name) != null) {
                    field.set(data, type == int.class ? values.getAsInteger(name) : type == float.class ? values.getAsFloat(name)
                            : type == boolean.class ? values.getAsBoolean(name) : values.getAsString(name));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void read(Cursor cursor, Object data) {
        ContentValues values = new ContentValues();
        DatabaseUtils.cursorRowToContentValues(cursor, values);
        readValues(values, data);
    }

    private static JSONObject toJson(Cursor cursor) throws JSONException {
        JSONObject json = new JSONObject();
        for (int i = 0; i < cursor.getColumnCount(); i++) {
            int type = cursor.getType(i);
            String name = cursor.getColumnName(i);
            if (type == Cursor.FIELD_TYPE_INTEGER) {
                json.put(name, cursor.getLong(i));
            } else if (type == Cursor.FIELD_TYPE_FLOAT) {
                json.put(name, cursor.getDouble(i));
            } else if (type == Cursor.FIELD_TYPE_STRING) {
                json.put(name, cursor.getString(i));
            }
        }
        return json;
    }
}
