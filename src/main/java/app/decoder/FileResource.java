/*
 * A Glide resource that holds a File, so a decoder can return the file itself.
 */
package app.decoder;

import com.bumptech.glide.load.resource.SimpleResource;

import java.io.File;

public class FileResource
        extends SimpleResource {

    public FileResource(File entity) {
        super(entity);
    }
}
