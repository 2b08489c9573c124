/*
 * Groups two empty public static nested classes, neither with fields nor methods.
 */
package com.gm.buickinfosource_2015.content.overlays.binding;

public class OverlayActionTasks
{
    public static class OpenLinkActionTask
    {
    }

    public static class ParallelActionTask
    {
    }
}
