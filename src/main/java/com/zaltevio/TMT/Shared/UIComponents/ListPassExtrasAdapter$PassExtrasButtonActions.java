package com.zaltevio.TMT.Shared.UIComponents;

/**
 * Which action a pass extras row's button performs on the extra.
 */
public enum ListPassExtrasAdapter$PassExtrasButtonActions
    {
        Add,
        Remove
    }
