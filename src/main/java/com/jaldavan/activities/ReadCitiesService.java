/*
 * Fills the city and train city tables on a background thread each time the service is started.
 * Each table is skipped when it already holds data.
 */
package com.jaldavan.activities;

import android.app.Service;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.IBinder;

import com.alrivik.city.DBManager;
import com.jaldavan.sql.DbHelper;
import com.jaldavan.utils.UtilCollection;

public class ReadCitiesService extends Service {

    private SQLiteDatabase database;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Locking on the service instance makes overlapping starts run one after another,
                // so a later run sees the rows an earlier one wrote.
                synchronized (ReadCitiesService.this) {
                database = new DbHelper(ReadCitiesService.this)
                        .getWritableDatabase();
                DBManager dbManager = new DBManager(ReadCitiesService.this);
                if (!UtilCollection.dataIsExist("city", database)) {
                    dbManager.write_data();
                }
                if (!UtilCollection.dataIsExist("train_city", database)) {
                    dbManager.write_train_city_data();
                }

                if (database != null) {
                    database.close();
                    database = null;
                }
                }
            }
        }).start();
        // Returns Service's default start mode.
        return super.onStartCommand(intent, flags, startId);
    }

}
