/*
 * Declares PublishPlaceholder, an empty class with no fields or methods.
 */
package com.ixrivex.android.module.publish.view;

public class PublishPlaceholder {
}
