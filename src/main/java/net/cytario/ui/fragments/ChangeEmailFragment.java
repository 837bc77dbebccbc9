/*
 * Screen for entering a new email address, acting as the view of ChangeEmailPresenter.
 * onCreateView inflates the layout, injects the presenter through the application component and
 * attaches itself to it. When the presenter calls changeEmailRequest, the field text is either
 * marked with an error or forwarded as the new address. onDestroyView detaches from the presenter.
 */
package net.cytario.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindString;
import butterknife.BindView;

import javax.inject.Inject;

import net.cytario.R;
import net.cytario.application.RapidApplication;
import net.cytario.ui.presenters.ChangeEmailPresenter;

public class ChangeEmailFragment extends Fragment implements ChangeEmailPresenter.MvpView {
    public static final String TAG = ChangeEmailFragment.class.getSimpleName();

    @Inject
    ChangeEmailPresenter presenter;

    @BindView(R.id.change_email_new_email)
    EditText newEmail;

    @BindString(R.string.change_email_email_incorrect)
    String emailIncorrect;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_change_email, container, false);
        // Injection must come before onAttachView on the next line, because presenter is null
        // until then.
        RapidApplication.getComponent(getContext()).inject(this);
        presenter.onAttachView(this, this, view);
        return view;
    }

    @Override
    public void changeEmailRequest() {
        // The text is read separately for the check and for the send. An invalid value only sets
        // the error on the field and is never sent.
        if (!presenter.isEmailCorrect(newEmail.getText().toString())) {
            newEmail.setError(emailIncorrect);
        } else {
            presenter.changeEmail(newEmail.getText().toString());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.onDetachView();
    }
}
