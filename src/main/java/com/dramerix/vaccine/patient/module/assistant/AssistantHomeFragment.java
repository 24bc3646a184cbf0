/*
 * Home menu of the assistant, showing the current user's baby avatar and name above a list of six
 * services. A tap on an entry opens a pager fragment at the matching page. The order of the list
 * built in initData is what maps a tapped position to a page index, so it has to match
 * AssistantPagerAdapter.getItem. The appointment detail from the arguments is passed on unchanged
 * to the pager.
 */
package com.dramerix.vaccine.patient.module.assistant;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.account.AccountManager;
import com.dramerix.vaccine.patient.entity.AppointDetail;
import com.dramerix.vaccine.patient.entity.BabyInfo;
import com.belvalin.hs.healthcloud.common.BaseFragment;
import com.belvalin.hs.healthcloud.common.support.ImageLoader;
import com.belvalin.hs.healthcloud.common.support.StatisticsHelper;
import com.belvalin.hs.healthcloud.common.view.BaseRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能列表
 */
public class AssistantHomeFragment extends BaseFragment {

    private ImageView avatarView;
    private TextView babyNameView;
    private BaseRecyclerView menuList;
    private AppointDetail appointDetail;

    /**
     * Stores the detail under "detail", the same key initData reads.
     */
    public static AssistantHomeFragment newInstance(AppointDetail detail) {
        AssistantHomeFragment fragment = new AssistantHomeFragment();
        Bundle args = new Bundle();
        args.putSerializable("detail", detail);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_assistant_home, null);
    }

    @Override
    protected void initViews() {
        babyNameView = findView(R.id.tv_baby_name);
        avatarView = findView(R.id.iv_baby_avatar);
        menuList = findView(R.id.recycler_view);
        // Clicks go through MenuItemClickListener, which passes only the adapter position.
        menuList.setOnItemClickListener(new MenuItemClickListener(this));
    }

    /**
     * Reports a statistics event for the chosen service, then replaces the menu with the pager
     * opened at that index. Positions outside 0 to 5 report nothing but still open the pager. The
     * transaction goes onto the back stack under the pager's class name, so the home button's
     * popBackStack returns here. The four animations cover entering, leaving and both directions
     * of popping.
     */
    public void onMenuSelected(int menuItem) {

        switch(menuItem) {
            case 0:
                StatisticsHelper.reportPage(activity, "YcHelperVaccinateFlow");
                break;
            case 1:
                StatisticsHelper.reportPage(activity, "YcHelperVaccinateTime");
                break;
            case 2:
                StatisticsHelper.reportPage(activity, "YcHelperBacterin");
                break;
            case 3:
                StatisticsHelper.reportPage(activity, "YcHelperHospital");
                break;
            case 4:
                StatisticsHelper.reportPage(activity, "YcHelperNearby");
                break;
            case 5:
                StatisticsHelper.reportPage(activity, "YcHelperQuestionnaire");
                break;
            default:
                break;
        }

        // 跳转到对应功能
        activity.getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out, R.anim.push_right_in, R.anim.push_right_out)
                .replace(R.id.frame_content, AssistantPagerFragment.newInstance(appointDetail, menuItem), AssistantPagerFragment.class.getCanonicalName())
                .addToBackStack(AssistantPagerFragment.class.getCanonicalName())
                .commit();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The order fixes the page each position opens: 0 flow, 1 time, 2 vaccine, 3 hospital map,
        // 4 nearby places, 5 questionnaire, matching onMenuSelected and AssistantPagerAdapter.
        List<ServiceMenuAdapter.MenuItem> menuItems = new ArrayList<>();
        menuItems.add(new ServiceMenuAdapter.MenuItem(R.mipmap.ic_assist_step, "接种流程"));
        menuItems.add(new ServiceMenuAdapter.MenuItem(R.mipmap.ic_assist_alarm, "接种时间"));
        menuItems.add(new ServiceMenuAdapter.MenuItem(R.mipmap.ic_assist_yimiao, "疫苗"));
        menuItems.add(new ServiceMenuAdapter.MenuItem(R.mipmap.ic_assist_hospital, "医院"));
        menuItems.add(new ServiceMenuAdapter.MenuItem(R.mipmap.ic_nearby, "附近"));
        menuItems.add(new ServiceMenuAdapter.MenuItem(R.mipmap.ic_assist_qa, "问卷"));

        // The adapter is set before the arguments are read because the menu does not depend on the
        // detail.
        menuList.setAdapter(new ServiceMenuAdapter(activity, menuItems));

        if (getArguments() != null ) {
            appointDetail = (AppointDetail) getArguments().getSerializable("detail");
        }

        // Without baby info the avatar and name stay as the layout defines them; the default baby
        // image is passed to the loader along with the photo.
        BabyInfo info = AccountManager.getInstance().getCurrentUser().getBabyInfo();
        if (info != null) {
            new ImageLoader(activity).display(avatarView, info.photo, R.mipmap.ic_baby_default);
            babyNameView.setText(info.babyName);
        }
    }
}
