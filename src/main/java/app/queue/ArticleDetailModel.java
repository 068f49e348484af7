/*
 * Holds an article detail screen's state: the article plus live title, subtitle, image URL,
 * description, category, share URL and loading values that a view observes. The nested view
 * interface lets the view be told to show an article.
 */
package app.queue;

import androidx.lifecycle.MutableLiveData;

import com.bellavex.model.articles.ArticleItem;

import app.base.BaseViewModel;

public final class ArticleDetailModel extends BaseViewModel<ArticleDetailModel.ArticleDetailView> {

    public interface ArticleDetailView extends BaseViewModel.ViewModelListener<ArticleDetailModel> {

        void showArticle(ArticleItem item);

    }

    /**
     * Plain field set after construction; changing it does not update any of the live values
     * below.
     */
    public ArticleItem article;
    public final MutableLiveData<String> title = new MutableLiveData<>();
    public final MutableLiveData<String> subtitle = new MutableLiveData<>();
    public final MutableLiveData<String> imageUrl = new MutableLiveData<>();
    public final MutableLiveData<String> description = new MutableLiveData<>();
    public final MutableLiveData<String> category = new MutableLiveData<>();
    public final MutableLiveData<String> shareUrl = new MutableLiveData<>();
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>();

    public ArticleDetailModel() {
        super();
    }

}
