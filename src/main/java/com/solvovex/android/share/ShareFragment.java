/*
 * Shows the logged-in user's referral link and lets the user send it through the system share
 * sheet. When the view is created, the fragment loads the user from the profile use cases, fills
 * the link text and wires the share button. The click handler then builds a plain-text send intent
 * from that same stored user. onViewCreated must therefore run before startShareAction, because
 * the action reads the user field that onViewCreated sets.
 */
package com.solvovex.android.share;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvovex.R;
import com.solvovex.android.profile.business.AppProfileUseCases;
import com.solvovex.android.profile.business.ProfileUseCases;
import com.solvovex.android.profile.model.LoggedUser;

public class ShareFragment extends Fragment {

    /**
     * Stays null until onViewCreated loads it, and startShareAction dereferences it, so the share
     * action depends on the view having been created first.
     */
    LoggedUser user = null;
    public ShareFragment() {

    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_share, container, false);
    }

    /**
     * Takes no arguments and sets no Bundle; all state is loaded later in onViewCreated rather
     * than passed in.
     */
    public static ShareFragment newInstance() {
        return new ShareFragment();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Loads the user again on each view creation, so a recreated view shows the currently
        // stored profile.
        ProfileUseCases profileUseCases = AppProfileUseCases.newInstance(getContext());
        user = profileUseCases.loadLoggedUser();

        // Looked up through getView(), which is the same view passed in, since onCreateView has
        // already returned it.
        TextView shareUrl = (TextView) getView().findViewById(R.id.shareUrl);
        shareUrl.setText(user.referralUrl());
        Log.d("LiveShop-Log", "user.username:" + user.username());
        Log.d("LiveShop-Log", "user.referralUrl:" + user.referralUrl());

        TextView shareButton = (TextView) getView().findViewById(R.id.shareAction);
        shareButton.setOnClickListener((View v) -> {
            startShareAction();
        });
    }

    public void startShareAction() {
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        // Marks the chosen share target to be cleared from this task when the task is reset from
        // the launcher.
        sharingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

        String shareSubject = "Venha para o LiveShop e vamos comprar juntos com descontos!";
        // The body is only the referral URL, the same link already shown in the shareUrl text.
        String shareBody = "" + user.referralUrl();
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareSubject);
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);

        // createChooser always shows the app picker with the given title instead of going straight
        // to a default handler.
        startActivity(Intent.createChooser(sharingIntent, "Compartilhe e ganhe!"));
    }

}
