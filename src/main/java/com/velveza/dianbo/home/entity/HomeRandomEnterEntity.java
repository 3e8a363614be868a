/*
 * Pairs an amount with a list of HomeRandomUser items; the two are set independently, so amount is
 * not tied to the list's size.
 */
package com.velveza.dianbo.home.entity;

import java.util.List;

public class HomeRandomEnterEntity {

    private int amount;
    private List<HomeRandomUser> users;

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public List<HomeRandomUser> getUsers() {
        return users;
    }

    public void setUsers(List<HomeRandomUser> users) {
        this.users = users;
    }
}
