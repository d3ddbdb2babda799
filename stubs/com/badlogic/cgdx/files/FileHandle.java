// Stand-in for the libGDX-like engine com.badlogic.cgdx (no window, no drawing).
package com.badlogic.cgdx.files;

import com.badlogic.cgdx.Files;
import com.badlogic.cgdx.utils.GdxRuntimeException;

import java.io.IOException;
import java.io.InputStream;

/** A file path; classpath files are read from the class loader. */
public class FileHandle {
    private final String path;
    private final Files.FileType type;

    public FileHandle(String path, Files.FileType type) {
        this.path = path.replace('\\', '/');
        this.type = type;
    }

    public String path() {
        return path;
    }

    public InputStream read() {
        // Every file type is read from the classpath here, unlike libGDX, which reads Absolute and
        // Local files from the file system.
        InputStream in = FileHandle.class.getResourceAsStream("/" + path);
        if (in == null) throw new GdxRuntimeException("File not found: " + path + " (" + type + ")");
        return in;
    }

    public byte[] readBytes() {
        try (InputStream in = read()) {
            return in.readAllBytes();
        } catch (IOException e) {
            throw new GdxRuntimeException("Error reading file: " + path + " (" + type + ")", e);
        }
    }

    public String toString() {
        return path;
    }
}
