package com.google.android.wallpaper.effects.utils

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.nio.file.Paths

/**
 * Utility class to help with device protected files removal and other file handling methods.
 */
object DeviceEncryptedFileUtils {
    private val TAG = DeviceEncryptedFileUtils::class.java.simpleName
    private val DEBUG_MISSING_ASSETS = true

    // These are the methods for creating or opening files.
    // The caller of these methods is responsible for closing the stream.
    /**
     * Returns [FileOutputStream] for the device protected cache file.
     * @throws FileNotFoundException if file output stream cannot be created.
     */
    @Throws(FileNotFoundException::class)
    fun getCacheFileOutputStream(context: Context, fileName: String): FileOutputStream? {
        // Device protected storage is readable before the user first unlocks, so these paths work
        // during direct boot.
        val assetsDirPath = context.createDeviceProtectedStorageContext().cacheDir.absolutePath
        return getFileOutputStream(assetsDirPath, fileName)
    }

    /**
     * Returns [FileInputStream] for the device protected persistent file.
     * @throws FileNotFoundException if file input stream cannot be created.
     */
    @Throws(FileNotFoundException::class)
    fun getPersistentFileInputStream(context: Context, fileName: String): FileInputStream? {
        val assetsDirPath = context.createDeviceProtectedStorageContext().filesDir.absolutePath
        return getFileInputStream(assetsDirPath, fileName)
    }

    /**
     * Returns [FileInputStream] for the device protected cache file.
     * @throws FileNotFoundException if file input stream cannot be created.
     */
    @Throws(FileNotFoundException::class)
    fun getCacheFileInputStream(context: Context, fileName: String): FileInputStream? {
        val assetsDirPath = context.createDeviceProtectedStorageContext().cacheDir.absolutePath
        return getFileInputStream(assetsDirPath, fileName)
    }

    // These methods are removing the files from the specific enclosing folders.
    /**
     * Removes files and folders from [Context.createDeviceProtectedStorageContext] cache directory.
     */
    @SuppressLint("LogNotTimber")
    fun removeCacheFiles(context: Context, vararg fileNames: String) {
        debugLog("Removing cache files: ${fileNames.joinToString()}")
        // The parameter is shadowed so every path below resolves under device protected storage,
        // not the credential protected one.
        val context = context.createDeviceProtectedStorageContext()
        for (fileName in fileNames) {
            val file = File(context.cacheDir.absolutePath, fileName)
            // Missing names are skipped rather than failing. A name listed twice is removed once
            // and then skipped.
            if (!file.exists()) {
                debugLog("Cannot find cache file in ${file.path}. Skipping.")
                continue
            }
            // Deletion results are not checked, so an entry that cannot be removed stays without
            // any report.
            removeRecursive(file)
        }
    }

    /**
     * Removes files and folders from [Context.createDeviceProtectedStorageContext] persistent
     * files directory.
     */
    @SuppressLint("LogNotTimber")
    fun removePersistentFiles(context: Context, vararg fileNames: String) {
        debugLog("Removing persistent files: ${fileNames.joinToString()}")
        val context = context.createDeviceProtectedStorageContext()
        for (fileName in fileNames) {
            val file = File(context.filesDir.absolutePath, fileName)
            if (!file.exists()) {
                debugLog("Cannot find persistent file in ${file.path}. Skipping.")
                continue
            }
            removeRecursive(file)
        }
    }

    // These methods are copying the files from one enclosing folder to the other.
    /**
     * Copies files from [Context.createDeviceProtectedStorageContext] cache directory to the persistent
     * files directory.
     */
    fun copyCacheFilesToPersistentStorage(
        context: Context,
        cacheFolder: String,
        persistentFolder: String,
        vararg fileNames: String
    ): Boolean {
        val context = context.createDeviceProtectedStorageContext()
        val assetsDirPath = context.cacheDir.absolutePath
        val persistentFilePath = context.filesDir.absolutePath
        val sourceFolder = Paths.get(assetsDirPath, cacheFolder)
        val destinationFolder = Paths.get(persistentFilePath, persistentFolder)
        // The copy stops at the first failing name. Files copied before it stay in the
        // destination.
        return copyFromFolderToFolder(sourceFolder.toString(), destinationFolder.toString(), *fileNames)
    }

