/*
 * Holds the numeric id of a signed-in Twitter user.
 */
package com.ef.twitter;

/**
 * Twitter 登录用户
 */
public class User {

    private final long id;

    public User(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }
}
