/*
 * Keeps one shared store of the app Context, manifest meta-data and storage paths. init fills it
 * from the first Context it receives, and the getters then read it. Before init runs, the paths
 * are empty strings and the context is null.
 */
package net.synorex.pub;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class GtPublic {
    @SuppressLint("StaticFieldLeak")
    private static GtPublic instance;
    private Context context;
    private Bundle metaData;
    private String nativeLibDir;
    private String pathExternalFiles;
    private String pathFiles;
    private String pathApk;

    public static GtPublic getInstance() {
        if (instance == null) {
            instance = new GtPublic();
        }
        return instance;
    }

    /**
     * Paths start as empty strings so that their getters return "" rather than null before init.
     */
    public GtPublic() {
        nativeLibDir = "";
        pathFiles = "";
        pathExternalFiles = "";
        pathApk = "";
    }

    public Context getContext() {
        return this.context;
    }

    public String getMetaData(String key) {
        String value = null;

        try {
            // Any failure, such as a missing key or metaData still null before init, is caught and
            // yields "". A stored integer 5 comes back as "5".
            value = this.metaData.get(key).toString();
        } catch (Exception ignored) {
        }

        return value == null ? "" : value;
    }

    public String getNativeLibDir() {
        return this.nativeLibDir;
    }

    public String getPathApk() {
        return this.pathApk;
    }

    public String getPathExternalFiles() {
        return this.pathExternalFiles;
    }

    public String getPathFiles() {
        return this.pathFiles;
    }

    public void init(Context context) {
        // Only the first call stores values, so later contexts are ignored.
        if (this.context == null) {
            this.context = context;
            this.nativeLibDir = context.getApplicationInfo().nativeLibraryDir;

            try {
                this.metaData = this.context.getPackageManager().getApplicationInfo(this.context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            this.pathFiles = this.context.getFilesDir().getAbsolutePath();

            try {
                // If getExternalFilesDir returns null, the exception is caught and the path stays
                // empty for the fallback below.
                this.pathExternalFiles = this.context.getExternalFilesDir(null).getAbsolutePath();
            } catch (Exception e) {
                this.pathExternalFiles = "";
            }

            // Fall back to internal storage when external storage is unavailable
            if (this.pathExternalFiles.isEmpty()) {
                this.pathExternalFiles = this.pathFiles;
            }

            this.pathApk = this.context.getPackageResourcePath();
        }
    }
}