    /**
     * Copies files from the persistent files directory of
     * [Context.createDeviceProtectedStorageContext] to the cache directory.
     */
    fun copyFromPersistentToCacheStorage(
        context: Context,
        persistentFolder: String,
        cacheFolder: String,
        vararg fileNames: String
    ): Boolean {
        val context = context.createDeviceProtectedStorageContext()
        val assetsDirPath = context.cacheDir.absolutePath
        val persistentFilePath = context.filesDir.absolutePath
        val sourceFolder = Paths.get(persistentFilePath, persistentFolder)
        val destinationFolder = Paths.get(assetsDirPath, cacheFolder)
        return copyFromFolderToFolder(
            sourceFolder.toString(),
            destinationFolder.toString(),
            *fileNames
        )
    }

    // These methods are verifying the existence of files in folders.
    /**
     * Checks the existence of all files in [fileNames] list in the device protected cache
     * directory. If any of the files does not exist - the method returns false.
     */
    fun hasCacheFiles(context: Context, vararg fileNames: String): Boolean {
        val assetsDirPath =
            context.createDeviceProtectedStorageContext().cacheDir.absolutePath
        // Names are matched against paths relative to the cache root, so a nested file must be
        // passed as "folder/file".
        return hasFiles(File(assetsDirPath), *fileNames)
    }

    /**
     * Checks the existence of all files in [fileNames] list in the device protected persistent files
     * directory. If any of the files does not exist - the method returns false.
     */
    fun hasPersistentFiles(context: Context, vararg fileNames: String): Boolean {
        val persistentFilesDirPath =
            context.createDeviceProtectedStorageContext().filesDir.absolutePath
        return hasFiles(File(persistentFilesDirPath), *fileNames)
    }

    // These methods are removing the files from the specific enclosing folders, while preserving
    // the list.
    /** Removes all files and folders from the device protected cache directory. */
    fun clearCacheFolder(context: Context): Boolean {
        val context = context.createDeviceProtectedStorageContext()
        val assetsDirPath = context.cacheDir.absolutePath
        // With no exceptions every entry is removed, but the cache directory itself stays. False
        // means only that it did not exist.
        return clearFolder(File(assetsDirPath))
    }

    // These methods are for creating the enclosing folders.
    /**
     * Creates a folder with name [folderName] in the cache folder of the
     * [Context.createDeviceProtectedStorageContext]. Returns true if folder was created.
     */
    @SuppressLint("LogNotTimber")
    fun createCacheFolder(context: Context, folderName: String): Boolean {
        val assetsDirPath = context.createDeviceProtectedStorageContext().cacheDir.absolutePath
        return createFolder(assetsDirPath, folderName)
    }

    /**
     * Creates a folder with name [folderName] in the persistent files folder of the
     * [Context.createDeviceProtectedStorageContext]. Returns true if folder was created.
     */
    @SuppressLint("LogNotTimber")
    fun createPersistentFolder(context: Context, folderName: String): Boolean {
        val assetsDirPath = context.createDeviceProtectedStorageContext().filesDir.absolutePath
        return createFolder(assetsDirPath, folderName)
    }

    @SuppressLint("LogNotTimber")
    private fun debugLog(message: String) {
        // The flag is fixed to true, so these debug messages are always logged.
        if (DEBUG_MISSING_ASSETS) {
            Log.d(TAG, message)
        }
    }

    /**
     * Copies the files from the source folder to the destination folder. Iterates over [fileNames]
     * and copies them one by one. If any of the operations fail - the entire operations is
     * considered failed. Returns true if operation is successful.
     * May be used to copy files between device protected folders.
     * @param sourceFolderPath the path to the source folder.
     * @param destinationFolderPath the path to the destination folder.
     * @param fileNames the list of files to be copied. It can contain folder names as well. The
     * names should be relative to the source folder.
     */
    private fun copyFromFolderToFolder(
        sourceFolderPath: String,
        destinationFolderPath: String,
        vararg fileNames: String
    ): Boolean {
        for (fileName in fileNames) {
            // The output is opened only once the source is open, so a missing source leaves any
            // existing destination file in place. A missing destination folder fails the copy.
            val inputStream = getFileInputStream(sourceFolderPath, fileName) ?: return false
            val outputStream = try {
                getFileOutputStream(destinationFolderPath, fileName)
            } catch (exception: FileNotFoundException) {
                null
            }
            if (outputStream == null) {
                inputStream.close()
                // The output stream has failed. Removing the empty output file.
                val file = File(destinationFolderPath, fileName)
                // Only a zero-length file is removed, so a destination that was freshly created
                // empty is cleaned up.
                if (file.length() == 0L) {
                    file.delete()
                }
                return false
            }
            val inputChannel = inputStream.channel
            val outputChannel = outputStream.channel
            try {
                // Copies the whole source from position 0, whatever the stream position.
                inputChannel.transferTo(0, inputChannel.size(), outputChannel)
            } catch (exception: Exception) {
                // Something went wrong. Not copied.
                return false
            } finally {
                inputChannel.close()
                // Closing each channel also closes the stream it came from.
                outputChannel.close()
            }
        }
        return true
    }

