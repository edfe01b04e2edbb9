/*
 * FilenameFilter that DownloadApkTask.deleteFiles passes to File.listFiles. It holds the owning
 * task and a suffix, and accept returns true for a directory argument and otherwise compares the
 * entry name's ending with the suffix.
 */
package so.contacts.hub.util;

import java.io.File;
import java.io.FilenameFilter;

class ApkFileFilter implements FilenameFilter {
    final DownloadApkTask task;
    private final String extension;

    ApkFileFilter(DownloadApkTask paramDownloadApkTask, String extension) {
        task = paramDownloadApkTask;
        this.extension = extension;
    }

    @Override
    public boolean accept(File file, String name) {
        if (file.isDirectory())
            return true;
        return name.endsWith(extension);
    }
}
