/*
 * Base class for data access on one entity type keyed by String ids, built on an OrmLite Dao that
 * is fetched lazily from the shared DbOpenHelper. Single saves, lookups and deletes go straight to
 * the Dao. List saves and deletes instead run SaveAllTask or DeleteAllTask inside one transaction
 * on the helper's connection source, so an SQLException from any item rolls back the whole batch.
 * Entities implementing APStorageCacheInfo are refreshed before every save, whether single or
 * batched.
 */
package com.alipay.android.phone.mobilecommon.multimediabiz.biz.persistence.db;

import android.content.Context;

import com.alipay.android.phone.mobilecommon.multimedia.api.cache.APStorageCacheInfo;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.utils.Logger;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;

import java.sql.SQLException;
import java.util.List;

public abstract class DbRepository<T> {
    private static final Logger LOG = Logger.getLogger("DbPersistence");
    protected DbOpenHelper dbHelper;
    private Class<T> entityClass;
    private Dao<T, String> dao;

    public DbRepository(Context context, DbOpenHelper dbHelper,
                        Class<T> clazz) {
        this.dbHelper = dbHelper;
        this.entityClass = clazz;
        Object[] arrayOfObject = new Object[1];
        arrayOfObject[0] = context;
    }

    /**
     * The Dao is cached after the first success. If fetching fails, the error is logged, null is
     * returned, and the next call tries again because the field is still null.
     */
    public final Dao<T, String> getDao() {
        if (this.dao == null)
            try {
                this.dao = this.dbHelper.getDao(this.entityClass);
            } catch (Throwable throwable) {
                LOG.error(throwable, "getDao error");
            }
        return this.dao;
    }

    /**
     * Turns a missing Dao into a checked SQLException, so callers fail in a predictable way.
     */
    private Dao<T, String> requireDao() throws SQLException {
        Dao<T, String> d = getDao();
        if (d == null)
            throw new SQLException("getDao error");
        return d;
    }

    // Cache entries refresh their storage info before being persisted.
    static void refreshStorageInfo(Object object) {
        if ((object instanceof APStorageCacheInfo)) {
            ((APStorageCacheInfo) object).updateStorageCacheInfo();
        }

    }

    /**
     * createOrUpdate inserts the entry if its id is new and otherwise overwrites the existing row.
     */
    public final T save(T entry) throws SQLException {
        refreshStorageInfo(entry);
        this.requireDao().createOrUpdate(entry);
        return entry;
    }

    public final List<T> saveAll(final List<T> list) throws SQLException {
        // Checks that the Dao exists before a transaction opens, because the task calls getDao
        // itself.
        requireDao();
        TransactionManager.callInTransaction(this.dbHelper.getConnectionSource(), new SaveAllTask(DbRepository.this, list));
        return list;
    }

    /**
     * Looks the row up first. An unknown id returns null with no delete; otherwise the removed
     * entity is returned.
     */
    public final T deleteById(String id) throws SQLException {
        T obj = findById(id);
        if (obj != null)
            getDao().deleteById(id);
        return obj;
    }

    public final List<T> deleteAll(final List<T> list) throws SQLException {
        requireDao();
        TransactionManager.callInTransaction(this.dbHelper.getConnectionSource(), new DeleteAllTask(DbRepository.this, list));
        return list;
    }

    public final T findById(String id) throws SQLException {
        return this.requireDao().queryForId(id);
    }

    public final List<T> findByField(String fieldName, String fieldValue) throws SQLException {
        // SelectArg binds the value as a statement parameter instead of writing it into the SQL
        // text.
        SelectArg selectArg = new SelectArg(fieldValue);
        return this.requireDao().queryForEq(fieldName, selectArg);
    }

    public final QueryBuilder<T, String> queryBuilder() {
        return getDao().queryBuilder();
    }

    public final long count() throws SQLException {
        return requireDao().countOf();
    }

}
