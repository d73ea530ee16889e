package app.files;

import java.io.File;

/** Folder helpers for the files the app keeps. */
public final class FileDirs {
    private FileDirs() {
    }

    /** Deletes a file, or a folder with everything in it; true when nothing is left. */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }

    /** Creates the folder and its missing parents; true when it exists afterwards. */
    public static boolean makeDirs(String dirPath) {
        File dir = new File(dirPath);
        return dir.isDirectory() || dir.mkdirs();
    }
}
