/*
 * Backs the table-of-contents list with the folio's article list, read again on each call, so the
 * row count and titles follow that list. Each row reuses a recycled TextView or inflates the
 * platform's one-line list item.
 */
package com.gm.buickinfosource_2015.folioview.toc;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gm.buickinfosource_2015.model.Article;
import com.gm.buickinfosource_2015.model.Folio;

/**
 * The rows of the table of contents: the folio's articles by title, in order.
 */
public class TocListAdapter extends BaseAdapter
{
    private final Context _context;
    private final Folio _folio;

    public TocListAdapter(Context context, Folio folio)
    {
        _context = context;
        _folio = folio;
    }

    @Override
    public int getCount()
    {
        return _folio.getArticles().size();
    }

    @Override
    public Article getItem(int position)
    {
        return _folio.getArticles().get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Ids are row positions, so each id equals its article index.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        TextView view = (TextView) convertView;
        if (view == null)
        {
            view = (TextView) LayoutInflater.from(_context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        Article article = getItem(position);
        // An article without a title shows its id instead.
        view.setText(article.getTitle() != null ? article.getTitle() : article.getId());
        return view;
    }
}
