/*
 * Replaces androidannotations-api 3.3.2's HasViews, whose View findViewById(int) the generic
 * findViewById of API 26+ does not implement. Same erasure, so the generated code still links.
 */
package org.androidannotations.api.view;

import android.view.View;

public interface HasViews {

    <T extends View> T findViewById(int id);
}
