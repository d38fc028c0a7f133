/*
 * Extracts every entry of a zip file into a destination directory, streaming file contents through
 * a 4096-byte buffer. unzip walks the entries in order and checks that each resolved path stays
 * under the destination. It then either creates a directory or hands the open stream to
 * copyStream, which reads only up to the end of the current entry.
 */
package islamic.soft.saeedi.com.alislamlibrary.utils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipExtractor {

    private void copyStream(ZipInputStream z, String filename) throws IOException
    {
        // Closed on a failed read or write too.
        try (BufferedOutputStream output = new BufferedOutputStream(new FileOutputStream(filename))) {

            byte data[] = new byte[4096];
            int count;
            // read returns -1 at the end of the current entry rather than the whole archive, so
            // one call copies exactly one file.
            while ((count = z.read(data)) != -1)
                output.write(data, 0, count);

            output.close();
        }
    }

    public void unzip(String zipPath, String unzipDirectory) throws IOException {

        // creating the destination directory
        File directory = new File(unzipDirectory);
        if (!directory.exists()) {
            // mkdir creates only the last level, so the parent of unzipDirectory must already
            // exist.
            directory.mkdir();
        }

        String basePath = directory.getCanonicalPath();

        // Closed when an entry fails to copy too.
        try (ZipInputStream zipInputStream = new ZipInputStream(new FileInputStream(zipPath))) {
            ZipEntry entry;
            while  ((entry = zipInputStream.getNextEntry()) != null) {

                String filename = unzipDirectory + File.separator + entry.getName();

                String targetPath = new File(filename).getCanonicalPath();
                // Canonical paths resolve dot-dot segments, so an entry named ../x lands outside
                // basePath and stops the whole extraction. The added separator keeps a sibling
                // such as /out2 from passing as being inside /out.
                if (!targetPath.equals(basePath) && !targetPath.startsWith(basePath + File.separator)) {
                    zipInputStream.close();
                    throw new IOException("Zip entry is outside of the target directory: " + entry.getName());
                }

                if (!entry.isDirectory()) {
                    copyStream(zipInputStream, filename);
                }
                else {
                    new File(filename).mkdir();
                }
                zipInputStream.closeEntry();
            }

            zipInputStream.close();
        }
    }
}
