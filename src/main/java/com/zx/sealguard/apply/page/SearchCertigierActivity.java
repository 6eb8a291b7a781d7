/*
 * Lets the user pick seal users from a searchable list. The previous choice is parsed from the
 * "selector" extra, and the full list comes from the presenter into allUsers. filter copies the
 * matching subset into shownUsers for one flow layout, and taps move users into selectedUsers,
 * shown in the other. Each list is changed in place and its adapter is then told to refresh. The
 * right title button returns selectedUsers as JSON in "data"; back finishes with no result, so the
 * caller sees RESULT_CANCELED.
 */
package com.zx.sealguard.apply.page;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zx.sealguard.R;
import com.zx.sealguard.apply.adapter.ModuleSearchCertigierListAdapter;
import com.zx.sealguard.apply.adapter.ModuleSearchCertigierSelectedAdapter;
import com.zx.sealguard.apply.contract.AuthorContract;
import com.zx.sealguard.apply.presenter.AuthorImp;
import com.zx.sealguard.base.BaseActivity;
import com.zx.sealguard.login.entry.UserEntry;
import com.zx.sealguard.widget.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.List;

import zx.com.skytool.ZxSharePreferenceUtil;

/**
 * Picks the seal users. Extra "selector": the current choice as JSON; result "data": the new
 * choice as JSON (List of UserEntry).
 */
public class SearchCertigierActivity extends BaseActivity<AuthorImp> implements AuthorContract.AuthorView {
    @BindView(R.id.common_title_title)
    TextView title;
    @BindView(R.id.common_title_right)
    TextView right;
    @BindView(R.id.search_certigier_input)
    EditText input;
    @BindView(R.id.search_certigier_selected)
    FlowLayout selectedLayout;
    @BindView(R.id.search_certigier_list)
    FlowLayout listLayout;

    /**
     * Every user from the last authorSuccess; filter reads this list and never changes it.
     */
    private List<UserEntry> allUsers = new ArrayList<>();
    /**
     * The subset of allUsers that matches the search text; tap positions in listLayout index this
     * list.
     */
    private List<UserEntry> shownUsers = new ArrayList<>();
    private List<UserEntry> selectedUsers = new ArrayList<>();
    private ModuleSearchCertigierListAdapter listAdapter;
    private ModuleSearchCertigierSelectedAdapter selectedAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_certigier;
    }

    @Override
    protected void initInjector() {
        mPresenter = new AuthorImp();
    }

    @Override
    protected void initView() {
        title.setText(getSealString(R.string.choose_certigier));
        right.setText(getSealString(R.string.complete));
        right.setVisibility(View.VISIBLE);
        String selector = getIntent().getStringExtra("selector");
        if (selector != null) {
            // The TypeToken keeps the element type, so Gson builds UserEntry objects rather than
            // maps.
            selectedUsers.addAll(new Gson().<List<UserEntry>>fromJson(selector, new TypeToken<List<UserEntry>>() {
            }.getType()));
        }
        selectedAdapter = new ModuleSearchCertigierSelectedAdapter(this);
        // Tapping a selected chip removes it by its position in selectedUsers.
        selectedAdapter.setListener(position -> {
            selectedUsers.remove(position);
            selectedAdapter.notifyDataChanged();
        });
        selectedAdapter.setData(selectedUsers);
        selectedLayout.setAdapter(selectedAdapter);

        listAdapter = new ModuleSearchCertigierListAdapter(this);
        listAdapter.setData(shownUsers);
        listLayout.setOnTagClickListener(this::addUser);
        listLayout.setAdapter(listAdapter);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filter();
            }
        });

        ZxSharePreferenceUtil sharePreferenceUtil = ZxSharePreferenceUtil.getInstance();
        sharePreferenceUtil.init(this);
        // The user-list request carries the stored "_token", or an empty string when none is
        // saved.
        mPresenter.authorMethod((String) sharePreferenceUtil.getParam("_token", ""));
    }

    /**
     * Shows the users whose login name contains the typed text.
     */
    private void filter() {
        // Blank text gives the key "", which every string contains, so all users with a login name
        // are shown. A key of "li" keeps "lisa" and "ali" but not "Li", because the match is
        // case-sensitive.
        String key = input.getText().toString().trim();
        shownUsers.clear();
        for (UserEntry user : allUsers) {
            if (user.getLoginName() != null && user.getLoginName().contains(key)) {
                shownUsers.add(user);
            }
        }
        listAdapter.notifyDataChanged();
    }

    private void addUser(int position) {
        UserEntry user = shownUsers.get(position);
        // Ids are compared by their text form, so a user who is already chosen is ignored instead
        // of being added twice.
        for (UserEntry entry : selectedUsers) {
            if (String.valueOf(entry.getUserId()).equals(String.valueOf(user.getUserId()))) {
                return;
            }
        }
        selectedUsers.add(user);
        selectedAdapter.notifyDataChanged();
    }

    @Override
    public void authorSuccess(List<UserEntry> list) {
        // Replacing rather than appending, then filtering, keeps the current search text applied
        // to the new list.
        allUsers.clear();
        allUsers.addAll(list);
        filter();
    }

    @OnClick({R.id.common_title_back, R.id.common_title_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_title_back:
                finish();
                break;
            case R.id.common_title_right:
                Intent result = new Intent();
                result.putExtra("data", new Gson().toJson(selectedUsers));
                setResult(RESULT_OK, result);
                finish();
                break;
        }
    }
}
