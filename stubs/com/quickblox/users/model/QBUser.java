/*
 * Stand-in for the QuickBlox SDK's user: the fields the app and the user stand-in use; two
 * users are equal when their ids are.
 */
package com.quickblox.users.model;

import c.f.c.n.i;

import java.io.Serializable;
import java.util.Objects;

/**
 * A Serializable bean set only through its setters; hashCode follows the id-based equals, so every
 * user without an id hashes to 0.
 */
public class QBUser implements Serializable {
    private Integer id;
    private String login;
    private String password;
    private String fullName;
    private i<String> tags;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public i<String> getTags() {
        return tags;
    }

    public void setTags(i<String> tags) {
        this.tags = tags;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof QBUser && Objects.equals(id, ((QBUser) other).id);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }
}
