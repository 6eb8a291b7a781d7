/*
 * Read-only screen that shows one problem's title and body, both taken from the title and content
 * route extras. The header text is fixed, and the back button closes the screen. No presenter is
 * created, so initInjector stays empty.
 */
package com.zx.sealguard.mine.page;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.zx.sealguard.R;
import com.zx.sealguard.base.BaseActivity;

@Route(path = "/mine/page/ProblemActivity")
public class ProblemActivity extends BaseActivity {
    @BindView(R.id.common_title_title)
    TextView title;
    @BindView(R.id.problem_title)
    TextView problemTitle;
    @BindView(R.id.problem_content)
    TextView problemContent;
    @Autowired(name = "title")
    String titleStr;
    @Autowired(name = "content")
    String content;

    @Override
    protected void initView() {
        // A fixed Chinese label meaning "problem details", written here rather than read from
        // resources.
        title.setText("问题详情");
        problemContent.setText(content);
        problemTitle.setText(titleStr);
    }

    @Override
    protected void initInjector() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_problem;
    }

    @OnClick(R.id.common_title_back)
    public void onViewClicked() {
        finish();
    }
}
