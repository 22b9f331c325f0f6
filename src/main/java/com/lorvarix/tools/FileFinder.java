package com.lorvarix.tools;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;

/**
 * Search files in directory.
 */
public class FileFinder {
    /** Root path from where search is applied. */
    private String basePath = null;

    /** File filter for the search. */
    private FileFilter[] filters = null;

    /** Maximum number of folder to go through. Negative: no limit. */
    private int maxDeep = 0;


    /**
     * Init the file listing.
     *
     * @param fileBasePath base path.
     * @param nMaxDeep maximum depth of subdirectories to scan.
     * @param fileFilters filters on files to display.
     */
    public FileFinder(String fileBasePath, int nMaxDeep, FileFilter... fileFilters) {
        basePath = fileBasePath;
        maxDeep = nMaxDeep;
        filters = fileFilters;
    }

    /**
     * Search files in subdirectories.
     *
     * @return list of files passing through the filters.
     */
    public List<File> searchFiles() {
        if (basePath != null) {
            File searchPath = new File(basePath);

            if (searchPath.exists() && searchPath.isDirectory() & searchPath.canRead()) {
                return getFiles(searchPath, 0);
            }
        }
        return new ArrayList<File>();
    }

    /**
     * Get files passing through filter.
     *
     * @param curDir the dir to scan.
     * @param counter current depth of the scan.
     * @return list containing the files found.
     */
    private List<File> getFiles(File curDir, int counter) {
        List<File> al = new ArrayList<File>();

        if ((counter <= maxDeep || maxDeep < 0) && curDir.exists() && curDir.isDirectory()) {
            String[] files = curDir.list();
            if (files != null)
            {

                File file = null;

                List<File> altmp = null;
                boolean ok = false;

                for (int i=0; i<files.length; i++)
                {
                    file = new File(curDir.getAbsolutePath()+"/"+files[i]);

                    if (file.exists())
                    {
                        if (file.isDirectory())
                        {
                            altmp = getFiles(file, counter+1);
                            al.addAll(altmp);
                        }
                        else
                        {
                            ok = false;
                            // Without filters, every file is accepted.
                            if (filters != null && filters.length > 0) {
                                for (int j=0; j<filters.length; j++) {
                                    if (filters[j] != null) {
                                        ok = filters[j].accept(file);
                                        if (ok) {
                                            break;
                                        }
                                    }
                                }
                            } else {
                                ok = true;
                            }
                            if (ok) {
                                al.add(file);
                           }
                        }
                    }
                }
                altmp=null;
                file=null;
            }
        }

        return al;
    }
}
