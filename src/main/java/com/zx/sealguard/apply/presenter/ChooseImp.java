/*
 * Loads the two option lists of a choose screen and turns each into a list of ChooseEntry for the
 * view: processes for a company, and seals for the token. Both requests run through ApplyService
 * with switchSchedulers and report errors through showFailed. Each item is reduced to its name and
 * id, with the third ChooseEntry argument set to false, and the server's order is kept.
 */
package com.zx.sealguard.apply.presenter;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.zx.sealguard.apply.ApplyService;
import com.zx.sealguard.apply.contract.ChooseContract;
import com.zx.sealguard.apply.entry.ChooseEntry;
import com.zx.sealguard.apply.entry.ProcessEntry;
import com.zx.sealguard.base.BasePresenter;
import com.zx.sealguard.base.SealDataObserver;
import com.zx.sealguard.check.entry.SealEntry;

import java.util.ArrayList;
import java.util.List;

public class ChooseImp extends BasePresenter<ChooseContract.ChooseView> implements ChooseContract.ChoosePresenter {
    @Override
    public void chooseProcessMethod(String companyId, String token) {
        RxHttpUtils.createApi(ApplyService.class)
                .processApi(companyId,token)
                .compose(Transformer.switchSchedulers())
                .subscribe(new SealDataObserver<List<ProcessEntry>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        mView.showFailed(errorMsg);
                    }

                    @Override
                    protected void LoginTimeOut() {

                    }

                    @Override
                    protected void onSuccess(List<ProcessEntry> data) {
                        // Builds a new list in the order received. An empty server list yields an
                        // empty list, which is still passed to chooseProcessSuccess. For two
                        // processes A and B, the view gets [A, B], each with the flag false.
                        List<ChooseEntry> entries = new ArrayList<>();
                        for (ProcessEntry item : data) {
                            ChooseEntry entry = new ChooseEntry(item.getSetName(), item.getSetId(), false);
                            entries.add(entry);
                        }
                        mView.chooseProcessSuccess(entries);
                    }
                });
    }

    @Override
    public void chooseSealMethod(String token) {
        // Unlike chooseProcessMethod, this call takes no company id; the seal list depends only on
        // the token passed.
        RxHttpUtils.createApi(ApplyService.class)
                .sealsApi(token)
                .compose(Transformer.switchSchedulers())
                .subscribe(new SealDataObserver<List<SealEntry>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        mView.showFailed(errorMsg);
                    }

                    @Override
                    protected void LoginTimeOut() {

                    }

                    @Override
                    protected void onSuccess(List<SealEntry> data) {
                        // Same mapping as chooseProcessMethod, taking the seal name and seal id of
                        // each SealEntry.
                        List<ChooseEntry> entries = new ArrayList<>();
                        for (SealEntry item : data) {
                            ChooseEntry entry = new ChooseEntry(item.getSealName(), item.getSealId(), false);
                            entries.add(entry);
                        }
                        mView.chooseSealSuccess(entries);
                    }
                });
    }
}
