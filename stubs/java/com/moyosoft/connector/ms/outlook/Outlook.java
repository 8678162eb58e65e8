// Stand-in for the Outlook connector's entry class (no registry serves that library).
package com.moyosoft.connector.ms.outlook;

import java.io.File;

import com.moyosoft.connector.exception.LibraryNotFoundException;

/**
 * Connection to Outlook; opening one needs the native library named by setLibraryPath.
 */
public class Outlook {

    private static String libraryPath = null ;

    public static void setLibraryPath(String argPath) {
        libraryPath = argPath ;
    }

    public Outlook() {
        if (libraryPath == null || !new File(libraryPath).isFile())
            throw new LibraryNotFoundException("library not found: " + libraryPath);
    }
}
