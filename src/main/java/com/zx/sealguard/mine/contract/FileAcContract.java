/*
 * The presenter asks, with a token, for one page of files or a reminder for one file id. The view
 * receives a FileListEntry list or a message string.
 */
package com.zx.sealguard.mine.contract;

import com.zx.sealguard.base.IBaseContract;
import com.zx.sealguard.mine.entry.FileListEntry;

import java.util.List;

public interface FileAcContract {
    interface FileAcView extends IBaseContract.IBaseView {
        void fileAcSuccess(List<FileListEntry> entries);

        void remindSuccess(String msg);
    }

    interface FileAcPresenter extends IBaseContract.IBasePresenter<FileAcView> {
        void fileAcMethod(int page, String token);

        void remindMethod(String fileId,String token);

    }
}
