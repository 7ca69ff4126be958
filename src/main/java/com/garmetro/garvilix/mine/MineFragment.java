/*
 * Mine tab fragment that switches between a register/login prompt and a logged-in header according
 * to LoginManager. It also fills a RecyclerView of module rows through MineSectionAdapter. The
 * module configuration, and when logged in the person info, are requested from PersonRepository
 * with empty parameter maps and handed to callback objects that hold this fragment. The static
 * helpers here let those classes bind the name, the avatar and extra groups. The refresh runs from
 * initData and again whenever the fragment is shown, each time sending a page event that depends
 * on login state.
 */
package com.garmetro.garvilix.mine;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.didichuxing.cube.widget.CircleImageView;
import com.garmetro.garvilix.BaseFragment2;
import com.garmetro.garvilix.R;
import com.garmetro.garvilix.mine.bean.BeanPersonInfo;
import com.garmetro.garvilix.mine.bean.BeanPersonModuleConfig;

import login.api.LoginManager;
import app.tracking.StatisticTracker;
import d.z.d.m.person.PersonRepository;
import app.mine.listeners.MineSectionItemClickListener;
import app.mine.listeners.MineFragmentLoginClickListener;
import app.mine.listeners.MineFragmentPersonInfoCallback;
import app.mine.listeners.MineFragmentModuleConfigCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MineFragment extends BaseFragment2 {
    public RelativeLayout loginLayout;
    public LinearLayout loggedInLayout;
    public TextView nameText;
    public ImageView loginStatusIcon;
    public TextView registerOrLoginText;
    public CircleImageView avatarView;


    public RecyclerView sectionRecycler;
    public MineSectionAdapter sectionAdapter;
    public PersonRepository infoRepository;

    @Override
    public View createView(ViewGroup container) {
        return inflater.inflate(R.layout.mine_fragment, container, false);
    }


    @Override
    public void initViews() {
        loginLayout = findViewById(R.id.rl_mine_login);
        loggedInLayout = findViewById(R.id.ll_mine_is_login);
        nameText = findViewById(R.id.tv_mine_name);
        loginStatusIcon = findViewById(R.id.iv_mine_is_login);
        avatarView = findViewById(R.id.civ_avatar);
        registerOrLoginText = findViewById(R.id.tv_mine_register_or_login);


        sectionRecycler = findViewById(R.id.rv_mine_section);
        // Vertical, non-reversed list of section and separator rows.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getHostActivity(), LinearLayoutManager.VERTICAL, false);
        sectionRecycler.setLayoutManager(layoutManager);
        sectionAdapter = new MineSectionAdapter(getHostActivity());
        sectionRecycler.setAdapter(sectionAdapter);

        infoRepository = new PersonRepository(getHostActivity());
        avatarView.setImageResource(R.drawable.mine_icon_avatar_placeholder);
    }

    @Override
    public void initData() {

        registerOrLoginText.setText("注册/登录");
        sectionAdapter.setItemClickListener(new MineSectionItemClickListener(this));
        registerOrLoginText.setOnClickListener(new MineFragmentLoginClickListener(this));

        refreshLoginState();
    }

    /**
     * Module config is requested on every refresh, logged in or not, but person info only when
     * logged in; the early return keeps the logged-out path from also sending the personal event.
     */
    private void refreshLoginState() {
        loadModuleConfig();

        boolean hasLogin = LoginManager.getInstance().isLoggedIn();

        Log.e("handleRequest", "loginNow: " + hasLogin);

        if(!hasLogin) {
            updateLoginView(true);
            StatisticTracker.newBuilder(getHostActivity()).page(R.string.mine).event(R.string.login).send(); // 未登录状态 mine页面的埋点
            return;

        }
        updateLoginView(false);
        loadPersonInfo();
        StatisticTracker.newBuilder(getHostActivity()).page(R.string.mine).event(R.string.personal).send(); // 登录状态 mine页面的埋点
    }

    private void loadPersonInfo() {
        HashMap<String, Object> reqParam = new HashMap<>();
        infoRepository.requestPersonInfo(reqParam, new MineFragmentPersonInfoCallback(this));

    }

    private void loadModuleConfig() {
        HashMap<String, Object> reqParam = new HashMap<>();
        infoRepository.requestModuleConfig(reqParam, new MineFragmentModuleConfigCallback(this));
    }

    /**
     * These static helpers give classes that hold only the fragment access to its private binders
     * and adapter.
     */
    public static void onPersonInfoLoaded(MineFragment fragment, BeanPersonInfo personInfo) {
        fragment.bindPersonInfo(personInfo);
    }

    /**
     * The raw List is passed unchecked to addAccountManagerModule, which treats it as a list of
     * groups, each a list of module items, and changes it in place.
     */
    public static void insertAccountManagerModule(MineFragment fragment, List groupItems) {
        fragment.addAccountManagerModule(groupItems);
    }

    public static MineSectionAdapter getSectionAdapter(MineFragment fragment) {
        return fragment.sectionAdapter;
    }

    /**
     * personInfo.data must be non-null; the nickname goes to the name text, and Glide shows the
     * placeholder while the avatar URL loads.
     */
    private void bindPersonInfo(BeanPersonInfo personInfo) {
        nameText.setText(personInfo.data.nick);
        Glide.with(getHostActivity())
                .load(personInfo.data.avatarUrl)
                .placeholder(R.drawable.mine_icon_avatar_placeholder)
                .into(avatarView);
    }

    /**
     * Builds a one-item group for the account management entry and inserts it at index 0, so it
     * becomes the first group; groupItems must be mutable. Its url targets the same router host
     * and path that MineCenterActivity declares, with needlogin=1.
     */
    private void addAccountManagerModule(List<List<BeanPersonModuleConfig.ModuleItem>> groupItems) {
        List<BeanPersonModuleConfig.ModuleItem> moduleList = new ArrayList<>();
        BeanPersonModuleConfig.ModuleItem item = new BeanPersonModuleConfig.ModuleItem();
        item.title = "账号管理";
        item.url = "xjcf://usercenter/accountmanager?needlogin=1";
        item.iconUrl = "https://static.example/static/dcms/2sed0uuh5kvg27z9f_48x48_compress.png";
        moduleList.add(item);
        groupItems.add(0, moduleList);
    }

    /**
     * Passing true shows only the register/login text and hides the logged-in layout, and false
     * does the reverse; refreshLoginState passes true when the user is not logged in.
     */
    private void updateLoginView(boolean isLogin) {
        registerOrLoginText.setVisibility(isLogin? View.VISIBLE : View.GONE);
        loggedInLayout.setVisibility(isLogin ? View.GONE : View.VISIBLE);
    }

    /**
     * Refreshes only when the fragment becomes visible again, so a login or logout done on another
     * screen shows up when the tab returns; hiding it only logs.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        Log.e("MineFragment", "onHiddenChanged hidden: " + hidden);
        if (!hidden) {
            refreshLoginState();
        }
    }



}
