/*
 * Helpers for streams and readers: closing without raising IOException, and reading all text into
 * a list of lines, decoding bytes with a given charset and adding a BufferedReader only when the
 * reader lacks one.
 */
package app.io;

import org.apache.commons.io.Charsets;
import org.apache.commons.io.output.StringBuilderWriter;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.Reader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class IoUtils {

    // The separator and the line separator computed here are not stored.
    static {
        char directorySeparatorChar = File.separatorChar;
        StringBuilderWriter nwriter = new StringBuilderWriter(4);
        PrintWriter pwriter = new PrintWriter(nwriter);
        pwriter.println();
        nwriter.toString();
        pwriter.close();
    }

    /**
     * A null argument is skipped, and an IOException from close is dropped, so the caller never
     * learns that closing failed; other exceptions still propagate.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ioe) {
            // ignore
        }
    }

    public static void closeStreamQuietly(InputStream is) {
        IoUtils.closeQuietly(is);
    }

    /**
     * The charset passes through Charsets.toCharset before decoding. The stream is not closed
     * here, so the caller still owns it.
     */
    public static List<String> readLines(InputStream input, Charset encoding) throws IOException {
        Reader reader = new InputStreamReader(input, Charsets.toCharset(encoding));
        return readLines(reader);
    }

    /**
     * Collects lines until readLine returns null, so an empty reader gives an empty list; line
     * terminators are stripped and the reader is not closed.
     */
    public static List<String> readLines(Reader reader) throws IOException {
        BufferedReader nreader = toBufferedReader(reader);
        List<String> list = new ArrayList<>();
        String line;
        while ((line = nreader.readLine()) != null) {
            list.add(line);
        }
        return list;
    }

    /**
     * An existing BufferedReader is returned as it is rather than wrapped a second time.
     */
    public static BufferedReader toBufferedReader(Reader reader) {
        return reader instanceof BufferedReader ? (BufferedReader) reader : new BufferedReader(reader);
    }

}
