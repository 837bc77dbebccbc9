package net.cytario.ui.presenters;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Holds the attached view and the subscriptions started for it; detaching cancels them all, so no
 * callback reaches a view that is gone.
 */
public abstract class BasePresenter<V> {

    protected final Context context;

    /**
     * Set by onAttachView and kept after onDetachView; only the subscriptions are dropped.
     */
    protected V mvpView;

    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public BasePresenter(Context context) {
        this.context = context;
    }

    public void onAttachView(V view) {
        mvpView = view;
    }

    public void onDetachView() {
        // clear, not unsubscribe, so the same presenter can be attached again.
        subscriptions.clear();
    }

    /**
     * Everything added here is cancelled by the next onDetachView.
     */
    protected void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }

    /**
     * Unsubscribes a registered subscription and drops it; null is ignored.
     */
    protected void removeSubscription(Subscription subscription) {
        subscriptions.remove(subscription);
    }

    /**
     * Work subscribes on the io scheduler and results arrive on the main thread, where views may
     * be touched.
     */
    protected <T> Observable.Transformer<T, T> applySchedulers() {
        return observable -> observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Trimmed, so a field holding only spaces reads as an empty string.
     */
    protected String getText(EditText editText) {
        return editText.getText().toString().trim();
    }

    public void hideKeyboard(View view) {
        getInputMethodManager().hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void showKeyboard() {
        getInputMethodManager().toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    private InputMethodManager getInputMethodManager() {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