    @SuppressLint("LogNotTimber")
    private fun createFolder(rootPath: String, folderName: String): Boolean {
        val cacheDir = File(rootPath, folderName)
        // An existing folder and a clashing plain file both return false, so false does not mean
        // the folder is absent. Only the clash is warned about.
        if (cacheDir.exists()) {
            if (!cacheDir.isDirectory) {
                Log.w(
                    TAG, "Folder $folderName cannot be created because a file " +
                            "with the same name exists."
                )
            }
            return false
        }
        // mkdir creates only the last path segment, so any parents of folderName must already
        // exist.
        return cacheDir.mkdir()
    }

    /**
     * Tries to get the [FileInputStream] for the file with the path [rootPath] and name [fileName].
     * Returns null if the file name is empty or file does not exist.
     */
    private fun getFileInputStream(rootPath: String, fileName: String): FileInputStream? {
        val inputFileDir = File(rootPath, fileName)
        // File(rootPath, "") resolves to rootPath itself. Without the empty check the root folder
        // would be opened.
        if (fileName.isEmpty() || !inputFileDir.exists()) {
            return null
        }
        return FileInputStream(inputFileDir)
    }

    /**
     * Tries to get the [FileOutputStream] for the file with the path [rootPath] and name
     * [fileName]. If this file exists, method overwrites it. Returns null if the file name is
     * empty.
     */
    private fun getFileOutputStream(rootPath: String, fileName: String): FileOutputStream? {
        val outputFileDir = File(rootPath, fileName)
        // As with input, an empty name would otherwise target the root folder itself.
        if (fileName.isEmpty()) {
            return null
        }
        // Removing the file before creating it, if it exists.
        if (outputFileDir.exists()) {
            // The file is deleted first. Opening with append false then starts it at length zero.
            outputFileDir.delete()
        }
        return FileOutputStream(outputFileDir, false)
    }

    private fun hasFiles(rootDir: File, vararg fileNames: String): Boolean {
        if (!rootDir.exists()) {
            return false
        }
        // Getting the full list of the file names under the root dir.
        val filesList = ArrayList<File>()
        // Only regular files are collected, so a folder name in fileNames never matches. An empty
        // fileNames list returns true whenever the root exists.
        rootDir.listFiles()?.forEach { filesList.addAll(getFileNamesRecursive(it)) }

        // Filtering out all file names and transforming it to the same relative structure as
        // fileNames.
        val filteredFileNamesList =
            filesList.map { file -> file.path.replace("${rootDir.path}/", "") }

        // Checking if the filteredFileNamesList contains all listed in fileNames.
        for (fileName in fileNames) {
            if (!filteredFileNamesList.contains(fileName)) {
                return false
            }
        }
        return true
    }

    /**
     * Removes all files and folders recursively.
     */
    private fun removeRecursive(file: File) {
        // Children are deleted first because File.delete fails on a non-empty directory.
        if (file.isDirectory) {
            file.listFiles()?.forEach { removeRecursive(it) }
        }
        file.delete()
    }

    /**
     * Returns a list of the files in a directory including all files and sub-files recursively.
     */
    private fun getFileNamesRecursive(file: File): ArrayList<File> {
        val fileNameList = ArrayList<File>()
        if (file.isDirectory) {
            // Directories add only their descendants, never themselves, so empty folders
            // contribute nothing.
            file.listFiles()?.forEach { file -> fileNameList.addAll(getFileNamesRecursive(file)) }
            return fileNameList
        }
        fileNameList.add(file)
        return fileNameList
    }

    /**
     * Iterates over all files and folders in [rootDir] and deletes them except for the ones in
     * [exceptionalFilesList].
     */
    private fun clearFolder(rootDir: File, vararg exceptionalFilesList: String): Boolean {
        // Checking root exists.
        if (!rootDir.exists()) {
            return false
        }

        // Filtering out all file names and transforming it to the same relative structure as
        // exceptionalFilesList.
        val filteredFileNamesList =
            rootDir.listFiles()?.map { file -> file.path.replace("${rootDir.path}/", "") }

        // Removing every file that is not listed in exceptionalFilesList.
        filteredFileNamesList?.forEach { fileName ->
            if (!exceptionalFilesList.contains(fileName)) {
                // Only direct children are listed, so exceptions can match top-level names only.
                val currentFile = File(rootDir.path, fileName)
                removeRecursive(currentFile)
            }
        }

        return true
    }
}
