/*
 * Menu screen Fragment. After its layout is inflated, onViewCreated wires each button to a method
 * that opens another Activity, shows a web page in a Custom Tab, or logs out. It also greets the
 * stored logged-in user by name. Logout ends both login SDK sessions, removes the stored user data
 * and restarts MainActivity in a new task.
 */
package com.solvovex.android.menu;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.customtabs.CustomTabsIntent;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.accountkit.AccountKit;
import com.facebook.login.LoginManager;
import com.solvovex.R;
import com.solvovex.android.home.view.MainActivity;
import com.solvovex.android.inbox.view.InboxesActivity;
import com.solvovex.android.order.view.OrdersActivity;
import com.solvovex.android.profile.dao.AppProfileDAO;
import com.solvovex.android.profile.dao.ProfileDAO;
import com.solvovex.android.profile.model.LoggedUser;
import com.solvovex.android.profile.view.ProfileActivity;
import com.solvovex.android.share.HelpActivity;
import com.solvovex.android.voucher.view.VouchersActivity;

public class MenuFragment extends Fragment{

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_menu, container, false);
    }

    public static MenuFragment newInstance() {
        return new MenuFragment();
    }

    public void openHelpPage(View view) {
        startActivity(new Intent(getActivity(), HelpActivity.class));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // getView() here returns the view just produced by onCreateView, the same one passed in as
        // view.
        Button mainStartLogout = (Button)getView().findViewById(R.id.start_logout);
        mainStartLogout.setOnClickListener(v -> logout());
        Button menuStartEditProfile = (Button)getView().findViewById(R.id.menu_profile);
        menuStartEditProfile.setOnClickListener(v -> startEditProfile());
        Button menuStartViewTerms = (Button)getView().findViewById(R.id.view_terms);
        menuStartViewTerms.setOnClickListener(v -> startViewTerms());
        Button menuStartViewHelp = (Button)getView().findViewById(R.id.view_help);
        menuStartViewHelp.setOnClickListener(v -> startViewHelp());
        Button menuStartViewContact = (Button)getView().findViewById(R.id.view_contact);
        menuStartViewContact.setOnClickListener(v -> startViewContact());
        Button menuStartVouchers = (Button)getView().findViewById(R.id.menu_vouchers);
        menuStartVouchers.setOnClickListener(v -> startVouchers());
        Button menuStartOrders = (Button)getView().findViewById(R.id.menu_orders);
        menuStartOrders.setOnClickListener(v -> startOrders());
        Button menuStartInbox = (Button)getView().findViewById(R.id.menu_inbox);
        menuStartInbox.setOnClickListener(v -> startInboxes());
        // A new ProfileDAO is built from the fragment's context here and again in logout. None is
        // kept as a field.
        ProfileDAO profileDAO = AppProfileDAO.newInstance(getContext());
        // The user is read from storage each time the view is created, so the greeting reflects
        // what is stored at that moment.
        LoggedUser user = profileDAO.loadLoggedUser();
        TextView username = (TextView) getView().findViewById(R.id.textView5);
        // The greeting text is built in code around the username rather than taken from a string
        // resource.
        username.setText("Olá "+user.username()+",");
    }

    public void startVouchers(){
        // The navigation methods launch their target from the hosting Activity and do not finish
        // it, so the menu stays behind the new screen.
        startActivity(VouchersActivity.newIntent(getActivity()));
    }
    public void startOrders(){
        startActivity(OrdersActivity.newIntent(getActivity()));
    }
    public void startInboxes(){
        startActivity(InboxesActivity.newIntent(getActivity()));
    }
    public void startEditProfile(){
        startActivity(new Intent(getActivity(), ProfileActivity.class));
    }
    public void startViewHelp(){

        // Each web link gets a new Custom Tab builder per click, with the toolbar colored
        // colorPrimaryDark.
        final CustomTabsIntent.Builder builder =
                new CustomTabsIntent.Builder();
        builder.setToolbarColor(ContextCompat.getColor(getContext(), R.color.colorPrimaryDark));
        final CustomTabsIntent customTabsIntent = builder.build();
        customTabsIntent.launchUrl(getContext(), Uri.parse("https://vendor.example/docs/privacy_policy_v2.html"));

    }

    public void startViewTerms(){

        final CustomTabsIntent.Builder builder =
                new CustomTabsIntent.Builder();
        builder.setToolbarColor(ContextCompat.getColor(getContext(), R.color.colorPrimaryDark));
        final CustomTabsIntent customTabsIntent = builder.build();
        customTabsIntent.launchUrl(getContext(), Uri.parse("https://vendor.example/docs/privacy_policy_v2.html"));

    }
    public void startViewContact(){

        final CustomTabsIntent.Builder builder =
                new CustomTabsIntent.Builder();
        builder.setToolbarColor(ContextCompat.getColor(getContext(), R.color.colorPrimaryDark));
        final CustomTabsIntent customTabsIntent = builder.build();
        customTabsIntent.launchUrl(getContext(), Uri.parse("https://vendor.example/contato.html"));

    }


    public void logout(){
        // Both providers' sessions are ended, since the user may have signed in with either one.
        AccountKit.logOut();
        LoginManager.getInstance().logOut();
        ProfileDAO profileDAO = AppProfileDAO.newInstance(getContext());
        profileDAO.removeUserData();
        // The user data is removed before MainActivity starts, so the main screen starts with no
        // stored user. Clearing the task keeps Back from showing the logged-out user's screens.
        Intent i = new Intent(getActivity(), MainActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);

    }
}
