package com.gm.buickinfosource_2015.library.operation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Unpacks a folio's archive (a zip of the folio's folder) into a folder.
 */
@Singleton
public class FolioArchive
{
    @Inject
    public FolioArchive()
    {
    }

    /**
     * Replaces the folder's content with the archive's entries.
     *
     * @param operation The operation that unpacks; its cancellation stops the unpacking.
     */
    public void extract(InputStream archive, File folder, Operation<?> operation) throws IOException
    {
        delete(folder);
        folder.mkdirs();
        String rootPath = folder.getCanonicalPath() + File.separator;
        ZipInputStream zip = new ZipInputStream(archive);
        try
        {
            byte[] buffer = new byte[16384];
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; )
            {
                if (operation.isCancelled())
                {
                    throw new IOException("The download was cancelled");
                }
                File file = new File(folder, entry.getName());
                // an entry may not leave the folder
                if (!file.getCanonicalPath().startsWith(rootPath))
                {
                    throw new IOException("Archive entry outside the folio: " + entry.getName());
                }
                if (entry.isDirectory())
                {
                    file.mkdirs();
                    continue;
                }
                file.getParentFile().mkdirs();
                OutputStream out = new FileOutputStream(file);
                try
                {
                    for (int count; (count = zip.read(buffer)) > 0; )
                    {
                        out.write(buffer, 0, count);
                    }
                }
                finally
                {
                    out.close();
                }
            }
        }
        finally
        {
            zip.close();
        }
    }

    /** Deletes the file, or the folder with all it holds. */
    public static void delete(File file)
    {
        File[] children = file.listFiles();
        if (children != null)
        {
            for (File child : children)
            {
                delete(child);
            }
        }
        file.delete();
    }
}
