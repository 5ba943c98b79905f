/*
 * Recursively packs a folder into a zip archive when constructed, and keeps both paths.
 * zipChildren lists a folder and hands each child to zipEntry, which sends subfolders back to
 * zipChildren and copies files into entries, all through the one stream that the constructor opens
 * and closes.
 */
package me.aaron.autoworldbackup.zip;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Objects;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipCompressor {

    private final String sourcePath;
    private final String destPath;

    // Writes the archive right away: the contents of src are zipped into dest.
    public ZipCompressor(String src, String dest) {
        sourcePath = src;
        destPath = dest;
        // Closing zout writes the archive's central directory; I/O errors here are only printed.
        try (FileOutputStream out = new FileOutputStream(dest);
             ZipOutputStream zout = new ZipOutputStream(out)) {
            zipChildren("", src, zout);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void zipChildren(String path, String src, ZipOutputStream zout) {
        File dir = new File(src);
        // If src is not a readable folder, list() returns null and the resulting
        // NullPointerException escapes the constructor. Empty folders add no entries.
        Arrays.stream(Objects.requireNonNull(dir.list()))
                .forEach(fn -> {
                    if(path.isEmpty()) {
                        zipEntry(dir.getName(), src + "/" + fn, zout);
                    } else {
                        // Entry names carry the directory chain from the source folder down. For
                        // example, world/region/r.mca is stored as "world" + separator + "region"
                        // + separator + "r.mca", the separator being '/' on every system.
                        zipEntry(path + "/" + dir.getName(), src + File.separator + fn, zout);
                    }
                });
    }

    private void zipEntry(String path, String src, ZipOutputStream zout) {
        File dir = new File(src);
        if(dir.isDirectory()) {
            // The path goes on unchanged because zipChildren appends this folder's name itself.
            zipChildren(path, src, zout);
        } else {
            byte[] buf = new byte[1024];
            int len;
            try (FileInputStream in = new FileInputStream(src)) {
                zout.putNextEntry(new ZipEntry(path + "/" + dir.getName()));
                // Copies up to 1024 bytes per pass until read returns -1 at end of file.
                while ((len = in.read(buf)) > 0) {
                    zout.write(buf, 0, len);
                }
            } catch (IOException e) {
                // A file that fails is only printed, and the walk continues with the next child.
                e.printStackTrace();
            }
        }
    }

    public String getSourcePath() {
        return sourcePath;
    }

    public String getDestPath() {
        return destPath;
    }
}
