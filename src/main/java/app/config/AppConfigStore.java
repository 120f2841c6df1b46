/*
 * Prefixes the load, save and delete paths of the base store with the app's files directory.
 * setContext sets that directory in a static field, so all instances share it.
 */
package app.config;

import android.content.Context;

public class AppConfigStore extends ConfigStore {
    private static String baseDir = "";

    @Override
    public void deleteFile(String path) {
        String basePath = baseDir + path;
        // Only paths that do not already start with baseDir are prefixed, so "dir/a.pcr" stays as
        // it is and "a.pcr" becomes "dir/a.pcr".
        String target = (path.indexOf(baseDir) != 0) ? basePath : path;
        super.deleteFile(target);
    }

    @Override
    public boolean load(String path) {
        // Like save and deleteFile, load does not prefix a path that already starts with baseDir.
        String basePath = baseDir + path;
        String fullPath = (path.indexOf(baseDir) != 0) ? basePath : path;
        return super.load(fullPath);
    }

    @Override
    public boolean save(String path) {
        String basePath = baseDir + path;
        String target = (path.indexOf(baseDir) != 0) ? basePath : path;
        return super.save(target);
    }

    public void setContext(Context ctx) {
        ctx.getFilesDir();
        // The trailing slash lets plain file names be joined straight on.
        baseDir = ctx.getFilesDir().toString() + "/";
        context = ctx;
    }
}
