package testsupport

import app.tools.RecordStorage

/**
 * The record database's helper is kept once a process, on the first test's files; a test that reads
 * histories starts on a database of its own.
 */
fun freshRecordStorage() = RecordStorage::class.java.getDeclaredField("dbHelper").apply { isAccessible = true }.set(null, null)
