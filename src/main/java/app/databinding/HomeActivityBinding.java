/*
 * Abstract holder for the home screen's views: avatar, menu frame, header, toolbar, home and
 * schedule tabs and title text, plus child bindings for five tabs and the playbar. The constructor
 * passes 8 to ViewDataBinding as the number of observable local fields. Subclasses bind the
 * HomeActivityVM through setViewModel and keep it in mViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.bellavex.viewmodel.activity.home.HomeActivityVM;

public abstract class HomeActivityBinding extends ViewDataBinding {

    public final ImageView avatar;

    public final FrameLayout menuFrame;

    public final RelativeLayout headerLayout;

    public final LinearLayout homeTab;

    public final LinearLayout scheduleTab;

    public final LinearLayout toolbarLayout;

    public final TabBinding tabChat;

    public final TabBinding tabHome;

    public final TabBinding tabMore;

    public final TabBinding tabSchedule;

    public final TabBinding tabShows;

    public final TextView titleText;

    public final PlaybarBinding drawerItem;

    public HomeActivityVM mViewModel;

    /**
     * The parameter order differs from the field order (for example drawerItem comes before the
     * tab bindings and titleText comes last), so callers must follow this signature, not the field
     * list.
     */
    public HomeActivityBinding(Object _bindingComponent, View _root
        , ImageView avatar
        , FrameLayout menuFrame
        , LinearLayout homeTab
        , LinearLayout scheduleTab
        , RelativeLayout headerLayout
        , LinearLayout toolbarLayout
        , PlaybarBinding drawerItem
        , TabBinding tabHome
        , TabBinding tabSchedule
        , TabBinding tabShows
        , TabBinding tabChat
        , TabBinding tabMore
        , TextView titleText
    ) {
        super(_bindingComponent, _root, 8);
        this.avatar = avatar;
        this.menuFrame = menuFrame;
        this.homeTab = homeTab;
        this.scheduleTab = scheduleTab;
        this.headerLayout = headerLayout;
        this.toolbarLayout = toolbarLayout;
        this.drawerItem = drawerItem;
        this.tabHome = tabHome;
        this.tabSchedule = tabSchedule;
        this.tabShows = tabShows;
        this.tabChat = tabChat;
        this.tabMore = tabMore;
        this.titleText = titleText;
    }

    public abstract void setViewModel(HomeActivityVM ViewModel);

}
