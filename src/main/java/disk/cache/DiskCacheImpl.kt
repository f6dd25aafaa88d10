/*
 * Exposes a key-value disk cache over DiskJournal in a given directory and file system, bounded by
 * maxSize. Each caller key is transformed by key before it reaches the journal. Journal snapshots
 * and editors are wrapped so that slot 0 is the metadata file and slot 1 the data file.
 */
package disk.cache

import dispatch.TaskDispatcher
import okio.Q_2
import okio.g_2
import okio.k_2

class DiskCacheImpl(
    val maxSize: Long,
    val directory: Q_2,
    override val fileSystem: k_2,
    dispatcher: TaskDispatcher
) : Cache2 {

    private val journal = DiskJournal(fileSystem, directory, dispatcher, maxSize, 1, 2)

    override fun get(k: String): Cache2.Snapshot? = journal.get(key(k))?.let(::SnapshotImpl)

    override fun edit(k: String): Cache2.Editor? = journal.edit(key(k))?.let(::EditorImpl)

    /**
     * Both get and edit pass through here, so the same caller key always reaches the same journal
     * entry.
     */
    private fun key(k: String) = g_2.d.d(k).D().m()

    private class SnapshotImpl(private val snapshot: DiskJournal.JournalSnapshot) :
        Cache2.Snapshot {
        // Index 1 holds data and index 0 metadata, matching EditorImpl, so an edit and a later
        // read see the same files.
        override val data: Q_2
            get() = snapshot.file(1)

        override val metadata: Q_2
            get() = snapshot.file(0)

        override fun edit(): EditorImpl? = snapshot.edit()?.let(::EditorImpl)

        override fun close() = snapshot.close()
    }

    private class EditorImpl(private val editor: DiskJournal.JournalEditor) : Cache2.Editor {
        override val data: Q_2
            get() = editor.file(1)

        override val metadata: Q_2
            get() = editor.file(0)

        override fun abort() = editor.abort()

        override fun openSnapshot(): SnapshotImpl? = editor.openSnapshot()?.let(::SnapshotImpl)

    }

    companion object {

    }
}
