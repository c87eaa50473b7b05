/*
 * Holds the one Room database, file cx_sdk.db containing the billboards entity table at schema
 * version 1, built on first request and shared by every caller.
 */
package com.welbedex.io.data.local;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.welbedex.io.data.model.BillboardEntity;

@Database(entities = {BillboardEntity.class}, version = 1, exportSchema = false)
public abstract class CXDatabase extends RoomDatabase {
    private static volatile CXDatabase INSTANCE;

    private static final Object sLock = new Object();

    public abstract BillboardDao billboardDao();

    public static CXDatabase getInstance(Context context) {
        synchronized (sLock) {
            if (INSTANCE == null) {
                // The application context is kept so that the database never holds on to a
                // shorter-lived context that was passed in.
                INSTANCE = Room.databaseBuilder(context.getApplicationContext(),
                        CXDatabase.class, "cx_sdk.db").build();
            }
            return INSTANCE;
        }
    }

}
