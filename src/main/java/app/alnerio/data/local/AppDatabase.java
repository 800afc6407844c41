package app.alnerio.data.local;

import androidx.room.RoomDatabase;

public abstract class AppDatabase extends RoomDatabase {
    /**
     * Moves an existing version 12 schema to 13 by adding repo_config columns.
     */
    public static final AppDatabase$Companion$MIGRATION_12_13$1 MIGRATION_12_13 = new AppDatabase$Companion$MIGRATION_12_13$1(12, 13);

    public abstract AppDao_Impl appDao();

    public abstract RepoConfigDao_Impl repoConfigDao();

    public abstract RepositoryDao_Impl repositoryDao();
}
