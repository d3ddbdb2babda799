// Stand-in for the libGDX-like engine com.badlogic.cgdx (no window, no drawing).
package com.badlogic.cgdx;

import com.badlogic.cgdx.files.FileHandle;

/** Access to files; only classpath files are read. */
public interface Files {
    /** Where a file lives. */
    enum FileType { Classpath, Internal, External, Absolute, Local }

    FileHandle classpath(String path);
}
