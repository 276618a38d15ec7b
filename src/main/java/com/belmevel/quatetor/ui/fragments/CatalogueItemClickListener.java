/*
 * Opens the chat screen for a tapped catalogue item. The item is cast to ChatCatalogueEntity, its
 * chat category is set to 2, and it is passed as the "catalogue" extra of an intent started from
 * the owning fragment's activity.
 */
package com.belmevel.quatetor.ui.fragments;

import android.content.Context;
import android.content.Intent;

import app.base.ViewHolder;

import com.belmevel.quatetor.ui.ChatActivity;
import com.belmevel.baselib.entities.ChatCatalogueEntity;

public final class CatalogueItemClickListener implements ViewHolder.OnItemClickListener {
    public final ChatCatalogueFragment fragment;

    public CatalogueItemClickListener(ChatCatalogueFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onItemClick(ViewHolder holder, Object item, int position) {
        ChatCatalogueEntity catalogueEntity = (ChatCatalogueEntity) item;
        // The category is written into the object handed over by the list, so that entity keeps
        // the value 2 after the tap.
        catalogueEntity.setChatcategory(2);
        Context context = fragment.fragmentActivity;
        Intent chatIntent = new Intent(context, ChatActivity.class);
        chatIntent.putExtra("catalogue", catalogueEntity);
        context.startActivity(chatIntent);
    }
}
