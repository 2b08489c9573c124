/*
 * Refreshes the library from a JSON catalog whose URL comes from a setting, working under the
 * library model's key. Each catalog entry fills a FolioDescriptor that updates the known folio
 * with that id, or a new folio when the id is not known. The new folios are then added to the
 * model in one call, and the whole library is persisted only if some folio reported a change.
 */
package com.gm.buickinfosource_2015.library.operation;

import com.gm.buickinfosource_2015.configuration.SettingsService;
import com.gm.buickinfosource_2015.library.model.LibraryModel;
import com.gm.buickinfosource_2015.model.Folio;
import com.gm.buickinfosource_2015.model.vo.FolioDescriptor;
import com.gm.buickinfosource_2015.net.HttpUrlConnectionFactory;

import com.google.common.base.Charsets;
import com.google.common.io.ByteStreams;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Fetches the catalog from the URL of the "LibraryUpdateUrl" setting, updates the library's folios
 * with it and adds the new ones.
 */
public class LibraryUpdate extends Operation<Void>
{
    public static final String LIBRARY_UPDATE_URL = "LibraryUpdateUrl";

    @Inject
    LibraryModel _libraryModel;
    @Inject
    SettingsService _settingsService;
    @Inject
    HttpUrlConnectionFactory _connectionFactory;

    protected LibraryUpdate()
    {
        super(true);
    }

    @Override
    public void postConstruct()
    {
        super.postConstruct();
        setOwner(_libraryModel);
    }

    @Override
    protected void doWork() throws Throwable
    {
        String url = _settingsService.getString(LIBRARY_UPDATE_URL);
        // A missing setting fails the operation with an IOException before any network access.
        if (url == null)
        {
            throw new IOException("No " + LIBRARY_UPDATE_URL + " setting");
        }
        // The response must be a JSON object with a "folios" array; otherwise JSONException ends
        // the work.
        JSONArray catalog = new JSONObject(fetch(url)).getJSONArray("folios");

        // This is a snapshot. If the catalog lists an unknown id twice, two new folios are made,
        // and addFolios keeps only the first.
        Map<String, Folio> folios = _libraryModel.getFolios();
        List<Folio> added = new ArrayList<Folio>();
        boolean changed = false;
        // A cancel stops reading entries, but folios read so far are still added and persisted.
        for (int index = 0; index < catalog.length() && !isCancelled(); ++index)
        {
            JSONObject entry = catalog.getJSONObject(index);
            FolioDescriptor descriptor = new FolioDescriptor();
            // "id" is required and a missing one throws. Every other field is optional and becomes
            // null when absent.
            descriptor.id = entry.getString("id");
            descriptor.productId = entry.optString("productId", null);
            descriptor.title = entry.optString("title", null);
            // "free" stays null when absent, so updateWith can tell an absent flag from false.
            descriptor.isFree = entry.has("free") ? entry.getBoolean("free") : null;
            descriptor.coverUrl = entry.optString("coverUrl", null);
            descriptor.downloadUrl = entry.optString("downloadUrl", null);

            Folio folio = folios.get(descriptor.id);
            if (folio == null)
            {
                folio = new Folio(_key, descriptor.id);
                added.add(folio);
            }
            // updateWith is evaluated before the ||, so every entry updates its folio even after
            // an earlier change was found.
            changed = folio.updateWith(_key, descriptor) || changed;
        }
        if (!added.isEmpty())
        {
            // New folios go to the model in one call, which gives listeners a single "folios"
            // change.
            _libraryModel.addFolios(_key, added);
        }
        if (changed)
        {
            // persist writes every folio of the library, not only the changed ones.
            _libraryModel.persist();
        }
    }

    private String fetch(String url) throws IOException
    {
        HttpURLConnection connection = _connectionFactory.createConnection(url);
        try
        {
            InputStream stream = _connectionFactory.getInputStream(connection);
            try
            {
                // The whole response body is read into memory and decoded as UTF-8.
                return new String(ByteStreams.toByteArray(stream), Charsets.UTF_8);
            }
            finally
            {
                stream.close();
            }
        }
        finally
        {
            // The connection is closed after the stream, whether reading succeeded or threw.
            connection.disconnect();
        }
    }
}
