package com.beltatia.best.repository;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.beltatia.best.repository.local.SkinDao;
import com.beltatia.best.repository.local.SkinDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

public final class Db_Impl extends Db {
    private volatile SkinDao _skinDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("CREATE TABLE IF NOT EXISTS `skins` (`_id` INTEGER NOT NULL, `image_name` TEXT NOT NULL, `res_name` TEXT NOT NULL, `viewed` INTEGER NOT NULL, `liked` INTEGER NOT NULL, `downloaded` INTEGER NOT NULL, `favorite` INTEGER NOT NULL, PRIMARY KEY(`_id`))");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `skins`");
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                final HashMap<String, TableInfo.Column> _columnsSkins = new HashMap<String, TableInfo.Column>(7);
                _columnsSkins.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSkins.put("image_name", new TableInfo.Column("image_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSkins.put("res_name", new TableInfo.Column("res_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSkins.put("viewed", new TableInfo.Column("viewed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSkins.put("liked", new TableInfo.Column("liked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSkins.put("downloaded", new TableInfo.Column("downloaded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSkins.put("favorite", new TableInfo.Column("favorite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infoSkins = new TableInfo("skins", _columnsSkins, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingSkins = TableInfo.read(_db, "skins");
                if (!_infoSkins.equals(_existingSkins)) {
                    return new RoomOpenHelper.ValidationResult(false, "skins(com.beltatia.best.model.Skin).\n"
                            + " Expected:\n" + _infoSkins + "\n"
                            + " Found:\n" + _existingSkins);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "da72e77b89c7cb206b5a79d63e1445a8", "1de2170371332cc7cca5a26fb3a5d738");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, "skins");
    }

    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `skins`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public SkinDao skinDao() {
        if (_skinDao != null) {
            return _skinDao;
        } else {
            synchronized (this) {
                if (_skinDao == null) {
                    _skinDao = new SkinDao_Impl(this);
                }
                return _skinDao;
            }
        }
    }
}
