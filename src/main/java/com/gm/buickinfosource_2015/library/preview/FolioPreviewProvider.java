package com.gm.buickinfosource_2015.library.preview;

import android.widget.ImageView;

import com.gm.buickinfosource_2015.debug.log.DpsLog;
import com.gm.buickinfosource_2015.debug.log.DpsLogCategory;
import com.gm.buickinfosource_2015.model.Folio;
import com.nostra13.universalimageloader.core.ImageLoader;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Loads the folios' covers into image views through the application's image loader.
 */
@Singleton
public class FolioPreviewProvider
{
    private final ImageLoader _imageLoader;

    @Inject
    public FolioPreviewProvider(ImageLoader imageLoader)
    {
        _imageLoader = imageLoader;
    }

    /**
     * Shows the folio's cover in the image view; a folio without a cover URL clears it.
     */
    public void loadPreview(Folio folio, ImageView imageView, PreviewLoadPriority priority)
    {
        DpsLog.v(DpsLogCategory.LIBRARY, "Cover of %s (%s)", folio.getId(), priority);
        if (folio.getCoverUrl() == null)
        {
            _imageLoader.cancelDisplayTask(imageView);
            imageView.setImageDrawable(null);
        }
        else
        {
            _imageLoader.displayImage(folio.getCoverUrl(), imageView);
        }
    }
}
