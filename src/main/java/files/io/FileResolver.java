/*
 * Declares how to map a file to a resolved file and how to check whether a file is readable.
 */
package files.io;

import java.io.File;

public interface FileResolver {

   File resolveFile(File file);

   boolean isReadable(File file);
}
