/*
 * Deletes regular files whose names end in .shata from the app's internal files directory, without
 * descending into subdirectories. context must be assigned before deleteCacheFiles is called.
 */
package com.jalvovo.android.storage;

import android.content.Context;

import java.io.File;

public final class FileCleaner {
    private final String tag;

    public FileCleaner() {
        tag = this.getClass().getSimpleName();
        fileSuffix = ".shata";
    }

    public Context context;
    public static FileCleaner instance;
    private final String fileSuffix;

    public final void deleteCacheFiles(){
        final File baseDirectory = context.getFilesDir();
        for(File file : baseDirectory.listFiles()){
            if(!file.isDirectory() && file.getName().endsWith(fileSuffix)) {
            	file.delete();
            }
        }
    }
}
