/*
 * Upgrades the schema from 12 to 13 by adding three text columns to repo_config, for basic-auth
 * credentials and custom mirrors.
 */
package app.alnerio.data.local;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class Migration12To13 extends Migration {
    
    public Migration12To13(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }
    
    @Override
    public final void migrate(SupportSQLiteDatabase db) {
        // SQLite rejects adding a NOT NULL column without a default, so each existing row gets an
        // empty string here.
        db.execSQL("ALTER TABLE repo_config ADD COLUMN basicAuthUser TEXT NOT NULL DEFAULT ''");
        db.execSQL("ALTER TABLE repo_config ADD COLUMN basicAuthPassword TEXT NOT NULL DEFAULT ''");
        // Existing rows start with the text [] here, not an empty string.
        db.execSQL("ALTER TABLE repo_config ADD COLUMN customMirrors TEXT NOT NULL DEFAULT '[]'");
    }
}
