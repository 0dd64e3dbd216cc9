/*
 * Callable that DbRepository.saveAll runs inside a transaction. It inserts or updates each item in
 * list order and returns the same list. An SQLException from any item leaves call, so the
 * transaction rolls back earlier writes.
 */
package com.alipay.android.phone.mobilecommon.multimediabiz.biz.persistence.db;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

final class SaveAllTask implements Callable {
    final DbRepository owner;
    final List items;

    SaveAllTask(DbRepository repository, List list) {
        this.owner = repository;
        this.items = list;
    }

    @Override
    public final Object call() throws SQLException {
        return saveItems();
    }

    private List saveItems() throws SQLException {
        Iterator iterator = this.items.iterator();
        while (true) {
            if (!iterator.hasNext())
                return this.items;
            Object item = iterator.next();
            // Matches DbRepository.save, so cache entries are refreshed the same way whether saved
            // alone or in a batch.
            DbRepository.refreshStorageInfo(item);
            this.owner.getDao().createOrUpdate(item);
        }
    }
}
