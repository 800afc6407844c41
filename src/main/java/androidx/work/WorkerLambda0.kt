/*
 * Runs one of many unrelated zero-argument bodies. The constructor stores an untyped target and a
 * byte selector, and invoke casts the target to the type its branch expects, then returns that
 * branch's result, or Unit for branches that only have side effects. Both fields are vals, so an
 * instance runs the same branch on the same target every time, and a classId paired with a target
 * of the wrong type fails at the cast with a ClassCastException. The default branch is the
 * largest: it lists the class path roots of a resource file system and opens each jar it finds as
 * a zip file system by reading the jar's central directory.
 */
package androidx.work

import android.app.job.JobScheduler
import android.os.Build

import androidx.compose.material3.`IconKt$$ExternalSyntheticLambda1`
import androidx.paging.HintHandler
import androidx.room.InvalidationTracker
import androidx.room.RoomRawQuery
import androidx.room.coroutines.PassthroughConnectionPool
import androidx.room.paging.CommonLimitOffsetImpl
import androidx.savedstate.Recreator
import androidx.savedstate.SavedStateRegistryOwner
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper
import androidx.tracing.Trace
import androidx.work.impl.Schedulers
import androidx.work.impl.WorkContinuationImpl
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.background.systemjob.SystemJobScheduler
import androidx.work.impl.background.systemjob.wmJobScheduler
import androidx.work.impl.utils.EnqueueRunnable

import app.alnerio.data.local.AppDaoPagingSource
import app.alnerio.install.Installer
import app.alnerio.install.TaskStage
import app.alnerio.ui.routes.UpdatesRouteActions
import app.alnerio.viewmodel.AuthorListViewModel

import coil.compose.AsyncImagePainter
import coil.decode.BitmapFactoryDecoder
import coil.request.RequestService

import java.io.File
import java.io.IOException
import java.net.URI
import java.security.cert.X509Certificate
import java.util.Collections
import java.util.Objects
import java.util.concurrent.Callable

import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.`SealedClassSerializer$$ExternalSyntheticLambda1`
import kotlinx.serialization.descriptors.ContextDescriptor
import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.SerialDescriptorImpl
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.internal.hashCodeImpl

import okhttp3.Handshake
import okhttp3.internal.http2.ErrorCode
import okhttp3.internal.http2.Http2Connection

import okio.FileSystem
import okio.Path
import okio.Path.Companion.toOkioPath
import okio.RealBufferedSource
import okio.ZipFileSystem
import okio.internal.EocdRecord
import okio.internal.ResourceFileSystem
import okio.internal.ZipEntry
import okio.internal.buildIndex
import okio.internal.hex
import okio.internal.keepPath
import okio.internal.readCentralDirectoryZipEntry

import org.koin.android.ext.koin.`KoinExtKt$$ExternalSyntheticLambda0`

