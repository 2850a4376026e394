/*
 * Realm-stored journal entry holding a long amount, a long timestamp and customer, description,
 * session, account_holder and transaction_category strings. The fields are public, so they can be
 * read and written directly as well as through the accessors.
 */
package com.norbelia.jfh.pojo;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class JournalPojo extends RealmObject {

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getCustomer() {
        return customer;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public String getAccount_holder() {
        return account_holder;
    }

    public void setAccount_holder(String account_holder) {
        this.account_holder = account_holder;
    }

    public String getTransaction_category() {
        return transaction_category;
    }

    public void setTransaction_category(String transaction_category) {
        this.transaction_category = transaction_category;
    }

    /**
     * This boxed Long primary key has no accessor in this class, so callers write the public field
     * directly. Because it is boxed it can be null, unlike the primitive amount and timestamp.
     */
    @PrimaryKey
    public Long _id;

    /**
     * Stored as a whole-number long; no scale or currency is applied in this class.
     */
    public long amount;

    public long timestamp;

    public String customer;

    public String description;

    public String session;

    public String account_holder;

    public String transaction_category;
}
