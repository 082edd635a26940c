/*
 * Declares the contract for loading, saving, marking and deleting User records, with results
 * delivered through callbacks instead of return values.
 */
package cn.calderio.sbkcj.data.local;

import android.support.annotation.NonNull;

public interface UserDataSource {

    /**
     * Both callback types carry the same pair of methods: a loaded User, or onDataNotAvailable.
     */
    interface LoadUserCallback {

        void onUserLoaded(User user);

        void onDataNotAvailable();
    }

    interface GetUserCallback {

        void onUserLoaded(User user);

        void onDataNotAvailable();
    }

    void getTasks(@NonNull LoadUserCallback callback);

    void getTask(@NonNull String taskId, @NonNull GetUserCallback callback);

    void saveTask(@NonNull User user);

    void completeTask(@NonNull User user);

    void completeTask(@NonNull String taskId);

    void activateTask(@NonNull User user);

    void activateTask(@NonNull String taskId);

    void clearCompletedTasks();

    void refreshTasks();

    void deleteAllTasks();

    void deleteTask(@NonNull User user);
}
