/*
 * Turns the rows of a Room raw query into a list of FDroidApp objects, using one of several
 * mapping routines chosen by the Byte kind given at construction. invoke receives the connection
 * as Any?, casts it to SQLiteConnection and hands it to the chosen routine, or, for kind 3, runs
 * the same mapping inline. Each path prepares query.sql on that connection, binds the query's
 * arguments, resolves 25 column indexes by name, builds one FDroidApp per row while stepping
 * through the result, and closes the statement in a finally block. The screenshots and
 * antiFeatures columns pass through impl.__converters.stringToList, integer flags become booleans
 * by comparing with zero, and versionCode is narrowed from Long to Int. The instance keeps no
 * state besides its three constructor values, so it can be invoked again on another connection and
 * will run the query afresh.
 */
package app.alnerio.data.local

import androidx.room.util.getColumnIndexOrThrow
import androidx.room.RoomRawQuery
import androidx.sqlite.SQLiteConnection

import app.alnerio.data.model.FDroidApp

// Runs a raw paging query and maps every row to an FDroidApp.
// Each kind selects one paging source; all of them read the same columns.
class AppDaoPagingQuery(
    val query: RoomRawQuery,
    val impl: AppDao_Impl,
    val kind: Byte
) : Function1<Any?, Any?> {

    /**
     * Maps the rows of query.sql for kind 0 and kind 4. It applies no ordering of its own;
     * rows come back in whatever order the query yields them.
     */
    private fun invokePagingByNameDesc(
        connection: SQLiteConnection
    ): List<FDroidApp> {
        // The converters object is read once per call and reused for both list columns of every
        // row; the kind 3 branch of invoke reads impl.__converters for each value instead.
        val pool = impl.__converters
        // prepare compiles query.sql against the connection handed to invoke; the resulting
        // statement belongs to this call alone and is released by the finally block below.
        val statement = connection.prepare(query.sql)
        // Binding has to come before the first step, because step executes the statement with
        // whatever arguments are bound at that moment; the binding function comes from the same
        // RoomRawQuery as the SQL, so the placeholders and their values are defined together.
        query.getBindingFunction().invoke(statement)
        try {
            // Indexes are resolved once by name before the loop rather than once per row, so the
            // mapping does not depend on the column order in the SELECT list; if any of the 25
            // names is absent from the result, getColumnIndexOrThrow throws here before a row is
            // read, and the finally block still closes the statement.
            val packageNameIndex = getColumnIndexOrThrow(statement, "packageName")
            val nameIndex = getColumnIndexOrThrow(statement, "name")
            val summaryIndex = getColumnIndexOrThrow(statement, "summary")
            val descriptionIndex = getColumnIndexOrThrow(statement, "description")
            val iconUrlIndex = getColumnIndexOrThrow(statement, "iconUrl")
            val versionIndex = getColumnIndexOrThrow(statement, "version")
            val versionCodeIndex = getColumnIndexOrThrow(statement, "versionCode")
            val sizeIndex = getColumnIndexOrThrow(statement, "size")
            val apkUrlIndex = getColumnIndexOrThrow(statement, "apkUrl")
            val licenseIndex = getColumnIndexOrThrow(statement, "license")
            val categoryIndex = getColumnIndexOrThrow(statement, "category")
            val authorIndex = getColumnIndexOrThrow(statement, "author")
            val websiteIndex = getColumnIndexOrThrow(statement, "website")
            val sourceCodeIndex = getColumnIndexOrThrow(statement, "sourceCode")
            val addedIndex = getColumnIndexOrThrow(statement, "added")
            val lastUpdatedIndex = getColumnIndexOrThrow(statement, "lastUpdated")
            val screenshotsIndex = getColumnIndexOrThrow(statement, "screenshots")
            val antiFeaturesIndex = getColumnIndexOrThrow(statement, "antiFeatures")
            val downloadsIndex = getColumnIndexOrThrow(statement, "downloads")
            // isInstalled and isCompatible are looked up like any other column; they become
            // booleans only when the row is built below.
            val isInstalledIndex = getColumnIndexOrThrow(statement, "isInstalled")
            val repositoryIndex = getColumnIndexOrThrow(statement, "repository")
            val repositoryUrlIndex = getColumnIndexOrThrow(statement, "repositoryUrl")
            val sha256Index = getColumnIndexOrThrow(statement, "sha256")
            val whatsNewIndex = getColumnIndexOrThrow(statement, "whatsNew")
            val isCompatibleIndex = getColumnIndexOrThrow(statement, "isCompatible")
            // A fresh ArrayList is created on each call and handed to the caller; a query that
            // matches no rows leaves it empty, and that empty list is returned rather than null.
            val result = ArrayList<FDroidApp>()
            // step moves to the next row and returns false once the result is used up, so each
            // pass of the loop sees exactly one row and no separate row count is needed.
            while (statement.step()) {
                // Arguments are positional and must follow the FDroidApp constructor's parameter
                // order. versionCode is read as a Long and toInt keeps its low 32 bits, so 42
                // stays 42 and 4294967338 also becomes 42. The two flags compare their narrowed
                // value with zero, so a stored 1 gives true and 0 gives false.
                result.add(
                    FDroidApp(
                        statement.getText(packageNameIndex),
                        statement.getText(nameIndex),
                        statement.getText(summaryIndex),
                        statement.getText(descriptionIndex),
                        statement.getText(iconUrlIndex),
                        statement.getText(versionIndex),
                        statement.getLong(versionCodeIndex).toInt(),
                        statement.getLong(sizeIndex),
                        statement.getText(apkUrlIndex),
                        statement.getText(licenseIndex),
                        statement.getText(categoryIndex),
                        statement.getText(authorIndex),
                        statement.getText(websiteIndex),
                        statement.getText(sourceCodeIndex),
                        statement.getLong(addedIndex),
                        statement.getLong(lastUpdatedIndex),
                        pool.stringToList(statement.getText(screenshotsIndex)),
                        pool.stringToList(statement.getText(antiFeaturesIndex)),
                        statement.getLong(downloadsIndex),
                        statement.getLong(isInstalledIndex).toInt() != 0,
                        statement.getText(repositoryIndex),
                        statement.getText(repositoryUrlIndex),
                        statement.getText(sha256Index),
                        statement.getText(whatsNewIndex),
                        statement.getLong(isCompatibleIndex).toInt() != 0
                    )
                )
            }
            // The list is returned from inside try, so the finally block closes the statement
            // before the caller receives the rows.
            return result
        } finally {
            // Closing here covers every exit from the try: the normal return and an exception from
            // a column lookup, a getter, stringToList or the FDroidApp constructor.
            statement.close()
        }
    }

    /**
     * Used for kind 1. The body matches invokePagingByNameDesc line for line; keep the column
     * list and the FDroidApp argument order identical across all the mappers.
     */
    private fun invokePagingByName(
        connection: SQLiteConnection
    ): List<FDroidApp> {
        // impl is the AppDao_Impl passed at construction; this routine touches it only to reach
        // __converters.
        val pool = impl.__converters
        // Each call prepares the SQL anew, so running the routine twice executes the query twice,
        // and each run sees the rows present at that moment.
        val statement = connection.prepare(query.sql)
        // The same binding function is applied on every call, so repeated runs of one instance
        // bind the same argument values.
        query.getBindingFunction().invoke(statement)
        try {
            // Because the SQL is raw text, a renamed column is caught only at runtime, by the
            // exception from getColumnIndexOrThrow, and not at compile time.
            val packageNameIndex = getColumnIndexOrThrow(statement, "packageName")
            val nameIndex = getColumnIndexOrThrow(statement, "name")
            val summaryIndex = getColumnIndexOrThrow(statement, "summary")
            val descriptionIndex = getColumnIndexOrThrow(statement, "description")
            val iconUrlIndex = getColumnIndexOrThrow(statement, "iconUrl")
            val versionIndex = getColumnIndexOrThrow(statement, "version")
            val versionCodeIndex = getColumnIndexOrThrow(statement, "versionCode")
            val sizeIndex = getColumnIndexOrThrow(statement, "size")
            val apkUrlIndex = getColumnIndexOrThrow(statement, "apkUrl")
            val licenseIndex = getColumnIndexOrThrow(statement, "license")
            val categoryIndex = getColumnIndexOrThrow(statement, "category")
            val authorIndex = getColumnIndexOrThrow(statement, "author")
            val websiteIndex = getColumnIndexOrThrow(statement, "website")
            val sourceCodeIndex = getColumnIndexOrThrow(statement, "sourceCode")
            // added and lastUpdated are read as plain Long values and passed to FDroidApp
            // unchanged; this routine applies no conversion to them.
            val addedIndex = getColumnIndexOrThrow(statement, "added")
            val lastUpdatedIndex = getColumnIndexOrThrow(statement, "lastUpdated")
            // screenshots and antiFeatures are read as text here and become lists only through
            // stringToList when the row is built.
            val screenshotsIndex = getColumnIndexOrThrow(statement, "screenshots")
            val antiFeaturesIndex = getColumnIndexOrThrow(statement, "antiFeatures")
            val downloadsIndex = getColumnIndexOrThrow(statement, "downloads")
            val isInstalledIndex = getColumnIndexOrThrow(statement, "isInstalled")
            val repositoryIndex = getColumnIndexOrThrow(statement, "repository")
            val repositoryUrlIndex = getColumnIndexOrThrow(statement, "repositoryUrl")
            val sha256Index = getColumnIndexOrThrow(statement, "sha256")
            val whatsNewIndex = getColumnIndexOrThrow(statement, "whatsNew")
            val isCompatibleIndex = getColumnIndexOrThrow(statement, "isCompatible")
            // result grows by one element per row, so its size equals the number of rows the query
            // produced; for example, 20 rows give a list of 20 FDroidApp objects.
            val result = ArrayList<FDroidApp>()
            while (statement.step()) {
                // size and downloads stay Long with no narrowing, while versionCode is cut to Int,
                // so a change to FDroidApp's field types has to be matched in this call and in
                // each copy of it in this class.
                result.add(
                    FDroidApp(
                        statement.getText(packageNameIndex),
                        statement.getText(nameIndex),
                        statement.getText(summaryIndex),
                        statement.getText(descriptionIndex),
                        statement.getText(iconUrlIndex),
                        statement.getText(versionIndex),
                        statement.getLong(versionCodeIndex).toInt(),
                        statement.getLong(sizeIndex),
                        statement.getText(apkUrlIndex),
                        statement.getText(licenseIndex),
                        statement.getText(categoryIndex),
                        statement.getText(authorIndex),
                        statement.getText(websiteIndex),
                        statement.getText(sourceCodeIndex),
                        statement.getLong(addedIndex),
                        statement.getLong(lastUpdatedIndex),
                        pool.stringToList(statement.getText(screenshotsIndex)),
                        pool.stringToList(statement.getText(antiFeaturesIndex)),
                        statement.getLong(downloadsIndex),
                        statement.getLong(isInstalledIndex).toInt() != 0,
                        statement.getText(repositoryIndex),
                        statement.getText(repositoryUrlIndex),
                        statement.getText(sha256Index),
                        statement.getText(whatsNewIndex),
                        statement.getLong(isCompatibleIndex).toInt() != 0
                    )
                )
            }
            // Returning inside try still lets the finally block run before control leaves the
            // routine.
            return result
        } finally {
            // A statement is closed once per call, on both success and failure.
            statement.close()
        }
    }

    /**
     * Used for kind 6. Any sorting comes from query.sql, since the mapping is the same as in
     * the other mappers.
     */
    private fun invokePagingBySizeDesc(
        connection: SQLiteConnection
    ): List<FDroidApp> {
        // The converters reference is taken before the statement is prepared, so one object serves
        // the whole result.
        val pool = impl.__converters
        // prepare runs outside the try, so SQL that fails to compile throws straight to the caller
        // and no statement exists yet to close.
        val statement = connection.prepare(query.sql)
        // Arguments are bound on the prepared statement before any column lookup or step.
        query.getBindingFunction().invoke(statement)
        try {
            val packageNameIndex = getColumnIndexOrThrow(statement, "packageName")
            val nameIndex = getColumnIndexOrThrow(statement, "name")
            val summaryIndex = getColumnIndexOrThrow(statement, "summary")
            val descriptionIndex = getColumnIndexOrThrow(statement, "description")
            val iconUrlIndex = getColumnIndexOrThrow(statement, "iconUrl")
            val versionIndex = getColumnIndexOrThrow(statement, "version")
            val versionCodeIndex = getColumnIndexOrThrow(statement, "versionCode")
            // size is read with getLong and passed on unchanged, so values beyond the Int range,
            // for example 3000000000, arrive in FDroidApp intact.
            val sizeIndex = getColumnIndexOrThrow(statement, "size")
            val apkUrlIndex = getColumnIndexOrThrow(statement, "apkUrl")
            val licenseIndex = getColumnIndexOrThrow(statement, "license")
            val categoryIndex = getColumnIndexOrThrow(statement, "category")
            val authorIndex = getColumnIndexOrThrow(statement, "author")
            val websiteIndex = getColumnIndexOrThrow(statement, "website")
            val sourceCodeIndex = getColumnIndexOrThrow(statement, "sourceCode")
            val addedIndex = getColumnIndexOrThrow(statement, "added")
            val lastUpdatedIndex = getColumnIndexOrThrow(statement, "lastUpdated")
            val screenshotsIndex = getColumnIndexOrThrow(statement, "screenshots")
            val antiFeaturesIndex = getColumnIndexOrThrow(statement, "antiFeatures")
            val downloadsIndex = getColumnIndexOrThrow(statement, "downloads")
            val isInstalledIndex = getColumnIndexOrThrow(statement, "isInstalled")
            val repositoryIndex = getColumnIndexOrThrow(statement, "repository")
            val repositoryUrlIndex = getColumnIndexOrThrow(statement, "repositoryUrl")
            val sha256Index = getColumnIndexOrThrow(statement, "sha256")
            val whatsNewIndex = getColumnIndexOrThrow(statement, "whatsNew")
            val isCompatibleIndex = getColumnIndexOrThrow(statement, "isCompatible")
            // The list is local to this call; nothing in the class keeps a reference to it after
            // return.
            val result = ArrayList<FDroidApp>()
            // No row is skipped or filtered in the loop; every row that step yields becomes one
            // FDroidApp.
            while (statement.step()) {
                // The getter used for each column must match the type of the matching FDroidApp
                // parameter: getText for the strings, getLong for the Long fields, and getLong
                // followed by toInt for versionCode and the two flags.
                result.add(
                    FDroidApp(
                        statement.getText(packageNameIndex),
                        statement.getText(nameIndex),
                        statement.getText(summaryIndex),
                        statement.getText(descriptionIndex),
                        statement.getText(iconUrlIndex),
                        statement.getText(versionIndex),
                        statement.getLong(versionCodeIndex).toInt(),
                        statement.getLong(sizeIndex),
                        statement.getText(apkUrlIndex),
                        statement.getText(licenseIndex),
                        statement.getText(categoryIndex),
                        statement.getText(authorIndex),
                        statement.getText(websiteIndex),
                        statement.getText(sourceCodeIndex),
                        statement.getLong(addedIndex),
                        statement.getLong(lastUpdatedIndex),
                        pool.stringToList(statement.getText(screenshotsIndex)),
                        pool.stringToList(statement.getText(antiFeaturesIndex)),
                        statement.getLong(downloadsIndex),
                        statement.getLong(isInstalledIndex).toInt() != 0,
                        statement.getText(repositoryIndex),
                        statement.getText(repositoryUrlIndex),
                        statement.getText(sha256Index),
                        statement.getText(whatsNewIndex),
                        statement.getLong(isCompatibleIndex).toInt() != 0
                    )
                )
            }
            // The caller gets the list only after all rows have been read; there is no partial
            // result if an exception occurs part way through.
            return result
        } finally {
            // Only the statement is closed here; the connection belongs to whoever called invoke
            // and stays open.
            statement.close()
        }
    }

    /**
     * Used for kind 5. Any sorting comes from query.sql, since the mapping is the same as in
     * the other mappers.
     */
    private fun invokePagingBySize(
        connection: SQLiteConnection
    ): List<FDroidApp> {
        // pool holds impl.__converters for the duration of this call only.
        val pool = impl.__converters
        // A new statement is compiled on each call; nothing prepared is cached between
        // invocations.
        val statement = connection.prepare(query.sql)
        // Binding fills the placeholders of query.sql, so it must run before the first step.
        query.getBindingFunction().invoke(statement)
        try {
            // A column the query does not return makes this lookup throw, and the finally block
            // then closes the statement.
            val packageNameIndex = getColumnIndexOrThrow(statement, "packageName")
            val nameIndex = getColumnIndexOrThrow(statement, "name")
            val summaryIndex = getColumnIndexOrThrow(statement, "summary")
            val descriptionIndex = getColumnIndexOrThrow(statement, "description")
            val iconUrlIndex = getColumnIndexOrThrow(statement, "iconUrl")
            val versionIndex = getColumnIndexOrThrow(statement, "version")
            // versionCode is located here and narrowed from Long to Int only when the row is
            // built.
            val versionCodeIndex = getColumnIndexOrThrow(statement, "versionCode")
            val sizeIndex = getColumnIndexOrThrow(statement, "size")
            val apkUrlIndex = getColumnIndexOrThrow(statement, "apkUrl")
            val licenseIndex = getColumnIndexOrThrow(statement, "license")
            val categoryIndex = getColumnIndexOrThrow(statement, "category")
            val authorIndex = getColumnIndexOrThrow(statement, "author")
            val websiteIndex = getColumnIndexOrThrow(statement, "website")
            val sourceCodeIndex = getColumnIndexOrThrow(statement, "sourceCode")
            val addedIndex = getColumnIndexOrThrow(statement, "added")
            val lastUpdatedIndex = getColumnIndexOrThrow(statement, "lastUpdated")
            val screenshotsIndex = getColumnIndexOrThrow(statement, "screenshots")
            val antiFeaturesIndex = getColumnIndexOrThrow(statement, "antiFeatures")
            val downloadsIndex = getColumnIndexOrThrow(statement, "downloads")
            val isInstalledIndex = getColumnIndexOrThrow(statement, "isInstalled")
            val repositoryIndex = getColumnIndexOrThrow(statement, "repository")
            val repositoryUrlIndex = getColumnIndexOrThrow(statement, "repositoryUrl")
            val sha256Index = getColumnIndexOrThrow(statement, "sha256")
            val whatsNewIndex = getColumnIndexOrThrow(statement, "whatsNew")
            val isCompatibleIndex = getColumnIndexOrThrow(statement, "isCompatible")
            // An empty result gives an empty list, not null.
            val result = ArrayList<FDroidApp>()
            // Each step reads one row; the loop ends at the first false.
            while (statement.step()) {
                // The two stringToList calls are the only conversions that go through the
                // converters object; every other field is read directly from the statement.
                result.add(
                    FDroidApp(
                        statement.getText(packageNameIndex),
                        statement.getText(nameIndex),
                        statement.getText(summaryIndex),
                        statement.getText(descriptionIndex),
                        statement.getText(iconUrlIndex),
                        statement.getText(versionIndex),
                        statement.getLong(versionCodeIndex).toInt(),
                        statement.getLong(sizeIndex),
                        statement.getText(apkUrlIndex),
                        statement.getText(licenseIndex),
                        statement.getText(categoryIndex),
                        statement.getText(authorIndex),
                        statement.getText(websiteIndex),
                        statement.getText(sourceCodeIndex),
                        statement.getLong(addedIndex),
                        statement.getLong(lastUpdatedIndex),
                        pool.stringToList(statement.getText(screenshotsIndex)),
                        pool.stringToList(statement.getText(antiFeaturesIndex)),
                        statement.getLong(downloadsIndex),
                        statement.getLong(isInstalledIndex).toInt() != 0,
                        statement.getText(repositoryIndex),
                        statement.getText(repositoryUrlIndex),
                        statement.getText(sha256Index),
                        statement.getText(whatsNewIndex),
                        statement.getLong(isCompatibleIndex).toInt() != 0
                    )
                )
            }
            // The list is handed back to invoke, which returns it as Any?.
            return result
        } finally {
            // The finally block closes the statement whether the mapping finished or threw.
            statement.close()
        }
    }

    /**
     * Used for kind 7. Any sorting comes from query.sql, since the mapping is the same as in
     * the other mappers.
     */
    private fun invokePagingByUpdated(
        connection: SQLiteConnection
    ): List<FDroidApp> {
        // The converters are read from impl once per call, not per row.
        val pool = impl.__converters
        // Each call works on its own statement from the given connection.
        val statement = connection.prepare(query.sql)
        // The binding function runs on the fresh statement before any step.
        query.getBindingFunction().invoke(statement)
        try {
            val packageNameIndex = getColumnIndexOrThrow(statement, "packageName")
            val nameIndex = getColumnIndexOrThrow(statement, "name")
            val summaryIndex = getColumnIndexOrThrow(statement, "summary")
            val descriptionIndex = getColumnIndexOrThrow(statement, "description")
            val iconUrlIndex = getColumnIndexOrThrow(statement, "iconUrl")
            val versionIndex = getColumnIndexOrThrow(statement, "version")
            val versionCodeIndex = getColumnIndexOrThrow(statement, "versionCode")
            val sizeIndex = getColumnIndexOrThrow(statement, "size")
            val apkUrlIndex = getColumnIndexOrThrow(statement, "apkUrl")
            val licenseIndex = getColumnIndexOrThrow(statement, "license")
            val categoryIndex = getColumnIndexOrThrow(statement, "category")
            val authorIndex = getColumnIndexOrThrow(statement, "author")
            val websiteIndex = getColumnIndexOrThrow(statement, "website")
            val sourceCodeIndex = getColumnIndexOrThrow(statement, "sourceCode")
            val addedIndex = getColumnIndexOrThrow(statement, "added")
            // lastUpdated is read as a raw Long; no unit conversion is applied, so whatever the
            // column stores reaches FDroidApp as is.
            val lastUpdatedIndex = getColumnIndexOrThrow(statement, "lastUpdated")
            val screenshotsIndex = getColumnIndexOrThrow(statement, "screenshots")
            val antiFeaturesIndex = getColumnIndexOrThrow(statement, "antiFeatures")
            val downloadsIndex = getColumnIndexOrThrow(statement, "downloads")
            val isInstalledIndex = getColumnIndexOrThrow(statement, "isInstalled")
            val repositoryIndex = getColumnIndexOrThrow(statement, "repository")
            val repositoryUrlIndex = getColumnIndexOrThrow(statement, "repositoryUrl")
            val sha256Index = getColumnIndexOrThrow(statement, "sha256")
            val whatsNewIndex = getColumnIndexOrThrow(statement, "whatsNew")
            val isCompatibleIndex = getColumnIndexOrThrow(statement, "isCompatible")
            // A new list is built per call and returned to invoke.
            val result = ArrayList<FDroidApp>()
            // Rows are appended in the order step delivers them, with nothing reordered in Kotlin.
            while (statement.step()) {
                // The isInstalled flag is true for any stored value whose low 32 bits are not all
                // zero; for example 1 and 5 both give true.
                result.add(
                    FDroidApp(
                        statement.getText(packageNameIndex),
                        statement.getText(nameIndex),
                        statement.getText(summaryIndex),
                        statement.getText(descriptionIndex),
                        statement.getText(iconUrlIndex),
                        statement.getText(versionIndex),
                        statement.getLong(versionCodeIndex).toInt(),
                        statement.getLong(sizeIndex),
                        statement.getText(apkUrlIndex),
                        statement.getText(licenseIndex),
                        statement.getText(categoryIndex),
                        statement.getText(authorIndex),
                        statement.getText(websiteIndex),
                        statement.getText(sourceCodeIndex),
                        statement.getLong(addedIndex),
                        statement.getLong(lastUpdatedIndex),
                        pool.stringToList(statement.getText(screenshotsIndex)),
                        pool.stringToList(statement.getText(antiFeaturesIndex)),
                        statement.getLong(downloadsIndex),
                        statement.getLong(isInstalledIndex).toInt() != 0,
                        statement.getText(repositoryIndex),
                        statement.getText(repositoryUrlIndex),
                        statement.getText(sha256Index),
                        statement.getText(whatsNewIndex),
                        statement.getLong(isCompatibleIndex).toInt() != 0
                    )
                )
            }
            // The return from inside try lets the finally block close the statement first.
            return result
        } finally {
            // The statement is closed on every path out of this routine.
            statement.close()
        }
    }

    /**
     * Used for kind 2 and for every kind that invoke does not match explicitly.
     */
    private fun invokePagingByDefault(
        connection: SQLiteConnection
    ): List<FDroidApp> {
        // This routine also reaches impl only for __converters.
        val pool = impl.__converters
        // Preparing outside the try means a compile error in query.sql propagates directly to the
        // caller of invoke.
        val statement = connection.prepare(query.sql)
        // Arguments are bound before the lookups and the first step.
        query.getBindingFunction().invoke(statement)
        try {
            // A missing column makes this lookup throw inside the try, so the statement is still
            // closed.
            val packageNameIndex = getColumnIndexOrThrow(statement, "packageName")
            val nameIndex = getColumnIndexOrThrow(statement, "name")
            val summaryIndex = getColumnIndexOrThrow(statement, "summary")
            val descriptionIndex = getColumnIndexOrThrow(statement, "description")
            val iconUrlIndex = getColumnIndexOrThrow(statement, "iconUrl")
            val versionIndex = getColumnIndexOrThrow(statement, "version")
            val versionCodeIndex = getColumnIndexOrThrow(statement, "versionCode")
            val sizeIndex = getColumnIndexOrThrow(statement, "size")
            val apkUrlIndex = getColumnIndexOrThrow(statement, "apkUrl")
            val licenseIndex = getColumnIndexOrThrow(statement, "license")
            val categoryIndex = getColumnIndexOrThrow(statement, "category")
            val authorIndex = getColumnIndexOrThrow(statement, "author")
            val websiteIndex = getColumnIndexOrThrow(statement, "website")
            val sourceCodeIndex = getColumnIndexOrThrow(statement, "sourceCode")
            val addedIndex = getColumnIndexOrThrow(statement, "added")
            val lastUpdatedIndex = getColumnIndexOrThrow(statement, "lastUpdated")
            val screenshotsIndex = getColumnIndexOrThrow(statement, "screenshots")
            val antiFeaturesIndex = getColumnIndexOrThrow(statement, "antiFeatures")
            val downloadsIndex = getColumnIndexOrThrow(statement, "downloads")
            val isInstalledIndex = getColumnIndexOrThrow(statement, "isInstalled")
            val repositoryIndex = getColumnIndexOrThrow(statement, "repository")
            val repositoryUrlIndex = getColumnIndexOrThrow(statement, "repositoryUrl")
            val sha256Index = getColumnIndexOrThrow(statement, "sha256")
            val whatsNewIndex = getColumnIndexOrThrow(statement, "whatsNew")
            val isCompatibleIndex = getColumnIndexOrThrow(statement, "isCompatible")
            // A query with no rows returns an empty list from this routine.
            val result = ArrayList<FDroidApp>()
            // step returns true once per available row and false at the end.
            while (statement.step()) {
                // The two boolean fields follow the same zero test as in every mapping in this
                // class; for example, a stored 0 gives false.
                result.add(
                    FDroidApp(
                        statement.getText(packageNameIndex),
                        statement.getText(nameIndex),
                        statement.getText(summaryIndex),
                        statement.getText(descriptionIndex),
                        statement.getText(iconUrlIndex),
                        statement.getText(versionIndex),
                        statement.getLong(versionCodeIndex).toInt(),
                        statement.getLong(sizeIndex),
                        statement.getText(apkUrlIndex),
                        statement.getText(licenseIndex),
                        statement.getText(categoryIndex),
                        statement.getText(authorIndex),
                        statement.getText(websiteIndex),
                        statement.getText(sourceCodeIndex),
                        statement.getLong(addedIndex),
                        statement.getLong(lastUpdatedIndex),
                        pool.stringToList(statement.getText(screenshotsIndex)),
                        pool.stringToList(statement.getText(antiFeaturesIndex)),
                        statement.getLong(downloadsIndex),
                        statement.getLong(isInstalledIndex).toInt() != 0,
                        statement.getText(repositoryIndex),
                        statement.getText(repositoryUrlIndex),
                        statement.getText(sha256Index),
                        statement.getText(whatsNewIndex),
                        statement.getLong(isCompatibleIndex).toInt() != 0
                    )
                )
            }
            // The list is returned as List<FDroidApp> and widened to Any? by invoke.
            return result
        } finally {
            // The finally block closes the statement after the return value is computed.
            statement.close()
        }
    }

    /**
     * Overriding Function1.invoke makes the instance itself the function a caller runs with a
     * connection; the parameter and result are typed Any?, which is why each branch casts the
     * argument and why the List<FDroidApp> leaves as Any? for the caller to cast back. A null or
     * non-connection argument makes that cast throw before any SQL is prepared.
     */
    override fun invoke(connection: Any?): Any? {
        // Every branch looks up the same columns and builds FDroidApp the same way, so the row
        // order a caller sees comes only from query.sql, not from which branch runs. kind is a
        // Byte widened to Int, and any value outside 0 to 7, negative ones included, goes to
        // invokePagingByDefault.
        return when (kind.toInt()) {
            // kind 0 and kind 4 both run invokePagingByNameDesc, so they map whatever rows
            // their query returns in exactly the same way.
            0 -> invokePagingByNameDesc(connection as SQLiteConnection)
            // kind only picks which routine runs; it never changes the SQL or its bound arguments.
            1 -> invokePagingByName(connection as SQLiteConnection)
            // kind 2 and the else branch both use invokePagingByDefault.
            2 -> invokePagingByDefault(connection as SQLiteConnection)
            // Kind 3 has no routine of its own and maps rows inline; the branch's value is the
            // value of the try expression below, which invoke returns.
            3 -> {
                // The argument is cast once, and the typed value is reused for prepare.
                val sqlConnection = connection as SQLiteConnection
                // As in the routines, prepare runs before the try, so a compile failure throws
                // with no statement to close.
                val statement = sqlConnection.prepare(query.sql)
                // Arguments are bound before any column lookup or step.
                query.getBindingFunction().invoke(statement)
                try {
                    // A missing column throws here inside the try, so the finally block closes the
                    // statement just as it does in the routines.
                    val packageNameIndex = getColumnIndexOrThrow(statement, "packageName")
                    val nameIndex = getColumnIndexOrThrow(statement, "name")
                    val summaryIndex = getColumnIndexOrThrow(statement, "summary")
                    val descriptionIndex = getColumnIndexOrThrow(statement, "description")
                    val iconUrlIndex = getColumnIndexOrThrow(statement, "iconUrl")
                    val versionIndex = getColumnIndexOrThrow(statement, "version")
                    val versionCodeIndex = getColumnIndexOrThrow(statement, "versionCode")
                    val sizeIndex = getColumnIndexOrThrow(statement, "size")
                    val apkUrlIndex = getColumnIndexOrThrow(statement, "apkUrl")
                    val licenseIndex = getColumnIndexOrThrow(statement, "license")
                    val categoryIndex = getColumnIndexOrThrow(statement, "category")
                    val authorIndex = getColumnIndexOrThrow(statement, "author")
                    val websiteIndex = getColumnIndexOrThrow(statement, "website")
                    val sourceCodeIndex = getColumnIndexOrThrow(statement, "sourceCode")
                    val addedIndex = getColumnIndexOrThrow(statement, "added")
                    val lastUpdatedIndex = getColumnIndexOrThrow(statement, "lastUpdated")
                    val screenshotsIndex = getColumnIndexOrThrow(statement, "screenshots")
                    val antiFeaturesIndex = getColumnIndexOrThrow(statement, "antiFeatures")
                    val downloadsIndex = getColumnIndexOrThrow(statement, "downloads")
                    val isInstalledIndex = getColumnIndexOrThrow(statement, "isInstalled")
                    val repositoryIndex = getColumnIndexOrThrow(statement, "repository")
                    val repositoryUrlIndex = getColumnIndexOrThrow(statement, "repositoryUrl")
                    val sha256Index = getColumnIndexOrThrow(statement, "sha256")
                    val whatsNewIndex = getColumnIndexOrThrow(statement, "whatsNew")
                    val isCompatibleIndex = getColumnIndexOrThrow(statement, "isCompatible")
                    // This list becomes the branch's value once the loop ends.
                    val result = ArrayList<FDroidApp>()
                    // The loop consumes rows until step returns false, one FDroidApp per row.
                    while (statement.step()) {
                        // This branch reads impl.__converters for each of the two list columns of
                        // every row instead of keeping it in a local; the other fields are read
                        // the same way as in the routines.
                        result.add(
                            FDroidApp(
                                statement.getText(packageNameIndex),
                                statement.getText(nameIndex),
                                statement.getText(summaryIndex),
                                statement.getText(descriptionIndex),
                                statement.getText(iconUrlIndex),
                                statement.getText(versionIndex),
                                statement.getLong(versionCodeIndex).toInt(),
                                statement.getLong(sizeIndex),
                                statement.getText(apkUrlIndex),
                                statement.getText(licenseIndex),
                                statement.getText(categoryIndex),
                                statement.getText(authorIndex),
                                statement.getText(websiteIndex),
                                statement.getText(sourceCodeIndex),
                                statement.getLong(addedIndex),
                                statement.getLong(lastUpdatedIndex),
                                impl.__converters.stringToList(statement.getText(screenshotsIndex)),
                                impl.__converters.stringToList(statement.getText(antiFeaturesIndex)),
                                statement.getLong(downloadsIndex),
                                statement.getLong(isInstalledIndex).toInt() != 0,
                                statement.getText(repositoryIndex),
                                statement.getText(repositoryUrlIndex),
                                statement.getText(sha256Index),
                                statement.getText(whatsNewIndex),
                                statement.getLong(isCompatibleIndex).toInt() != 0
                            )
                        )
                    }
                    // As the last expression in the try block, result becomes the value of the
                    // try, and so of this when branch; the finally block still runs before invoke
                    // returns.
                    result
                } finally {
                    // The statement is closed whether the branch finishes or throws.
                    statement.close()
                }
            }
            // This shares invokePagingByNameDesc with kind 0, so any ordering difference
            // between the two has to come from query.sql.
            4 -> invokePagingByNameDesc(connection as SQLiteConnection)
            // kind 5 runs invokePagingBySize and kind 6 runs invokePagingBySizeDesc; if the two
            // numbers were swapped, the same rows would come back in the same form as long as
            // query.sql stays the same.
            5 -> invokePagingBySize(connection as SQLiteConnection)
            6 -> invokePagingBySizeDesc(connection as SQLiteConnection)
            // kind 7 runs invokePagingByUpdated, the last value that is matched explicitly before
            // the else branch.
            7 -> invokePagingByUpdated(connection as SQLiteConnection)
            else -> invokePagingByDefault(connection as SQLiteConnection)
        }
    }
}
