/*
 * Room maps this class to the "user" table, with one row per wid. Room reads and writes the
 * private fields through these getters and setters, so each column needs its matching pair.
 */
package cn.calderio.sbkcj.data.local;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

/**
 * The signed-in user as sign-in keeps it; wid is the user's id from the server.
 */
@Entity(tableName = "user")
public class User {

    /**
     * wid is the primary key and must be non-null. Set it before the row is inserted; a second row
     * with the same wid collides with the first.
     */
    @PrimaryKey
    @NonNull
    private String wid;
    private String name;
    private String phone;
    private String password;
    /**
     * Stored as a plain column next to the rest of the profile.
     */
    private String token;
    private String head;

    @NonNull
    public String getWid() {
        return wid;
    }

    public void setWid(@NonNull String wid) {
        this.wid = wid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }
}
