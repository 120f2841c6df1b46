/*
 * Writes a zip archive at the given path holding the listed paths, recursing into directories so
 * that each non-directory item beneath them gets its own entry. createMakeZip1 and createMakeZip2
 * both end in createZipInstance, which opens the output and walks each top-level path with
 * createMakeZipF. Before each walk it stores that path's parent-prefix length in the static
 * deleteLength, and getEntryPath trims that prefix so entry names start at the listed item's own
 * name.
 */
package calronix;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipOutputStream;

public class createZip {
    /**
     * Static, so it is shared by every call and instance and holds the prefix length of whichever
     * top-level path is being written at the moment.
     */
    private static int deleteLength;

    public static void   createMakeZip1( String strZipFilepath, ArrayList<String> paFilepath ) throws IOException {
        String[] strs = new String[paFilepath.size()];
        createMakeZip2(strZipFilepath, paFilepath.toArray(strs));
    }

    public static void   createMakeZip2( String strZipFilepath, String[] paFilepath ) throws IOException {
        createZip zp = new createZip();
        zp.createZipInstance( strZipFilepath, paFilepath);
    }

    /**
     * ファイルをZipファイルへ入れる
     *
     * @param output ZipOutputStream
     * @param file 対象ファイルまたはディレクトリ
     * @throws IOException
     */
    private static void createMakeZipF(ZipOutputStream output, File file) throws IOException {
        // Directories get no entry of their own, so an empty directory leaves nothing in the
        // archive.
        if (file.isDirectory() == false) {
            ZipEntry entry = new ZipEntry(getEntryPath(file));
            output.putNextEntry(entry);

            byte[] buf = new byte[1024];
            BufferedInputStream in = new BufferedInputStream(new FileInputStream(file));
            try {
                int len;
                while ((len = in.read(buf, 0, buf.length)) != -1) {
                    output.write(buf, 0, len);
                }
            } finally {
                in.close();
            }
            output.closeEntry();
        } else {
            // サブディレクトリがあるので再帰的に呼び出し
            File[] files = file.listFiles();
            if (files == null) {
                throw new IOException("Cannot list directory: " + file.getPath());
            }
            for (int i = 0; i < files.length; i++) {
                createMakeZipF(output, files[i]);
            }
        }
    }

    /**
     * zip圧縮時Entryに設定するパスを返す
     *
     * @param file 対象ファイルまたはディレクトリ
     * @return Entryに設定するパス
     */
    private static String getEntryPath(File file) {
        // Example: for top-level path data/in, deleteLength is 7 - 2 = 5, so data/in/x.txt becomes
        // in/x.txt. Replacing backslashes with / keeps the length unchanged, so the offset still
        // lines up.
        return file.getPath().replaceAll("\\\\", "/").substring(deleteLength);
    }
    public static void stTest()
    {
    }
    public void createZipInstance(String strZipFilepath, String[] paFilepath) throws IOException {
        ZipOutputStream output = new ZipOutputStream(new FileOutputStream(strZipFilepath));
        try {
            // entry names in the Windows Japanese encoding
            output.setEncoding("MS932");
            for (int i = 0; i < paFilepath.length; i++ ) {
                File file = new File( paFilepath[i] );
                deleteLength = file.getPath().length() - file.getName().length();
                createMakeZipF(output, file);
            }
        } finally {
            output.close();
        }
    }

}
