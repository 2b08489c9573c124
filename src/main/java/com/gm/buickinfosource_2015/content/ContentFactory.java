/*
 * Builds the on-screen content object for a folio tile, choosing a view type from the runtime
 * class of the tile's content asset. Raster and PDF assets become a CrossfadeView that layers
 * AssetViews, with renderers supplied by the injected RendererFactory. HTML assets become an
 * HtmlAssetView. The constructor is empty, so the injected fields stay null until the injector's
 * members step fills them, and contentForTile needs an instance obtained through injection.
 */
package com.gm.buickinfosource_2015.content;

import android.content.Context;

import com.gm.buickinfosource_2015.content.LoadPriority.ContentType;
import com.gm.buickinfosource_2015.debug.log.DpsLog;
import com.gm.buickinfosource_2015.debug.log.DpsLogCategory;
import com.gm.buickinfosource_2015.foliomodel.HtmlAsset;
import com.gm.buickinfosource_2015.foliomodel.PdfAsset;
import com.gm.buickinfosource_2015.foliomodel.RasterAsset;
import com.gm.buickinfosource_2015.foliomodel.Tile;
import com.gm.buickinfosource_2015.folioview.controller.FolioViewUtils;
import com.gm.buickinfosource_2015.folioview.model.FolioViewModel;
import com.gm.buickinfosource_2015.image.BitmapFactory;
import com.gm.buickinfosource_2015.model.Article;
import com.gm.buickinfosource_2015.pdf.PdfManager;
import com.gm.buickinfosource_2015.signal.SignalFactory;
import com.gm.buickinfosource_2015.utils.ActivityLifecycleService;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ContentFactory
{
	/**
	 * These fields are package-private so that the generated adapter in the same package can
	 * assign them directly after construction.
	 */
	@Inject RendererFactory _rendererFactory;
	@Inject FolioViewUtils _folioViewUtils;
	@Inject BitmapFactory _bitmapFactory;
	@Inject PdfManager _pdfManager;
	@Inject FolioViewModel _folioViewModel;
	@Inject SignalFactory _signalFactory;
	@Inject ActivityLifecycleService _activityLifecycleService;

	@Inject
	public ContentFactory()
	{
	}
	
	/**
	 * Returns null when the tile is null or when its content is none of the three handled asset
	 * classes. The browse thumbnail is passed on only when it is a RasterAsset; otherwise the
	 * builders receive null.
	 */
	public IContent contentForTile(final Article article, final Tile tile, final Context context)
	{
		IContent content = null;
		
		if (tile != null)
		{
			RasterAsset browseThumb = null;
			if (tile.browseThumbnail instanceof RasterAsset)
			{
				browseThumb = (RasterAsset)tile.browseThumbnail;
			}
			
			if (tile.content instanceof RasterAsset)
			{
				content = contentForRasterAsset(article, (RasterAsset)tile.content, browseThumb, context);
			}
			else if (tile.content instanceof PdfAsset)
			{
				content = contentForPdfAsset(article, (PdfAsset)tile.content, browseThumb, context);
			}
			else if (tile.content instanceof HtmlAsset)
			{
				content = contentForHtmlAsset(article, (HtmlAsset)tile.content, browseThumb, context);
			}
		}
		
		return content;
	}
	
	/**
	 * With no thumbnail the background slot is null, so the crossfade gets only the foreground
	 * raster view and, as on this path always, no viewport view.
	 */
	private CrossfadeView contentForRasterAsset(final Article article, final RasterAsset content, final RasterAsset thumb, final Context context)
	{
		final AssetView bgView = (thumb == null ? null : new AssetView(context, thumb, _rendererFactory.rendererForAsset(article, thumb), ContentType.TILE_BACKGROUND, _signalFactory));
		final AssetView fgView = new AssetView(context, content, _rendererFactory.rendererForAsset(article, content), ContentType.TILE_FOREGROUND, _signalFactory);
		return new CrossfadeView(context, ContentType.TILE_BACKGROUND, bgView, fgView, null, _signalFactory, -1);
	}
	
	/**
	 * Stacks three views: the thumbnail as the background, then the same PDF asset twice through
	 * rendererForPdfAsset, with the last flag false for the foreground view and true for the
	 * viewport view.
	 */
	private CrossfadeView contentForPdfAsset(final Article article, final PdfAsset content, final RasterAsset thumb, final Context context)
	{
		DpsLog.d(DpsLogCategory.FOLIO_VIEW, "%s -- %s", content.uri.toString(), thumb.uri.toString());
		final AssetView pageView = new AssetView(context, thumb, _rendererFactory.rendererForAsset(article, thumb), ContentType.TILE_BACKGROUND, _signalFactory);
		final AssetView docView = new AssetView(context, content, _rendererFactory.rendererForPdfAsset(article, content, false, false), ContentType.TILE_FOREGROUND, _signalFactory);
		final AssetView viewportView = new AssetView(context, content, _rendererFactory.rendererForPdfAsset(article, content, false, true), ContentType.TILE_VIEWPORT, _signalFactory);
		return new CrossfadeView(context, ContentType.TILE_BACKGROUND, pageView, docView, viewportView, _signalFactory, -1);
	}

	/**
	 * The thumbnail is not used here. The view receives the article's named anchor, fetched
	 * through getAndResetNamedAnchor at build time, and the article's trusted-content flag.
	 */
	private IContent contentForHtmlAsset(final Article article, final HtmlAsset content, final RasterAsset thumb, final Context context)
	{
		DpsLog.v(DpsLogCategory.HTML, "contentForHtmlAsset");
		return new HtmlAssetView(context, content, ContentType.TILE_FOREGROUND, article.getAndResetNamedAnchor(), article.isTrustedContent(), _signalFactory, _activityLifecycleService);
	}
}
