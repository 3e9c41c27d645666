/*
 * Keeps regular files whose extension is JPG in any case: 3.jpg and 3.JPG pass, while 3.jpeg and
 * directories do not.
 */
package app.docus.core.io;

import org.apache.commons.io.FilenameUtils;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts the page images of a document folder: files ending in .jpg, in any case.
 */
public class ImageFileFilter implements FileFilter {

    @Override
    public boolean accept(File file) {
        return file.isFile() && "JPG".equals(FilenameUtils.getExtension(file.getName()).toUpperCase());
    }
}