/** Runs one of several bodies, chosen by [classId], against [target]. */
class `Worker$$ExternalSyntheticLambda0`(
    @JvmField val target: Any?,
    @JvmField val classId: Byte
) : () -> Any? {

    /**
     * The branch is chosen by classId widened to Int, and any value not listed, including a
     * negative one, falls to the else branch, so the cast to ResourceFileSystem applies to those
     * values too.
     */
    override fun invoke(): Any? {
        when (classId.toInt()) {
            // The worker's doWork result is returned unchanged.
            0 -> return (target as Worker).doWork()

            1 -> {
                // In compatibility mode the answer is the database's open flag; otherwise true is
                // returned without consulting the database.
                val database = (target as InvalidationTracker).database
                if (database.inCompatibilityMode()) return database.isOpenInternal
                else return true
            }

            2 -> {
                return (target as Callable<*>).call()
            }

            // A Runnable has no result, so Unit is returned to fit the Any? return type.
            3 -> {
                (target as Runnable).run()
                return Unit
            }

            4 -> {
                return (target as RequestService).open(":memory:")
            }

            5 -> {
                // A connection is opened through the pool's driver using the pool's own fileName,
                // and the driver's result is returned.
                return (target as PassthroughConnectionPool).driver.open((target as PassthroughConnectionPool).fileName)
            }

            6 -> {
                (target as CommonLimitOffsetImpl).invalidationFlowJob?.cancel()
                return Unit
            }

            7 -> {
                val owner = target as SavedStateRegistryOwner
                // A new Recreator, built from the owner itself, is attached as an observer of that
                // owner's lifecycle.
                owner.lifecycle.addObserver(Recreator(owner, 0.toByte()))
                return Unit
            }

            8 -> {
                val helper = target as FrameworkSQLiteOpenHelper
                val context = helper.context
                val name = helper.name
                // The no-backup directory is used only when the helper has a name and
                // useNoBackupDirectory is set, e.g. name "app.db" becomes the absolute path of
                // noBackupFilesDir/app.db. A null name goes to the else branch, which passes the
                // null through.
                val db = if (name != null && helper.useNoBackupDirectory) {
                    // requireNonNull throws a NullPointerException when the context reports no
                    // no-backup directory, instead of building a path from null.
                    val noBackupFile = File(Objects.requireNonNull(context.noBackupFilesDir), name)
                    FrameworkSQLiteOpenHelper.OpenHelper(
                        context, noBackupFile.absolutePath, HintHandler(26.toByte()), helper.callback, helper.allowDataLossOnRecovery)
                } else {
                    FrameworkSQLiteOpenHelper.OpenHelper(
                        context, helper.name, HintHandler(26.toByte()), helper.callback, helper.allowDataLossOnRecovery)
                }
                // The write-ahead logging setting is copied from the helper onto the new
                // OpenHelper before it is returned, so callers get a helper that is already
                // configured.
                db.setWriteAheadLoggingEnabled(helper.writeAheadLoggingEnabled)
                return db
            }

            9 -> {
                // The continuation is handed to EnqueueRunnable.enqueue, and the cast allows it to
                // be null.
                EnqueueRunnable.enqueue(target as WorkContinuationImpl?)
                return Unit
            }

            10 -> {
                val workManager = target as WorkManagerImpl
                val workDatabase = workManager.mWorkDatabase
                val context = workManager.mContext
                // From API 34 the WorkManager job scheduler is cleared in one call, before the
                // per-job cancellation below.
                if (Build.VERSION.SDK_INT >= 34) {
                    context.wmJobScheduler.cancelAll()
                }
                val jobScheduler = context.getSystemService("jobscheduler") as JobScheduler?
                val pendingJobs = SystemJobScheduler.getPendingJobs(context, jobScheduler)
                // getPendingJobs may return null or an empty list, and either one skips the loop;
                // otherwise each pending job is cancelled by its id.
                if (pendingJobs != null && !pendingJobs.isEmpty()) {
                    for (jobInfo in pendingJobs) {
                        SystemJobScheduler.cancelJobById(jobScheduler, jobInfo.id)
                    }
                }
                (Trace.performBlocking(
                    workDatabase.workSpecDao().__db, false, true, `Data$$ExternalSyntheticLambda0`(29.toByte())
                ) as Number).toInt()
                // Rescheduling happens only after the cancellations and the blocking database
                // step, so the schedulers start from the database state left by that step.
                Schedulers.schedule(workManager.mConfiguration, workDatabase, workManager.mSchedulers)
                return Unit
            }

            11 -> {
                val installer = target as Installer
                // Without a dm the result is false at once. Otherwise the result is whether a
                // content provider with the authority "downloads" resolves, and any exception
                // during that lookup also gives false.
                return if (installer.dm == null) {
                    false
                } else {
                    try {
                        installer.context.packageManager.resolveContentProvider("downloads", 0) != null
                    } catch (_: Exception) {
                        false
                    }
                }
            }

            12 -> {
                val routeActions = target as UpdatesRouteActions
                // The running batch job is cancelled first, then its handle is cleared and the
                // batching flag reset, before any single install is touched.
                routeActions.batchUpdateJobState.value?.cancel()
                routeActions.batchUpdateJobState.value = null
                routeActions.isBatchUpdatingState.value = false

                val installingList = routeActions.appsInBatch.value
                for (updatableApp in installingList) {
                    val state = routeActions.installerTasksState.value[updatableApp.packageName]
                    // Only tasks with a known state that is neither Finished nor Cancelled are
                    // cancelled. Apps with no entry in installerTasksState are skipped.
                    if (state != null && state !is TaskStage.Finished && state !is TaskStage.Cancelled) {
                        routeActions.installer.cancel(updatableApp.packageName)
                    }
                }
                // The batch list is emptied only after the loop has finished reading it.
                routeActions.appsInBatch.value = emptyList()
                return Unit
            }

            13 -> {
                val viewModel = target as AuthorListViewModel
                val appDao = viewModel.appDao
                val authorName = viewModel.authorName
                // The SQL has one ? placeholder for the author and sorts by name ignoring case, so
                // "alpha" comes before "Beta"; the second argument is built from authorName.
                val query = RoomRawQuery(
                    "SELECT * FROM apps WHERE author = ? ORDER BY name COLLATE NOCASE ASC",
                    `IconKt$$ExternalSyntheticLambda1`(authorName, 24.toByte())
                )
                // "apps", the table the query reads, is passed as the table list.
                return AppDaoPagingSource(query, appDao, appDao.__db, arrayOf("apps"), 3.toByte())
            }

            14 -> {
                return (target as AsyncImagePainter).request
            }

            15 -> {
                return BitmapFactoryDecoder.`decode$lambda$1$lambda$0`(target as BitmapFactoryDecoder)
            }

            16 -> {
                // The result iterates over the array's elements, and a target that is not an Array
                // fails at the cast.
                return (target as Array<*>).iterator()
            }

            17 -> {
                // The target itself is returned unchanged.
                return target
            }

            18 -> {
                val serializer = target as PolymorphicSerializer<*>
                // An open polymorphic descriptor is built first, then wrapped in a
                // ContextDescriptor together with the serializer's baseClass, so the result
                // carries the base type.
                val descriptor = buildSerialDescriptor(
                    "kotlinx.serialization.Polymorphic", PolymorphicKind.OPEN,
                    builder = `KoinExtKt$$ExternalSyntheticLambda0`(serializer, 1.toByte())
                )
                return ContextDescriptor(descriptor, serializer.baseClass)
            }

            19 -> {
                val serial = target as SealedClassSerializer<*>
                // The descriptor is built under the fully qualified NavScreen serial name, and its
                // elements are filled in by a builder that holds this serializer.
                return buildSerialDescriptor(
                    "app.alnerio.navigation.NavScreen", PolymorphicKind.OPEN.`INSTANCE$1`,
                    builder = `SealedClassSerializer$$ExternalSyntheticLambda1`(serial, 0.toByte())
                )
            }

            20 -> {
                val descriptor = target as SerialDescriptorImpl
                // The hash is computed from the descriptor and its type parameter descriptors.
                return hashCodeImpl(descriptor, descriptor.typeParametersDescriptors)
            }

            21 -> {
                // Each peer certificate is cast to X509Certificate, so a certificate of any other
                // type throws a ClassCastException.
                return (target as Handshake).peerCertificates.map { it as X509Certificate }
            }

            22 -> {
                val connection = target as Http2Connection
                try {
                    // A failed ping write is not rethrown. The IOException closes the connection
                    // with PROTOCOL_ERROR as both codes and the exception as cause, and Unit is
                    // returned either way.
                    connection.writer.ping(2, 0, false)
                } catch (e: IOException) {
                    val code = ErrorCode.PROTOCOL_ERROR
                    connection.close(code, code, e)
                }
                return Unit
            }

            else -> {
                val resourceFileSystem = target as ResourceFileSystem
                val classLoader = resourceFileSystem.classLoader
                val systemFileSystem = resourceFileSystem.systemFileSystem

                // Only class path roots with the file protocol become directory paths; other URLs,
                // such as jar: ones, are dropped here.
                val directories = Collections.list(classLoader.getResources(""))
                    .mapNotNull { url -> if (url.protocol == "file") File(url.toURI()).toOkioPath() else null }

                // Each META-INF/MANIFEST.MF visible to the class loader is taken as a marker of a
                // jar. Only URLs that start with jar:file: and contain a ! are opened, and the
                // rest are skipped.
                val entries = Collections.list(classLoader.getResources("META-INF/MANIFEST.MF"))
                    .mapNotNull { url ->
                        val string = url.toString()
                        if (!string.startsWith("jar:file:")) return@mapNotNull null
                        val separatorIndex = string.lastIndexOf("!")
                        if (separatorIndex == -1) return@mapNotNull null
                        // For jar:file:/libs/a.jar!/META-INF/MANIFEST.MF, the text between "jar:"
                        // and the last ! is file:/libs/a.jar, which becomes the zip's file path.
                        val zipFile = File(URI.create(string.substring("jar:".length, separatorIndex))).toOkioPath()
                        // use closes the file handle once the central directory has been read. The
                        // ZipFileSystem is given the path and the system file system, not the
                        // handle.
                        val openZip = systemFileSystem.openReadOnly(zipFile).use { fileHandle ->
                            val fileSize = fileHandle.size()
                            // The backward scan starts at fileSize - 22. A negative start rejects
                            // the file, e.g. a 10-byte file gives -12.
                            var eocdIndex = fileSize - 22
                            if (eocdIndex < 0) {
                                throw IOException("not a zip: size=${fileHandle.size()}")
                            }
                            // The scan never goes below fileSize - 65558 or below 0. A 100-byte
                            // file gets a lower bound of 0, and a 1,000,000-byte file gets 934442.
                            val eocdMinIndex = maxOf(fileSize - 65558, 0L)

                            // Scan backwards for the end of central directory signature.
                            var bufferedSource: RealBufferedSource
                            while (true) {
                                // A new source is opened at each candidate offset and closed
                                // before stepping back one byte, and a read error also closes it
                                // before rethrowing.
                                bufferedSource = RealBufferedSource(fileHandle.source(eocdIndex))
                                val found = try {
                                    bufferedSource.readIntLe() == 101010256
                                } catch (e: Throwable) {
                                    bufferedSource.close()
                                    throw e
                                }
                                if (found) break
                                bufferedSource.close()
                                --eocdIndex
                                // Passing the lower bound without a match ends the scan with an
                                // IOException.
                                if (eocdIndex < eocdMinIndex) {
                                    throw IOException("not a zip: end of central directory signature not found")
                                }
                            }

                            // comment is declared outside the try so the later zip64 record can
                            // reuse the same comment length.
                            var comment = 0
                            var zip64EocdRecord = try {
                                val diskNumber = bufferedSource.readShortLe().toInt() and 0xffff
                                val centralDirectoryDiskNumber = bufferedSource.readShortLe().toInt() and 0xffff
                                val entryCount = (bufferedSource.readShortLe().toInt() and 0xffff).toLong()
                                val totalEntryCount = (bufferedSource.readShortLe().toInt() and 0xffff).toLong()
                                // Multi-disk archives are rejected: both disk numbers must be
                                // zero, and the per-disk entry count must equal the total count.
                                if (entryCount != totalEntryCount || diskNumber != 0 || centralDirectoryDiskNumber != 0) {
                                    throw IOException("unsupported zip: spanned")
                                }
                                // Four bytes are skipped, then the central directory offset is
                                // read as an unsigned 32-bit value through the 0xffffffff mask.
                                bufferedSource.skip(4)
                                val offset = bufferedSource.readIntLe().toLong() and 0xffffffffL
                                comment = bufferedSource.readShortLe().toInt() and 0xffff
                                val endOfCentralDirectoryRecord = EocdRecord(entryCount, offset, comment)
                                // Reading the comment only consumes it; its text is discarded and
                                // only its length is kept.
                                bufferedSource.readUtf8(comment.toLong())
                                endOfCentralDirectoryRecord
                            } finally {
                                // The source is closed whether parsing succeeded or threw.
                                bufferedSource.close()
                            }

                            // The zip64 check reads 20 bytes before the end record. When that
                            // offset is not positive, the check is skipped and the 32-bit record
                            // stays in effect.
                            val zip64EocdIndex = eocdIndex - 20L
                            if (zip64EocdIndex > 0L) {
                                RealBufferedSource(fileHandle.source(zip64EocdIndex)).use { locatorSource ->
                                    if (locatorSource.readIntLe() == 117853008) {
                                        val zip64EocdDisk = locatorSource.readIntLe()
                                        val zip64EocdOffset = locatorSource.readLongLe()
                                        val zip64EocdTotal = locatorSource.readIntLe()
                                        // Only a single-disk layout is accepted: the locator's
                                        // disk must be 0 and its total must be 1.
                                        if (zip64EocdTotal != 1 || zip64EocdDisk != 0) throw IOException("unsupported zip: spanned")

                                        RealBufferedSource(fileHandle.source(zip64EocdOffset)).use { recordSource ->
                                            val zip64EocdSignature = recordSource.readIntLe()
                                            // The record at the locator's offset must carry the
                                            // expected signature, or the zip is reported as bad
                                            // with both values shown in hex.
                                            if (zip64EocdSignature != 101075792) throw IOException("bad zip: expected ${101075792.hex} but was ${zip64EocdSignature.hex}")

                                            recordSource.skip(12)
                                            val diskNumber = recordSource.readIntLe()
                                            val diskEntryCount = recordSource.readIntLe()
                                            val entryCount = recordSource.readLongLe()

                                            // The two 64-bit entry counts must agree and both disk
                                            // fields must be zero, the same spanned check applied
                                            // to the 32-bit record.
                                            if (entryCount != recordSource.readLongLe() || diskNumber != 0 || diskEntryCount != 0) throw IOException("unsupported zip: spanned")
                                            recordSource.skip(8)
                                            val newOffset = recordSource.readLongLe()

                                            // When a zip64 record is found it replaces the 32-bit
                                            // one but keeps the comment length read earlier.
                                            zip64EocdRecord = EocdRecord(entryCount, newOffset, comment)
                                        }
                                    }
                                }
                            }

                            val record = zip64EocdRecord
                            val centralDirectoryZipEntries = mutableListOf<ZipEntry>()

                            RealBufferedSource(fileHandle.source(record.centralDirectoryOffset)).use { source ->
                                for (index in 0L until record.entryCount) {
                                    val entry = source.readCentralDirectoryZipEntry()
                                    // An entry whose local header offset is not before the central
                                    // directory throws. Nothing here catches that, so it aborts
                                    // the whole listing.
                                    if (entry.offset >= record.centralDirectoryOffset) {
                                        throw IOException("bad zip: local file header offset >= central directory offset")
                                    }
                                    // Entries whose canonical path fails keepPath are read but
                                    // left out of the index.
                                    if (keepPath(entry.canonicalPath)) {
                                        centralDirectoryZipEntries.add(entry)
                                    }
                                }
                            }

                            ZipFileSystem(zipFile, systemFileSystem, centralDirectoryZipEntries.buildIndex())
                        }
                        // Each opened jar is paired with ResourceFileSystem.ROOT as the path to
                        // start from.
                        openZip to ResourceFileSystem.ROOT
                    }

                // Directory roots come first, each paired with the system file system, and the jar
                // file systems follow, so callers see them in that order.
                val results = mutableListOf<Pair<FileSystem, Path>>()
                results.addAll(directories.map { systemFileSystem to it })
                results.addAll(entries)
                return results
            }
        }
    }
}
