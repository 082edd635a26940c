package cn.calderio.sbkcj.data.local;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

/**
 * Room DAO for the user table.
 */
@Dao
public interface UserDao {

    /**
     * Select the user from the user table.
     *
     * @return the user.
     */
    @Query("SELECT * FROM user")
    User getUser();

    /**
     * Returns null when no row has this wid.
     */
    @Query("select * FROM User WHERE wid = :id")
    public User getUserById(String id);

    /**
     * Insert a user in the database.
     *
     * @param user the user to be inserted.
     */
    @Insert
    void addUser(User user);

    /**
     * Update a user.
     *
     * @param user user to be updated
     */
    @Update
    void updateUser(User user);

    /**
     * Delete all users.
     *
     * @return the number of users deleted.
     */
    @Query("DELETE FROM User")
    public int deleteUser();

    /**
     * Removes only the row whose primary key matches the given user, unlike the no-argument
     * overload, which empties the table.
     */
    @Delete
    public void deleteUser(User user);

}
