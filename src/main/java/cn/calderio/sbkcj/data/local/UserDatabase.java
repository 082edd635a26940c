package cn.calderio.sbkcj.data.local;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

/**
 * The app's Room database ("sbkcj.db") holding the user table.
 */
@Database(entities = {User.class}, version = 1, exportSchema = false)
public abstract class UserDatabase extends RoomDatabase {

    private static UserDatabase INSTANCE;
    private static Context sContext;

    public abstract UserDao userDao();

    /**
     * One database per application context (a new application gets its own). Sign-in stores a
     * single row, so queries on the main thread are allowed.
     */
    public static synchronized UserDatabase getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (INSTANCE == null || sContext != appContext) {
            INSTANCE = Room.databaseBuilder(appContext, UserDatabase.class, "sbkcj.db")
                    .allowMainThreadQueries()
                    .build();
            sContext = appContext;
        }
        return INSTANCE;
    }
}
