/*
 * Base for fragment presenters. onAttachView binds the fragment's views, takes the host activity
 * as the files listener when it implements one, and creates the progress helper that showProgress
 * and hideProgress use.
 */
package net.cytario.ui.presenters;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import net.cytario.R;
import net.cytario.ui.interfaces.FilesListener;
import net.cytario.utils.ProgressHelper;

public abstract class FragmentPresenter<V> extends BasePresenter<V> {

    Unbinder unbinder;

    FilesListener filesListener;
    private ProgressHelper progress;

    public FragmentPresenter(Context context) {
        super(context);
    }

    public void onAttachView(V v, Fragment fragment, View view) {
        super.onAttachView(v);

        unbinder = ButterKnife.bind(fragment, view);
        Activity activity = fragment.getActivity();
        // If the activity does not implement FilesListener the field is null, so callers must
        // check before use.
        filesListener = activity instanceof FilesListener ? (FilesListener) activity : null;
        progress = new ProgressHelper(fragment.getContext());
    }

    @Override
    public void onDetachView() {
        super.onDetachView();
        // Requires a prior onAttachView; otherwise unbinder is null.
        unbinder.unbind();

        filesListener = null;
    }

    protected void showToast(@StringRes int textResId) {
        Toast.makeText(context, textResId, Toast.LENGTH_LONG).show();
    }

    protected void showProgress() {
        // Works only after onAttachView has created the helper.
        progress.showProgress(R.string.app_loading, true);
    }

    protected void hideProgress() {
        progress.hideProgress();
    }
}
