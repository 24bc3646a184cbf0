/*
 * Confirm action of the article-delete dialog: it looks up the collected article at the adapter
 * position captured when the swipe menu was tapped, and asks the owning fragment to unfavorite it.
 */
package com.dramerix.vaccine.patient.module.me;

import android.view.View;

import com.dramerix.vaccine.patient.entity.ArticleItem;

class ArticleDeleteConfirmListener implements View.OnClickListener {
    final ArticleDeleteListener parent;
    final int position;

    ArticleDeleteConfirmListener(ArticleDeleteListener parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ArticleItem todo = parent.fragment.articleList.getList().get(position);
        parent.fragment.removeArticle(todo);
    }
}
