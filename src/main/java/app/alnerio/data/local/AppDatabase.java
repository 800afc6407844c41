/*
 * Declares the Room database over four entity tables at schema version 13, using Converters for
 * column types, and exposes three DAO accessors.
 */
package app.alnerio.data.local;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;
import app.alnerio.data.model.FDroidApp;

@Database(entities = {FDroidApp.class, AppVariant.class, RepoConfig.class, RepositoryEntity.class}, version = 13)
@TypeConverters(Converters.class)
public abstract class AppDatabase extends RoomDatabase {
    // Steps a version 12 database to 13; Room applies it only when it is passed to the database
    // builder.
    public static final Migration12To13 MIGRATION_12_13 = new Migration12To13(12, 13);

    public abstract AppDao_Impl appDao();

    public abstract RepoConfigDao_Impl repoConfigDao();

    public abstract RepositoryDao_Impl repositoryDao();
}
