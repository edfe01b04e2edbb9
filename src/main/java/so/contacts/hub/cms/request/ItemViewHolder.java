/*
 * Holds the row's GuessLikeElementLayout, which FunViewAdapter stores as the view tag.
 */
package so.contacts.hub.cms.request;

import so.contacts.hub.cms.guesslike.GuessLikeElementLayout;

/**
 * FunViewAdapter 列表项的ViewHolder
 *
 */
class ItemViewHolder {

    public GuessLikeElementLayout layout;
}
