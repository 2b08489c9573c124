package com.gm.buickinfosource_2015.content;

import com.gm.buickinfosource_2015.content.delegates.IContentLifecycle;

/**
 * A view of content on a page, which tells when it is ready to be shown.
 */
public interface IContent
{
    IContentLifecycle getLifecycleDelegate();
}
