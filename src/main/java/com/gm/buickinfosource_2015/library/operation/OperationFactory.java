/*
 * Builds operations by asking the injected Dagger object graph for an instance of each operation
 * class, then calls postConstruct before any setter specific to that operation runs. Each create
 * method hands back an operation that has not yet been started, so the caller still has to call
 * start with an executor.
 */
package com.gm.buickinfosource_2015.library.operation;

import com.gm.buickinfosource_2015.model.Folio;

import javax.inject.Inject;
import javax.inject.Singleton;

import dagger.ObjectGraph;

/**
 * Creates operations through the application graph, so that their dependencies are injected.
 */
@Singleton
public class OperationFactory
{
    private final ObjectGraph _graph;

    @Inject
    public OperationFactory(ObjectGraph graph)
    {
        _graph = graph;
    }

    private <O extends Operation<?>> O create(Class<O> type)
    {
        O operation = _graph.get(type);
        // Injection is complete by this point, so postConstruct may use injected fields; SignIn
        // uses it to take its library model's modification key.
        operation.postConstruct();
        return operation;
    }

    public FolioParse createFolioParse(Folio folio, int focusIndex)
    {
        FolioParse operation = create(FolioParse.class);
        operation.setFolio(folio, focusIndex);
        return operation;
    }

    public SignIn createSignIn(String userName, String password)
    {
        SignIn operation = create(SignIn.class);
        operation.setCredentials(userName, password);
        return operation;
    }

    public SignOut createSignOut()
    {
        return create(SignOut.class);
    }

    public LibraryUpdate createLibraryUpdate()
    {
        return create(LibraryUpdate.class);
    }

    public FolioDownload createFolioDownload(Folio folio)
    {
        FolioDownload operation = create(FolioDownload.class);
        operation.setFolio(folio);
        return operation;
    }
}
