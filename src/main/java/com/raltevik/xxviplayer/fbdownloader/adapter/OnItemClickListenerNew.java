/*
 * Callback through which a list item reports its clicked view, position and data.
 */
package com.raltevik.xxviplayer.fbdownloader.adapter;

import android.view.View;

public interface OnItemClickListenerNew<T> {

    void  onItemClick(View itemView, int position, T item);
}
