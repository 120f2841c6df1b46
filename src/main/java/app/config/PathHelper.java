package app.config;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Helper functions for paths and filenames.
 */
public class PathHelper {
    /**
     * Selects directory part of a path when handed to getPart().
     */
    public static final int DIRECTORY = 0;

    /**
     * Selects filename up to but excluding last period. When handed to
     * getPart().
     */
    public static final int BASE_NAME = 1;

    /**
     * Selects last filename extension. When handed to getPart().
     */
    public static final int EXTENSION = 2;

    /**
     * Selects filename from path. When handed to getPart().
     */
    public static final int FILE_NAME = 3;

    /**
     * Selects whole path without the last extension. When handed to getPart().
     */
    public static final int FULL_NO_EXTENSION = 4;

    /**
     * Selects the part up to and including the first colon (drive prefix).
     * When handed to getPart().
     */
    public static final int PREFIX = 5;

    /**
     * listFiles stores its arguments in these fields so the filter below can read them, so one
     * instance must not run two listings at the same time.
     */
    private String[] extensions = null;
    private int filterMode = 0;

    /**
     * Gets part of a path.
     *
     * @param path
     *            Input path
     * @param part
     *            Part of file path to grab
     * @return String of part, null for an unknown part
     */
    public static String getPart(String path, int part) {

        // splitPath always fills all four slots, so every known part returns a string; only an
        // unknown part returns null.
        String[] out = splitPath(path);

        if (part == PathHelper.PREFIX) {
            return out[0];
        } else if (part == PathHelper.EXTENSION) {
            return out[3];
        } else if (part == PathHelper.DIRECTORY) {
            return out[1];
        } else if (part == PathHelper.BASE_NAME) {
            return out[2];
        } else if (part == PathHelper.FILE_NAME) {
            // For "C:\dir\readme.txt" this gives "readme" + ".txt".
            return out[2] + out[3];
        } else if (part == PathHelper.FULL_NO_EXTENSION) {
            // Drive and directory are kept and only the last extension is dropped:
            // "C:\dir\a.tar.gz" gives "C:\dir\a.tar".
            return out[0] + out[1] + out[2];
        }

        return null;
    }

    /**
     * Returns {prefix, directory, base name, extension}, with "" for any part not found. The
     * extension keeps its period. A null path throws.
     */
    public static String[] splitPath(String path) {
        String[] out = new String[4];
        int index, index2;

        out[0] = "";
        out[1] = "";
        out[2] = "";
        out[3] = "";

        // split off drive if available
        index = path.indexOf(':');
        // Only the first colon counts, and it is split off even when it is not a drive letter.
        if (index != -1) {
            out[0] = path.substring(0, index + 1);
            path = path.substring(index + 1);
        }

        // split off directory if available
        index = path.lastIndexOf('\\');
        index2 = path.lastIndexOf('/');
        // Whichever separator comes last wins, so mixed separators work: "a\b/c.txt" gives
        // directory "a\b/".
        if (index2 > index)
            index = index2;

        if (index != -1) {
            out[1] = path.substring(0, index + 1);
            path = path.substring(index + 1);
        }

        // the rest is filename which we split by last period
        index = path.lastIndexOf('.');
        // A name that starts with a period, such as ".profile", gives an empty base name and
        // extension ".profile".
        if (index != -1) {
            out[3] = path.substring(index);
            path = path.substring(0, index);
        }

        // and the remaining part
        out[2] = path;

        return out;
    }

    /**
     * Describes a single file.
     *
     * @param d
     *            Directory of the file
     * @param names
     *            Name of the file
     * @return FileInfo of the file
     */
    public FileInfo describeFile(String d, String names) {
        // length() and lastModified() give 0 when the file does not exist, so a missing name still
        // gets an entry.
        File file = new File(d + "/" + names);
        FileInfo info = new FileInfo();

        // Only the file name is kept, so any directory part inside names is dropped.
        info.name = getPart(names, PathHelper.FILE_NAME);
        info.size = file.length();
        info.lastModified = file.lastModified();
        return info;
    }

    /**
     * Gives detailed information on a list of files.
     *
     * @param directory
     *            Start directory
     * @param names
     *            List of names to describe
     * @return FileInfo array, empty on failure
     */
    public FileInfo[] describeFiles(String directory, String[] names) {
        int i, namesLen;

        // A null names array throws here, before the try, and reaches the caller.
        namesLen = names.length;

        // A failure on any one name drops the whole result and the empty array below is returned.
        try {

            FileInfo[] out = new FileInfo[namesLen];

            for (i = 0; i < namesLen; i++) {
                out[i] = describeFile(directory, names[i]);
            }
            return out;
        } catch (Exception e) {
        } catch (Throwable e) {
        }

        return new FileInfo[0];
    }

    /**
     * Describes File Information: name, size and modified.
     */
    public class FileInfo {
        /**
         * Filename, ex: 'readme.txt'
         */
        public String name;

        /**
         * File size in bytes.
         */
        public long size;

        /**
         * Last modified time in milliseconds.
         */
        public long lastModified;
    }

    /**
     * Lists the files of a directory, filtered by extension.
     *
     * @param directory
     *            Directory to list
     * @param extensions
     *            Extensions to keep (without period), or null for all files
     * @param mode
     *            0 or 1 keeps files with a listed extension; any mode other
     *            than 0 also keeps directories
     * @return Array of names found, empty if listing failed
     */
    public String[] listFiles(String directory, String[] extensions, int mode) {
        // Reset on every call. With extensions null every entry is kept, including directories,
        // whatever the mode.
        this.extensions = null;
        filterMode = mode;

        if (extensions != null) {
            this.extensions = new String[extensions.length];
            int length = extensions.length;
            for (int i = 0; i < length; i++) {
                this.extensions[i] = new String(extensions[i].toLowerCase());
            }
        }

        File file = new File(directory);
        String[] files = file.list(new FilenameFilter() {

            @Override
            public boolean accept(File dir, String name) {
                // Names without a period give "", so they pass only as directories.
                String extension = PathHelper.getPart(name, EXTENSION);
                boolean out = true;
                if (PathHelper.this.extensions != null) {
                    out = false;
                    String path = dir.toString() + "/" + name;
                    File tempFile = new File(path);
                    // With mode 0, directories pass only when their name ends in a listed
                    // extension.
                    boolean isDirectory = tempFile.isDirectory();
                    // Directory filter
                    if (isDirectory && filterMode != 0)
                        out = true;

                    // Extension filter
                    if (filterMode == 0 || filterMode == 1) {
                        // Only modes 0 and 1 match extensions. Any other mode keeps directories
                        // only.
                        for (String ext : PathHelper.this.extensions) {
                            if (extension.compareToIgnoreCase("." + ext) == 0) {
                                out = true;
                                break;
                            }
                        }
                    }
                }

                return out;
            }
        });

        // File.list returns null when the directory is missing or cannot be read.
        if (files == null) {
            return new String[0];
        }

        return files;
    }
}
