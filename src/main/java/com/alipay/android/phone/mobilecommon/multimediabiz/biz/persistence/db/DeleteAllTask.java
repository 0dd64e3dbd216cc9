/*
 * Callable that DbRepository.deleteAll runs inside a transaction. It deletes each item in list
 * order through the owner's Dao and returns the same list. An SQLException from any delete leaves
 * call, which lets the transaction roll back.
 */
package com.alipay.android.phone.mobilecommon.multimediabiz.biz.persistence.db;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

final class DeleteAllTask implements Callable {
    final DbRepository owner;
    final List items;

    DeleteAllTask(DbRepository repository, List list) {
        this.owner = repository;
        this.items = list;
    }

    @Override
    public final Object call() throws SQLException {
        return deleteItems();
    }

    private List deleteItems() throws SQLException {
        Iterator iterator = this.items.iterator();
        while (true) {
            if (!iterator.hasNext())
                return this.items;
            Object item = iterator.next();
            // An empty list returns at once and deletes nothing.
            this.owner.getDao().delete(item);
        }
    }
}
