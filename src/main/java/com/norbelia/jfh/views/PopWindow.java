/*
 * Shows a dropdown account menu under an anchor view as soon as it is constructed, then forwards
 * button taps to an OnContextMenuItemClickListener. Login and logout are toggled once, in the
 * constructor, from the stored login status. The report button reads the Realm user that matches
 * the stored session and picks the login, personal-details or dream-report callback. Every tap
 * closes the menu. setOnMenuItemClickListener must be called before a tap on login, logout or
 * report reaches onClick.
 */
package com.norbelia.jfh.views;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.norbelia.jfh.R;
import com.norbelia.jfh.Utils.SharedPreferenceManager;
import com.norbelia.jfh.pojo.RegisteredUser;

import io.realm.Realm;

public class PopWindow extends PopupWindow implements View.OnClickListener {
    Context ctx;
    Button dreamreport,editprofile,logout,login,balance;
    View popupView;
    /**
     * Receives the menu choices; it stays null until setOnMenuItemClickListener runs.
     */
    private OnContextMenuItemClickListener onItemClickListener;

    /**
     * The host implements these callbacks; onClick decides which one to call for each button.
     */
    public interface OnContextMenuItemClickListener {
        void menu_Login();

        void menu_logout();

        void menu_dreamReport();

        void menu_balance();

        void menu_editProfile();

        void menu_personalDetails();
    }

    public PopWindow(Context context,View anchor) {
        super(context);
        this.ctx = context;
        popupView= LayoutInflater.from(context).inflate(R.layout.view_context_menu,null);
        logout=(Button) popupView.findViewById(R.id.vcm_btnlogout);
        logout.setOnClickListener(this);
        login=(Button) popupView.findViewById(R.id.vcm_btnlogin);
        login.setOnClickListener(this);
        dreamreport=(Button)popupView.findViewById(R.id.vcm_btnreport);
        dreamreport.setOnClickListener(this);
        balance=(Button)popupView.findViewById(R.id.vcm_btnbalance);
        balance.setOnClickListener(this);
        editprofile=(Button)popupView.findViewById(R.id.vcm_btneditprofile);
        editprofile.setOnClickListener(this);
        // Only one of login and logout is visible, and the choice is fixed at construction, so a
        // status change while the menu is open is not shown.
        if (SharedPreferenceManager.getLoginStatus()) {
                login.setVisibility(View.GONE);
                logout.setVisibility(View.VISIBLE);
        }
        else{
            login.setVisibility(View.VISIBLE);
            logout.setVisibility(View.GONE);

        }

        setContentView(popupView);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setFocusable(true);
        // A background drawable together with outside-touchable lets a touch outside the menu
        // dismiss it on older platform versions.
        setBackgroundDrawable(new BitmapDrawable());
        // Creating the object already displays the menu below the anchor.
        showAsDropDown(anchor);

    }
    /**
     * Places the menu centred on the window that holds the anchor, shifted by x and y pixels.
     */
    public void show (View anchor,int x,int y){
        showAtLocation(anchor, Gravity.CENTER,x,y);

    }

    @Override
    public void onClick(View v) {
      // The balance and edit-profile cases call nothing, but they still reach dismiss below.
      switch (v.getId()){
          case R.id.vcm_btnlogout:
              onItemClickListener.menu_logout();
              break;
          case R.id.vcm_btnlogin:
              onItemClickListener.menu_Login();
              break;
          case R.id.vcm_btnbalance:
              break;
          case R.id.vcm_btneditprofile:
              break;
          case R.id.vcm_btnreport:
              // Order of checks: logged out goes to login, no matching user goes to login, a user
              // without a name goes to personal details, and otherwise the dream report opens.
              if (SharedPreferenceManager.getLoginStatus()) {
                  Realm rPag = Realm.getDefaultInstance();
                  // Matches the user on the stored session token; findFirst gives null when there
                  // is no match.
                  RegisteredUser rUser = rPag.where(RegisteredUser.class).equalTo("session", SharedPreferenceManager.getSession()).findFirst();
                  if (rUser == null) {
                      onItemClickListener.menu_Login();
                  } else {
                      if (rUser.getName() == null) {
                          onItemClickListener.menu_personalDetails();
                      } else {
                          onItemClickListener.menu_dreamReport();
                      }
                  }
                  // Closed only after the rUser getters are done, because a Realm object cannot be
                  // read after its instance closes.
                  rPag.close();
              } else {
                  onItemClickListener.menu_Login();

              }
              break;

      }
        // Runs for every id, including the cases that call nothing.
        dismiss();

    }

    /**
     * Replaces any listener set before.
     */
    public void setOnMenuItemClickListener(
            OnContextMenuItemClickListener listener) {

        onItemClickListener = listener;

    }
}
